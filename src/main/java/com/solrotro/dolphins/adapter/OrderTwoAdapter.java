/*
 * Shows one order's product lines as order_two_item rows in the nested list that OrderOneAdapter
 * creates per order. Each bind fills the name, date span, lesson count, price, quantity and type
 * label, and loads the product picture with rounded corners. A row tap is passed to the
 * OnClickInterface set through setOnClickInterface, and is ignored while none is set.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.QueryOrderBean;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.DateUtils;

import java.util.List;

public class OrderTwoAdapter extends RecyclerView.Adapter<OrderTwoAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference from the parent order; getItemCount reads its size on each layout pass.
     */
    private List<QueryOrderBean.OrderDetailsListBean> orderDetailsList;

    public OrderTwoAdapter(Context context, List<QueryOrderBean.OrderDetailsListBean> orderDetailsList) {
        this.context = context;
        this.orderDetailsList = orderDetailsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_two_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderTwoAdapter.ViewHolder holder, int position) {
        QueryOrderBean.OrderDetailsListBean orderDetailsListBean = orderDetailsList.get(position);
        holder.tv_orderTwo_name.setText("          " + orderDetailsListBean.productName);
        // Start and end are each formatted by DateUtils.getDatemd and joined with "-".
        holder.tv_orderTwo_time.setText(DateUtils.getDatemd(orderDetailsListBean.startTime) + "-" + DateUtils.getDatemd(orderDetailsListBean.endTime));
        holder.tv_orderTwo_jiang.setText("共" + orderDetailsListBean.courseOutline + "讲");

        // A null price clears the money view.
        if (orderDetailsListBean.productMoney != null) {
            holder.tv_orderTwo_money.setText(ActivityUtils.changTVsize(orderDetailsListBean.productMoney.toString()));
        } else {
            holder.tv_orderTwo_money.setText("");
        }

        // The quantity gets a "×" prefix, so productNum 2 shows "×2".
        holder.tv_orderTwo_num.setText("×" + orderDetailsListBean.productNum);

        // Product types other than 1 or 2 clear tv_type.
        if (orderDetailsListBean.productType == 1) {
            holder.tv_type.setText("面授");
        } else if (orderDetailsListBean.productType == 2) {
            holder.tv_type.setText("线上");
        } else {
            holder.tv_type.setText("");
        }

        // The corner radius is 4 dp, converted to pixels for the current screen density.
        CornerTransform transformation = new CornerTransform(context, ActivityUtils.dip2px(context, 4));
        transformation.setExceptCorner(false, false, false, false);
        // skipMemoryCache means each bind loads again, from the disk cache of the transformed
        // image (RESOURCE strategy) when present; zw_class shows while loading and when loading
        // fails.
        Glide.with(context).load(orderDetailsListBean.productPic).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(transformation).error(R.drawable.zw_class).placeholder(R.drawable.zw_class).into(holder.iv_orderTwo_pic);

        // The listener is replaced on each bind so that it captures this row's bean rather than
        // the one a reused holder showed before.
        holder.ll_two_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickInterface != null) {
                    onClickInterface.onItemClick(orderDetailsListBean.orderNum, orderDetailsListBean.shopId, orderDetailsListBean.storeGift, orderDetailsListBean.subscribeGift, orderDetailsListBean.productId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderDetailsList.size();
    }

    public interface OnClickInterface {
        void onItemClick(String orderNum, int shopId, String storeGift, String subscribeGift, int productId);
    }

    /**
     * Null until setOnClickInterface is called; the row click checks for that.
     */
    private OnClickInterface onClickInterface;

    public void setOnClickInterface(OnClickInterface onClickInterface) {
        this.onClickInterface = onClickInterface;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_two_item;
        private final ImageView iv_orderTwo_pic;
        private final TextView tv_orderTwo_name;
        private final TextView tv_orderTwo_time;
        private final TextView tv_orderTwo_jiang;
        private final TextView tv_orderTwo_money;
        private final TextView tv_orderTwo_num;
        private final TextView tv_type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_two_item = itemView.findViewById(R.id.ll_two_item);
            iv_orderTwo_pic = itemView.findViewById(R.id.iv_orderTwo_pic);
            tv_orderTwo_name = itemView.findViewById(R.id.tv_orderTwo_name);
            tv_orderTwo_time = itemView.findViewById(R.id.tv_orderTwo_time);
            tv_orderTwo_jiang = itemView.findViewById(R.id.tv_orderTwo_jiang);
            tv_orderTwo_money = itemView.findViewById(R.id.tv_orderTwo_money);
            tv_orderTwo_num = itemView.findViewById(R.id.tv_orderTwo_num);
            tv_type = itemView.findViewById(R.id.tv_type);
        }
    }
}
