/*
 * Binds HomeClassListBean items into adpter_for_you rows through BaseQuickAdapter: picture, name,
 * address, date range, lesson count, prices, a type label with a distance for type1 1, and a badge
 * chosen by type2. When type2 is 2 and validEndDate lies ahead, a CountDownTimer rewrites the
 * badge text every second. Timers are kept in myCountDownTimerMap by layout position, so a rebind
 * cancels the old timer and cancelTimers can stop them all. Rows are marked non-recyclable so a
 * running timer never writes into a holder reused for another item. The shopping-cart icon reports
 * its row position to the onCLick listener.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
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
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.bean.HomeClassListBean;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ForYouAdapter extends BaseQuickAdapter<HomeClassListBean, BaseViewHolder> {
    private Context context;
    private onCLick mOnCLick;
    private MyCountDownTimer countDownTimer;

    /**
     * Running timers keyed by layout position. There is at most one per position, because convert
     * cancels the previous timer before storing a new one. Only cancelTimers clears the map.
     */
    Map<Integer,MyCountDownTimer> myCountDownTimerMap=new HashMap<>();


    public ForYouAdapter(Context context) {
        super(R.layout.adpter_for_you);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeClassListBean classListBean) {
//        禁止复用，防止倒计时复用后显示错乱
        helper.setIsRecyclable(false);
        ImageView imageView = helper.getView(R.id.iv_image);
        ImageView img_shopping_car = helper.getView(R.id.img_shopping_car);
        CornerTransform transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 4));
        transformation.setExceptCorner(false, false, false, false);
        Glide.with(mContext)
                .load(classListBean.showPic)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(transformation)
                .error(R.drawable.zw_class)
                .placeholder(R.drawable.zw_class)
                .into(imageView);//课程图片

        helper.setText(R.id.tv_name, classListBean.goodsName);//课程名称
        helper.setText(R.id.tv_location, classListBean.shopAddr);//店铺地址
        // Turns the current time into a string for DateUtils.dateToStamp, which also receives
        // validEndDate.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = DateUtils.getDatemd1(classListBean.startDate) + "-" + DateUtils.getDatemd1(classListBean.endDate);
        helper.setText(R.id.tv_time, time);//课程开课时间
        helper.setText(R.id.tv_jiang, "共" + classListBean.classNum + "讲");
        // nowPrice is shown without trailing zeros: 99.50 becomes "99.5" and 100.00 becomes "100".
        // toPlainString prevents the "1E+2" form that the stripped value would otherwise print.
        helper.setText(R.id.tv_newPrice, classListBean.nowPrice.stripTrailingZeros().toPlainString());//课程现价

        // The original price gets the same trailing-zero formatting with a currency prefix; when
        // it is null, its text is not written here.
        if (classListBean.originalPrice != null) {
            helper.setText(R.id.tv_originalPrice, "¥" + classListBean.originalPrice.stripTrailingZeros().toPlainString() + "");//课程原价
        }
        // This view gets a strike-through below. It is OR-ed into the existing paint flags, so
        // other flags stay and repeated binds change nothing.
        TextView tv_originalPrice = helper.getView(R.id.tv_originalPrice);//课程原价
        TextView tv_distance = helper.getView(R.id.tv_distance);//距离也显示
        LinearLayout ll_location = helper.getView(R.id.ll_location);

        //划中划线
        tv_originalPrice.getPaint().setFlags(tv_originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The location row starts hidden and is shown only for type1 1, where the distance may
        // also appear.
        ll_location.setVisibility(View.GONE);
//        面授类型
        if (classListBean.type1 == 1) {
            ll_location.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_type1, "面授");
            // Distance is written only when both the item distance and MyApp.latitude are
            // non-zero. Values up to 100 show as "100m", values below 1000 as metres, and from
            // 1000 up as the value divided by 1000 in km; for example, 250 gives "250m" and 2500
            // gives "2.5km".
            if (classListBean.distance != 0 && MyApp.latitude != 0) {
                tv_distance.setVisibility(View.VISIBLE);
                String distance = "";
                if (classListBean.distance <= 100) {
                    distance = "100m";
                } else if (classListBean.distance < 1000) {
                    distance = classListBean.distance + "m";
                } else if (classListBean.distance >= 1000) {
                    distance = (double) classListBean.distance / 1000 + "km";
                }
                tv_distance.setText(distance);
            }
        } else if (classListBean.type1 == 2) {
            helper.setText(R.id.tv_type1, "线上");
            ll_location.setVisibility(View.GONE);
        }


        //        主页商品1预约2秒杀/有优惠券
        TextView tv_typeOne = helper.getView(R.id.tv_home_typeOne);
        TextView tv_time = helper.getView(R.id.tv_home_time);
        LinearLayout ll_ms = helper.getView(R.id.ll_home_ms);

        // The badge area starts INVISIBLE. For type2 1, the coupon badge shows when hasCoupon is
        // set; without a coupon the area is GONE for type1 1 and INVISIBLE otherwise, and only
        // INVISIBLE keeps its space. A type2 other than 1 or 2 also leaves it INVISIBLE.
        ll_ms.setVisibility(View.INVISIBLE);
        if (classListBean.type2 == 1) {
            ll_ms.setVisibility(View.VISIBLE);
            if (classListBean.hasCoupon) {
                tv_typeOne.setText("券");
                tv_typeOne.setBackgroundResource(R.drawable.order_one_left);
                tv_time.setText("领优惠券");
                tv_time.setBackgroundResource(R.drawable.order_one_right);
                tv_time.setTextColor(Color.parseColor("#F5843A"));
            } else {
                //处理adapter复用显示问题
                if (classListBean.type1==1){
                    ll_ms.setVisibility(View.GONE);

                }else {
                    ll_ms.setVisibility(View.INVISIBLE);

                }
            }

        } else if (classListBean.type2 == 2) {
            ll_ms.setVisibility(View.VISIBLE);
            tv_typeOne.setText("秒");
            tv_typeOne.setBackgroundResource(R.drawable.order_three_left);
            tv_time.setBackgroundResource(R.drawable.order_three_right);
            tv_time.setTextColor(Color.parseColor("#EB5B3A"));
            // A null validEndDate or a non-positive remaining time shows the ended text and starts
            // no timer. A ParseException from DateUtils.dateToStamp is printed and leaves the
            // badge text unset.
            if (classListBean.validEndDate != null) {
                String validEndDate = classListBean.validEndDate;
                Date date = new Date(System.currentTimeMillis());
                String now = dateFormat.format(date);
                try {
                    // The remaining time is the difference of the two stamps. It goes straight to
                    // MyCountDownTimer as its duration, with a tick every 1000 ms.
                    long timedate = DateUtils.dateToStamp(validEndDate) - DateUtils.dateToStamp(now);
                    if (timedate > 0) {
                        // Keyed by getLayoutPosition, so a rebind at the same position cancels the
                        // earlier timer before the new one replaces it in the map.
                        MyCountDownTimer countDownTimer = myCountDownTimerMap.get(helper.getLayoutPosition());
                        if (countDownTimer != null){
                            countDownTimer.cancel();
                        }
                        countDownTimer = new MyCountDownTimer(timedate, 1000, tv_time);
                        countDownTimer.start();
                        myCountDownTimerMap.put(helper.getLayoutPosition(),countDownTimer);

                    } else {
                        tv_time.setText("倒计时结束");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                tv_time.setText("倒计时结束");
            }
        }else {
            ll_ms.setVisibility(View.INVISIBLE);
        }
        img_shopping_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the icon is tapped, not when the row was bound.
                // mOnCLick must be set through setmOnCLick before any tap.
                mOnCLick.onShoppingClick(helper.getLayoutPosition());
            }
        });
    }

    public interface onCLick {
        void onItemClick(String id, int position);
        void onShoppingClick(int position);
    }

    public void setmOnCLick(onCLick mOnCLick) {
        this.mOnCLick = mOnCLick;
    }

    /**
     * Stops every running countdown. The list's screen calls this when it is destroyed and before
     * it replaces the rows.
     */
    public void cancelTimers() {
        for (MyCountDownTimer timer : myCountDownTimerMap.values()) {
            timer.cancel();
        }
        myCountDownTimerMap.clear();
    }

    /**
     * Forces every row to rebind.
     */
    public void setType() {
        notifyDataSetChanged();
    }

    /**
     * Writes the remaining time into the given TextView on each tick. onFinish shows that the
     * countdown has ended.
     */
    private class MyCountDownTimer extends CountDownTimer {
        private TextView textView;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //截取日时时分秒
            String[] split = DateUtils.getDayMinuteSecond(millisUntilFinished);
            // The first element of the DateUtils result goes before the day label, and the next
            // three are joined with colons.
            textView.setText("距结束还剩" + split[0] + "天" + split[1] + ":" + split[2] + ":" + split[3]);
        }

        @Override
        public void onFinish() {
            textView.setText("倒计时结束");
        }
    }
}
