/*
 * Binds each SaleClassBean to a sale_item row, showing a rounded image via Glide, the name,
 * address, date range, lesson count, the current and struck-through original price, an in-person
 * or online label with an optional distance, and a live countdown to validEndDate. Each countdown
 * is a CountDownTimer kept in two places: in myCountDownTimerMap, keyed by layout position, and as
 * a tag on the countdown TextView. Rebinding a row cancels both earlier timers before a new one
 * starts, and cancelTimers stops every stored timer.
 */
package com.solrotro.dolphins.adapter;

import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.SaleClassBean;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SaleClassAdapter extends BaseQuickAdapter<SaleClassBean, BaseViewHolder> {
    /**
     * Keyed by layout position, so rebinding the same position cancels and replaces its earlier
     * timer. Entries are removed only by cancelTimers.
     */
    Map<Integer,MyCountDownTimer> myCountDownTimerMap = new HashMap<>();
    /**
     * The current time is formatted with this pattern, including its trailing space, and the
     * result goes to DateUtils.dateToStamp alongside validEndDate.
     */
    private SimpleDateFormat formatter;

    public SaleClassAdapter() {
        super(R.layout.sale_item);
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
    }

    @Override
    protected void convert(BaseViewHolder helper, SaleClassBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        // The radius is 4dp converted to pixels for the current device.
        CornerTransform transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 4));
        transformation.setExceptCorner(false, false, false, false);
        // The memory cache is skipped while the disk keeps the transformed resource. The same
        // drawable serves as placeholder and error image.
        Glide.with(mContext)
                .load(item.showPic)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(transformation)
                .error(R.drawable.zw_class)
                .placeholder(R.drawable.zw_class)
                .into(iv_image);

        helper.setText(R.id.tv_name, item.goodsName);
        helper.setText(R.id.tv_location, item.shopAddr);
        // substring(5) drops the first five characters of each date, so a yyyy-MM-dd value loses
        // its year and dash. Both strings must be non-null and at least five characters long.
        helper.setText(R.id.tv_time, item.startDate.substring(5) + "-" + item.endDate.substring(5));
        helper.setText(R.id.tv_jiang, "共" + item.classNum + "讲");
        // stripTrailingZeros with toPlainString turns 99.00 into "99" and keeps 100 from printing
        // as "1E+2".
        helper.setText(R.id.tv_newPrice, item.nowPrice.stripTrailingZeros().toPlainString());
        helper.setText(R.id.tv_originalPrice, "¥" + item.originalPrice.stripTrailingZeros().toPlainString());

        TextView tv_originalPrice = helper.getView(R.id.tv_originalPrice);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        ImageView iv_xy = helper.getView(R.id.iv_xy);
        LinearLayout ll_location = helper.getView(R.id.ll_location);


        // OR-ing the flag keeps the paint's existing flags and adds the strike-through.
        tv_originalPrice.getPaint().setFlags(tv_originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线

        // These views are reset first because a recycled row may still show the previous item's
        // state. A type1 other than 1 or 2 leaves tv_type1 with its earlier text.
        tv_distance.setVisibility(View.GONE);
        iv_xy.setVisibility(View.GONE);
        ll_location.setVisibility(View.GONE);

        if (item.type1 == 1) {//面授
            helper.setText(R.id.tv_type1, "面授");
            ll_location.setVisibility(View.VISIBLE);
            // A distance of 0 keeps the distance hidden. Up to 100 shows "100m" with iv_xy, below
            // 1000 shows metres, and 1000 or more shows kilometres.
            if (item.distance != 0) {
                tv_distance.setVisibility(View.VISIBLE);
                if (item.distance <= 100) {
                    tv_distance.setText("100m");
                    iv_xy.setVisibility(View.VISIBLE);
                } else if (item.distance < 1000) {
                    tv_distance.setText(item.distance + "m");
                    iv_xy.setVisibility(View.GONE);
                } else if (item.distance >= 1000) {
                    // The distance is cast to double before dividing, so 2500 shows as "2.5km".
                    tv_distance.setText((double) item.distance / 1000 + "km");
                    iv_xy.setVisibility(View.GONE);
                }
            }
        } else if (item.type1 == 2) {//线上课程
            ll_location.setVisibility(View.GONE);
            helper.setText(R.id.tv_type1, "线上");
        }
        TextView tv_sale_time = helper.getView(R.id.tv_sale_time);
        // The tag holds the timer last attached to this TextView. Cancelling it stops an old
        // binding's timer from writing into the recycled view.
        MyCountDownTimer viewTimer = (MyCountDownTimer) tv_sale_time.getTag(R.id.tv_sale_time);
        if (viewTimer != null) {
            viewTimer.cancel();
        }
        if(item.validEndDate!=null){
            String endTime = item.validEndDate;
            //获取当前时间
            Date date = new Date(System.currentTimeMillis());
            String now = formatter.format(date);
            try {
                //计算时间差
                long time = DateUtils.dateToStamp(endTime) - DateUtils.dateToStamp(now);

                // Only a negative difference counts as ended, so a difference of exactly zero
                // still starts a timer.
                if (time < 0) {
                    tv_sale_time.setText("倒计时结束");
                } else {
                    // The timer stored for this position may belong to another TextView, so it is
                    // cancelled as well as the tagged one.
                    MyCountDownTimer myCountDownTimer = myCountDownTimerMap.get(helper.getLayoutPosition());
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    // Ticks every 1000 ms, rewriting the text once a second.
                    MyCountDownTimer endCountDownTimer = new MyCountDownTimer(time, 1000, tv_sale_time);
                    endCountDownTimer.start();
                    myCountDownTimerMap.put(helper.getLayoutPosition(), endCountDownTimer);
                    tv_sale_time.setTag(R.id.tv_sale_time, endCountDownTimer);
                }
            } catch (ParseException e) {
                // A parse failure is only logged. The tagged timer is already cancelled, and the
                // text keeps whatever it showed before.
                e.printStackTrace();
            }
        }else{
           tv_sale_time.setText("倒计时结束");
        }
    }

    /**
     * Stops every running countdown. The list's screen calls this when it is destroyed and before
     * page 1 replaces the list.
     */
    public void cancelTimers() {
        for (MyCountDownTimer timer : myCountDownTimerMap.values()) {
            timer.cancel();
        }
        myCountDownTimerMap.clear();
    }

    /**
     * Writes the remaining time to one TextView every tick. onFinish shows the ended text.
     */
    private class MyCountDownTimer extends CountDownTimer {
        private TextView textView;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The three parts from getMinuteSecond are joined with colons.
            String[] minuteSecond = DateUtils.getMinuteSecond(millisUntilFinished);
            textView.setText(minuteSecond[0] + ":" + minuteSecond[1] + ":" + minuteSecond[2]);
        }

        @Override
        public void onFinish() {
            textView.setText("倒计时结束");
        }
    }

}
