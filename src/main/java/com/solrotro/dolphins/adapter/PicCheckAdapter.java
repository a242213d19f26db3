/*
 * Displays a list of picture paths in which the string "1" is a sentinel entry. The sentinel loads
 * a fixed drawable, hides the remove icon and reports taps through Dian.onDian. Every other entry
 * loads its path with Glide and shows a remove icon. The adapter changes the caller's list in
 * place, so the caller shares that state and sees every removal and every re-added sentinel.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solrotro.dolphins.R;

import java.util.List;

public class PicCheckAdapter extends RecyclerView.Adapter<PicCheckAdapter.ViewHolder> {
    List<String> mList;
     Context mContext;
     Dian mDian;
    public PicCheckAdapter(List<String> list, Context context, Dian dian) {
        mList = list;
        mContext=context;
        mDian= dian;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fruit_item, parent, false);
        return new ViewHolder(v);
    }
    /**
     * Callbacks to the host. onDian fires when the sentinel tile is tapped, and onCha fires after
     * a picture has been removed and the list refreshed.
     */
    public interface Dian{
        void onDian(int position);
        void onCha(int position);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String path = mList.get(position);
        // The sentinel tile has no remove icon. Both branches set the icon's visibility because
        // recycled holders keep the last state.
        if(path.equals("1")){
            holder.mIv_cha.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.evaluation_chang).into(holder.mIv_image);
        }else{
            holder.mIv_cha.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(path).into(holder.mIv_image);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Item taps are reported only for the sentinel entry, and taps on picture tiles do
                // nothing.
                if(path.equals("1")) {
                    mDian.onDian(position);
                }
            }
        });
        holder.mIv_cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.remove(position);
                // Keeps "1" as the last entry after a removal. For example, removing index 0 from
                // ["a","b"] leaves ["b"], so "1" is appended to give ["b","1"].
                if(!mList.get(mList.size()-1).equals("1")){
                    mList.add("1");
                }
                // Rebinds every row, so each click listener captures its new position.
                notifyDataSetChanged();
                // Reports the index the removed entry had, and the list has already changed by the
                // time this runs.
                mDian.onCha(position);
            }
        });

    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_image;
        private final ImageView mIv_cha;

        public ViewHolder(View view) {
            super(view);
            mIv_image = (ImageView) view.findViewById(R.id.iv_image);
            mIv_cha = (ImageView) view.findViewById(R.id.iv_cha);

        }
    }
}
