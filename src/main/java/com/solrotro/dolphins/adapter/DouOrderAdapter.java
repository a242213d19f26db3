/*
 * Shows point-redemption options for a normal order, each row giving a money amount, a point count
 * and a checkbox that follows the bean's isCheck flag. A tap on the row passes its position to the
 * OnClick set through setOnClick. The selection itself lives in the beans, so the caller must
 * change isCheck and notify the adapter before the checkbox redraws.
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
import com.solrotro.dolphins.bean.VerifyOrderBean;

import java.util.List;

public class DouOrderAdapter extends RecyclerView.Adapter<DouOrderAdapter.ViewHolder> {
    private Context context;
    private List<VerifyOrderBean.PointBean> point;
    /**
     * Null until setOnClick is called; while it is null, taps on a row do nothing.
     */
    private OnClick onClick;

    public DouOrderAdapter(Context context, List<VerifyOrderBean.PointBean> point) {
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
        VerifyOrderBean.PointBean bean = point.get(position);
        holder.tv_dou_money.setText("¥"+bean.getMoney().toString());
        holder.tv_dou_dou.setText("使用"+bean.getPoint()+"学豆");
        holder.cb_dou_check.setChecked(bean.isCheck());
        // Turning off clicks on the checkbox lets the tap fall through to the row's item layout,
        // so there is one click path and the checkbox only shows state.
        holder.cb_dou_check.setClickable(false);

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick!=null){
                    // Uses the position from the latest bind of this row, which can be stale if
                    // the list changes without a notify.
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
