/*
 * Shows a list of QueryOrderBean orders as order_one_item rows, each holding a nested RecyclerView
 * that a new OrderTwoAdapter fills from that order's orderDetailsList. onBindViewHolder first
 * hides every optional button and cancels any timer left on the holder. It then shows the buttons
 * and status label that match orderStatus, and orderType 3 overrides the label. Taps on cancel,
 * pay, comment, refund and rebuy go to the host through the onCLick callback set with setmOnCLick,
 * while product taps and tv_orderOne_dzpz start detail activities directly. Each holder owns at
 * most one countdown, and both rebinding and onViewRecycled cancel it.
 */
package com.solrotro.dolphins.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.QueryOrderBean;
import com.solrotro.dolphins.ui.OrderDetailsActivity;
import com.solrotro.dolphins.ui.YYDetailsActivity;
import com.solrotro.dolphins.utils.DateUtils;
import com.solrotro.dolphins.utils.DoubleClickUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderOneAdapter extends RecyclerView.Adapter<OrderOneAdapter.ViewHolder> {
    /**
     * Used to inflate rows, start detail activities and build each nested OrderTwoAdapter.
     */
    private Context context;
    /**
     * Held by reference, so the caller's changes to this list show on the next bind; getItemCount
     * reads its size.
     */
    private List<QueryOrderBean> data;
    /**
     * Receives row actions by adapter position; it must be set through setmOnCLick before the
     * cancel, pay, comment or refund buttons are tapped.
     */
    private onCLick mOnCLick;
    /**
     * Formats the current time into text so that it goes through DateUtils.dateToStamp the same
     * way groupEndDate does.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");

    /**
     * Each callback except onItemClick receives the adapter position of the row whose button was
     * tapped.
     */
    public interface onCLick {
        void onItemClick(String orderNum,int shopId);

        void onCancelOrder(int position);

        void onPayOrder(int positon);

        void onAgainBuy(int position);

        void onPJOrder(int position);

        void onRefundClick(int position);
    }

    public void setmOnCLick(onCLick mOnCLick) {
        this.mOnCLick = mOnCLick;
    }

    /**
     * Writes the remaining group-buy time into one TextView on each tick, and "已结束" once time runs
     * out.
     */
    private class MyCountDownTimer extends CountDownTimer {
        private TextView textView;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // By the labels that follow, strings[0] is shown as hours and strings[1] as minutes.
            String[] strings = DateUtils.getMinuteSecond(millisUntilFinished);
            textView.setText("拼购中，还差1人拼成，剩" + strings[0] + "小时" + strings[1] + "分钟结束");
        }

        @Override
        public void onFinish() {
            textView.setText("已结束");
        }
    }


    public OrderOneAdapter(Context context, List<QueryOrderBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.order_one_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        QueryOrderBean queryOrderBean = data.get(position);
        holder.tv_orderOne_storeName.setText(queryOrderBean.shopName);
        // Holders are reused, so all optional views start hidden; a row bound earlier as an unpaid
        // order would otherwise keep its pay button when rebound as a completed one.
        holder.ll_button.setVisibility(View.GONE);
        holder.tv_orderone_cancel.setVisibility(View.GONE);
        holder.tv_orderone_pay.setVisibility(View.GONE);
        holder.tv_orderone_call.setVisibility(View.GONE);
        holder.tv_orderOne_dzpz.setVisibility(View.GONE);
        holder.tv_orderOne_zcgm.setVisibility(View.GONE);
        holder.tv_orderone_pj.setVisibility(View.GONE);
        holder.tv_refund_go.setVisibility(View.GONE);
        holder.tv_order_list_wait_for_finish_group.setVisibility(View.GONE);
        holder.tv_orderone_yq.setVisibility(View.GONE);
        // The old timer must stop before this bind, or it would keep writing the previous order's
        // countdown into this row.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }

        // Status codes: 1 awaiting payment, 2 ready to use, 3 completed, 4 waiting for a group, 7
        // refund in progress, 8 refunded, 9 cancelled; any other value sets no text, so the label
        // keeps what the holder showed before.
        if (queryOrderBean.orderStatus == 1) {
            //待付款
            holder.ll_button.setVisibility(View.VISIBLE);
            holder.tv_orderOne_storeStatus.setText("待付款");
            holder.tv_orderone_cancel.setVisibility(View.VISIBLE);
            holder.tv_orderone_pay.setVisibility(View.VISIBLE);
        } else if (queryOrderBean.orderStatus == 2) {
            holder.ll_button.setVisibility(View.VISIBLE);
            holder.tv_orderOne_storeStatus.setText("待使用");
            holder.tv_orderOne_dzpz.setVisibility(View.VISIBLE);
            holder.tv_refund_go.setVisibility(View.VISIBLE);
        } else if (queryOrderBean.orderStatus == 3) {
            holder.tv_orderOne_storeStatus.setText("已完成");
            // A completed order shows the comment button only when its first product has
            // commentStatus 0; with an empty detail list, no button row is shown.
            if(queryOrderBean.orderDetailsList.size() > 0){
                if(queryOrderBean.orderDetailsList.get(0).commentStatus == 0){
                    holder.ll_button.setVisibility(View.VISIBLE);
                    holder.tv_orderone_pj.setVisibility(View.VISIBLE);
                }else if(queryOrderBean.orderDetailsList.get(0).commentStatus == 1){
                    holder.tv_orderone_pj.setVisibility(View.GONE);
                }
            }
        } else if (queryOrderBean.orderStatus == 4) {
            //待拼团
            holder.ll_button.setVisibility(View.VISIBLE);
            holder.tv_orderone_yq.setVisibility(View.VISIBLE);
            holder.tv_orderOne_storeStatus.setText("待拼团");
            holder.tv_order_list_wait_for_finish_group.setVisibility(View.VISIBLE);
            // The remaining time is the end stamp minus the current stamp, and the timer treats it
            // as milliseconds: l = 7,200,000 runs two hours, ticking every 1000 ms.
            String groupEndDate = data.get(position).groupEndDate;
            Date date = new Date(System.currentTimeMillis());
            String dateStringNow = formatter.format(date);

            try {
                long l = DateUtils.dateToStamp(groupEndDate) - DateUtils.dateToStamp(dateStringNow);
                if (l > 0) {
                    holder.countDownTimer = new MyCountDownTimer(l, 1000, holder.tv_order_list_wait_for_finish_group).start();
                } else {
                    // When the end has passed, a zero-length timer is started, so onFinish still
                    // writes "已结束" and no stale text stays from an earlier bind.
                    holder.countDownTimer = new MyCountDownTimer(0, 1000, holder.tv_order_list_wait_for_finish_group).start();
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (queryOrderBean.orderStatus == 7) {
            //退款处理中
            holder.tv_orderOne_storeStatus.setText("退款处理中");
        } else if (queryOrderBean.orderStatus == 8) {
            //已退款
            holder.tv_orderOne_storeStatus.setText("已退款");
            holder.ll_button.setVisibility(View.VISIBLE);
            holder.tv_orderOne_zcgm.setVisibility(View.VISIBLE);

        } else if (queryOrderBean.orderStatus == 9) {
            //已取消
            holder.tv_orderOne_storeStatus.setText("已取消");
            holder.ll_button.setVisibility(View.VISIBLE);
            holder.tv_orderOne_zcgm.setVisibility(View.VISIBLE);
        }
        // orderType 3 replaces the status text whatever orderStatus is, but the buttons chosen
        // above stay as they are.
        if (queryOrderBean.orderType == 3) {
            holder.tv_orderOne_storeStatus.setText("已预约");
        }

        // A new nested adapter is built on every bind and reads this order's orderDetailsList
        // directly.
        OrderTwoAdapter adapter = new OrderTwoAdapter(context, queryOrderBean.orderDetailsList);
        holder.rv_order_class.setAdapter(adapter);

        //内部产品的点击事件
        adapter.setOnClickInterface(new OrderTwoAdapter.OnClickInterface() {
            @Override
            public void onItemClick(String orderNum, int shopId, String storeGift, String subscribeGift, int productId) {
                // Booked orders open YYDetailsActivity with the product's gift fields and
                // productId; all others open OrderDetailsActivity with the product's orderNum and
                // shopId, the parent order number as "orderId", totalMoney as text and the whole
                // bean as "data".
                if (queryOrderBean.orderType == 3) {
                    //跳转到预约课程
                    context.startActivity(new Intent(context, YYDetailsActivity.class).putExtra("storeGift", storeGift)
                            .putExtra("subscribeGift", subscribeGift).putExtra("type", "order").putExtra("productId", productId));
                } else {
                    context.startActivity(new Intent(context, OrderDetailsActivity.class).putExtra("orderNum", orderNum).putExtra("shopId", shopId).putExtra("orderId", data.get(position).orderNum).putExtra("totalMoney", data.get(position).totalMoney.toString()).putExtra("data", data.get(position)));

                }

            }
        });


        //外部点击事件
        holder.tv_orderone_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCLick.onCancelOrder(position);
            }
        });
        //退款
        holder.tv_refund_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCLick.onRefundClick(position);
            }
        });

        //立即评价
        holder.tv_orderone_pj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCLick.onPJOrder(position);
            }
        });

        //打开订单详情
        holder.tv_orderOne_dzpz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that DoubleClickUtils reports as a fast repeat are dropped, so one tap
                // opens one detail screen.
                if(DoubleClickUtils.isFastDoubleClick()){
                    return;
                }
                // The details come from the first product line: its orderNum and shopId, plus the
                // parent order's number, total and bean.
                context.startActivity(new Intent(context,OrderDetailsActivity.class).putExtra("orderNum",queryOrderBean.orderDetailsList.get(0).orderNum).putExtra("orderId",data.get(position).orderNum).putExtra("totalMoney",data.get(position).totalMoney.toString()).putExtra("data",data.get(position)).putExtra("shopId",queryOrderBean.orderDetailsList.get(0).shopId));
            }
        });

        // 立即支付
        holder.tv_orderone_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCLick.onPayOrder(position);
            }
        });

        holder.tv_orderOne_zcgm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCLick != null) {
                    mOnCLick.onAgainBuy(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
    }

    /**
     * Looks each child view up once; countDownTimer is the only field that changes after
     * construction.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView rv_order_class;
        private final TextView tv_orderone_cancel;
        private final TextView tv_orderone_pj;
        private final TextView tv_orderOne_storeName;
        private final TextView tv_orderOne_storeStatus;
        private final TextView tv_orderone_pay;
        private final TextView tv_orderone_call;
        private final TextView tv_orderOne_dzpz;
        private final TextView tv_orderOne_zcgm;
        private final TextView tv_refund_go;
        private final LinearLayout ll_button;
        public final TextView tv_order_list_wait_for_finish_group;
        private final TextView tv_orderone_yq;
        /**
         * Null whenever no countdown is running for this row.
         */
        private CountDownTimer countDownTimer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rv_order_class = itemView.findViewById(R.id.rv_order_class);
            tv_orderone_cancel = itemView.findViewById(R.id.tv_orderone_cancel);
            tv_orderone_pj = itemView.findViewById(R.id.tv_orderone_pj);
            tv_orderOne_storeName = itemView.findViewById(R.id.tv_orderOne_storeName);
            tv_orderOne_storeStatus = itemView.findViewById(R.id.tv_orderOne_storeStatus);
            tv_orderone_pay = itemView.findViewById(R.id.tv_orderone_pay);
            tv_orderone_call = itemView.findViewById(R.id.tv_orderone_call);
            tv_orderOne_dzpz = itemView.findViewById(R.id.tv_orderOne_dzpz);
            tv_orderOne_zcgm = itemView.findViewById(R.id.tv_orderOne_zcgm);
            tv_refund_go = itemView.findViewById(R.id.tv_refund_go);
            ll_button = itemView.findViewById(R.id.ll_button);
            tv_order_list_wait_for_finish_group = itemView.findViewById(R.id.tv_order_list_wait_for_finish_group);
            tv_orderone_yq = itemView.findViewById(R.id.tv_orderone_yq);
        }
    }
}
