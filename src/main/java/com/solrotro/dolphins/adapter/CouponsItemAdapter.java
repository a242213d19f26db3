/*
 * Shows a list of coupons in a RecyclerView and styles each row by one mode value fixed at
 * construction. onCreateViewHolder inflates the row and caches its eight child views in
 * ViewHolder. onBindViewHolder then fills in the texts, picks colours and visibility from the
 * mode, and wires the row button to open the product's details screen.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.CouponsItemBean;
import com.solrotro.dolphins.ui.ClassDetailsActivity;

import java.util.List;

public class CouponsItemAdapter extends RecyclerView.Adapter<CouponsItemAdapter.ViewHolder> {

    /**
     * The list is held by reference, so a caller that changes it must notify the adapter before
     * the next layout; getItemCount reads its size directly.
     */
    private  List<CouponsItemBean> couponsItemBeans;
    private Context context;
    /**
     * Selects the row style: 0 shows the action button, while 1 and 2 hide it and show a stamp
     * image. Any other value sets no colours or visibility, so a recycled row keeps its earlier
     * style.
     */
    private int tag;
    public CouponsItemAdapter(List<CouponsItemBean> couponsItemBeans, Context context, int  itype) {
        this.couponsItemBeans=couponsItemBeans;
        this.context=context;
        this.tag=itype;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.coupons_item,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Direct get: position must be within the list's current size.
        CouponsItemBean couponsItemBean = couponsItemBeans.get(position);
        // stripTrailingZeros plus toPlainString keeps the amount free of padding zeros and
        // exponent notation; for example 5.50 becomes "5.5" and 10.00 becomes "10".
        holder.tv_coupons_money.setText(couponsItemBean.discounts.stripTrailingZeros().toPlainString());
        // The threshold is formatted the same way, so 100.00 is stripped to 1E+2 and printed as
        // "100", between the fixed prefix and suffix.
        holder.tv_coupons_two.setText("满"+couponsItemBean.standard.stripTrailingZeros().toPlainString()+"可用");
        // Start and end times are joined with a hyphen as they come, without any formatting.
        holder.tv_coupons_data.setText(couponsItemBean.startTime+"-"+couponsItemBean.endTime);
        holder.tv_coupons_three.setText(couponsItemBean.description);

        // Every branch sets all the colours and both visibilities, because recycled holders would
        // otherwise keep the previous row's style.
        if (tag==0){
            holder.tv_coupons_qian.setTextColor(Color.parseColor("#F39800"));
            holder.tv_coupons_money.setTextColor(Color.parseColor("#F39800"));
            holder.tv_coupons_quan.setTextColor(Color.parseColor("#333333"));
            holder.tv_coupons_two.setTextColor(Color.parseColor("#666666"));
            holder.tv_coupons_data.setTextColor(Color.parseColor("#999999"));
            holder.tv_coupons_three.setTextColor(Color.parseColor("#999999"));
            holder.tv_coupons_btn.setVisibility(View.VISIBLE);
            holder.iv_coupons_image.setVisibility(View.GONE);
        }else if (tag==1){
            holder.tv_coupons_qian.setTextColor(Color.parseColor("#999999"));
            holder.tv_coupons_money.setTextColor(Color.parseColor("#999999"));
            holder.tv_coupons_quan.setTextColor(Color.parseColor("#999999"));
            holder.tv_coupons_two.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tv_coupons_data.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tv_coupons_three.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tv_coupons_btn.setVisibility(View.GONE);
            holder.iv_coupons_image.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.coupons_ysy).into(holder.iv_coupons_image);
        }else if(tag==2){
            holder.tv_coupons_qian.setTextColor(Color.parseColor("#999999"));
            holder.tv_coupons_money.setTextColor(Color.parseColor("#999999"));
            holder.tv_coupons_quan.setTextColor(Color.parseColor("#999999"));
            holder.tv_coupons_two.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tv_coupons_data.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tv_coupons_three.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tv_coupons_btn.setVisibility(View.GONE);
            holder.iv_coupons_image.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.coupons_ygq).into(holder.iv_coupons_image);
        }
        // A listener is attached in every mode, but in modes 1 and 2 the button is GONE and cannot
        // be tapped.
        holder.tv_coupons_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound bean's productId as the "productId" extra; the context must be
                // able to start activities.
                context.startActivity(new Intent(context, ClassDetailsActivity.class).putExtra("productId",couponsItemBean.productId));
            }
        });
    }

    @Override
    public int getItemCount() {
        return couponsItemBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_coupons_qian;
        private final TextView tv_coupons_money;
        private final TextView tv_coupons_quan;
        private final TextView tv_coupons_two;
        private final TextView tv_coupons_data;
        private final TextView tv_coupons_three;
        private final TextView tv_coupons_btn;
        private final ImageView iv_coupons_image;

        public ViewHolder(@NonNull View view) {
            super(view);
            tv_coupons_qian=view.findViewById(R.id.tv_coupons_qian);
            tv_coupons_money=view.findViewById(R.id.tv_coupons_money);
            tv_coupons_quan=view.findViewById(R.id.tv_coupons_quan);
            tv_coupons_two=view.findViewById(R.id.tv_coupons_two);
            tv_coupons_data=view.findViewById(R.id.tv_coupons_data);
            tv_coupons_three=view.findViewById(R.id.tv_coupons_three);
            tv_coupons_btn=view.findViewById(R.id.tv_coupons_btn);
            iv_coupons_image=view.findViewById(R.id.iv_coupons_image);
        }
    }
}
