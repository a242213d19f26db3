/*
 * Shows order-status tabs from a caller-owned OrderStatusBean list. The checked tab shows its
 * tab_icon and fake-bold text, and the others hide the icon and use normal text. A tap only passes
 * the position to Dian.onDian. The adapter never changes any check flag, so a new selection
 * appears only after the caller updates the beans and notifies the adapter.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.OrderStatusBean;

import java.util.List;

public class RecyclerViewDingdanQiehuanAdapter extends RecyclerView.Adapter<RecyclerViewDingdanQiehuanAdapter.ViewHolder> {
    private List<OrderStatusBean> children;
    private Context mContext;
    private Dian mDian;

    public RecyclerViewDingdanQiehuanAdapter(List<OrderStatusBean> lists, Context context, Dian dian) {
        children = lists;
        mContext = context;
        mDian = dian;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the Context given to the constructor, not the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_tab_view, parent, false);
        return new ViewHolder(view);
    }
    /**
     * The single callback receives the tapped tab's position.
     */
    public interface Dian{
        void onDian(int position);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        OrderStatusBean orderStatusBean = children.get(position);
        holder.textview.setText(orderStatusBean.getName());
        // Both branches set the icon and the bold state because holders are reused across tabs.
        if(orderStatusBean.isCheck()){
            holder.tab_icon.setVisibility(View.VISIBLE);
            // Fake bold is drawn on the TextView's Paint, so the text looks bold without a bold
            // typeface.
            holder.textview.getPaint().setFakeBoldText(true);
        }else{
            holder.tab_icon.setVisibility(View.GONE);
            holder.textview.getPaint().setFakeBoldText(false);
        }
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and stays right only while the list is
                // unchanged or rebound.
                mDian.onDian(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView textview;
        private final LinearLayout ll_click;
        private final TextView tab_icon;

        public ViewHolder(View view) {
            super(view);
            textview = (TextView) view.findViewById(R.id.textview);
            tab_icon = (TextView) view.findViewById(R.id.tab_icon);
            ll_click = (LinearLayout) view.findViewById(R.id.ll_click);
        }
    }
}
