/*
 * Runs the login screen: it first tries one-key login with the carrier number through the
 * JVerification SDK, and otherwise lets the user sign in with phone plus SMS code or phone plus
 * password. The field type picks the mode. The two tab labels switch it, and it decides what the
 * login button and the shared side label (code request or forgot password) do. Every server
 * request goes through a presenter whose answer arrives in a matching inner DataCall class, and
 * those classes chain the next request. One-key login runs JGLoginPre, then CheckRegistPre, then
 * OneKeyRegisterPre or CheckTheInfoPre. Password and code login run LoginP or RegisterPr, then
 * CheckTheInfoPre. The shared field phone carries the number between these steps, and dialog1 is
 * the loading dialog that each step may close.
 */
package com.solrotro.dolphins.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bumptech.glide.Glide;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.CheckTheInfoBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.CheckTheInfoPresenter;
import com.solrotro.dolphins.presenter.CodePresenter;
import com.solrotro.dolphins.presenter.JGLoginPresenter;
import com.solrotro.dolphins.presenter.LoginPresenter;
import com.solrotro.dolphins.presenter.OneKeyRegisterPresenter;
import com.solrotro.dolphins.presenter.RegisterPresenter;
import com.solrotro.dolphins.presenter.SelectUserIsRegisterPresenter;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.InternetUtil;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.SeparatorPhoneEditView;
import com.solrotro.dolphins.utils.TextInputUtil;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Every click on the form's own views arrives in onClick, which branches on the view id.
 */
public class LoginActivity extends Base_Activity implements View.OnClickListener {

