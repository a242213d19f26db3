/*
 * Turns a list of CityBean entries into single-text rows that show each bean's
 * getText().getName(). Taps are reported through the Dian callback with the tapped row's adapter
 * position. isItemHeader and getGroupName let other code ask, by position, where a run of equal
 * getGroupName values begins and what its name is.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.CityBean;

import java.util.List;

public class City_recyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CityBean> mDatas;
    private LayoutInflater inflater;
    /**
     * Tap callback assigned by setDian. It must be set before any row is clicked, because onClick
     * calls it with no null check.
     */
    Dian dian;

    public City_recyclerAdapter(Context context, List<CityBean> datas) {
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    public void setDian(Dian dian) {
        this.dian = dian;

    }

    public interface Dian {
        void onDian(int position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
           // Only MyViewHolder is ever created, so the instanceof check always passes.
           // Concatenating "" with the name turns a null name into the text "null".
           final CityBean cityBean = mDatas.get(position);

            ((MyViewHolder) holder).city_item_tv.setText(cityBean.getText().getName() + "");

            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the position captured when this row was bound, not a fresh lookup at
                    // click time.
                    dian.onDian(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.city_recycler_item_layout, viewGroup, false);
        return new MyViewHolder(view);
    }


    /**
     * A position starts a group when it is 0, when it is past the end of the list, or when its
     * group name differs from the previous entry's. For groups A, A, B, positions 0 and 2 return
     * true and position 1 returns false. Short-circuit evaluation stops get(position - 1) from
     * running at 0.
     */
    public boolean isItemHeader(int position) {
        return position == 0 || position >= mDatas.size() || !mDatas.get(position - 1).getGroupName().equals(mDatas.get(position).getGroupName());
    }

    public String getGroupName(int position) {
        // An empty list gives an empty string for any position. Otherwise the position must be in
        // range, or get throws.
        if (mDatas.size() == 0) {
            return "";
        }
        return mDatas.get(position).getGroupName();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView city_item_tv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            city_item_tv = (TextView) itemView.findViewById(R.id.city_item_tv);
        }
    }
}
