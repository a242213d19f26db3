/*
 * Shows a list of strings, one per row inflated from city_recycler_itemzimu, and passes each tap
 * to the Dian callback with the row's position. The caller supplies the list and sets the
 * callback, either through setDian or the public dian field, before rows are tapped.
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

import java.util.List;

public class Cityaz_recyclerAdapter extends RecyclerView.Adapter<Cityaz_recyclerAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> mDatas;
    private LayoutInflater inflater;
    public Dian dian;

    public Cityaz_recyclerAdapter(Context context, List<String> datas) {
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
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Each string is shown as is. Concatenating "" turns a null entry into the text "null".
        String letter = mDatas.get(position);

        holder.city_ta1_tv.setText(letter+ "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called with no null check, so a tap before a callback is set throws. The
                // position passed is the one captured at this bind.
                dian.onDian(position);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.city_recycler_itemzimu, viewGroup, false);
        return new MyViewHolder(view);
    }



    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView city_ta1_tv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            city_ta1_tv = (TextView) itemView.findViewById(R.id.city_ta1_tv);
        }
    }
}
