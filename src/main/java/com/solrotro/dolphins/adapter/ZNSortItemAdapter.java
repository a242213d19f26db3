/*
 * Rows show each ZNSortBean's name, coloured by its isCheck flag. A tap sends the row's current
 * position to the OnClickItem listener. The adapter keeps no selection of its own: the drawn state
 * comes only from isCheck on the shared list, read at each bind.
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
import com.solrotro.dolphins.bean.ZNSortBean;

import java.util.List;

/**
 * Sort options ("智能排序" etc.); the checked one is drawn in the app colour. Taps are reported
 * with the row's position. The list is held by reference: callers change it and notify.
 */
public class ZNSortItemAdapter extends RecyclerView.Adapter<ZNSortItemAdapter.ViewHolder> {

    /**
     * This is the list object the caller passed, not a copy. It may be null, which getItemCount
     * treats as zero rows.
     */
    private List<ZNSortBean> list;
    private Context context;
    /**
     * Stays null until setOnClickItem is called; taps are ignored while it is null.
     */
    private OnClickItem onClickItem;

    public ZNSortItemAdapter(List<ZNSortBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.zn_sort_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ZNSortBean bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        // Both colours are set on every bind because holders are reused, so a recycled row never
        // keeps the previous row's colour.
        holder.tv_name.setTextColor(Color.parseColor(bean.isCheck ? "#F39800" : "#333333"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, so rows that moved
                // after binding still report their current index. NO_POSITION, for a row being
                // removed, is dropped.
                int index = holder.getAdapterPosition();
                if (onClickItem != null && index != RecyclerView.NO_POSITION) {
                    onClickItem.onClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public interface OnClickItem {
        void onClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_znSortItem_name);
        }
    }
}
