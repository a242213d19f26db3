/*
 * Binds each SaleClassBean into one list row: a rounded cover image, name, address, date range,
 * lesson count and prices, then a face-to-face or online label with an optional distance, and a
 * badge area driven by type2. When type2 is 1, the badge shows a coupon offer if hasCoupon is 1.
 * When type2 is 2, it runs a per-row countdown to validEndDate. Running timers are kept in a map
 * keyed by layout position, so rebinding a position cancels its old timer first, and cancelTimers
 * stops and forgets them all.
 */
package com.solrotro.dolphins.adapter;

import android.graphics.Color;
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

public class OrdinaryAdapter extends BaseQuickAdapter<SaleClassBean, BaseViewHolder> {

    /**
     * Shared by convert and cancelTimers, it holds at most one timer per layout position: the
     * latest one started there.
     */
    Map<Integer, MyCountDownTimer> myCountDownTimerMap = new HashMap<>();
    /**
     * Used only to turn the current time into a string, which DateUtils.dateToStamp then parses,
     * as it does validEndDate.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");

    public OrdinaryAdapter() {
        super(R.layout.home_class_two_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SaleClassBean item) {
        // A row that is never recycled cannot be rebound to another item while its countdown timer
        // still holds and writes to its tv_home_time.
        helper.setIsRecyclable(false);
        ImageView image = helper.getView(R.id.iv_image);

        // The corner radius is 4dp, converted to pixels for the current screen density.
        CornerTransform transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 4));
        transformation.setExceptCorner(false, false, false, false);
        // The memory cache is skipped and only the transformed result is cached on disk. zw_class
        // shows while loading and when the load fails.
        Glide.with(mContext).load(item.showPic).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(transformation).error(R.drawable.zw_class).placeholder(R.drawable.zw_class).into(image);

        helper.setText(R.id.tv_name, item.goodsName);
        helper.setText(R.id.tv_location, item.shopAddr);
        // substring(5) drops the first five characters of each date, so "yyyy-MM-dd..." becomes
        // "MM-dd...". Both dates must be non-null and at least five characters long.
        helper.setText(R.id.tv_time, item.startDate.substring(5) + "-" + item.endDate.substring(5));
        helper.setText(R.id.tv_jiang, "共" + item.classNum + "讲");
        // For example, 99.00 shows as "99", and 100 shows as "100" rather than the "1E+2" that
        // stripTrailingZeros alone would print. nowPrice is not null-checked, unlike
        // originalPrice.
        helper.setText(R.id.tv_newPrice, item.nowPrice.stripTrailingZeros().toPlainString());
        // With no original price, tv_originalPrice keeps the text it already had.
        if (item.originalPrice != null) {
            helper.setText(R.id.tv_originalPrice, "¥" + item.originalPrice.stripTrailingZeros().toPlainString());
        }

        TextView originalPrice = helper.getView(R.id.tv_originalPrice);

        TextView distance = helper.getView(R.id.tv_distance);
        ImageView iv_xy = helper.getView(R.id.iv_xy);

        // ORing the flag adds strike-through and keeps the paint's other flags.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Both views start hidden on each bind, and only a face-to-face row with a distance shows
        // them again.
        distance.setVisibility(View.GONE);
        iv_xy.setVisibility(View.GONE);


        if (item.type1 == 1) {
            helper.setText(R.id.tv_type1, "面授");

            // A distance of 0 means none is shown. Values up to 100 display as "100m" with iv_xy
            // visible. Values from 101 to 999 display in metres. Values from 1000 up display in km.
            if (item.distance != 0) {
                //设置面授距离-有距离的时候才显示
                distance.setVisibility(View.VISIBLE);
                if (item.distance <= 100) {
                    distance.setText("100m");
                    iv_xy.setVisibility(View.VISIBLE);
                } else if (item.distance < 1000 && item.distance > 100) {
                    distance.setText(item.distance + "m");
                    iv_xy.setVisibility(View.GONE);
                } else if (item.distance >= 1000) {
                    // The distance is cast to double before dividing, so 2500 shows "2.5km".
                    distance.setText((double) item.distance / 1000 + "km");
                    iv_xy.setVisibility(View.GONE);
                }
            }

        } else if (item.type1 == 2) {
            helper.setText(R.id.tv_type1, "线上");
        }

        TextView tv_home_typeOne = helper.getView(R.id.tv_home_typeOne);
        TextView tv_home_time = helper.getView(R.id.tv_home_time);
        LinearLayout ll_home_ms = helper.getView(R.id.ll_home_ms);
        // INVISIBLE rather than GONE keeps the badge's space, so rows keep the same height whether
        // or not a badge shows.
        ll_home_ms.setVisibility(View.INVISIBLE);

        if (item.type2 == 1) {
            ll_home_ms.setVisibility(View.VISIBLE);

            if (item.hasCoupon == 1) {
                tv_home_typeOne.setText("券");
                tv_home_typeOne.setBackgroundResource(R.drawable.order_one_left);
                tv_home_time.setText("领优惠券");
                tv_home_time.setBackgroundResource(R.drawable.order_one_right);
                tv_home_time.setTextColor(Color.parseColor("#F5843A"));

            } else {
                ll_home_ms.setVisibility(View.INVISIBLE);
            }

        } else if (item.type2 == 2) {
            if (item.validEndDate != null) {
                ll_home_ms.setVisibility(View.VISIBLE);
                String validEndDate = item.validEndDate;
                //先取出当前系统时间
                Date date = new Date(System.currentTimeMillis());
                String dateString = formatter.format(date);

                try {
                    // l is the time left in milliseconds; an end one hour ahead gives 3600000.
                    // When l is exactly 0, a timer still starts, and its onFinish shows the end
                    // text.
                    long l = DateUtils.dateToStamp(validEndDate) - DateUtils.dateToStamp(dateString);
                    if (l < 0) {
                        tv_home_time.setText("倒计时结束");
                    } else {
                        // Cancelling the timer already at this position keeps two timers from
                        // writing into one TextView.
                        MyCountDownTimer myCountDownTimer = myCountDownTimerMap.get(helper.getLayoutPosition());
                        if (myCountDownTimer != null) {
                            myCountDownTimer.cancel();
                        }
                        MyCountDownTimer myCountDownTimer1 = new MyCountDownTimer(l, 1000, tv_home_time);
                        myCountDownTimer1.start();
                        myCountDownTimerMap.put(helper.getLayoutPosition(), myCountDownTimer1);
                    }

                } catch (ParseException e) {
                    // On a parse failure the badge stays visible, and tv_home_time keeps whatever
                    // text it already held.
                    e.printStackTrace();
                }
            } else {
                tv_home_time.setText("倒计时结束");
            }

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
        // Clearing the map means later binds find no cancelled timers to cancel again.
        myCountDownTimerMap.clear();
    }

    public class MyCountDownTimer extends CountDownTimer {
        private TextView textView;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            // convert passes 1000, so onTick runs about once a second.
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows days followed by h:m:s from the fields DateUtils returns. onFinish shows that
            // the countdown has ended.
            String[] strings = DateUtils.getDayMinuteSecond(millisUntilFinished);
            // The array from DateUtils must have at least four entries.
            textView.setText("距结束还剩" + strings[0] + "天" + strings[1] + ":" + strings[2] + ":" + strings[3]);
        }

        @Override
        public void onFinish() {
            // This is the same text convert shows when the end date is missing or already past.
            textView.setText("倒计时结束");
        }
    }
}
