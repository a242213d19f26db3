/*
 * Runs a phone-number registration screen: the user requests a verification code, types it,
 * accepts the terms checkbox and submits. Two text watchers and a checkbox listener share the
 * stored field lengths and the checkbox flag, and each re-applies one rule that enables or
 * disables the submit button. onClick checks the input and then calls the code or register
 * presenter, whose replies come back through inner DataCall classes. A successful code request
 * starts a 60-second countdown on the code button. A successful registration saves the phone and
 * runs an info-stage query, which either opens SettingInfoActivity or posts an event and closes
 * this screen.
 */
package com.solrotro.dolphins.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.application.MyApp;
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
import com.solrotro.dolphins.utils.SeparatorPhoneEditView;
import com.solrotro.dolphins.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_register_finish;
    /**
     * The text of this field may contain spaces, so every use below strips them with replace(" ",
     * "") before saving the number or sending it to a presenter.
     */
    private SeparatorPhoneEditView et_register_phone;
    private EditText et_register_yzm;
    private ImageView iv_register_clearphone;
    private ImageView iv_register_clearyzm;
    private TextView tv_register_register;
    private TextView tv_register_getyzm;
    private TextView tv_register_skip;
    private TextView tv_ys;
    private CheckBox cb_register_ys;

    private RegisterPresenter registerPresenter;
    private CodePresenter codePresenter;
    private CheckTheInfoPresenter checkTheInfoPresenter;
    /**
     * Mirrors the terms checkbox and is set only by its listener. It starts true, so until the
     * checkbox is first toggled the length rule alone decides whether submit is enabled.
     */
    private boolean isYINSH=true;

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        iv_register_finish = findViewById(R.id.iv_register_finish);
        et_register_phone = findViewById(R.id.et_register_phone);
        et_register_yzm = findViewById(R.id.et_register_yzm);
        iv_register_clearphone = findViewById(R.id.iv_register_clearphone);
        iv_register_clearyzm = findViewById(R.id.iv_register_clearyzm);
        tv_register_register = findViewById(R.id.tv_register_register);
        tv_register_getyzm = findViewById(R.id.tv_register_getyzm);
        tv_register_skip = findViewById(R.id.tv_register_skip);
        cb_register_ys = findViewById(R.id.cb_register_ys);
        tv_ys = findViewById(R.id.tv_ys);

        iv_register_finish.setOnClickListener(this);
        iv_register_clearphone.setOnClickListener(this);
        iv_register_clearyzm.setOnClickListener(this);
        tv_register_getyzm.setOnClickListener(this);
        tv_register_register.setOnClickListener(this);
        tv_register_skip.setOnClickListener(this);
        tv_ys.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registers this screen in the app-wide activity list; onDestroy removes it again.
        MyApp.getInstance().addActivity(this);
        // Each presenter gets its matching inner callback, and the server replies reach this
        // screen only through those callbacks.
        registerPresenter = new RegisterPresenter(new RegisterPr());
        codePresenter = new CodePresenter(new CodeP());
        checkTheInfoPresenter = new CheckTheInfoPresenter(new CheckTheInfoPre());
        // 60 000 ms in total with 1 000 ms ticks. The timer is built once here and reused, and
        // CodeP.success is the only caller of start().
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        //手机号输入框监听
        et_register_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field is non-empty, so tapping it always
                // has something to clear.
                if (s.length() > 0) {
                    iv_register_clearphone.setVisibility(View.VISIBLE);
                } else {
                    iv_register_clearphone.setVisibility(View.GONE);
                }
                // The length is stored in a field so the other watcher and the checkbox listener
                // can apply the same rule without reading this field again.
                phoneLength = s.length();
                if (isYINSH){
                    // Submit is enabled only when the code is longer than 3 characters and the
                    // phone text is at least 11 characters. For example, an 11-character phone
                    // with a 4-character code enables it, while the same phone with a 3-character
                    // code disables it. The length counts the raw text, including any spaces.
                    if (yzmLength > 3 && phoneLength >= 11) {
                        tv_register_register.setBackgroundResource(R.drawable.login_shape);
                        tv_register_register.setClickable(true);
                    } else {
                        tv_register_register.setBackgroundResource(R.drawable.login_shape_no);
                        tv_register_register.setClickable(false);
                    }
                }else {
                    tv_register_register.setBackgroundResource(R.drawable.login_shape_no);
                    tv_register_register.setClickable(false);
                }
            }
        });

        //验证码输入框监听
        et_register_yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_register_clearyzm.setVisibility(View.VISIBLE);
                } else {
                    iv_register_clearyzm.setVisibility(View.GONE);
                }
                // Stored for the shared rule in the same way as phoneLength in the phone watcher.
                yzmLength = s.length();
                if (isYINSH){
                    if (yzmLength > 3 && phoneLength >= 11) {
                        tv_register_register.setBackgroundResource(R.drawable.login_shape);
                        tv_register_register.setClickable(true);
                    } else {
                        tv_register_register.setBackgroundResource(R.drawable.login_shape_no);
                        tv_register_register.setClickable(false);
                    }
                }else {
                    tv_register_register.setBackgroundResource(R.drawable.login_shape_no);
                    tv_register_register.setClickable(false);
                }

            }
        });

        // The rule is re-applied as soon as the box changes, so unchecking it disables submit even
        // when both fields are already long enough.
        cb_register_ys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isYINSH = isChecked;
                if (isYINSH){
                    if (yzmLength > 3 && phoneLength >= 11) {
                        tv_register_register.setBackgroundResource(R.drawable.login_shape);
                        tv_register_register.setClickable(true);
                    } else {
                        tv_register_register.setBackgroundResource(R.drawable.login_shape_no);
                        tv_register_register.setClickable(false);
                    }
                }else {
                    tv_register_register.setBackgroundResource(R.drawable.login_shape_no);
                    tv_register_register.setClickable(false);
                }

            }
        });
    }


    @Override
    protected void initEvent() {

    }

    /**
     * Both start at 0, so the rule keeps submit disabled until both watchers have seen text of
     * enough length.
     */
    private int yzmLength,phoneLength;

    @Override
    public void onClick(View v) {
        Intent intent;
        // The phone is read on every click, even for buttons that don't use it. trim only removes
        // spaces at the ends, and inner spaces are removed when a request is sent.
        String phone = et_register_phone.getText().toString().trim();
        String yzm;
        switch (v.getId()) {
            case R.id.iv_register_finish:
                finish();
                break;
            case R.id.iv_register_clearphone:
                et_register_phone.setText("");
                break;
            case R.id.iv_register_clearyzm:
                et_register_yzm.setText("");
                break;
            case R.id.tv_register_register:
                // The keyboard is hidden before the checks, so it is gone even when a toast stops
                // the submit.
                hideInput();
                yzm = et_register_yzm.getText().toString().trim();
                // The checks run in order: code not empty, then terms accepted, then network
                // available. The first one that fails shows its toast and returns before any
                // request is made. The phone itself is not checked here.
                if (yzm.isEmpty()) {
                    ToastUtils.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
                    return;
                }
                // The checkbox is read directly here rather than through isYINSH, so submit is
                // blocked whenever the box is not checked.
                if (!cb_register_ys.isChecked()){
                    ToastUtils.showToast(this, "请阅读并接受相关条款", Toast.LENGTH_SHORT);
                    return;
                }
                //没有网络时的Toast提示
                if (!InternetUtil.isNetworkConnected(this)) {
                    ToastUtils.showToast(this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
                    return;
                }
                registerPresenter.reqeust(phone.replace(" ", ""), yzm);
                break;
            case R.id.tv_register_getyzm:
                hideInput();
                // Only an empty phone is rejected here, with no length check. Any non-200 reply
                // from the server shows its message through CodeP.
                if (phone.isEmpty()) {
                    ToastUtils.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
                    return;
                }
                //没有网络时的Toast提示
                if (!InternetUtil.isNetworkConnected(this)) {
                    ToastUtils.showToast(this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
                    return;
                }
                codePresenter.reqeust(phone.replace(" ", ""));

                break;
            case R.id.tv_register_skip:
                intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the current task, so MainActivity
                // becomes the only entry and Back does not return to registration.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.tv_ys:
                // Opens the privacy policy page in WebViewActivity, passing the address in the
                // "url" extra.
                startActivity(new Intent(this,WebViewActivity.class).putExtra("url","http://www.app-site.example/privacy-policy.html"));
                break;
        }


    }


    /**
     * 隐藏软键盘
     */
    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window's decor view has not been created yet, and in
        // that case there is nothing to hide the keyboard from.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private MyCountDownTimer myCountDownTimer;

    /**
     * 倒计时
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick makes the button unclickable again, so it cannot be tapped while the
            // countdown runs. The label shows whole seconds through integer division: 42 500 ms
            // left shows "42s".
            tv_register_getyzm.setClickable(false);
            tv_register_getyzm.setTextColor(Color.parseColor("#F39800"));
            tv_register_getyzm.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button gets a retry label, its earlier text color and
            // its clickability back.
            tv_register_getyzm.setText("重新获取");
            tv_register_getyzm.setTextColor(Color.parseColor("#666666"));
            tv_register_getyzm.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // this screen's views after it is destroyed.
        myCountDownTimer.cancel();
        codePresenter.unBind();
        checkTheInfoPresenter.unBind();
        registerPresenter.unBind();
    }

    //注册
    public class RegisterPr implements DataCall<Result> {
        @Override
        public void success(Result data) {
            // A code of 200 means success; any other code shows the server's own message in a
            // toast.
            if (data.getCode() == 200) {
                String phone =et_register_phone.getText().toString().trim();
                // The phone is saved under the "phone" key before the info query, using the same
                // space-free form that is sent to the server.
                SPUtils.putParam(RegisterActivity.this,"phone",phone.replace(" ",""));
                checkTheInfoPresenter.reqeust(phone.replace(" ",""));
            } else {
                ToastUtils.showToast(RegisterActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void noWord(boolean b) {
            // The network toast appears only when the flag is true; a false flag does nothing.
            if (b) {
                ToastUtils.showToast(RegisterActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(RegisterActivity.this, "注册失败，请重试", Toast.LENGTH_SHORT);
        }
    }

    //获取验证码
    public class CodeP implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                // Starting the countdown only after a 200 reply keeps the button usable when the
                // code request fails.
                myCountDownTimer.start();
                ToastUtils.showToast(RegisterActivity.this, "验证码发送成功", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToast(RegisterActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void noWord(boolean b) {
            if (b) {
                ToastUtils.showToast(RegisterActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            // On failure the timer is not started, so the user can ask again right away.
            ToastUtils.showToast(RegisterActivity.this, "验证码获取失败，请重试", Toast.LENGTH_SHORT);
        }
    }

    //查询信息完善阶段
    public class CheckTheInfoPre implements DataCall<Result<CheckTheInfoBean>> {
        @Override
        public void success(Result<CheckTheInfoBean> data) {
            if (data.getCode() == 200) {
                CheckTheInfoBean dataBean = data.getData();
                // A null data object is treated like a missing stage, and both lead to
                // SettingInfoActivity.
                if (dataBean != null) {
                    String stage = dataBean.getStagesL1Cate();
                    // A null or empty stage sends the user to SettingInfoActivity with the
                    // space-free phone. This screen is not finished on that path, so it stays in
                    // the back stack.
                    if (stage == null || stage.equals("")) {
                        startActivity(new Intent(RegisterActivity.this, SettingInfoActivity.class).putExtra("phone", et_register_phone.getText().toString().trim().replace(" ","")));
                    } else {
                        // This branch saves the phone again before closing, so the stored key
                        // holds the number that was just checked.
                        SPUtils.putParam(RegisterActivity.this,"phone",et_register_phone.getText().toString().trim().replace(" ",""));
                        // Posts the plain string "infoUpding" on the default EventBus for any
                        // subscriber to String events, then closes this screen.
                        EventBus.getDefault().post("infoUpding");
                        finish();
                    }
                } else {
                    startActivity(new Intent(RegisterActivity.this, SettingInfoActivity.class).putExtra("phone", et_register_phone.getText().toString().trim().replace(" ","")));
                }

            }
        }

        @Override
        public void noWord(boolean b) {
            if (b) {
                ToastUtils.showToast(RegisterActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }
    }
}
