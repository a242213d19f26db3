/*
 * Lists refunded or other orders from a QueryOrderBean list, one row per order. Every row reads
 * only the first entry of orderDetailsList, so each order needs at least one detail. On each bind
 * the action buttons are hidden and the status text is reset. Orders with orderStatus 8 then show
 * "已退款" with the buy-again and detail buttons. Those buttons forward to an optional onCLick
 * listener set through setmOnCLick.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.QueryOrderBean;
import com.solrotro.dolphins.utils.DateUtils;

import java.util.List;

public class RefundItemAdapter extends RecyclerView.Adapter<RefundItemAdapter.ViewHolder> {

    private Context context;
    private List<QueryOrderBean> refundItemBeans;
    /**
     * This stays null until setmOnCLick is called, so both click handlers check it before calling.
     */
    private onCLick mOnCLick;
    /**
     * Host callbacks for the row actions. onRefundDetailClick receives the first detail's order
     * number and shop id together with the row position.
     */
    public interface onCLick{
        void onAgainBuy(int position);

        void onItemClick(String orderNum,int productType);

        void onRefundDetailClick(String orderNum,int shopId,int position);
    }

    /**
     * The constructor takes no listener, and clicks are ignored until one is set.
     */
    public RefundItemAdapter(Context context, List<QueryOrderBean> refundItemBeans) {
        this.context = context;
        this.refundItemBeans = refundItemBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.refund_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All three action buttons are hidden first because holders are recycled, and only the
        // status check below shows any of them again.
        holder.tv_refund_buy_again.setVisibility(View.GONE);
        holder.tv_refund_cancel.setVisibility(View.GONE);
        holder.tv_refund_check_detail.setVisibility(View.GONE);
        holder.tv_refund_shop_id.setText(refundItemBeans.get(position).shopName);
        // The product name is prefixed with a run of spaces, which leaves room at the start of the
        // text.
        holder.tv_refund_category_name.setText("          " + refundItemBeans.get(position).orderDetailsList.get(0).productName);
        // payMoney is a BigDecimal, and toPlainString avoids exponent notation, so a value of 1E+2
        // shows "100".
        holder.tv_refund_price.setText(refundItemBeans.get(position).orderDetailsList.get(0).payMoney.toPlainString());
        holder.tv_refund_product_num.setText("x" + String.valueOf(refundItemBeans.get(position).orderDetailsList.get(0).productNum));
        // Skips both the memory and disk caches, so the image is fetched again on every bind.
        Glide.with(context).load(refundItemBeans.get(position).orderDetailsList.get(0).productPic).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.img_refund_product_img);
        //获取开始时间
        String startTime = refundItemBeans.get(position).orderDetailsList.get(0).startTime;
        // Both dates come from DateUtils.getDatemd and are joined with "-" to form the range.
        String lastTime = refundItemBeans.get(position).orderDetailsList.get(0).endTime;
        String dateMonth = DateUtils.getDatemd(startTime);
        String dateMonth2 = DateUtils.getDatemd(lastTime);
        holder.tv_refund_data.setText(dateMonth+"-"+dateMonth2);
        holder.tv_refund_lesson_num.setText("共" + refundItemBeans.get(position).orderDetailsList.get(0).courseOutline + "讲");
        // productType 1 loads class_type_xs and type 2 loads class_type_ms. Any other type leaves
        // img_refund_net_live as it was.
        if (refundItemBeans.get(position).orderDetailsList.get(0).productType == 1){
            Picasso.with(context).load(R.drawable.class_type_xs).into(holder.img_refund_net_live);
        }
        if (refundItemBeans.get(position).orderDetailsList.get(0).productType == 2){
            Picasso.with(context).load(R.drawable.class_type_ms).into(holder.img_refund_net_live);
        }
        // Only status 8 counts as refunded. Every other status clears the status text and keeps
        // the buttons hidden.
        if (refundItemBeans.get(position).orderStatus == 8){
            holder.tv_refund_buy_again.setVisibility(View.VISIBLE);
            holder.tv_refund_check_detail.setVisibility(View.VISIBLE);
            holder.tv_refund_status.setText("已退款");
        } else {
            holder.tv_refund_status.setText("");
        }
        // The handler is attached on every bind but can be tapped only while the button is
        // visible, which happens only for status 8.
        holder.tv_refund_buy_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCLick != null){
                    mOnCLick.onAgainBuy(position);
                }
            }
        });
        holder.tv_refund_check_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCLick != null){
                    // Looks up the row again at click time, using the position captured when the
                    // row was bound.
                    mOnCLick.onRefundDetailClick(refundItemBeans.get(position).orderDetailsList.get(0).orderNum,refundItemBeans.get(position).orderDetailsList.get(0).shopId,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return refundItemBeans.size();
    }

    /**
     * The listener can be replaced at any time, and later clicks use the newest one.
     */
    public void setmOnCLick(onCLick onCLick){
        mOnCLick = onCLick;
    }

    /**
     * Looks up each row view once when the holder is created, so binding only reads these fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_refund_check_detail;
        private final TextView tv_refund_shop_id;
        private final TextView tv_refund_status;
        private final ImageView img_refund_product_img;
        private final ImageView img_refund_net_live;
        private final TextView tv_refund_category_name;
        private final TextView tv_refund_price;
        private final TextView tv_refund_product_num;
        private final TextView tv_refund_data;
        private final TextView tv_refund_lesson_num;
        private final TextView tv_refund_buy_again;
        private final TextView tv_refund_cancel;

        public ViewHolder(View view) {
            super(view);
            tv_refund_check_detail = (TextView) view.findViewById(R.id.tv_refund_check_detail);
            tv_refund_shop_id = (TextView) view.findViewById(R.id.tv_refund_shop_id);
            tv_refund_status = (TextView) view.findViewById(R.id.tv_refund_status);
            img_refund_product_img = (ImageView) view.findViewById(R.id.img_refund_product_img);
            img_refund_net_live = (ImageView) view.findViewById(R.id.img_refund_net_live);
            tv_refund_category_name = (TextView) view.findViewById(R.id.tv_refund_category_name);
            tv_refund_price = (TextView) view.findViewById(R.id.tv_refund_price);
            tv_refund_product_num = (TextView) view.findViewById(R.id.tv_refund_product_num);
            tv_refund_data = (TextView) view.findViewById(R.id.tv_refund_data);
            tv_refund_lesson_num = (TextView) view.findViewById(R.id.tv_refund_lesson_num);
            tv_refund_buy_again = (TextView) view.findViewById(R.id.tv_refund_buy_again);
            tv_refund_cancel = (TextView) view.findViewById(R.id.tv_refund_cancel);


        }
    }
}
