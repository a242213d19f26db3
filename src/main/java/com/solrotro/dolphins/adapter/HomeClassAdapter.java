/*
 * Binds course rows from HomeClassListBean: image, name, address, date range, lesson count,
 * prices, an in-person or online tag with distance, and a promotion strip chosen by type2. For
 * type2 == 2 it runs one CountDownTimer per row that rewrites tv_home_time every second.
 * myCountDownTimerMap keys these timers by layout position, so a rebind at that position cancels
 * the old timer, and a detach listener on the text view cancels and unregisters it. setType
 * rebinds every row.
 */
package com.solrotro.dolphins.adapter;

import android.annotation.SuppressLint;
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

public class HomeClassAdapter extends BaseQuickAdapter<HomeClassListBean, BaseViewHolder> {
   /**
    * Holds the live countdown timers by layout position. An entry is replaced on a rebind at the
    * same position and removed when its text view leaves the window.
    */
   Map<Integer, MyCountDownTimer> myCountDownTimerMap = new HashMap<>();

   public HomeClassAdapter() {
      super(R.layout.home_class_two_item);
   }

   private MyCountDownTimer countDownTimer;
   @Override
   protected void convert(BaseViewHolder baseViewHolder, HomeClassListBean itemBean) {
      // A non-recyclable holder is never handed by RecyclerView to another item, so this row's
      // views, and the timer writing into them, stay with this item.
      baseViewHolder.setIsRecyclable(false);
      ImageView imageView = baseViewHolder.getView(R.id.iv_image);
      CornerTransform transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 4));
      transformation.setExceptCorner(false, false, false, false);
      Glide.with(mContext)
              .load(itemBean.showPic)
              .skipMemoryCache(true)
              .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
              .transform(transformation)
              .error(R.drawable.zw_class)
              .placeholder(R.drawable.zw_class)
              .into(imageView);

      baseViewHolder.setText(R.id.tv_name, itemBean.goodsName);
      baseViewHolder.setText(R.id.tv_location, itemBean.shopAddr);
      @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      baseViewHolder.setText(R.id.tv_time, DateUtils.getDatemd1(itemBean.startDate) + "-" + DateUtils.getDatemd1(itemBean.endDate));
      baseViewHolder.setText(R.id.tv_jiang, "共" + itemBean.classNum + "讲");
      // nowPrice must be non-null. stripTrailingZeros then toPlainString turns 99.50 into "99.5"
      // and 100.00 into "100" rather than "1E+2". originalPrice may be null, and then its text is
      // left unset.
      baseViewHolder.setText(R.id.tv_newPrice, itemBean.nowPrice.stripTrailingZeros().toPlainString());
      if (itemBean.originalPrice != null) {
         baseViewHolder.setText(R.id.tv_originalPrice, "¥" + itemBean.originalPrice.stripTrailingZeros().toPlainString());
      }

      TextView originalPrice = baseViewHolder.getView(R.id.tv_originalPrice);
      TextView tv_distance = baseViewHolder.getView(R.id.tv_distance);
      LinearLayout ll_location = baseViewHolder.getView(R.id.ll_location);
      // Strike-through is added to the paint's other flags.
      originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      // ll_location starts hidden and is shown only for type1 == 1, which labels the row 面授 and
      // may add a distance. type1 == 2 labels it 线上, and other values leave tv_type1 unset.
      ll_location.setVisibility(View.GONE);
      if (itemBean.type1 == 1) {//线上线下 1线下
         ll_location.setVisibility(View.VISIBLE);
         baseViewHolder.setText(R.id.tv_type1, "面授");
         // Uses the same distance rule as the store list: 60 gives "100m", 450 gives "450m" and
         // 2500 gives "2.5km".
         if (itemBean.distance != 0 && MyApp.latitude != 0.0 ) {
            tv_distance.setVisibility(View.VISIBLE);
            if (itemBean.distance <= 100) {
               tv_distance.setText("100m");
            } else if (itemBean.distance < 1000) {
               tv_distance.setText(itemBean.distance + "m");
            } else if (itemBean.distance >= 1000) {
               tv_distance.setText((double) itemBean.distance / 1000 + "km");
            }
         }
      } else if (itemBean.type1 == 2) {
         baseViewHolder.setText(R.id.tv_type1, "线上");
         ll_location.setVisibility(View.GONE);
      }

      TextView tv_home_typeOne = baseViewHolder.getView(R.id.tv_home_typeOne);
      TextView tv_home_time = baseViewHolder.getView(R.id.tv_home_time);
      LinearLayout ll_home_ms = baseViewHolder.getView(R.id.ll_home_ms);
      LinearLayout ll_home_pt = baseViewHolder.getView(R.id.ll_home_pt);
      // The strip defaults to INVISIBLE, which keeps its space in the layout, unlike GONE.
      ll_home_ms.setVisibility(View.INVISIBLE);
      if (itemBean.type2 == 1) {//限时1  秒杀2
         ll_home_pt.setVisibility(View.GONE);
         ll_home_ms.setVisibility(View.VISIBLE);
         // With a coupon the strip shows the 券 badge and the 领优惠券 label. Without one it is removed
         // entirely for in-person rows (type1 == 1) and only hidden, keeping its space, for all
         // others.
         if (itemBean.hasCoupon) {//是否有优惠券
            tv_home_typeOne.setText("券");
            tv_home_typeOne.setBackgroundResource(R.drawable.order_one_left);
            tv_home_time.setText("领优惠券");
            tv_home_time.setBackgroundResource(R.drawable.order_one_right);
            tv_home_time.setTextColor(Color.parseColor("#F5843A"));
         } else {//默认显示
            if (itemBean.type1 == 1) {
               ll_home_ms.setVisibility(View.GONE);
            } else {
               ll_home_ms.setVisibility(View.INVISIBLE);
            }

         }
      } else if (itemBean.type2 == 2) {
         ll_home_pt.setVisibility(View.GONE);
         ll_home_ms.setVisibility(View.VISIBLE);
         tv_home_typeOne.setText("秒");
         tv_home_typeOne.setBackgroundResource(R.drawable.order_three_left);
         tv_home_time.setBackgroundResource(R.drawable.order_three_right);
         tv_home_time.setTextColor(Color.parseColor("#EB5B3A"));
         // A null validEndDate shows 倒计时结束 at once. Otherwise the current time is formatted with
         // sdf's pattern so both strings go through DateUtils.dateToStamp alike. The difference
         // goes straight to CountDownTimer, which reads it as milliseconds and ticks every 1000
         // ms. A ParseException is printed and leaves the label as it was.
         if (itemBean.validEndDate != null) {
            String validEndDate = itemBean.validEndDate;
            String currentTime = sdf.format(new Date(System.currentTimeMillis()));
            try {
               //获取失效时间和当前时间时间差
               long offSet = DateUtils.dateToStamp(validEndDate) - DateUtils.dateToStamp(currentTime);
               if (offSet > 0) {
                  //时间差大于0则创建定时器并传入时间差offset
                  MyCountDownTimer myCountDownTimer = myCountDownTimerMap.get(baseViewHolder.getLayoutPosition());
                  if (myCountDownTimer != null) {
                     myCountDownTimer.cancel();
                  }
                  myCountDownTimer = new MyCountDownTimer(offSet, 1000, tv_home_time);
                  myCountDownTimer.start();
                  myCountDownTimerMap.put(baseViewHolder.getLayoutPosition(), myCountDownTimer);
                  final MyCountDownTimer startedTimer = myCountDownTimer;
                  // When the label leaves the window, its timer is cancelled and dropped from the
                  // map by value. The listener then removes itself so it runs only once.
                  tv_home_time.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                     @Override
                     public void onViewAttachedToWindow(View v) {
                     }

                     @Override
                     public void onViewDetachedFromWindow(View v) {
                        startedTimer.cancel();
                        myCountDownTimerMap.values().remove(startedTimer);
                        v.removeOnAttachStateChangeListener(this);
                     }
                  });
               } else {
                  //时间差不大于0说明秒杀时间已过
                  tv_home_time.setText("倒计时结束");
               }
            } catch (ParseException e) {
               e.printStackTrace();
            }
         } else {
            tv_home_time.setText("倒计时结束");
         }
      } else if (itemBean.type2 == 3) {
         ll_home_pt.setVisibility(View.VISIBLE);
         ll_home_ms.setVisibility(View.GONE);
         baseViewHolder.setText(R.id.tv_newPrice, itemBean.lowPrice.stripTrailingZeros().toPlainString());
         originalPrice.setVisibility(View.GONE);
      } else {
         ll_home_ms.setVisibility(View.INVISIBLE);
      }

   }

   /**
    * Rebinds all rows through notifyDataSetChanged. Each type2 == 2 row starts a fresh timer and
    * cancels the one stored for its position.
    */
   public void setType(){
      notifyDataSetChanged();
   }

   /**
    * Writes the remaining time into one TextView once per interval. onFinish shows that the
    * countdown has ended.
    */
   private class MyCountDownTimer extends CountDownTimer {
      private TextView textView;

      /**
       * @param millisInFuture    总计时时长
       * @param countDownInterval 时间间隔(每隔多少毫秒执行一次onTick函数)
       */
      public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
         super(millisInFuture, countDownInterval);
         this.textView = textView;
      }

      @Override
      public void onTick(long millisUntilFinished) {
         // getDayMinuteSecond's array is read with the day count at index 0, followed by three
         // parts joined with colons. The label is rewritten on each tick.
         String[] date = DateUtils.getDayMinuteSecond(millisUntilFinished);
         textView.setText("距结束还剩" + date[0] + "天" + date[1] + ":" + date[2] + ":" + date[3]);
      }

      @Override
      public void onFinish() {
         textView.setText("倒计时结束");
      }
   }

}
