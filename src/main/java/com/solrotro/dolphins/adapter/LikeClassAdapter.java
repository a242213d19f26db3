/*
 * Binds LikeClassBean course entries to home_class_two rows, showing a rounded cover image, an
 * in-person or online label with an optional distance, a date range, a lesson count, prices and a
 * promotion tag. Each ViewHolder owns at most one CountDownTimer, aimed at an absolute endTime.
 * The timer restarts whenever the tag's time view attaches to the window and is canceled when the
 * view detaches, so rows that are off screen do not tick. Only flash-sale entries (type2 == 2) set
 * endTime. A tap on a row opens ClassDetailsActivity with the entry's productId.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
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
import com.solrotro.dolphins.bean.LikeClassBean;
import com.solrotro.dolphins.ui.ClassDetailsActivity;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.DateUtils;

import java.util.List;

public class LikeClassAdapter extends RecyclerView.Adapter<LikeClassAdapter.ViewHolder> {

    private Context context;
    private List<LikeClassBean> data;

    public LikeClassAdapter(Context context, List<LikeClassBean> likeClassList) {
        this.context = context;
        this.data = likeClassList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.home_class_two, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // While this flag is false, RecyclerView does not put the holder back into its pool for
        // reuse by another position.
        holder.setIsRecyclable(false);
        LikeClassBean likeClassBean = data.get(position);

        // The 4dp corner radius is converted to pixels for the current screen density before it is
        // given to the transform.
        CornerTransform transformation = new CornerTransform(context, ActivityUtils.dip2px(context, 4.0F));
        transformation.setExceptCorner(false, false, false, false);

        // Both the memory cache and the disk cache are off, so every bind fetches the image again.
        Glide.with(context).load(likeClassBean.showPic).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(transformation)
                .error(R.drawable.zw_class)
                .placeholder(R.drawable.zw_class).into(holder.iv_image);
        // All three location views start hidden; only type1 == 1 shows the row again, and only a
        // nonzero distance shows the distance text.
        holder.tv_distance.setVisibility(View.GONE);
        holder.iv_xy.setVisibility(View.GONE);
        holder.ll_location.setVisibility(View.GONE);
        if (likeClassBean.type1 == 1) {  //线下
            holder.ll_location.setVisibility(View.VISIBLE);
            holder.tv_type1.setText("面授");
            // A distance of 0 leaves the distance text hidden.
            if (likeClassBean.distance != 0) {
                holder.tv_distance.setVisibility(View.VISIBLE);
                // Up to 100 shows "100m" plus iv_xy, and 101 to 999 shows the bare number with no
                // unit.
                if (likeClassBean.distance <= 100) {
                    holder.tv_distance.setText("100m");
                    holder.iv_xy.setVisibility(View.VISIBLE);
                } else if (likeClassBean.distance < 1000) {
                    holder.tv_distance.setText(likeClassBean.distance + "");
                    holder.iv_xy.setVisibility(View.GONE);
                } else if (likeClassBean.distance >= 1000) {
                    // The cast to double keeps the fraction: 1500 gives "1.5km" rather than "1km",
                    // and 2000 gives "2.0km".
                    holder.tv_distance.setText((double) likeClassBean.distance / 1000 + "km");
                    holder.iv_xy.setVisibility(View.GONE);
                }
            }
        } else if (likeClassBean.type1 == 2) {
            holder.tv_type1.setText("线上");
            holder.ll_location.setVisibility(View.GONE);
        }
        holder.tv_name.setText(likeClassBean.goodsName);
        // substring(5) drops the first five characters of each date, so a "yyyy-MM-dd" string
        // leaves "MM-dd"; a string shorter than five characters throws.
        holder.tv_time.setText(likeClassBean.startDate.substring(5) + "-" + likeClassBean.endDate.substring(5));
        holder.tv_jiang.setText("共" + likeClassBean.classNum + "讲");
        // stripTrailingZeros followed by toPlainString shows 99.50 as "99.5" and 100.00 as "100",
        // with no exponent notation.
        holder.tv_newPrice.setText(likeClassBean.nowPrice.stripTrailingZeros().toPlainString());
        // A null original price leaves the existing text unchanged.
        if (likeClassBean.originalPrice != null) {
            holder.tv_originalPrice.setText("¥" + likeClassBean.originalPrice.stripTrailingZeros().toPlainString());
        }
        // Strike-through is added to the existing paint flags.
        holder.tv_originalPrice.setPaintFlags(holder.tv_originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_location.setText(likeClassBean.shopAddr);

        // Clearing endTime and stopping any running timer before the type check means an entry
        // that is not a flash sale never keeps counting down from an earlier bind.
        holder.endTime = 0;
        holder.cancelTimer();
        // INVISIBLE hides the view but keeps its space in the layout.
        holder.ll_home_ms.setVisibility(View.INVISIBLE);
        if (likeClassBean.type2 == 1) {
            holder.tv_home_typeOne.setText("券");
            holder.tv_home_typeOne.setBackgroundResource(R.drawable.order_one_left);
            holder.tv_home_time.setText("领优惠券");
            holder.tv_home_time.setBackgroundResource(R.drawable.order_one_right);
            holder.tv_home_time.setTextColor(Color.parseColor("#F5843A"));
        } else if (likeClassBean.type2 == 2) {  //秒
            holder.tv_home_typeOne.setText("秒");
            holder.tv_home_typeOne.setBackgroundResource(R.drawable.order_three_left);
            holder.tv_home_time.setBackgroundResource(R.drawable.order_three_right);
            holder.tv_home_time.setTextColor(Color.parseColor("#EB5B3A"));
            // Storing an absolute deadline lets a reattached row resume from the true remaining
            // time: with timeRemaining 60000 bound at time T, reattaching at T+20000 starts a
            // 40000 ms timer.
            holder.endTime = System.currentTimeMillis() + likeClassBean.timeRemaining;
            // Starting here covers a view that is already attached; the attach listener covers
            // later attachments.
            holder.startTimer();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this entry's bean, so the productId sent is the one bound
                // here.
                Intent intent = new Intent(context, ClassDetailsActivity.class);
                intent.putExtra("productId", likeClassBean.productId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_image;
        private final TextView tv_type1;
        private final TextView tv_name;
        private final TextView tv_location;
        private final TextView tv_time;
        private final TextView tv_jiang;
        private final TextView tv_newPrice;
        private final TextView tv_originalPrice;
        private final LinearLayout ll_location;
        private final ImageView iv_xy;
        private final TextView tv_distance;
        private final TextView tv_home_typeOne;
        private final TextView tv_home_time;
        private final LinearLayout ll_home_ms;
        /**
         * Null whenever no countdown is running.
         */
        private CountDownTimer timer;
        /**
         * Absolute wall-clock deadline in milliseconds; 0 means no countdown, and startTimer runs
         * only when it is positive.
         */
        private long endTime;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_type1 = itemView.findViewById(R.id.tv_type1);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_jiang = itemView.findViewById(R.id.tv_jiang);
            tv_newPrice = itemView.findViewById(R.id.tv_newPrice);
            tv_originalPrice = itemView.findViewById(R.id.tv_originalPrice);
            ll_location = itemView.findViewById(R.id.ll_location);
            iv_xy = itemView.findViewById(R.id.iv_xy);
            tv_distance = itemView.findViewById(R.id.tv_distance);

            tv_home_typeOne = itemView.findViewById(R.id.tv_home_typeOne);
            tv_home_time = itemView.findViewById(R.id.tv_home_time);
            ll_home_ms = itemView.findViewById(R.id.ll_home_ms);
            // Ties the timer's life to the time view being on screen: a restart on attach and a
            // cancel on detach.
            tv_home_time.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    startTimer();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    cancelTimer();
                }
            });
        }

        private void startTimer() {
            // Canceling first ensures that two timers never write to the same TextView.
            cancelTimer();
            if (endTime > 0) {
                // Once the deadline has passed, millisInFuture is zero or negative and the
                // CountDownTimer finishes at once with the end text.
                timer = new MyCountDownTimer(endTime - System.currentTimeMillis(), 1000, tv_home_time).start();
            }
        }

        private void cancelTimer() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * 倒计时
     */
    private class MyCountDownTimer extends CountDownTimer {

        /**
         * The view that receives every tick and the final text.
         */
        private TextView textView;

        /**
         * @param millisInFuture
         *      表示多少毫秒后计时结束，单位是毫秒
         * @param countDownInterval
         *      隔一次倒计时的间隔时间
         * @param textView
         *      此次计时在哪个 TextView 上操作
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The text uses the first three elements of the array from DateUtils.getMinuteSecond,
            // joined by colons.
            String[] residueTime = DateUtils.getMinuteSecond(millisUntilFinished);
            textView.setText("距结束还剩" + residueTime[0] + ":" + residueTime[1] + ":" + residueTime[2]);
        }

        @Override
        public void onFinish() {
            // Replaces the last tick's text once the countdown reaches zero.
            textView.setText("倒计时结束");
        }
    }
}
