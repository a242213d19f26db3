/*
 * Shows the details of a paid group-buy order and counts down to the group's end time. initData
 * reads the order id and user id from the launching intent and hands them to PaySuccessPresenter.
 * The PaySuccessPre callback then fills the @BindView fields. When the order has an end date, it
 * also starts a one-second MyCountDownTimer and stores it in myCountDownTimerMap. onDestroy
 * cancels every stored timer so that no tick writes to views after the screen is gone. The invite
 * button opens OrderActivity and closes this screen.
 */
package com.solrotro.dolphins.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.PaySuccessInfoBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.PaySuccessPresenter;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.DateUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GroupSuccessActivity extends Base_Activity {

    private String orderID;//订单唯一标识
    private int userID;//用户Id
    @BindView(R.id.tv_last_group_people_num)
    TextView tv_last_group_people_num;//剩余开团人数
    @BindView(R.id.tv_group_hour)
    TextView tv_group_hour;//结束时间小时
    @BindView(R.id.tv_group_minute)
    TextView tv_group_minute;//结束时间分钟
    @BindView(R.id.tv_group_second)
    TextView tv_group_second;//结束时间秒

    @BindView(R.id.tv_submitTwo_num)
    TextView tv_submitTwo_num;//数量
    @BindView(R.id.tv_submitTwo_price)
    TextView tv_submitTwo_price;//金额
    @BindView(R.id.tv_submitTwo_time)
    TextView tv_submitTwo_time;//时间
    @BindView(R.id.tv_submitTwo_jiang)
    TextView tv_submitTwo_jiang;//课程讲数
    @BindView(R.id.tv_submitTwo_title)
    TextView tv_submitTwo_title;//标题
    @BindView(R.id.img_submitTwo_type1)
    ImageView img_submitTwo_type1;//类型

    @BindView(R.id.tv_submitOne_name)
    TextView tv_submitOne_name;//名字
    @BindView(R.id.iv_submitTwo_pic)
    ImageView iv_submitTwo_pic;//展示图
    @BindView(R.id.img_group_leader)
    ImageView img_group_leader;//开团团长头像
    @BindView(R.id.img_group_people)
    ImageView img_group_people;//组团团员头像
    @BindView(R.id.tv_invite_friend_join_group)
    TextView tv_invite_friend_join_group;//邀请好友加入拼课

    /**
     * Holds the started countdowns so onDestroy can cancel them; the shown code stores at most
     * one, under key 0.
     */
    private Map<Integer, MyCountDownTimer> myCountDownTimerMap = new HashMap<>();
    /**
     * The current time is formatted with this pattern, trailing space included, before
     * DateUtils.dateToStamp parses it next to the server's end date.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");

    @Override
    protected int getLayout() {
        return R.layout.activity_group_success;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        orderID = getIntent().getStringExtra("ORDER_ID");
        // If the intent carries no USER_ID, -1 is used and sent to the request unchanged.
        userID = getIntent().getIntExtra("USER_ID", -1);

        PaySuccessPresenter paySuccessPresenter = new PaySuccessPresenter(new PaySuccessPre());
        // The result comes back through PaySuccessPre: success for a server reply, fail for an
        // ApiException.
        paySuccessPresenter.reqeust(orderID, userID);

        tv_invite_friend_join_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.skipActivity(GroupSuccessActivity.this,OrderActivity.class);
                // finish() follows the jump, so going back from OrderActivity does not return to
                // this screen.
                finish();
            }
        });

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick/onFinish calls, which would otherwise keep writing into
        // the hour, minute and second views.
        for (MyCountDownTimer timer : myCountDownTimerMap.values()) {
            timer.cancel();
        }
        myCountDownTimerMap.clear();
        super.onDestroy();
    }

    //限时团购倒计时任务类
    private class MyCountDownTimer extends CountDownTimer {

        /**
         * The interval is the tick spacing; the caller passes 1000 ms so the boxes change once per
         * second.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The first three entries of the returned array go to the hour, minute and second
            // boxes, in that order.
            String[] content = DateUtils.getMinuteSecond(millisUntilFinished);
            tv_group_hour.setText(content[0]);
            tv_group_minute.setText(content[1]);
            tv_group_second.setText(content[2]);
        }

        @Override
        public void onFinish() {
            // When time runs out, one character goes into each of the three boxes so that they
            // read together as an end notice.
            tv_group_hour.setText("已");
            tv_group_minute.setText("结");
            tv_group_second.setText("速");
        }
    }

    public class PaySuccessPre implements DataCall<Result<PaySuccessInfoBean>> {

        @Override
        public void success(Result<PaySuccessInfoBean> data) {
            // Only code 200 fills the page; any other code shows the server's message as a toast
            // and leaves the views as laid out.
            if (data.getCode() == 200) {
                PaySuccessInfoBean paySuccessInfoBean = data.getData();
                tv_submitOne_name.setText(paySuccessInfoBean.getShopName());

                // With the memory cache skipped and disk caching off, the picture is fetched again
                // on every load; zw_class shows while loading and on error.
                Glide.with(GroupSuccessActivity.this).load(paySuccessInfoBean.getProductPic()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.zw_class).placeholder(R.drawable.zw_class).into(iv_submitTwo_pic);

                // Type 1 and type 2 each pick an icon; any other type leaves img_submitTwo_type1
                // as the layout set it.
                if (paySuccessInfoBean.getProductType() == 1) {
                    Picasso.with(GroupSuccessActivity.this).load(R.drawable.class_type_ms).into(img_submitTwo_type1);
                } else if (paySuccessInfoBean.getProductType() == 2) {
                    Picasso.with(GroupSuccessActivity.this).load(R.drawable.class_type_xs).into(img_submitTwo_type1);
                }

                tv_submitTwo_title.setText(paySuccessInfoBean.getProductName());
                // Start and end times are joined with "-", giving "start-end".
                tv_submitTwo_time.setText(paySuccessInfoBean.startTime + "-" + paySuccessInfoBean.getEndTime());
                // An outline value of 12, for example, gives "共12讲".
                tv_submitTwo_jiang.setText("共" + paySuccessInfoBean.getCourseOutline() + "讲");
                tv_submitTwo_price.setText(String.valueOf(paySuccessInfoBean.getOrderMoney()));
                tv_submitTwo_num.setText(String.valueOf(paySuccessInfoBean.getProductNum()));

                // The remaining-people count is set to 1 no matter what the reply holds.
                tv_last_group_people_num.setText(String.valueOf(1));

                // The avatar is circle-cropped, with person_ic as placeholder and error image, and
                // caching is off as for the product picture.
                Glide.with(GroupSuccessActivity.this).load(paySuccessInfoBean.getUserAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.person_ic).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.person_ic).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_group_leader);

                // With no end date, no timer starts and the time boxes keep their layout text.
                if (paySuccessInfoBean.getGroupEndDate() != null) {
                    String groupEndDate = paySuccessInfoBean.getGroupEndDate();
                    Date date = new Date(System.currentTimeMillis());
                    String nowString = formatter.format(date);
                    try {
                        // Both strings become millisecond stamps and are subtracted. For an end 90
                        // minutes away, this gives 5,400,000 ms, or 5,400 one-second ticks. A past
                        // end date gives a value of zero or less, and Android's CountDownTimer
                        // then goes straight to onFinish.
                        long millisLeft = DateUtils.dateToStamp(groupEndDate) - DateUtils.dateToStamp(nowString);
                        MyCountDownTimer yCountDownTimer = new MyCountDownTimer(millisLeft, 1000);
                        yCountDownTimer.start();
                        // The timer is stored only after start(), so onDestroy can cancel it.
                        myCountDownTimerMap.put(0, yCountDownTimer);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                ToastUtils.showToast(GroupSuccessActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            // On a request failure, the exception's own message is shown.
            ToastUtils.showToast(GroupSuccessActivity.this, e.getMessage(), Toast.LENGTH_SHORT);

        }

        @Override
        public void noWord(boolean ischeck) {

        }
    }


}
