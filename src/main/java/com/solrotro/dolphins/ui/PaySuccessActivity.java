/*
 * Shows the outcome of a paid order: it sends orderId and userId from the intent to
 * PaySuccessPresenter and, when the server answers with code 200, fills in the expected points and
 * the order amount. Tapping the points text opens a dialog with the same point count and the user
 * name from SPUtils. The close icon and the done text leave the screen; the order link opens
 * OrderActivity and then finishes.
 */
package com.solrotro.dolphins.ui;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.PaySuccessInfoBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.PaySuccessPresenter;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

public class PaySuccessActivity extends Base_Activity implements View.OnClickListener {
    private ImageView iv_paysuccess_finish;
    private TextView tv_paysuccess_dou;
    private TextView tv_money;
    private TextView tv_selectOrder;
    private TextView tv_wanc;
    /**
     * User name read from SPUtils in initData, an empty string when absent; it is only shown in
     * the points dialog.
     */
    private  String name;
    /**
     * Stays 0 until the server response arrives, so opening the dialog before then shows zero
     * points.
     */
    private int point;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("orderId");
        // A missing userId extra reads as 0 and is still sent with the request.
        int userId = intent.getIntExtra("userId",0);
        name = (String) SPUtils.getParam(PaySuccessActivity.this,"name","");
        PaySuccessPresenter paySuccessPresenter  = new PaySuccessPresenter(new PaySuccessPre());
        paySuccessPresenter.reqeust(orderId,userId);
    }

    @Override
    protected void initView() {
        iv_paysuccess_finish = (ImageView) findViewById(R.id.iv_paysuccess_finish);
        tv_paysuccess_dou = (TextView) findViewById(R.id.tv_paysuccess_dou);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_selectOrder = (TextView) findViewById(R.id.tv_selectOrder);
        tv_wanc = (TextView) findViewById(R.id.tv_wanc);

        iv_paysuccess_finish.setOnClickListener(this);
        tv_paysuccess_dou.setOnClickListener(this);
        tv_selectOrder.setOnClickListener(this);
        tv_wanc.setOnClickListener(this);


    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The close icon and the done text share one case and both just finish.
            case R.id.iv_paysuccess_finish:
            case R.id.tv_wanc:
                finish();
                break;
            case R.id.tv_paysuccess_dou:
                show_DOU_Dialog();
                break;
            case R.id.tv_selectOrder:
                // Finishes after opening OrderActivity so that back from the order list does not
                // return here.
                ActivityUtils.skipActivity(this,OrderActivity.class);
                finish();
                break;
        }

    }
    /**
     * Server callback: code 200 fills the screen, any other code toasts the server message, and a
     * request failure toasts the exception message.
     */
    public class PaySuccessPre  implements DataCall<Result<PaySuccessInfoBean>> {
        @Override
        public void success(Result<PaySuccessInfoBean> data) {
            if(data.getCode() == 200){
                PaySuccessInfoBean body = data.getData();
                //预计返还的学豆数
                 point = body.point;
                tv_paysuccess_dou.setText(("订单完成后预计返"+point+"学豆"));
                // stripTrailingZeros followed by toPlainString trims decimals without scientific
                // notation, e.g. 25.50 gives "25.5" and 100.00 gives "100".
                tv_money.setText(body.orderMoney.stripTrailingZeros().toPlainString());
            }else {
                // 其他异常错误
                ToastUtils.showToast(PaySuccessActivity.this,data.getMessage(), Toast.LENGTH_SHORT);
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(PaySuccessActivity.this,e.getMessage(), Toast.LENGTH_SHORT);
        }
        @Override
        public void noWord(boolean status) {
        }
    }

    private void show_DOU_Dialog() {
        // Centered wrap-content dialog that repeats the current point count and the stored name;
        // tv_know only dismisses it.
        final Dialog dialog = new Dialog(PaySuccessActivity.this, R.style.BottomDialog);
        View view = LayoutInflater.from(PaySuccessActivity.this).inflate(R.layout.alert_dou_pay, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕尺寸
        getWindowManager().
                getDefaultDisplay().
                getMetrics(dm);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);
       TextView tv_dou = (TextView) view.findViewById(R.id.tv_dou);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_dou.setText("学豆+"+point+"个");
        tv_name.setText(name);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
