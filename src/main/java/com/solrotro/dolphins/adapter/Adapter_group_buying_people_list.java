/*
 * Binds group-buying orders into a BaseQuickAdapter list, where each row shows a live countdown to
 * the order's end time, the user's round avatar and a join button. convert cancels whatever timer
 * a recycled row still has, works out the milliseconds left, and starts a one-second
 * CountDownTimer that writes into that row's TextView. Each timer is stored both in the TextView's
 * tag and in a map keyed by layout position, so later binds and cancelTimers can stop it. Join
 * taps go to the onCLick callback.
 */
package com.solrotro.dolphins.adapter;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.ClassDetailsBean;
import com.solrotro.dolphins.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Adapter_group_buying_people_list extends BaseQuickAdapter<ClassDetailsBean.groupBookingOrderList, BaseViewHolder> {
    private onCLick mOnCLick;
    private MyCountDownTimer myCountDownTimer;
    /**
     * Keyed by layout position, so a new bind at the same position replaces and cancels the timer
     * kept there; cancelTimers empties it.
     */
    Map<Integer, MyCountDownTimer> myCountDownTimerMap = new HashMap<>();

    public Adapter_group_buying_people_list() {
        super(R.layout.adapter_group_buying_list);

    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailsBean.groupBookingOrderList item) {
        //设置时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TextView tv_time_count = helper.getView(R.id.tv_time_count);
        // A recycled row may still have a timer running from its previous item; cancelling it
        // stops two timers from writing into the same TextView.
        Object oldTimer = tv_time_count.getTag();
        if (oldTimer instanceof MyCountDownTimer) {
            ((MyCountDownTimer) oldTimer).cancel();
            tv_time_count.setTag(null);
        }
        TextView tv_group_people_num = helper.getView(R.id.tv_group_people_num);
        TextView tv_go_to_add_group = helper.getView(R.id.tv_go_to_add_group);
        ImageView img_user_Avatar = helper.getView(R.id.img_user_Avatar);
        //拼团倒计时
        if (item.getEndTime() != null) {

            String endTime = item.getEndTime();
            // now is formatted to whole seconds, so the remainder is measured from the current
            // second and any milliseconds are dropped.
            String now = sdf.format(new Date(System.currentTimeMillis()));

            try {
                // For example, an end time 90 seconds after now gives 90000 ms, which starts a
                // timer that ticks about once a second; zero or a negative value shows the
                // finished text at once.
                long timeCount = DateUtils.dateToStamp(endTime) - DateUtils.dateToStamp(now);
                if (timeCount > 0) {

                    MyCountDownTimer myCountDownTimer = myCountDownTimerMap.get(helper.getLayoutPosition());
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    myCountDownTimer = new MyCountDownTimer(timeCount, 1000, tv_time_count);
                    myCountDownTimer.start();
                    tv_time_count.setTag(myCountDownTimer);
                    myCountDownTimerMap.put(helper.getLayoutPosition(), myCountDownTimer);

                } else {
                    tv_time_count.setText("倒计时结束");
                }
            } catch (ParseException e) {
                // A parse failure is only logged, so the countdown text is not set for this bind.
                e.printStackTrace();
            }
        } else {
            tv_time_count.setText("倒计时结束");
        }

        // The people count is always shown as 1.
        tv_group_people_num.setText(String.valueOf(1));
        Glide.with(mContext).load(item.getUserAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.person_ic).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.person_ic).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_user_Avatar);
        tv_go_to_add_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the layout position at tap time, not at bind time; mOnCLick is used
                // without a null check, so setmOnCLick must run first.
                mOnCLick.onGotoGroupClick(helper.getLayoutPosition());
            }
        });
    }

    /**
     * Stops every running countdown. The list's screen calls this when it is destroyed.
     */
    public void cancelTimers() {
        for (MyCountDownTimer timer : myCountDownTimerMap.values()) {
            timer.cancel();
        }
        myCountDownTimerMap.clear();
    }

    private class MyCountDownTimer extends CountDownTimer {
        private TextView textView;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long mm) {
            // The first three parts of DateUtils.getMinuteSecond's result are joined with colons
            // and shown on every tick.
            String[] time = DateUtils.getMinuteSecond(mm);
            String countdown = time[0] + ":" + time[1] + ":" + time[2];
            textView.setText(countdown);
        }

        @Override
        public void onFinish() {
            // Runs when the full time has elapsed, unless the timer was cancelled first.
            textView.setText("倒计时结束");
        }
    }

    public interface onCLick {
        void onItemClick(String itemData, int position);

        void onGotoGroupClick(int position);
    }

    //回调接口
    public void setmOnCLick(onCLick mOnCLick) {
        this.mOnCLick = mOnCLick;
    }
}
