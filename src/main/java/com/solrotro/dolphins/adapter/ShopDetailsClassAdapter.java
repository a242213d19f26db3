/*
 * Shows a shop's products as RecyclerView cards with a rounded picture, teaching mode, distance,
 * date range, lecture count, current and struck-through original price, shop address and an
 * optional flash-sale countdown. onBindViewHolder fills a row and stores the countdown's end in
 * the holder as an absolute SystemClock.elapsedRealtime value. The holder's restartCountDown turns
 * that into a MyCountDownTimer that rewrites the time label once a second. An attach-state
 * listener restarts the timer when the row enters the window and cancels it when the row leaves.
 * Tapping a card opens ClassDetailsActivity with the product id.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.ShopInfoBean;
import com.solrotro.dolphins.ui.ClassDetailsActivity;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.DateUtils;
import com.solrotro.dolphins.utils.DoubleClickUtils;

import java.util.List;

public class ShopDetailsClassAdapter extends RecyclerView.Adapter<ShopDetailsClassAdapter.ViewHolder> {
    private Context context;
    private List<ShopInfoBean.ProductListBean> productList;
    public ShopDetailsClassAdapter(Context context, List<ShopInfoBean.ProductListBean> productList) {
        this.context = context;
        this.productList = productList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each card uses the home_class_two_item layout; there is only one view type.
        View view = LayoutInflater.from(context).inflate(R.layout.home_class_two_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With recycling off, a holder is not handed to another position, so countDownEnd and the
        // visibility changes below stay with one product.
        holder.setIsRecyclable(false);//禁止复用
        //商品
        ShopInfoBean.ProductListBean productListBean = productList.get(position);

        //商品图片，四角圆角
        CornerTransform transformation = new CornerTransform(context, ActivityUtils.dip2px(context, 4));
        transformation.setExceptCorner(false, false, false, false);
        // Both memory and disk caches are bypassed, so the picture is fetched again on every bind.
        Glide.with(context).load(productListBean.showPic).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation)
                .error(R.drawable.zw_class).placeholder(R.drawable.zw_class).into(holder.iv_image);

        // Visibility is reset before the type branches: the location block is shown and the
        // distance and iv_xy views are hidden. Only a face-to-face row with a non-zero distance
        // turns them back on.
        holder.ll_location.setVisibility(View.VISIBLE);
        holder.tv_distance.setVisibility(View.GONE);
        holder.iv_xy.setVisibility(View.GONE);
        //定位
        if(productListBean.type1==1){
            //面授
            holder.tv_type1.setText("面授");
            holder.ll_location.setVisibility(View.VISIBLE);
            // A zero distance keeps the distance label hidden. For example, 80 shows "100m" plus
            // iv_xy, 450 shows "450m", and 2500 is cast to double before dividing, so it shows
            // "2.5km" instead of the "2km" that integer division would give.
            if(productListBean.distance!=0){
                holder.tv_distance.setVisibility(View.VISIBLE);
                if (productListBean.distance <= 100) {
                    holder.tv_distance.setText("100m");
                    holder.iv_xy.setVisibility(View.VISIBLE);
                } else if (productListBean.distance < 1000) {
                    holder.tv_distance.setText(productListBean.distance + "m");
                    holder.iv_xy.setVisibility(View.GONE);
                } else if (productListBean.distance >= 1000) {
                    holder.tv_distance.setText((double) productListBean.distance / 1000 + "km");
                    holder.iv_xy.setVisibility(View.GONE);
                }
            }
        }else if(productListBean.type1==2){
            //线上
            holder.tv_type1.setText("线上");
            holder.ll_location.setVisibility(View.GONE);
        }
        //时间
        holder.countDownEnd = 0;
        // countDownEnd was just cleared, so only type2 value 2 gets a countdown. type2 1 shows the
        // coupon label when hasCoupon is 1. Otherwise it hides ll_home_ms: GONE for face-to-face
        // rows, INVISIBLE (space kept) for the rest.
        if (productListBean.type2 == 1) {
            if(productListBean.hasCoupon==1){
                holder.tv_home_typeOne.setText("券");
                holder.tv_home_typeOne.setBackgroundResource(R.drawable.order_one_left);
                holder.tv_home_time.setText("领优惠券");
                holder.tv_home_time.setBackgroundResource(R.drawable.order_one_right);
                holder.tv_home_time.setTextColor(Color.parseColor("#F5843A"));
            }else{
                if (productListBean.type1 == 1) {
                    //面授
                    holder.ll_home_ms.setVisibility(View.GONE);
                } else {
                    holder.ll_home_ms.setVisibility(View.INVISIBLE);
                }
            }
        } else if (productListBean.type2 == 2) {
            holder.tv_home_typeOne.setText("秒");
            holder.tv_home_typeOne.setBackgroundResource(R.drawable.order_three_left);
            holder.tv_home_time.setBackgroundResource(R.drawable.order_three_right);
            // The end is now plus timeRemaining on the elapsedRealtime clock. A timeRemaining of
            // 90000 ends 90 s after this bind. Because the end is stored as an absolute value, a
            // later restart resumes with the true remainder instead of starting over.
            holder.tv_home_time.setTextColor(Color.parseColor("#EB5B3A"));

            //倒计时的显示效果
            holder.countDownEnd = SystemClock.elapsedRealtime() + productListBean.timeRemaining;
        } else {
            holder.ll_home_ms.setVisibility(View.INVISIBLE);
        }
        // Runs on every bind. It drops any earlier timer and starts one here only if the row is
        // already attached; otherwise the attach listener starts it.
        holder.restartCountDown();
        //名称
        holder.tv_name.setText(productListBean.goodsName);
        // Both dates lose their first five characters and are joined with a hyphen; each must be
        // at least five characters long or substring throws.
        holder.tv_time.setText(productListBean.startDate.substring(5) + "-" + productListBean.endDate.substring(5));
        holder.tv_jiang.setText("共" + productListBean.classNum + "讲");
        // stripTrailingZeros removes zeros after the point and toPlainString avoids exponent form.
        // So 99.50 shows "99.5", and 100.00, which stripTrailingZeros turns into 1E+2, still shows
        // "100".
        holder.tv_newPrice.setText(productListBean.nowPrice.stripTrailingZeros().toPlainString());
        //设置原价
        if (productListBean.originalPrice != null) {
            // A null original price leaves the label's existing text in place, and the
            // strike-through below is still applied.
            holder.tv_originalPrice.setText(productListBean.originalPrice.stripTrailingZeros().toPlainString());
        }
        //中间横线
        holder.tv_originalPrice.getPaint().setFlags(holder.tv_originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //地址
        holder.tv_location.setText(productListBean.shopAddr);

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Taps that DoubleClickUtils reports as a fast repeat return before any Intent is
            // built.
            public void onClick(View v) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(context, ClassDetailsActivity.class);
                // ClassDetailsActivity receives the product id under the extra key "productId".
                intent.putExtra("productId", productListBean.productId);//产品id
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Owns one card's views plus its countdown timer and end time, which the attach listener and
     * restartCountDown share.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_image;
        private final TextView tv_type1;
        private final TextView tv_name;
        private final TextView tv_location;
        private final TextView tv_time;
        private final TextView tv_jiang;
        private final TextView tv_newPrice;
        private final TextView tv_originalPrice;

        //时间
        private final LinearLayout ll_location;
        private final TextView tv_home_typeOne;
        private final TextView tv_home_time;
        private final LinearLayout ll_home_ms;
        //定位
        private final TextView tv_distance;
        private final ImageView iv_xy;
        //倒计时
        private MyCountDownTimer countDownTimer;
        /**
         * Absolute end time on the SystemClock.elapsedRealtime scale; 0 means the row has no
         * countdown.
         */
        private long countDownEnd;

        public ViewHolder(View view) {
            super(view);
            this.iv_image = (ImageView) view.findViewById(R.id.iv_image);
            this.tv_type1 = (TextView) view.findViewById(R.id.tv_type1);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_location = (TextView) view.findViewById(R.id.tv_location);
            this.tv_time = (TextView) view.findViewById(R.id.tv_time);
            this.tv_jiang = (TextView) view.findViewById(R.id.tv_jiang);
            this.tv_newPrice = (TextView) view.findViewById(R.id.tv_newPrice);
            this.tv_originalPrice = (TextView) view.findViewById(R.id.tv_originalPrice);
            //定位
            this.ll_location = (LinearLayout) view.findViewById(R.id.ll_location);
            //时间
            this.tv_home_typeOne = (TextView) view.findViewById(R.id.tv_home_typeOne);
            this.tv_home_time = (TextView) view.findViewById(R.id.tv_home_time);
            this.ll_home_ms = (LinearLayout) view.findViewById(R.id.ll_home_ms);
            //位置信息
            this.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            this.iv_xy = (ImageView) view.findViewById(R.id.iv_xy);
            // On attach, the countdown resumes from countDownEnd. On detach, the running timer is
            // cancelled, but countDownTimer keeps the reference until the next restart replaces
            // it.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    restartCountDown();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            });
        }

        /**
         * Always cancels and clears the current timer first, so at most one timer per holder
         * writes to tv_home_time.
         */
        private void restartCountDown() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            long remaining = countDownEnd - SystemClock.elapsedRealtime();
            // A timer starts only when an end is set, time is left and the row is attached. For
            // example, an end 5000 ms away gives a 5 s timer that ticks each second. An elapsed
            // end or a detached row starts nothing, and the label keeps its last text.
            if (countDownEnd != 0 && remaining > 0 && ViewCompat.isAttachedToWindow(itemView)) {
                countDownTimer = new MyCountDownTimer(remaining, 1000, tv_home_time);
                countDownTimer.start();
            }
        }
    }

    /**
     * A CountDownTimer bound to one TextView, which it rewrites with the time left on every tick.
     */
    private class MyCountDownTimer extends CountDownTimer {
        private TextView textView;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // getDayMinuteSecond must return at least four entries; they fill the day count and
            // the three colon-separated fields of the "time left until end" text.
            String[] dayMinuteSecond = DateUtils.getDayMinuteSecond(millisUntilFinished);
            textView.setText("距结束还剩" + dayMinuteSecond[0] + "天" + dayMinuteSecond[1] + ":" + dayMinuteSecond[2] + ":" + dayMinuteSecond[3]);
        }

        /**
         * Shows that the countdown has ended.
         */
        @Override
        public void onFinish() {
            textView.setText("倒计时结束");
        }
    }
}
