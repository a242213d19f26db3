/*
 * Runs a password reset: the user requests an SMS code, enters it with a new password twice, and
 * submits. CodePresenter, RetrievePresenter and CheckTheInfoPresenter are created in initData, and
 * each reports back through its own inner DataCall class. A successful reset chains into a profile
 * query for the same phone, and that query decides whether the screen closes or
 * SettingInfoActivity opens. Four text watchers share cached field lengths to enable the submit
 * button, and MyCountDownTimer locks the code button for a minute after a code is sent. initData
 * registers watchers on views found in initView, so those views must already be bound when
 * initData runs.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.CheckTheInfoBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.CheckTheInfoPresenter;
import com.solrotro.dolphins.presenter.CodePresenter;
import com.solrotro.dolphins.presenter.RetrievePresenter;
import com.solrotro.dolphins.utils.InternetUtil;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.SeparatorPhoneEditView;
import com.solrotro.dolphins.utils.TextInputUtil;
import com.solrotro.dolphins.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ForgetPassActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_forget_finish;
    private TextView tv_forget_login;
    private ImageView iv_forget_clearphone;
    private ImageView iv_forget_clearyzm;
    private ImageView iv_forget_clearonepass;
    private ImageView iv_forget_cleartwopass;
    private RetrievePresenter retrievePresenter;
    private CodePresenter codePresenter;
    private SeparatorPhoneEditView et_forget_phone;
    private EditText et_forget_yzm;
    private EditText et_forget_onepass;
    private EditText et_forget_twopass;
    /**
     * Created once in initData and started only when a code request answers 200. It is cancelled
     * in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;
    private TextView tv_login_forgetpass;
    /**
     * A new dialog is created on every submit that passes validation, and the RetrievePre
     * callbacks dismiss it. It stays null until the first such submit, and that submit is also
     * what leads to the RetrievePre callbacks.
     */
    private LoadingDailog dialog1;
    private CheckTheInfoPresenter checkTheInfoPresenter;
    /**
     * Cached lengths of the four inputs, each written only by its own watcher. Every watcher tests
     * the same gate against all four, so the button reflects the field that just changed against
     * the last stored values of the others. phoneLength is the raw text length, including any
     * spaces that are stripped before sending.
     */
    private int phoneLength, yzmLength, onePassLength, twoPassLength;
    // The phone sent with the reset request; its answers use it, not the field's later text.
    private String resetPhone;

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pass;
    }

    @Override
    protected void initData() {
        codePresenter = new CodePresenter(new CodeP());
        retrievePresenter = new RetrievePresenter(new RetrievePre());
        checkTheInfoPresenter = new CheckTheInfoPresenter(new CheckTheInfoPre());
        // 60 seconds in 1-second steps; MyCountDownTimer decides what each tick shows.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        et_forget_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field holds text.
                if (s.length() > 0) {
                    iv_forget_clearphone.setVisibility(View.VISIBLE);
                } else {
                    iv_forget_clearphone.setVisibility(View.GONE);

                }
                phoneLength = s.length();
                // Gate for the submit button: code longer than 3 characters, phone at least 11,
                // both passwords longer than 7. Example: a 4-character code, an 11-character phone
                // and two 8-character passwords make it clickable, and deleting one password
                // character down to 7 turns it off again. onClick still checks the fields itself.
                if (yzmLength > 3 && phoneLength >= 11 && onePassLength > 7 && twoPassLength > 7) {
                    tv_forget_login.setBackgroundResource(R.drawable.login_shape);
                    tv_forget_login.setClickable(true);
                } else {
                    tv_forget_login.setBackgroundResource(R.drawable.login_shape_no);
                    tv_forget_login.setClickable(false);
                }

            }
        });
        // Same pattern as the phone watcher: toggle this field's clear icon, store its length,
        // then re-run the shared gate.
        et_forget_yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_forget_clearyzm.setVisibility(View.VISIBLE);
                } else {
                    iv_forget_clearyzm.setVisibility(View.GONE);

                }
                yzmLength = s.length();
                if (yzmLength > 3 && phoneLength >= 11 && onePassLength > 7 && twoPassLength > 7) {
                    tv_forget_login.setBackgroundResource(R.drawable.login_shape);
                    tv_forget_login.setClickable(true);
                } else {
                    tv_forget_login.setBackgroundResource(R.drawable.login_shape_no);
                    tv_forget_login.setClickable(false);
                }
            }
        });

        et_forget_onepass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_forget_clearonepass.setVisibility(View.VISIBLE);
                } else {
                    iv_forget_clearonepass.setVisibility(View.GONE);

                }
                onePassLength = s.length();
                if (yzmLength > 3 && phoneLength >= 11 && onePassLength > 7 && twoPassLength > 7) {
                    tv_forget_login.setBackgroundResource(R.drawable.login_shape);
                    tv_forget_login.setClickable(true);
                } else {
                    tv_forget_login.setBackgroundResource(R.drawable.login_shape_no);
                    tv_forget_login.setClickable(false);
                }

            }
        });

        et_forget_twopass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_forget_cleartwopass.setVisibility(View.VISIBLE);
                } else {
                    iv_forget_cleartwopass.setVisibility(View.GONE);

                }
                twoPassLength = s.length();

                if (yzmLength > 3 && phoneLength >= 11 && onePassLength > 7 && twoPassLength > 7) {
                    tv_forget_login.setBackgroundResource(R.drawable.login_shape);
                    tv_forget_login.setClickable(true);
                } else {
                    tv_forget_login.setBackgroundResource(R.drawable.login_shape_no);
                    tv_forget_login.setClickable(false);
                }

            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        iv_forget_finish = findViewById(R.id.iv_forget_finish);
        tv_forget_login = findViewById(R.id.tv_forget_login);
        iv_forget_clearphone = findViewById(R.id.iv_forget_clearphone);
        iv_forget_clearyzm = findViewById(R.id.iv_forget_clearyzm);
        iv_forget_clearonepass = findViewById(R.id.iv_forget_clearonepass);
        iv_forget_cleartwopass = findViewById(R.id.iv_forget_cleartwopass);
        et_forget_phone = findViewById(R.id.et_forget_phone);
        et_forget_yzm = findViewById(R.id.et_forget_yzm);
        et_forget_onepass = findViewById(R.id.et_forget_onepass);
        et_forget_twopass = findViewById(R.id.et_forget_twopass);
        tv_login_forgetpass = findViewById(R.id.tv_login_forgetpass);
        iv_forget_finish.setOnClickListener(this);
        tv_forget_login.setOnClickListener(this);
        iv_forget_clearphone.setOnClickListener(this);
        iv_forget_clearyzm.setOnClickListener(this);
        iv_forget_clearonepass.setOnClickListener(this);
        iv_forget_cleartwopass.setOnClickListener(this);
        tv_login_forgetpass.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read for every click because both the submit branch and the code-request branch need it.
        // trim only removes outer spaces; inner ones are removed later with replace.
        String phone = et_forget_phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_forget_finish:
                finish();
                break;
            case R.id.tv_forget_login:
                hideInput();
                String yzm = et_forget_yzm.getText().toString().trim();
                String onepass = et_forget_onepass.getText().toString().trim();
                String twopass = et_forget_twopass.getText().toString().trim();
                // Checks run in order: code present, both passwords present, passwords equal,
                // password format, network. The first one that fails shows its toast and nothing
                // is sent.
                if (yzm.isEmpty()) {
                    ToastUtils.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
                } else if (onepass.isEmpty() || twopass.isEmpty()) {
                    ToastUtils.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
                } else if (!onepass.equals(twopass)) {
                    ToastUtils.showToast(this, "两次输入的密码不一致，请重新输入", Toast.LENGTH_SHORT);
                } else {
                    // The format rule itself lives in TextInputUtil; the toast in the else branch
                    // describes it to the user as 8 to 20 characters with digits and letters.
                    if (TextInputUtil.isPassword(onepass) && TextInputUtil.isPassword(twopass)) {

                        if (!InternetUtil.isNetworkConnected(this)) {
                            ToastUtils.showToast(this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
                        } else {
                            // Back or an outside tap can cancel the dialog, but that does not stop
                            // the request started below. The callbacks then find the dialog not
                            // showing and skip dismiss.
                            dialog1 = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).setCancelOutside(true).create();
                            dialog1.show();
                            // Spaces are removed, so "123 4567 8901" is sent as "12345678901".
                            resetPhone = phone.replace(" ", "");
                            retrievePresenter.reqeust(resetPhone, yzm, onepass, twopass);
                        }
                    } else {
                        ToastUtils.showToast(this, "请输入8-20位，应包含数字和字母", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.iv_forget_clearphone:
                et_forget_phone.setText("");
                break;
            case R.id.iv_forget_clearyzm:
                et_forget_yzm.setText("");
                break;
            case R.id.iv_forget_clearonepass:
                et_forget_onepass.setText("");
                break;
            case R.id.iv_forget_cleartwopass:
                et_forget_twopass.setText("");
                break;
            case R.id.tv_login_forgetpass:
                hideInput();
                // Only an empty phone is rejected here; the watchers' length gate does not apply
                // to the code request.
                if (phone.isEmpty()) {
                    ToastUtils.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
                } else {
                    if (InternetUtil.isNetworkConnected(this)) {
                        // The countdown, which disables this button, starts only after the reply
                        // returns code 200, not when the request is sent.
                        codePresenter.reqeust(phone.replace(" ", ""));
                    } else {
                        ToastUtils.showToast(this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * peekDecorView returns null if the window's decor has not been created yet. In that case
     * there is no window token and the keyboard is left alone.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to the code button after destroy.
        myCountDownTimer.cancel();
        retrievePresenter.unBind();
        codePresenter.unBind();
        checkTheInfoPresenter.unBind();
    }

    /**
     * Answers the code request: 200 starts the countdown and confirms the send, while any other
     * code shows the server's message. fail and noWord do nothing, so after a failure the code
     * button stays as it was.
     */
    public class CodeP implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                myCountDownTimer.start();
                ToastUtils.showToast(ForgetPassActivity.this, "验证码发送成功", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToast(ForgetPassActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
        }

        @Override
        public void noWord(boolean isNoWord) {

        }
    }

    /**
     * The loading dialog is dismissed on every outcome. On 200 the phone is saved without spaces,
     * then the profile is queried with it.
     */
    public class RetrievePre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            // Checked first because the user may already have cancelled the dialog.
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            if (data.getCode() == 200) {
                SPUtils.putParam(ForgetPassActivity.this, "phone", resetPhone);
                checkTheInfoPresenter.reqeust(resetPhone);
            } else {
                ToastUtils.showToast(ForgetPassActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            ToastUtils.showToast(ForgetPassActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean isNoWord) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
        }
    }

    /**
     * Answers the profile query made after a reset, and only code 200 leads to any action. A
     * non-empty stagesL1Cate saves the phone, posts the "infoUpding" event and closes the screen.
     * A null bean or an empty category opens SettingInfoActivity with the phone and leaves this
     * screen open underneath. Other codes, fail and noWord do nothing.
     */
    public class CheckTheInfoPre implements DataCall<Result<CheckTheInfoBean>> {

        @Override
        public void success(Result<CheckTheInfoBean> data) {
            if (data.getCode() == 200) {
                CheckTheInfoBean dataBean = data.getData();
                if (dataBean != null) {
                    String stagesL1Cate = dataBean.getStagesL1Cate();
                    if (stagesL1Cate != null && !stagesL1Cate.equals("")) {
                        SPUtils.putParam(ForgetPassActivity.this, "phone", resetPhone);
                        // Posted as a plain String, so only subscribers that take a String
                        // parameter receive it.
                        EventBus.getDefault().post("infoUpding");
                        ForgetPassActivity.this.finish();
                    } else {
                        startActivity(new Intent(ForgetPassActivity.this, SettingInfoActivity.class).putExtra("phone", resetPhone));

                    }
                } else {
                    startActivity(new Intent(ForgetPassActivity.this, SettingInfoActivity.class).putExtra("phone", resetPhone));
                }

            }
        }

        @Override
        public void fail(ApiException e) {

        }


        @Override
        public void noWord(boolean isNoWord) {

        }
    }

    /**
     * Drives the code button during the 60-second lock. Each tick disables the button and shows
     * the seconds left; finishing restores its label, colour and clickability.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_login_forgetpass.setClickable(false);

            tv_login_forgetpass.setTextColor(Color.parseColor("#F39800"));
            // Integer division truncates, so 59,400 ms left shows "59s". The first tick comes
            // right after start and shows "60s" or "59s", depending on how many milliseconds have
            // passed.
            tv_login_forgetpass.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {

            tv_login_forgetpass.setText("重新获取");

            tv_login_forgetpass.setTextColor(Color.parseColor("#666666"));
            tv_login_forgetpass.setClickable(true);

        }
    }
}
