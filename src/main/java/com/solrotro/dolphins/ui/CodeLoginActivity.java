/*
 * Runs a sign-in screen where the user enters a phone number and a code sent to that phone. Two
 * text watchers share the two field lengths and use them to switch the login button's background
 * and show or hide the clear icons. The code button asks CodePresenter to send a code, and a
 * 60-second countdown on that button starts only on a code 200 reply. The login button sends the
 * phone and code through RegisterPresenter; its success stores the phone and asks
 * CheckTheInfoPresenter, whose answer chooses the next screen. onDestroy cancels the timer and
 * unbinds all three presenters.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.CheckTheInfoBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.CheckTheInfoPresenter;
import com.solrotro.dolphins.presenter.CodePresenter;
import com.solrotro.dolphins.presenter.RegisterPresenter;
import com.solrotro.dolphins.utils.InternetUtil;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

public class CodeLoginActivity extends Base_Activity implements View.OnClickListener {

    private RegisterPresenter registerPresenter;
    private CodePresenter codePresenter;
    private TextView tv_codelogin_passlogin;
    private ImageView iv_codelogin_finish;
    private TextView tv_codelogin_register;
    private TextView tv_codelogin_login;
    private EditText ed_codelogin_phone;
    private ImageView iv_codelogin_clearphone;
    /**
     * Last known length of the phone field, written by the phone watcher and read by both
     * watchers.
     */
    private int phoneLength;
    private EditText ed_codelogin_yzm;
    /**
     * Last known length of the code field; it starts at 0, so typing only a phone keeps the login
     * button inactive.
     */
    private int yzmLength;
    private ImageView iv_codelogin_clearyzm;
    private TextView tv_codelogin_getyzm;
    private MyCountDownTimer myCountDownTimer;
    private CheckTheInfoPresenter checkTheInfoPresenter;
    // The phone sent with the login request; its answers use it, not the field's later text.
    private String loginPhone;


    @Override
    protected void initData() {
        registerPresenter = new RegisterPresenter(new RegisterPr());
        codePresenter = new CodePresenter(new CodeP());
        checkTheInfoPresenter = new CheckTheInfoPresenter(new CheckTheInfoPre());
        // The countdown runs 60000 ms with a tick every 1000 ms, so the code button shows whole
        // seconds left until onFinish.
        myCountDownTimer = new MyCountDownTimer(60000,1000);
        ed_codelogin_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone clear icon shows only at exactly 11 characters; at 10 or 12 it is
                // hidden.
                if (s.length() == 11){
                    iv_codelogin_clearphone.setVisibility(View.VISIBLE);
                }else {
                    iv_codelogin_clearphone.setVisibility(View.GONE);
                }
                phoneLength = s.length();
                // Both fields must be non-empty for the active shape. Only the background changes,
                // and onClick still runs either way and does its own checks.
                if (yzmLength > 0 && phoneLength > 0){
                    tv_codelogin_login.setBackgroundResource(R.drawable.login_shape);
                }else {
                    tv_codelogin_login.setBackgroundResource(R.drawable.login_shape_no);

                }
            }


        });
        ed_codelogin_yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the phone field, the code clear icon shows for any non-empty text.
                if (s.length()>0){
                    iv_codelogin_clearyzm.setVisibility(View.VISIBLE);
                }else {
                    iv_codelogin_clearyzm.setVisibility(View.GONE);
                }
                yzmLength = s.length();
                if (yzmLength > 0 && phoneLength > 0){
                    tv_codelogin_login.setBackgroundResource(R.drawable.login_shape);
                }else {
                    tv_codelogin_login.setBackgroundResource(R.drawable.login_shape_no);

                }
            }
        });
    }


    @Override
    protected void initView() {
        tv_codelogin_passlogin = findViewById(R.id.tv_codelogin_passlogin);
        iv_codelogin_finish = findViewById(R.id.iv_codelogin_finish);
        tv_codelogin_register = findViewById(R.id.tv_codelogin_register);
        tv_codelogin_login = findViewById(R.id.tv_codelogin_login);

        iv_codelogin_clearphone = findViewById(R.id.iv_codelogin_clearphone);
        iv_codelogin_clearyzm = findViewById(R.id.iv_codelogin_clearyzm);

        ed_codelogin_yzm = findViewById(R.id.ed_codelogin_yzm);
        ed_codelogin_phone = findViewById(R.id.ed_codelogin_phone);
        tv_codelogin_getyzm = findViewById(R.id.tv_codelogin_getyzm);

        tv_codelogin_passlogin.setOnClickListener(this);
        iv_codelogin_finish.setOnClickListener(this);
        tv_codelogin_register.setOnClickListener(this);
        tv_codelogin_login.setOnClickListener(this);

        iv_codelogin_clearphone.setOnClickListener(this);
        iv_codelogin_clearyzm.setOnClickListener(this);

        tv_codelogin_getyzm.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        // The phone is read and trimmed on every click; the login and get-code branches use it.
        String phone = ed_codelogin_phone.getText().toString().trim();

        switch (v.getId()) {
            case R.id.tv_codelogin_passlogin:
                startActivity(new Intent(this, LoginActivity.class));
                // finish() after each navigation drops this screen, so Back does not return to it.
                finish();
                break;
            case R.id.iv_codelogin_finish:
                startActivity(new Intent(this, OneClickLoginActivity.class));
                finish();
                break;
            case R.id.tv_codelogin_register:
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            case R.id.tv_codelogin_login:
                String yzm = ed_codelogin_yzm.getText().toString().trim();
                // A code that is empty after trimming stops here with a prompt; the phone is not
                // checked in this branch.
                if (yzm.isEmpty()){
                    ToastUtils.showToast(this,"请输入验证码",Toast.LENGTH_SHORT);
                }else {
                    if (InternetUtil.isNetworkConnected(this)){
                        // Saved before the request so every later callback uses this phone, even
                        // if the field is edited meanwhile.
                        loginPhone = phone;
                        registerPresenter.reqeust(phone,yzm);
                    }else {
                        ToastUtils.showToast(this,"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.iv_codelogin_clearphone:
                // setText("") runs the phone watcher, which hides the icon and sets phoneLength to
                // 0, so the button turns inactive.
                ed_codelogin_phone.setText("");
                break;
            case R.id.iv_codelogin_clearyzm:
                // Same effect for the code field: the watcher sets yzmLength to 0 and hides the
                // icon.
                ed_codelogin_yzm.setText("");
                break;
            case R.id.tv_codelogin_getyzm:
                if (phone.isEmpty()){
                    ToastUtils.showToast(this,"请输入手机号",Toast.LENGTH_SHORT);
                }else {
                    if (InternetUtil.isNetworkConnected(this)){
                        // The countdown is not started here; CodeP.success starts it only on code
                        // 200, so a failed send leaves the button usable.
                        codePresenter.reqeust(phone);

                    }else {
                        ToastUtils.showToast(this,"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_code_login;
    }

    //验证码登录
    public class RegisterPr implements DataCall<Result> {

        /**
         * Only code 200 moves on to the info check. Other codes show the server's message.
         */
        @Override
        public void success(Result data) {
            if (data.getCode() == 200){
                // The phone sent with the request is stored before the info check, so the "phone"
                // key is set whichever screen follows.
                SPUtils.putParam(CodeLoginActivity.this,"phone",loginPhone);
                checkTheInfoPresenter.reqeust(loginPhone);
            }else {
                ToastUtils.showToast(CodeLoginActivity.this,data.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void noWord(boolean noWord) {
            // A false flag shows nothing.
            if (noWord){
                ToastUtils.showToast(CodeLoginActivity.this,"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }
    }
    //获取验证码
    public class CodeP implements DataCall<Result>{

        @Override
        public void success(Result data) {
            if (data.getCode() == 200){
                // Starting the timer makes onTick disable the code button, so no second code is
                // asked for until onFinish.
                myCountDownTimer.start();
                ToastUtils.showToast(CodeLoginActivity.this,"验证码发送成功",Toast.LENGTH_SHORT);
            }else {
                ToastUtils.showToast(CodeLoginActivity.this,data.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void noWord(boolean noWord) {
            if (noWord){
                ToastUtils.showToast(CodeLoginActivity.this,"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }
    }

    public class CheckTheInfoPre implements DataCall<Result<CheckTheInfoBean>>{

        @Override
        public void success(Result<CheckTheInfoBean> data) {
            // On code 200 this screen always closes, whatever the bean holds. A null bean opens
            // SettingInfoActivity with the phone. A bean with stagesL1Cate opens MainActivity. A
            // non-null bean without stagesL1Cate also opens SettingInfoActivity with the phone.
            if (data.getCode()==200){
                CheckTheInfoBean data1 = data.getData();
                if (data1 != null){
                    if (data1.getStagesL1Cate() != null){
                        startActivity(new Intent(CodeLoginActivity.this,MainActivity.class));
                    }else {
                        startActivity(new Intent(CodeLoginActivity.this,SettingInfoActivity.class)
                                .putExtra("phone",loginPhone));
                    }
                }else {
                    startActivity(new Intent(CodeLoginActivity.this,SettingInfoActivity.class)
                            .putExtra("phone",loginPhone));
                }
                // A code other than 200 does nothing here: no message is shown and the screen
                // stays open.
                finish();
            }
        }

        @Override
        public void noWord(boolean noWord) {
            if (noWord){
                ToastUtils.showToast(CodeLoginActivity.this,"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);

            }
        }

        @Override
        public void fail(ApiException e) {

        }
    }

    //定时器
    private class MyCountDownTimer extends CountDownTimer {
        //构造方法此处两个值都以毫秒为单位
        public MyCountDownTimer(long mMillisInFuture, long mcountDown) {
            super(mMillisInFuture, mcountDown);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is set off on every tick, so it stays off for the whole countdown.
            tv_codelogin_getyzm.setClickable(false);
            tv_codelogin_getyzm.setTextColor(Color.parseColor("#F39800"));//更改颜色
            // Integer division drops the rest; for example 42300 ms left shows "42s".
            tv_codelogin_getyzm.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            tv_codelogin_getyzm.setText("重新获取");
            tv_codelogin_getyzm.setTextColor(Color.parseColor("#666666"));//更改颜色
            // Clicks are turned back on only when the countdown ends.
            tv_codelogin_getyzm.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls on the views of a destroyed screen.
        myCountDownTimer.cancel();
        // Unbinding each presenter is meant to keep its pending replies from reaching this
        // finished screen.
        registerPresenter.unBind();
        codePresenter.unBind();
        checkTheInfoPresenter.unBind();
    }
}
