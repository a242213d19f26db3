/*
 * Binds BrowseHistoryBean records into home_class_two_item rows through BaseQuickAdapter's convert
 * callback. Each row gets the cover, name, address, date range, lesson count and prices. When
 * type1 is 1, the row also shows a location line and a distance label, and type2 decides whether a
 * coupon badge or a countdown badge appears. Countdown timers are stored as a tag on tv_home_time,
 * so rebinding a recycled row cancels the old timer before a new one is started. A checkbox writes
 * its state back into the item, so the selection persists when the row is rebound.
 */
package com.solrotro.dolphins.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.bean.BrowseHistoryBean;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CollectListAdapter extends BaseQuickAdapter<BrowseHistoryBean, BaseViewHolder> {

    /**
     * Formats the current time as a string so that it goes through the same DateUtils.dateToStamp
     * parse as the end date, giving both ends of the countdown one conversion path.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");

    public CollectListAdapter() {
        // The base class inflates this layout for every row and passes it to convert through the
        // helper.
        super(R.layout.home_class_two_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, BrowseHistoryBean item) {

        ImageView iv_picV = helper.getView(R.id.iv_image);

        // The 4dp radius is converted to pixels for the screen density before the transform is
        // built.
        CornerTransform transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 4F));
        //设置圆角弧度
        transformation.setExceptCorner(false, false, false, false);
        //全部使用圆角
        Glide.with(mContext)
                .load(item.showPic)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(transformation)
                .error(R.drawable.zw_class)
                .placeholder(R.drawable.zw_class)
                .into(iv_picV);

        helper.setText(R.id.tv_name, item.goodsName);
        helper.setText(R.id.tv_location, item.shopAddr);
        // substring(5) drops the first five characters of each date, so a yyyy-MM-dd value keeps
        // only its month-day part. A date shorter than five characters would throw.
        helper.setText(R.id.tv_time, item.startDate.substring(5) + "-" + item.endDate.substring(5));
        helper.setText(R.id.tv_jiang, "共" + item.classNum + "讲");
        // stripTrailingZeros with toPlainString prints 99.00 as "99" and 12.50 as "12.5". It keeps
        // 100.00 as "100" rather than the scientific form stripTrailingZeros alone would give.
        helper.setText(R.id.tv_newPrice, item.nowPrice.stripTrailingZeros().toPlainString());
        helper.setText(R.id.tv_originalPrice, "¥" + item.originalPrice.stripTrailingZeros().toPlainString());
        TextView tv_originalPrice = helper.getView(R.id.tv_originalPrice);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        LinearLayout ll_location = helper.getView(R.id.ll_location);
        ImageView iv_xy = helper.getView(R.id.iv_xy);
        // ORing the flag keeps the paint's existing flags and adds the strike-through line.
        tv_originalPrice.getPaint().setFlags(tv_originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Distance, icon and location row start hidden so that a recycled row does not keep a
        // previous item's values. The type1 branch below shows them again where needed.
        tv_distance.setVisibility(View.GONE);
        iv_xy.setVisibility(View.GONE);
        ll_location.setVisibility(View.GONE);
        if (item.type1 == 1) {
            ll_location.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_type1, "面授");
            // Distance shows only when the item has a non-zero distance and the app has a non-zero
            // latitude. Otherwise the label stays hidden even for type1 1.
            if (item.distance != 0 && MyApp.latitude != 0) {
                tv_distance.setVisibility(View.VISIBLE);
                // Anything up to 100 is shown as "100m" with the extra icon. 101 to 999 is printed
                // as-is, so 450 shows "450m". 1000 and above are divided as a double, so 2500
                // shows "2.5km".
                if (item.distance <= 100) {
                    tv_distance.setText("100m");
                    iv_xy.setVisibility(View.VISIBLE);
                } else if (item.distance < 1000) {
                    tv_distance.setText(item.distance + "m");
                    iv_xy.setVisibility(View.GONE);
                } else if (item.distance >= 1000) {
                    tv_distance.setText((double) item.distance / 1000 + "km");
                    iv_xy.setVisibility(View.GONE);
                }
            }
        } else if (item.type1 == 2) {
            ll_location.setVisibility(View.GONE);
            helper.setText(R.id.tv_type1, "线上");
        }

        TextView tv_home_typeOne = helper.getView(R.id.tv_home_typeOne);
        TextView tv_home_time = helper.getView(R.id.tv_home_time);
        LinearLayout ll_home_ms = helper.getView(R.id.ll_home_ms);
        // The tag holds the timer started by an earlier bind of this view. Cancelling it stops
        // that timer from ticking into a row that now shows another item.
        Object oldTimer = tv_home_time.getTag(R.id.tv_home_time);
        if (oldTimer instanceof CountDownTimer) {
            ((CountDownTimer) oldTimer).cancel();
        }
        // Reset before the type2 branches, each of which then sets its own visibility.
        ll_home_ms.setVisibility(View.INVISIBLE);
        if (item.type2 == 1) {    //优惠券
            // With no coupon, the badge is removed entirely for type1 1 rows but only made
            // invisible for other rows, which keeps its space in the layout.
            if (item.hasCoupon == 0) {
                if (item.type1 == 1) {
                    ll_home_ms.setVisibility(View.GONE);
                } else {
                    ll_home_ms.setVisibility(View.INVISIBLE);
                }
            } else {
                ll_home_ms.setVisibility(View.VISIBLE);
                tv_home_typeOne.setText("券");
                tv_home_typeOne.setBackgroundResource(R.drawable.order_one_left);
                tv_home_time.setText("领优惠券");
                tv_home_time.setBackgroundResource(R.drawable.order_one_right);
                tv_home_time.setTextColor(Color.parseColor("#F5843A"));
            }
        } else if (item.type2 == 2) {  //查看秒杀时效
            ll_home_ms.setVisibility(View.VISIBLE);
            tv_home_typeOne.setText("秒");
            tv_home_typeOne.setBackgroundResource(R.drawable.order_three_left);
            tv_home_time.setBackgroundResource(R.drawable.order_three_right);
            tv_home_time.setTextColor(Color.parseColor("#EB5B3A"));
            String validEndDate = item.validEndDate;
            Date date = new Date(System.currentTimeMillis());
            String nowDate = formatter.format(date);
            try {
                long end = DateUtils.dateToStamp(validEndDate);
                long now = DateUtils.dateToStamp(nowDate);
                // The countdown runs for end minus now and ticks once per second into
                // tv_home_time. If the end has already passed, the difference is not positive and
                // the timer goes straight to onFinish.
                MyCountDownTimer myCountDownTimer = new MyCountDownTimer(end - now, 1000, tv_home_time);
                myCountDownTimer.start();
                // Saved as a tag keyed by the view's own id so that the next bind of this row can
                // find and cancel it.
                tv_home_time.setTag(R.id.tv_home_time, myCountDownTimer);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            ll_home_ms.setVisibility(View.GONE);
        }

        CheckBox cb_browseHis_check = helper.getView(R.id.cb_browseHis_check);
        // isTag controls whether the row shows the selection checkbox at all. isCheck restores its
        // ticked state on every bind.
        if (item.isTag) {
            cb_browseHis_check.setVisibility(View.VISIBLE);
        } else {
            cb_browseHis_check.setVisibility(View.GONE);
        }
        if (item.isCheck) {
            cb_browseHis_check.setChecked(true);
        } else {
            cb_browseHis_check.setChecked(false);
        }
        // A new listener is set on each bind so that it captures the item currently shown. A click
        // then records the new checked state on that item.
        cb_browseHis_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                item.setCheck(checkBox.isChecked());
            }
        });
    }

    // 倒计时，显示剩余时分秒
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * The label the countdown writes into, normally the row's tv_home_time.
         */
        private TextView textView;

        // 两个参数："总时间" 和 "计时的时间间隔"
        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        //计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // The three parts returned by getMinuteSecond are joined with colons after a fixed
            // prefix.
            String[] dateToStrHours = DateUtils.getMinuteSecond(millisUntilFinished);
            textView.setText("距结束还剩" + dateToStrHours[0] + ":" + dateToStrHours[1] + ":" + dateToStrHours[2]);
        }

        //计时结束时调用
        @Override
        public void onFinish() {
            textView.setText("倒计时结束");
        }
    }

}
