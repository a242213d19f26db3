/*
 * Renders the line items of one order in order_details_two_item rows: product picture, type label,
 * title, date range, lesson count, quantity, amount and usage code. Each bind first hides the
 * status-dependent views, then reveals some of them by orderStatus. Status 2 shows the refund
 * button and the usage section with an orange, unstruck code. Status 3 shows the usage section
 * with a gray, struck-through code. Status 9 shows the cancel button relabeled for adding to the
 * cart. Button taps go to the Click callback set by setClick, while a tap on the row body opens
 * ClassDetailsActivity, guarded against quick repeat taps.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.OrderDetailsBean;
import com.solrotro.dolphins.ui.ClassDetailsActivity;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.DateUtils;
import com.solrotro.dolphins.utils.DoubleClickUtils;

import java.util.List;

/**
 * 订单
 */
public class OrderDetailsTwoAdapter extends RecyclerView.Adapter<OrderDetailsTwoAdapter.ViewHolder> {

    /**
     * Assigned through setClick; the cancel and QR-code handlers do nothing while it is null.
     */
    private Click click;

    private Context context;
    private List<OrderDetailsBean.OrderDetailsListBean> orderDetailsList;

    public OrderDetailsTwoAdapter(Context context, List<OrderDetailsBean.OrderDetailsListBean> orderDetailsList) {
        this.context = context;
        this.orderDetailsList = orderDetailsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.order_details_two_item, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final OrderDetailsBean.OrderDetailsListBean orderDetailsListBean = orderDetailsList.get(position);
        CornerTransform transformation = new CornerTransform(context, ActivityUtils.dip2px(context, 4.0F));
        transformation.setExceptCorner(false, false, false, false);
        // The memory cache is skipped, but DiskCacheStrategy.RESOURCE keeps the transformed image
        // on disk for later binds.
        Glide.with(context).load(orderDetailsListBean.productPic).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(transformation)
                .error(R.drawable.zw_class)
                .placeholder(R.drawable.zw_class).into(holder.iv_image);
        // Only productType 1 and 2 set the label text.
        if (orderDetailsListBean.productType == 1) {
            holder.tv_type.setText("面授");
        } else if (orderDetailsListBean.productType == 2) {
            holder.tv_type.setText("线上");
        }
        holder.tv_title.setText("          " + orderDetailsListBean.productName);
        // Start and end times are each formatted by DateUtils.getDatemd and joined with "-".
        holder.tv_date.setText(DateUtils.getDatemd(orderDetailsListBean.startTime) + "-" + DateUtils.getDatemd(orderDetailsListBean.endTime));
        holder.tv_jiang.setText("共" + orderDetailsListBean.courseOutline + "讲");
        holder.tv_num.setText("×" + orderDetailsListBean.productNum);
        holder.tv_orderDetails_productMoney.setText(ActivityUtils.changTVsize(orderDetailsListBean.productMoney.toString()));

        // These views are hidden before the status check so a reused row never keeps buttons or
        // sections from an item with another status.
        holder.tv_orderDetails_cancel.setVisibility(View.GONE);

        holder.tv_orderDetails_refund.setVisibility(View.GONE);

        holder.ll_use_group_code.setVisibility(View.GONE);
        holder.order_sy.setVisibility(View.GONE);
        if (orderDetailsListBean.orderStatus == 2) {   //已成功
            // For status 2, orderType 2 wires both the refund and sign-up buttons, and orderType 1
            // wires only refund.
            if (orderDetailsList.get(position).orderType == 2) {
                holder.tv_orderDetails_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.onRefundClick(position);
                    }
                });
                holder.tv_baoming.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.onBaomingClick(position);
                    }
                });

            }
            if (orderDetailsList.get(position).orderType == 1) {
                holder.tv_orderDetails_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.onRefundClick(position);
                    }
                });
            }

            // The refund button shows for every status-2 item, whatever its orderType.
            holder.tv_orderDetails_refund.setVisibility(View.VISIBLE);
            holder.order_sy.setVisibility(View.VISIBLE);
            holder.tv_hao.setTextColor(Color.parseColor("#fff39800"));
            // Clearing the flag with & ~ removes any strike-through a status-3 bind left on this
            // reused view.
            holder.tv_hao.setPaintFlags(holder.tv_hao.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.iv_ma.setImageResource(R.drawable.order_quan_yes);
        } else if (orderDetailsListBean.orderStatus == 3) {    //已退款
            holder.order_sy.setVisibility(View.VISIBLE);
            holder.tv_hao.setTextColor(Color.parseColor("#CCCCCC"));
            // OR-ing the flag adds strike-through while keeping the view's other paint flags.
            holder.tv_hao.setPaintFlags(holder.tv_hao.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.iv_ma.setImageResource(R.drawable.order_quan_no);
        } else if (orderDetailsListBean.orderStatus == 4) {    //已取消
        } else if (orderDetailsListBean.orderStatus == 9) {    //未支付

            // Status 9 is the only status that makes this button visible.
            holder.tv_orderDetails_cancel.setVisibility(View.VISIBLE);
            holder.tv_orderDetails_cancel.setText("加入购物车");

        }
        // The listener is set for every status, but the button can only be tapped when it is
        // visible, which happens only for status 9.
        holder.tv_orderDetails_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onButtonClickint(position);
                }
            }
        });

        holder.ll_erweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only successful (status 2) items pass their QR picture and use code on; taps in
                // any other status are ignored.
                if (orderDetailsListBean.orderStatus == 2) {   //已成功
                    if (click != null) {
                        click.onLookErweima(orderDetailsListBean.qrPic, orderDetailsListBean.useCode);
                    }
                }
            }
        });

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that DoubleClickUtils counts as fast repeats return early, so one burst of
                // taps opens at most one detail screen.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(context, ClassDetailsActivity.class);
                // The product id is read from the list at tap time, using the position captured at
                // bind.
                intent.putExtra("productId", orderDetailsList.get(position).productId);
                context.startActivity(intent);
            }
        });
        // Hidden at the end of every bind, after the status branch.
        holder.tv_baoming.setVisibility(View.GONE);
        // The use code is shown for every status; its color and strike-through are set only for
        // statuses 2 and 3.
        holder.tv_hao.setText(orderDetailsListBean.useCode);

    }

    public void setClick(Click click) {
        this.click = click;
    }

    /**
     * Callbacks for the row buttons, each receiving the adapter position, plus one for viewing the
     * QR code with its picture and use code.
     */
    public interface Click {
        void onButtonClickint(int position);

        void onLookErweima(String qrPic, String useCode);

        void onRefundClick(int positon);

        void onBaomingClick(int position);
    }

    @Override
    public int getItemCount() {
        return orderDetailsList.size();
    }

    /**
     * Looks up each child view once, when the holder is created, and every bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_orderDetails_cancel;
        private final LinearLayout ll_erweima;
        private final ImageView iv_image;
        private final TextView tv_type;
        private final TextView tv_title;
        private final TextView tv_date;
        private final TextView tv_jiang;
        private final TextView tv_num;
        private final TextView tv_orderDetails_productMoney;
        private final LinearLayout order_sy;
        private final LinearLayout ll_item;
        private final TextView tv_baoming;
        private final TextView tv_hao;
        private final ImageView iv_ma;
        private final LinearLayout ll_use_group_code;
        private final TextView tv_orderDetails_refund;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_orderDetails_cancel = itemView.findViewById(R.id.tv_orderDetails_cancel);
            ll_erweima = itemView.findViewById(R.id.ll_erweima);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_jiang = itemView.findViewById(R.id.tv_jiang);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_orderDetails_productMoney = itemView.findViewById(R.id.tv_orderDetails_productMoney);
            order_sy = itemView.findViewById(R.id.order_sy);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_baoming = itemView.findViewById(R.id.tv_baoming);
            tv_hao = itemView.findViewById(R.id.tv_hao);
            iv_ma = itemView.findViewById(R.id.iv_ma);
            ll_use_group_code = itemView.findViewById(R.id.ll_use_group_code);
            tv_orderDetails_refund = itemView.findViewById(R.id.tv_orderDetails_refund);
        }
    }
}