    private TextView tv_login_login,tv_login_register,tv_login_codelogin,tv_login_forgetpass,tv_login_passlogin;
    private ImageView iv_login_finish,iv_login_clearphone,iv_login_clearpass;
    /**
     * Login mode: 1 is verification-code login, 2 is password login. It starts at 1, so the screen
     * opens in code mode. onClick, MyCountDownTimer and the side label all branch on it.
     */
    private int type=1;
    /**
     * Number used by the result callbacks. onClick stores the raw field text before a login
     * request, and JGLoginPre overwrites it with the number the server returns. Readers strip
     * spaces before use.
     */
    private String phone;
    // 接口实现类对象
    private LoginPresenter loginPresenter;
    private CheckTheInfoPresenter checkTheInfoPresenter;
    private OneKeyRegisterPresenter oneKeyRegisterPresenter;
    private CodePresenter codePresenter;
    private RegisterPresenter registerPresenter;
//    绑定极光
    private JGLoginPresenter jgLoginPresenter;
    private String[] phoneStatePermission = {Manifest.permission.READ_PHONE_STATE};
    /**
     * When true, the top-left icon closes the screen. When false, the same icon starts one-key
     * login again. It is set true whenever one-key login is not attempted or not supported.
     */
    private boolean login;
    /**
     * Code-resend countdown. It is created in initData only on the one-key branch, and CodeP
     * creates it lazily if it is still null. Because it may stay null, onDestroy checks it before
     * cancelling.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Loading dialog shared by all requests. Each request builds and shows a new one in this
     * field, so callbacks dismiss whichever dialog was shown last.
     */
    private LoadingDailog dialog1;
//    极光检测是否是注册用户
    private SelectUserIsRegisterPresenter selectUserIsRegisterPresenter;
    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    /**
     * Creates one presenter per server call, each bound to its inner callback, then decides
     * whether one-key login is tried. It uses iv_login_finish and both input fields, so initView
     * must already have assigned them.
     */
    @Override
    protected void initData() {
        Integer id = (Integer) SPUtils.getParam(LoginActivity.this, "userId", 0);

        loginPresenter = new LoginPresenter(new LoginP());
        checkTheInfoPresenter = new CheckTheInfoPresenter(new CheckTheInfoPre());
        oneKeyRegisterPresenter = new OneKeyRegisterPresenter(new OneKeyRegisterPre());
        selectUserIsRegisterPresenter = new SelectUserIsRegisterPresenter(new CheckRegistPre());
        registerPresenter = new RegisterPresenter(new RegisterPr());
        codePresenter = new CodePresenter(new CodeP());
        jgLoginPresenter = new JGLoginPresenter(new JGLoginPre());
        // One-key login is tried only with a network connection and, on Android 6.0 and later, an
        // already granted READ_PHONE_STATE. requestPhoneStatePermission() only starts the
        // permission request and always returns false, so it never decides the branch by itself.
        // The countdown timer is set up only on this branch; the text watchers are attached in
        // every case.
        if (InternetUtil.isNetworkConnected(LoginActivity.this)) {
            // 未授予读取手机状态权限时不走一键登录
            if (requestPhoneStatePermission() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || ContextCompat.checkSelfPermission(LoginActivity.this, phoneStatePermission[0]) == PackageManager.PERMISSION_GRANTED) {
                oneKeyLogin();
                // Counts 60000 ms in 1000 ms steps, giving a 60-second resend wait; it is only
                // started by CodeP after a code is sent.
                myCountDownTimer = new MyCountDownTimer(60000, 1000);
            } else {
                // Without permission, one-key login is skipped: the close icon is shown and login
                // makes that icon finish the screen.
                login = true;
                Glide.with(LoginActivity.this).load(R.drawable.login_close).into(iv_login_finish);
            }
        }else {
            login = true;
            Glide.with(LoginActivity.this).load(R.drawable.login_close).into(iv_login_finish);
        }
                // Both watchers share phoneLength and passLength. Each one updates its own length
                // and then applies the same enable rule, so the button state always reflects both
                // fields after any edit.
                et_login_phone.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.length() > 0) {
                            iv_login_clearphone.setVisibility(View.VISIBLE);
                        } else {
                            iv_login_clearphone.setVisibility(View.GONE);
                        }
                        // The length is of the raw field text, so any spaces held by the phone
                        // field count toward the 11. With an 11-digit number and a one-character
                        // password, the button becomes clickable; with 10 digits it stays
                        // disabled.
                        phoneLength = s.length();
                        if (passLength > 0 && phoneLength >= 11) {
                            tv_login_login.setBackgroundResource(R.drawable.login_shape);
                            tv_login_login.setClickable(true);
                        } else {
                            tv_login_login.setBackgroundResource(R.drawable.login_shape_no);
                            tv_login_login.setClickable(false);
                        }
                    }
                });
                // Mirrors the phone watcher: it toggles the password clear icon and re-checks the
                // same two lengths.
                ed_login_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.length() > 0) {
                            iv_login_clearpass.setVisibility(View.VISIBLE);
                        } else {
                            iv_login_clearpass.setVisibility(View.GONE);
                        }
                        passLength = s.length();
                        if (passLength > 0 && phoneLength >= 11) {
                            tv_login_login.setBackgroundResource(R.drawable.login_shape);
                            tv_login_login.setClickable(true);
                        } else {
                            tv_login_login.setBackgroundResource(R.drawable.login_shape_no);
                            tv_login_login.setClickable(false);
                        }
                    }
                });
    }
    /**
     * Looks up every view the screen uses and routes all their clicks to onClick.
     */
    @Override
    protected void initView() {
        tv_login_login = (TextView) findViewById(R.id.tv_login_login);
        tv_login_register = (TextView) findViewById(R.id.tv_login_register);
        iv_login_finish = (ImageView) findViewById(R.id.iv_login_finish);
        tv_login_codelogin = (TextView) findViewById(R.id.tv_login_codelogin);
        tv_login_forgetpass = (TextView) findViewById(R.id.tv_login_forgetpass);
        iv_login_clearphone = (ImageView) findViewById(R.id.iv_login_clearphone);
        et_login_phone = (SeparatorPhoneEditView) findViewById(R.id.et_login_phone);
        iv_login_clearpass = (ImageView) findViewById(R.id.iv_login_clearpass);
        ed_login_pass = (EditText) findViewById(R.id.ed_login_pass);
        tv_login_passlogin = (TextView) findViewById(R.id.tv_login_passlogin);


        tv_login_login.setOnClickListener(this);
        tv_login_register.setOnClickListener(this);
        iv_login_finish.setOnClickListener(this);
        tv_login_codelogin.setOnClickListener(this);
        tv_login_forgetpass.setOnClickListener(this);
        iv_login_clearphone.setOnClickListener(this);
        iv_login_clearpass.setOnClickListener(this);
        iv_login_clearpass.setOnClickListener(this);
        tv_login_passlogin.setOnClickListener(this);
    }
    @Override
    protected void initEvent() {

    }
    //计时器
    private class MyCountDownTimer extends CountDownTimer {
        //总时间millisInFuture、倒计时间隔countDownInterval
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs once per second. Outside code mode (type 2) it leaves the label alone, so switching
         * tabs mid-countdown does not overwrite the forgot-password text, though the timer keeps
         * running.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (type==1){
                tv_login_forgetpass.setClickable(false);
                tv_login_forgetpass.setTextColor(Color.parseColor("#F39800"));
                // Integer division drops the fraction: 42500 ms left shows "42s". The label is
                // made unclickable so no second code can be requested during the wait.
                tv_login_forgetpass.setText(millisUntilFinished / 1000 + "s");
            }
        }

        /**
         * Restores the side label to a clickable resend prompt, again only while in code mode.
         */
        @Override
        public void onFinish() {
            if (type==1) {
                tv_login_forgetpass.setText("重新获取");
                tv_login_forgetpass.setTextColor(Color.parseColor("#666666"));
                tv_login_forgetpass.setClickable(true);
            }
        }
    }
    private EditText ed_login_pass;
    /**
     * Last known lengths of the password and phone fields, written by the text watchers and read
     * by both enable checks.
     */
    private int passLength;
    private int phoneLength;
    private SeparatorPhoneEditView et_login_phone;
    @Override
    public void onClick(View v) {
        // Dispatches by view id. Each branch that sends a request validates input first and
        // returns early with a toast on the first failed check.
        switch (v.getId()) {
            case R.id.tv_login_login://登录实现
                hideInput();
                String phone_login=et_login_phone.getText().toString().trim();
                String code_login=ed_login_pass.getText().toString().trim();
                // Code login checks the code and the network. The request goes through
                // registerPresenter and its answer arrives in RegisterPr.
                if (type==1){//验证码登录
                    if (code_login.isEmpty()){
                       ToastUtils.showToast(LoginActivity.this,"请输入验证码",Toast.LENGTH_SHORT);
                        return;
                    }else if (code_login.length()!=4){
                        ToastUtils.showToast(LoginActivity.this,"请输入合法的验证码",Toast.LENGTH_SHORT);
                        return;
                    }else if (!InternetUtil.isNetworkConnected(this)){
                        ToastUtils.showToast(LoginActivity.this,"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);
                        return;
                    }
                    dialog1 = new LoadingDailog.Builder(LoginActivity.this)
                            .setMessage("加载中...")
                            .setCancelable(true)// 是否可以按返回键取消
                            .setCancelOutside(true)// 是否可以点击布局外面取消
                            .create();
                    dialog1.show();
                    // phone must be set before the request, because the callbacks later read it to
                    // store the number and to run the info check.
                    phone=phone_login;
                    // Spaces are removed from the number sent to the server, while phone keeps the
                    // field text; readers strip spaces again when they use it.
                    registerPresenter.reqeust(phone_login.replace(" ",""),code_login);
                }else if (type==2){//密码登录
                    if (phone_login.isEmpty()){
                        ToastUtils.showToast(LoginActivity.this,"请输入手机号",Toast.LENGTH_SHORT);
                        return;
                    }else if (code_login.isEmpty()){
                        ToastUtils.showToast(LoginActivity.this,"请输入密码",Toast.LENGTH_SHORT);
                        return;
                    }else if (!InternetUtil.isNetworkConnected(this)){
                        ToastUtils.showToast(LoginActivity.this,"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);
                        return;
                    }else if (!TextInputUtil.isPassword(code_login)){
                        ToastUtils.showToast(LoginActivity.this,"请输入8-20位，应包含数字和字母",Toast.LENGTH_SHORT);
                        return;
                    }
                    dialog1 = new LoadingDailog.Builder(LoginActivity.this)
                            .setMessage("加载中...")
                            .setCancelable(true)// 是否可以按返回键取消
                            .setCancelOutside(true)// 是否可以点击布局外面取消
                            .create();
                    dialog1.show();
                    phone=phone_login;
                    // The answer is handled by LoginP, which on success starts the info check with
                    // the same number.
                    loginPresenter.reqeust(phone_login.replace(" ",""),code_login);
                }
                break;
            case R.id.tv_login_register://注册
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.iv_login_finish:
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                // The double-click guard stops two quick taps from either finishing twice or
                // opening two one-key flows.
                if (login) {
                    finish();
                } else {
                    oneKeyLogin();
                }
                break;
            case R.id.tv_login_codelogin:
                // Switches the tab styling to code mode. The 24/16 text sizes and bold/normal
                // faces mark which tab is active.
                tv_login_codelogin.setTextSize(24);
                tv_login_passlogin.setTextSize(16);
                tv_login_codelogin.setTextColor(Color.parseColor("#333333"));
                tv_login_passlogin.setTextColor(Color.parseColor("#666666"));
                tv_login_codelogin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_login_passlogin.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_login_forgetpass.setText("获取验证码");
                tv_login_forgetpass.setTextColor(Color.parseColor("#666666"));
                // Code mode accepts digits only, matching the 4-character numeric code checked on
                // login.
                ed_login_pass.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Clearing both fields fires the text watchers, which hide the clear icons and
                // disable the login button until new input arrives.
                ed_login_pass.setText("");
                et_login_phone.setText("");
                ed_login_pass.setHint("请输入验证码");
                type=1;
                break;
            case R.id.tv_login_passlogin:
                tv_login_codelogin.setTextSize(16);
                tv_login_passlogin.setTextSize(24);
                tv_login_passlogin.setTextColor(Color.parseColor("#333333"));
                tv_login_codelogin.setTextColor(Color.parseColor("#666666"));
                tv_login_passlogin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_login_codelogin.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_login_forgetpass.setText("忘记密码");
                tv_login_forgetpass.setTextColor(Color.parseColor("#666666"));
                // Forces the label clickable, because a running countdown may have left it
                // disabled while in code mode.
                tv_login_forgetpass.setClickable(true);
                ed_login_pass.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                ed_login_pass.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ed_login_pass.setText("");
                et_login_phone.setText("");
                ed_login_pass.setHint("请输入密码");
                type=2;
                break;
            case R.id.tv_login_forgetpass:
                hideInput();
                // The same label either requests an SMS code (type 1) or opens the forgot-password
                // screen (type 2).
                if (type==1){//获取验证码
                    String phone_login1=et_login_phone.getText().toString().trim();
                    if (phone_login1.isEmpty()){
                        ToastUtils.showToast(LoginActivity.this,"请输入手机号",Toast.LENGTH_SHORT);
                        return;
                    }else if (!InternetUtil.isNetworkConnected(this)){
                        ToastUtils.showToast(LoginActivity.this,"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);
                        return;
                    }
                    // The result arrives in CodeP, which starts the 60-second countdown on
                    // success.
                    codePresenter.reqeust(phone_login1.replace(" ",""));
                }else if (type==2){//忘记密码
                    startActivity(new Intent(LoginActivity.this,ForgetPassActivity.class));
                }
                break;
            case R.id.iv_login_clearphone:
                et_login_phone.setText("");
                break;
            case R.id.iv_login_clearpass:
                ed_login_pass.setText("");
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also closes any JVerification authorization page before finishing, then still
        // passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JVerificationInterface.dismissLoginAuthActivity();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Shows a loading dialog, applies the custom authorization-page layout, and then starts
     * authorization only if the SDK is initialised and the current network supports it. It is
     * called from initData and from the close icon when login is false.
     */
    public void oneKeyLogin() {
        dialog1 = new LoadingDailog.Builder(LoginActivity.this)
                .setMessage("一键登录加载中...")
                .setCancelable(true)// 是否可以按返回键取消
                .setCancelOutside(true)// 是否可以点击布局外面取消
                .create();
        // This dialog is dismissed on the unsupported-network path, when the SDK is not initialised,
        // on an authorization result other than 6000, by the "other login" and phone custom views,
        // or when JGLoginPre receives the server answer.
        dialog1.show();
        //自定义授权页面
        onLoginUi();
        //判断是否初始化成功
        if (JVerificationInterface.isInitSuccess()) {
            //判断网络环境是否支持
            if (JVerificationInterface.checkVerifyEnable(LoginActivity.this)) {
                //显示授权页
                LoginSettings settings = new LoginSettings();
                //设置自动关闭页面
                settings.setAutoFinish(true);
                //设置超时时间 ms 单位毫秒
                settings.setTimeout(15 * 1000);
                //设置自定义权限页面的监听器
                settings.setAuthPageEventListener(new AuthPageEventListener() {
                    @Override
                    public void onEvent(int cmd, String msg) {
                    }
                });
                // setAutoFinish(true) above lets the SDK close its page itself. The 15 * 1000
                // timeout gives a 15-second limit for the authorization request.
                JVerificationInterface.loginAuth(LoginActivity.this, settings, new VerifyListener() {
                    @Override
                    public void onResult(int code, String msg, String opr) {
                        // Only result code 6000 forwards msg to the server through
                        // jgLoginPresenter. Any other code is logged and closes the loading dialog.
                        if (code == 6000) {
                            // msg is passed unchanged to the server; JGLoginPre handles the answer
                            // and the rest of the one-key chain.
                            jgLoginPresenter.reqeust(msg);
                        } else {
                            Log.d("login111", "code=" + code + ", message=" + msg);
                            if (dialog1.isShowing()) {
                                dialog1.dismiss();
                            }
                        }
                    }
                });
            } else {//不支持一键登录，改用普通登录
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                // When the network does not support one-key login, the screen falls back to the
                // form and the close icon finishes instead of retrying.
                login = true;
                Glide.with(LoginActivity.this).load(R.drawable.login_close).into(iv_login_finish);
            }
        } else {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            Toast.makeText(LoginActivity.this, "极光 SDK 尚未初始化成功～！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 配置授权登录页面
     */
    public void onLoginUi() {
        // Builds the custom views shown on the JVerification authorization page, wraps them and
        // the layout values in a JVerifyUIConfig, and registers it. oneKeyLogin calls this before
        // every loginAuth, so each attempt gets fresh views and callbacks.
        RelativeLayout relativeLayout = new RelativeLayout(LoginActivity.this);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //自定义注册
        TextView tv_register = new TextView(this);
        tv_register.setTextSize(15);
        tv_register.setTextColor(Color.parseColor("#999999"));
        tv_register.setText("注册");
        RelativeLayout.LayoutParams layoutParamsRegister = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsRegister.addRule(RelativeLayout.RIGHT_OF);
        layoutParamsRegister.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The register label is pinned to the right edge with 30 px top and 40 px right margins;
        // the close icon below mirrors it on the left.
        layoutParamsRegister.setMargins(0, 30, 40, 0);
        relativeLayout.addView(tv_register, layoutParamsRegister);
//        自定义关闭按钮
        ImageView iv_close = new ImageView(this);
        iv_close.setImageResource(R.drawable.login_close);
        RelativeLayout.LayoutParams layoutParamsClose = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParamsClose.setMargins(40, 30, 0, 0);
        relativeLayout.addView(iv_close, layoutParamsClose);
//        自定义其他登陆方式
        TextView tv_otherLogin = new TextView(this);
        tv_otherLogin.setText("其他登陆方式");
        tv_otherLogin.setTextSize(11);
        tv_otherLogin.setTextColor(Color.parseColor("#999999"));
        RelativeLayout.LayoutParams layoutParamsL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsL.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamsL.setMargins(0, 0, 0, 200);
        relativeLayout.addView(tv_otherLogin, layoutParamsL);
//        自定义手机登录按钮
        ImageView iv_phone = new ImageView(this);
        iv_phone.setImageResource(R.drawable.login_phone);
        iv_phone.setMaxWidth(36);
        iv_phone.setMaxHeight(36);
        RelativeLayout.LayoutParams layoutParamsPhone = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsPhone.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsPhone.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamsPhone.setMargins(0, 0, 0, 90);
        relativeLayout.addView(iv_phone, layoutParamsPhone);
        //未勾选条款时的提示
        Toast toast = Toast.makeText(MyApp.getContext(), "请阅读并接受相关条款", Toast.LENGTH_SHORT);
        // This toast is passed to enableHintToast below, so the SDK can show it centred when the
        // user taps login without accepting the terms.
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The offsets and sizes below place logo, number, login button and privacy line on the SDK
        // page. setPrivacyText supplies the text pieces that surround the privacy document names.
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                .setNavHidden(true)
                .setLogoWidth(80)
                .setLogoHeight(80)
                .setLogoHidden(false)
                .setLogoImgPath("about")
                .setLogoOffsetBottomY(612)
                .setNumberColor(0xff333333)
                .setNumberSize(26)
                .setNumberFieldOffsetBottomY(536)
                .setNumberTextBold(true)
                .setLogBtnText("一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath("log_bg")
                .setLogBtnTextSize(16)
                .setLogBtnWidth(331)
                .setLogBtnHeight(44)
                .setLogBtnBottomOffsetY(456)
                .setPrivacyTopOffsetY(366)
                .setPrivacyTextSize(12)
                .setPrivacyCheckboxSize(13)
                .setCheckedImgPath("login_yes")
                .setUncheckedImgPath("login_no")
                .enableHintToast(true,toast)
                .setAppPrivacyTwo("隐私政策","http://app.example/privacy-policy.html")
                .setPrivacyText("我已阅读并接受《","》和《","","》并使用本机号码登录")
                .setAppPrivacyColor(0xff999999, 0xff333333)
                .setPrivacyNavColor(0xfff39800)
                .setPrivacyStatusBarColorWithNav(true)
                .setNavColor(0xffffffff)
                .setSloganHidden(true)
                .setNumFieldOffsetY(170)
                .setVirtualButtonTransparent(true)
                .setLogBtnOffsetY(254)
                .setPrivacyState(false)
                .setNavTransparent(false)
                .setStatusBarColorWithNav(true)
                .addCustomView(iv_close, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        if (DoubleClickUtils.isFastDoubleClick()) {
                            return ;
                        }
                        // Closing from the authorization page finishes this activity as well.
                        finish();
                    }
                })
                .addCustomView(tv_register, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        if (DoubleClickUtils.isFastDoubleClick()) {
                            return ;
                        }
                        // Opens registration on top without closing the authorization page.
                        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                    }
                })
                .addCustomView(tv_otherLogin, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // Both "other login" and the phone icon close the authorization page and
                        // dialog and leave the user on this form. login is not changed here, so
                        // the form's close icon still starts one-key login again.
                        JVerificationInterface.dismissLoginAuthActivity();
                        if (dialog1.isShowing()) {
                            dialog1.dismiss();
                        }
                    }
                })
                .addCustomView(iv_phone, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        JVerificationInterface.dismissLoginAuthActivity();
                        if (dialog1.isShowing()) {
                            dialog1.dismiss();
                        }
                    }
                })
                .setPrivacyOffsetY(30)
                .build();
        // Registers the config with the SDK; it takes effect on the following loginAuth call.
        JVerificationInterface.setCustomUIWithConfig(uiConfig);
    }
    // 申请读取手机状态权限
    private boolean requestPhoneStatePermission() {
        // On Android 6.0 and later, asks for READ_PHONE_STATE only if it is not already granted,
        // so the list holds at most one entry. Below 6.0 it does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (list.size() != 0) {
                // 100 is the request code passed to the system with this permission request.
                ActivityCompat.requestPermissions(LoginActivity.this, list.toArray(new String[0]), 100);
            }
        }
        return false;
    }
    /**
     * 隐藏软键盘
     */
    protected void hideInput() {
        // Hides the soft keyboard before validation toasts and requests.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        // peekDecorView does not create the window's decor, so it can be null before the view is
        // built; the null check skips hiding in that case.
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    String userName="sample_user" ;
    String password="YOUR_PASSWORD";
    /**
     * Handles the password-login answer. It dismisses the dialog in every outcome and shows the
     * server message on a non-200 code.
     */
    public class LoginP implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            // Code 200 counts as a successful login: the number is saved and the info check
            // decides where the user goes next.
            if (data.getCode()==200) {
                // phone was read from the input field when the request was sent. It must be set
                // before the info check, because CheckTheInfoPre uses it.
                SPUtils.putParam(LoginActivity.this,"phone",phone.replace(" ",""));
                checkTheInfoPresenter.reqeust(phone.replace(" ",""));
            } else {
                ToastUtils.showToast(LoginActivity.this,data.getMessage(),Toast.LENGTH_SHORT);

            }
        }

        @Override
        public void fail(ApiException e) {
            // A failed request only closes the dialog; no message is shown.
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
        }

        @Override
        public void noWord(boolean b) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            // noWord with true means a network problem, shown as a toast. With false, only the
            // dialog is closed.
            if (b){
                ToastUtils.showToast(LoginActivity.this,"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);
            }
        }
    }
    //    检测用户信息是否填写完整
    public class CheckTheInfoPre implements DataCall<Result<CheckTheInfoBean>> {
        /**
         * Final step shared by every login path: it decides whether the user must finish the
         * profile or can return, and closes the screen. Non-200 answers leave the screen open with
         * no message.
         */
        @Override
        public void success(Result<CheckTheInfoBean> data) {
            if (data.getCode()==200) {
                CheckTheInfoBean dataBean=data.getData();
                // A missing bean or an empty stagesL1Cate sends the user to SettingInfoActivity
                // with the stripped number. A filled one saves the number and notifies other
                // screens.
                if (dataBean!=null) {
                    String stagesL1Cate = dataBean.getStagesL1Cate();
                    if (stagesL1Cate == null || stagesL1Cate.equals("")) {
                        startActivity(new Intent(LoginActivity.this, SettingInfoActivity.class).putExtra("phone", phone.replace(" ", "")));
                    }else {
                        SPUtils.putParam(LoginActivity.this,"phone",phone.replace(" ",""));
                        // Subscribers listening for the string "infoUpding" on the default
                        // EventBus react to this post.
                        EventBus.getDefault().post("infoUpding");
                    }
                }else{
                    startActivity(new Intent(LoginActivity.this, SettingInfoActivity.class).putExtra("phone", phone.replace(" ", "")));
                }
                // Any 200 answer ends this activity, whichever branch above ran.
                finish();
            }
        }
        @Override
        public void noWord(boolean message) {
            if (message) {
                ToastUtils.showToast(LoginActivity.this,"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);
            }
        }
        @Override
        public void fail(ApiException e) {

        }
    }
    //    一键注册
    public class OneKeyRegisterPre implements DataCall<Result> {
        /**
         * Handles the one-key registration answer. Code 200 saves the number and runs the same
         * info check as the other paths. It never dismisses dialog1; the dialog was already closed
         * by JGLoginPre.
         */
        @Override
        public void success(Result data) {
            if (data.getCode()==200) {
                SPUtils.putParam(LoginActivity.this,"phone",phone.replace(" ","") );
                checkTheInfoPresenter.reqeust(phone.replace(" ",""));
            }else{
                ToastUtils.showToast(LoginActivity.this,data.getMessage(),Toast.LENGTH_SHORT);
            }
        }
        @Override
        public void noWord(boolean message) {
        }
        @Override
        public void fail(ApiException e) {

        }
    }

    //   检测用户是否是注册用户
    public class CheckRegistPre implements DataCall<Result> {
        /**
         * Handles the is-registered check in the one-key chain. It uses phone as set by
         * JGLoginPre.
         */
        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                SPUtils.putParam(LoginActivity.this, "phone", phone.replace(" ", ""));
                // Null data is taken as an unregistered number and triggers one-key registration.
                // Any data continues straight to the info check.
                if (data.getData()==null){
                    oneKeyRegisterPresenter.reqeust(phone.replace(" ",""));
                }else{
                    checkTheInfoPresenter.reqeust(phone.replace(" ", ""));
                }
            } else {
                // A non-200 answer shows the server message and ends the chain.
                ToastUtils.showToast(LoginActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }
        @Override
        public void noWord(boolean message) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            if (message) {
                ToastUtils.showToast(LoginActivity.this,"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
        }
    }
    //    注册
    public class RegisterPr implements DataCall<Result> {
        /**
         * Handles the code-login answer with the same flow as LoginP: close the dialog, then on
         * 200 save the number and start the info check, otherwise show the server message.
         */
        @Override
        public void success(Result data) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            if (data.getCode()==200) {
                SPUtils.putParam(LoginActivity.this,"phone",phone.replace(" ",""));
                checkTheInfoPresenter.reqeust(phone.replace(" ",""));
            }else{
                ToastUtils.showToast(LoginActivity.this,data.getMessage(),Toast.LENGTH_SHORT);
            }
        }
        @Override
        public void noWord(boolean message) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            if (message) {
                ToastUtils.showToast(LoginActivity.this,"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
        }
    }
    /**
     *  获取验证码
     */
    public class CodeP implements DataCall<Result> {
        /**
         * Handles the SMS-code request answer. A 200 code starts the 60-second wait on the side
         * label; any other code shows the server message.
         */
        @Override
        public void success(Result data) {
            if (data.getCode()==200){
                // The timer is null when initData skipped one-key login, so it is created here on
                // first use.
                if (myCountDownTimer == null) {
                    myCountDownTimer = new MyCountDownTimer(60000, 1000);
                }
                // Calling start on a running timer restarts it from 60 seconds.
                myCountDownTimer.start();
                ToastUtils.showToast(LoginActivity.this,"验证码发送成功",Toast.LENGTH_SHORT);
            }else{
                ToastUtils.showToast(LoginActivity.this,data.getMessage(),Toast.LENGTH_SHORT);
            }
        }
        @Override
        public void noWord(boolean message) {
            if (message) {
                ToastUtils.showToast(LoginActivity.this,"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);
            }
        }
        @Override
        public void fail(ApiException e) {

        }
    }
    /**
     * Handles the server answer to the one-key token. On 200 it takes the number from the response
     * as phone and asks whether it is registered. A non-200 answer only closes the dialog.
     */
    public class JGLoginPre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            if (data.getCode()==200) {
                // This replaces any number typed earlier, so the later callbacks in this chain use
                // the carrier number.
                phone= (String) data.getData();
                SPUtils.putParam(LoginActivity.this,"phone",phone.replace(" ",""));
                selectUserIsRegisterPresenter.reqeust(phone.replace(" ", ""));
            }
        }
        @Override
        public void noWord(boolean message) {
        }
        @Override
        public void fail(ApiException e) {

        }
    }

    /**
     * Unbinds every presenter created in initData, so later answers are not delivered to this
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginPresenter.unBind();
        checkTheInfoPresenter.unBind();
        registerPresenter.unBind();
        codePresenter.unBind();
        oneKeyRegisterPresenter.unBind();
        selectUserIsRegisterPresenter.unBind();
        jgLoginPresenter.unBind();
        // Cancelling stops further onTick calls that would update tv_login_forgetpass after the
        // activity is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }
}
