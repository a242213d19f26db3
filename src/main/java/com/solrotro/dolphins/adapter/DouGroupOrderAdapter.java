/*
 * Lists point-redemption choices for a group order, each showing a money amount, a point count and
 * a checkbox. The checkbox mirrors the bean's isCheck flag, and a tap on the row goes to the
 * OnClick set through setOnClick. The adapter never changes isCheck itself: the listener owner
 * must update the beans and notify the adapter for the checkbox to change.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.VerifyGroupOrderBean;

import java.util.List;

public class DouGroupOrderAdapter extends  RecyclerView.Adapter<DouGroupOrderAdapter.ViewHolder> {
    private Context context;
    private List<VerifyGroupOrderBean.PointBean> point;
    /**
     * Optional; stays null until setOnClick is called, and row taps are ignored while it is null.
     */
    private OnClick onClick;

    public DouGroupOrderAdapter(Context context, List<VerifyGroupOrderBean.PointBean> point) {
        this.context = context;
        this.point = point;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dou_item,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,  int position) {
        VerifyGroupOrderBean.PointBean bean = point.get(position);
        holder.tv_dou_money.setText("¥"+bean.getMoney().toString());
        holder.tv_dou_dou.setText("使用"+bean.getPoint()+"学豆");
        holder.cb_dou_check.setChecked(bean.isCheck());
        // A non-clickable checkbox does not consume touches, so a tap reaches the row's item
        // layout and goes through the single callback below.
        holder.cb_dou_check.setClickable(false);

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick!=null){
                    // The position was captured when this row was bound, so it is only up to date
                    // if the adapter is notified after the list changes.
                    onClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return point.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_dou_money;
        private final TextView tv_dou_dou;
        private final CheckBox cb_dou_check;
        private final LinearLayout item;

        public ViewHolder(@NonNull View view) {
            super(view);
            tv_dou_money=view.findViewById(R.id.tv_dou_money);
            tv_dou_dou=view.findViewById(R.id.tv_dou_dou);
            cb_dou_check=view.findViewById(R.id.cb_dou_check);
            item=view.findViewById(R.id.item);
        }
    }
    public void setOnClick(OnClick onClick) { this.onClick=onClick;}

    public interface OnClick{
        void  onItemClick(int position);
    }
}
