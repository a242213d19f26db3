/*
 * Shows a list of ClassBean names in layout_sx_right rows, coloring checked entries orange and all
 * others dark gray. The list passed to the constructor is kept by reference, and getItemCount
 * reads its size on each call. Row taps report the bound position to the OnClickItem set through
 * setOnClickItem.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.ClassBean;

import java.util.List;

/**
 * 科目
 */
public class KMAdapter extends RecyclerView.Adapter<KMAdapter.ViewHolder> {

    /**
     * Held as passed in; binding and the item count both read it directly.
     */
    private List<ClassBean> dataFL;
    private Context context;
    private OnClickItem onClickItem;

    public KMAdapter(List<ClassBean> subjects, Context context) {
        this.dataFL = subjects;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootview = LayoutInflater.from(context).inflate(R.layout.layout_sx_right, parent, false);
        return new ViewHolder(rootview);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ClassBean classBean = dataFL.get(position);
        holder.tv_right_name.setText(classBean.getName());
        // Both branches set a color, so a reused row never keeps the color of the item it showed
        // before.
        if (classBean.isCheck) {
            holder.tv_right_name.setTextColor(Color.parseColor("#F39800"));
        } else {
            holder.tv_right_name.setTextColor(Color.parseColor("#333333"));
        }
        // The listener reports the position captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener has been set.
                if (onClickItem != null) {
                    onClickItem.onClick(position);
                }
            }
        });
    }

    public void setOnClickItem(KMAdapter.OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnClickItem {
        void onClick(int position);
    }

    @Override
    public int getItemCount() {
        return dataFL.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_right_name;

        public ViewHolder(View itemView) {
            super(itemView);

            // The view is looked up once per holder and reused on every bind.
            tv_right_name = itemView.findViewById(R.id.tv_right_name);

        }
    }
}
