/*
 * Takes an order id and total from the launching intent, lets the user pick WeChat or Alipay, and
 * asks the server, through one of two presenters, for payment parameters for that order. The
 * Alipay path runs the SDK on a worker thread and hands its result map to mHandler, which toasts,
 * may open a success screen, and always finishes. The WeChat path only sends a PayReq to the
 * WeChat client; completion is then picked up in onResume from a "pay" entry in SPUtils. Group
 * orders, marked by orderType equal to "GROUP_ORDER", go to GroupSuccessActivity instead of
 * PaySuccessActivity. Back and the close icon both open a leave-confirmation dialog.
 */
package com.solrotro.dolphins.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.WxPayBean;
import com.solrotro.dolphins.core.ApiConstant;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.AliPayPresenter;
import com.solrotro.dolphins.presenter.WxPayPresenter;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.PayResult;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PayActivity extends Base_Activity implements View.OnClickListener {

    private LinearLayout ll_pay_wx,ll_pay_zfb;
    private CheckBox cb_pay_df,cb_pay_wx,cb_pay_zfb;
    private ImageView iv_pay_finish;
    private TextView tv_pay_gopay;
    private TextView tv_total;
    /**
     * Raw total string from the intent; shown formatted in tv_total, but appended unformatted to
     * the pay button label when a method row is tapped.
     */
    private String total;
    private String orderId;
    private TextView tv_time;
    private AliPayPresenter aliPayPresenter;
    private WxPayPresenter wxPayPresenter;
    private IWXAPI iwxapi;
    /**
     * Reused request map, cleared before each pay tap so the JSON body only ever holds the current
     * orderId.
     */
    Map<String, Object> map = new HashMap<String, Object>();
    /**
     * Read from SPUtils in initData with 0 as the default, then passed on to whichever success
     * screen opens.
     */
    private Integer userId;
    /**
     * Holds the intent extra keyed "GROUP_ORDER"; null when the caller did not set it, which
     * routes success to PaySuccessActivity.
     */
    private String orderType;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the WeChat client after sendReq. A
        // stored "pay" value of "1" counts as a finished payment, while an empty value leaves at
        // once.
        String pay = (String) SPUtils.getParam(MyApp.getContext(), "pay", "");
        if (TextUtils.isEmpty(pay)) {
            return;
        } else {
            if ("1".equals(pay)) {
                // Example: pay "1" with orderType "GROUP_ORDER" opens GroupSuccessActivity with
                // ORDER_ID and USER_ID extras; any other orderType, or null, toasts and opens
                // PaySuccessActivity with orderId and userId.
                if (orderType!=null) {
                    if (orderType.equals("GROUP_ORDER")){
                        Intent intent = new Intent(PayActivity.this, GroupSuccessActivity.class);
                        intent.putExtra("ORDER_ID",orderId);
                        intent.putExtra("USER_ID",userId);
                        startActivity(intent);
                        finish();
                    }else {
                        ToastUtils.showToast(MyApp.getContext(), "支付成功", Toast.LENGTH_SHORT);
                        Intent intent = new Intent(PayActivity.this, PaySuccessActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                        finish();
                    }
                }else {
                    ToastUtils.showToast(MyApp.getContext(), "支付成功", Toast.LENGTH_SHORT);
                    Intent intent = new Intent(PayActivity.this, PaySuccessActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                    finish();
                }
            }
        }
        // Consumes any non-empty value, including after the success branches call finish, so a
        // later resume does not navigate a second time.
        SPUtils.putParam(MyApp.getContext(),"pay","");
    }


    /**
     * Back is consumed and shows the leave dialog instead of closing
     * directly. Other keys return false.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //表示按返回键
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            return isCosumenBackKey();
        }
        return false;
    }

    /**
     * Returning true marks the back key as handled, so the activity stays open until the dialog's
     * confirm button calls finish.
     */
    private boolean isCosumenBackKey() {
        show_Cancel_Dialog();
        return true;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        total = intent.getStringExtra("total");
        // The extra's key is itself "GROUP_ORDER", the same text the value is later compared with.
        orderType = intent.getStringExtra("GROUP_ORDER");
        // Relies on initView having already bound tv_total and tv_pay_gopay; unbound views would
        // throw here.
        tv_total.setText(ActivityUtils.changTVsize(total));
        tv_pay_gopay.setText("微信支付 ¥ "+ActivityUtils.changTVsize(total));
        // userId comes from SPUtils rather than the intent; the cast assumes it was stored as an
        // Integer.
        userId = (Integer) SPUtils.getParam(this, "userId", 0);
        // Each presenter reports back through its inner callback class, AliPayPre or WxPayPre.
        aliPayPresenter = new AliPayPresenter(new AliPayPre());
        wxPayPresenter = new WxPayPresenter(new WxPayPre());

    }



    @Override
    protected void initView() {
        ll_pay_wx = (LinearLayout)findViewById(R.id.ll_pay_wx);
        ll_pay_zfb= (LinearLayout) findViewById(R.id.ll_pay_zfb);
        cb_pay_wx= (CheckBox) findViewById(R.id.cb_pay_wx);
        cb_pay_zfb = (CheckBox)findViewById(R.id.cb_pay_zfb);
        iv_pay_finish = (ImageView)findViewById(R.id.iv_pay_finish);
        tv_pay_gopay = (TextView) findViewById(R.id.tv_pay_gopay);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_time = (TextView) findViewById(R.id.tv_time);


        ll_pay_wx.setOnClickListener(this);
        ll_pay_zfb.setOnClickListener(this);
        iv_pay_finish.setOnClickListener(this);
        tv_pay_gopay.setOnClickListener(this);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The two rows act as a radio pair: tapping one checks its box, clears the other and
            // relabels the pay button with that method.
            case R.id.ll_pay_wx:
                cb_pay_wx.setChecked(true);
                cb_pay_zfb.setChecked(false);
                tv_pay_gopay.setText("微信支付 ¥"+total);
                break;
            case R.id.ll_pay_zfb:
                cb_pay_wx.setChecked(false);
                cb_pay_zfb.setChecked(true);
                tv_pay_gopay.setText("支付宝支付 ¥"+total);
                break;
            case R.id.iv_pay_finish:
                show_Cancel_Dialog();
                break;
            case R.id.tv_pay_gopay:
                // The checked box picks the presenter; if neither box is checked, only a toast is
                // shown and no request goes out.
                if(cb_pay_wx.isChecked()) {
                    // 封装参数
                    map.clear();
                    map.put("orderId", orderId);
                    // The body is the map as JSON, e.g. orderId "A1" gives {"orderId":"A1"}.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                    wxPayPresenter.reqeust(body);

                } else if (cb_pay_zfb.isChecked()) {
                    // 封装参数
                    map.clear();
                    map.put("orderId", orderId);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                    aliPayPresenter.reqeust(body);

                } else {
                    Toast.makeText(PayActivity.this, "请选择支付方式！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs there even though the Alipay result is sent from a worker thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Every status ends in a toast and finish(); only "9000" also opens a success
                // screen.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    String message;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        message = "订单支付成功";
                        // The PaySuccessActivity intent is built first and replaced wholesale for
                        // group orders, e.g. orderType "GROUP_ORDER" opens GroupSuccessActivity
                        // with ORDER_ID and USER_ID instead.
                        Intent intent  = new Intent(PayActivity.this,PaySuccessActivity.class);
                        intent.putExtra("orderId",orderId);
                        intent.putExtra("userId",userId);
                        if ("GROUP_ORDER".equals(orderType)) {
                            intent = new Intent(PayActivity.this, GroupSuccessActivity.class)
                                    .putExtra("ORDER_ID", orderId).putExtra("USER_ID", userId);
                        }
                        startActivity(intent);
                    } else if ("8000".equals(resultStatus)) {
                        message = "订单处理中";
                    } else if ("6001".equals(resultStatus)) {
                        message = "订单支付已取消";
                    } else if ("6002".equals(resultStatus)) {
                        message = "网络连接出错";
                    } else if ("4000".equals(resultStatus)) {
                        message = "订单支付失败";
                    } else {
                        message = "支付失败";
                    }
                    Toast.makeText(PayActivity.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                }
            }
        };
    };


    /**
     * Callback for the Alipay order request: on code 200 the data field is cast to String and used
     * as the order info for the SDK; any other code toasts the server message.
     */
    public   class  AliPayPre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if(data.getCode()==200) {
                final String orderInfo = (String) data.getData();
                aliPay(orderInfo);
            }else {
                // 其他异常错误
                ToastUtils.showToast(PayActivity.this,data.getMessage(), Toast.LENGTH_SHORT);
            }
        }
        @Override
        public void fail(ApiException e) {
        }
        @Override
        public void noWord(boolean status) {

        }
    }

    // 支付宝支付请求
    private void aliPay(String orderInfo) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread; its result map goes
        // back to the main thread through mHandler, tagged SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Callback for the WeChat order request. It only launches the WeChat client; the payment
     * outcome is not delivered here, so the activity stays open and relies on the "pay" check in
     * onResume.
     */
    public  class WxPayPre implements DataCall<Result<WxPayBean>> {
        @Override
        public void success(Result<WxPayBean> date) {
            if(date.getCode() == 200){
                // 将app注册到微信
                iwxapi = WXAPIFactory.createWXAPI(PayActivity.this, ApiConstant.APP_ID, true);

                boolean appInstalled = iwxapi.isWXAppInstalled();
                //判断手机是否安装微信客户端
                if (!appInstalled) {
                    ToastUtils.showToast(PayActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT);

                } else {
                    // Each PayReq field is copied one to one from the WxPayBean returned by the
                    // server, and the request is sent only after the app id is registered.
                    WxPayBean body = date.getData();
                    iwxapi.registerApp(ApiConstant.APP_ID);
                    PayReq request = new PayReq();
                    request.appId = body.appid;
                    //商家ID
                    request.partnerId = body.mch_id;
                    //预付款ID
                    request.prepayId = body.prepayid;
                    request.packageValue = body.packages;
                    //随机数
                    request.nonceStr = body.noncestr;
                    request.timeStamp = body.timestamp;
                    request.sign = body.paySign;
                    //发送到微信
                    iwxapi.sendReq(request);
                }
            }else {
                // 其他错误
                ToastUtils.showToast(PayActivity.this,date.getMessage(), Toast.LENGTH_SHORT);
            }
        }
        @Override
        public void fail(ApiException e) {
        }
        @Override
        public void noWord(boolean status) {
        }
    }

    private void show_Cancel_Dialog() {
        // Builds a centered, wrap-content dialog from alert_finish_pay; confirm dismisses it and
        // finishes the activity, while cancel only dismisses it.
        final Dialog dialog = new Dialog(PayActivity.this, R.style.BottomDialog);
        View view = LayoutInflater.from(PayActivity.this).inflate(R.layout.alert_finish_pay, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕尺寸
        getWindowManager().
                getDefaultDisplay().
                getMetrics(dm);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // The buttons are looked up in the inflated view set as the content, so wiring their
        // listeners after show() still works.
        TextView tv_payalert_finish = (TextView) view.findViewById(R.id.tv_payalert_finish);
        TextView tv_payalert_cancel = (TextView) view.findViewById(R.id.tv_payalert_cancel);
        tv_payalert_finish.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        tv_payalert_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both presenters built in initData; if initData never ran, these fields are
        // still null.
        aliPayPresenter.unBind();
        wxPayPresenter.unBind();
    }
}
