/*
 * Changes the account's phone number in two steps: first request a verification code for the typed
 * number, then submit that number with the code and the currently stored number. The number stored
 * under "phone" in SPUtils is read once in initData and sent as the old number, and on a 200
 * answer the submitted new number replaces it. CodeP starts a 60-second countdown that blocks the
 * code button, and onDestroy cancels it. Text watchers enable the submit button only for an
 * 11-character number and a code of at least four characters.
 */
package com.solrotro.dolphins.ui;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.CodePresenter;
import com.solrotro.dolphins.presenter.UpdatePhonePresenter;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SetNewPhoneActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_setNewPhone_eye;
    private ImageView iv_setNewPhone_clearyzm;
    private TextView tv_setNewPhone_getYzm;
    private TextView tv_setNewPhone_succ;
    private EditText et_setNewPhone_phone;
    private EditText et_setNewPhone_yzm;
    private CodePresenter codePresenter;
    /**
     * Created once in initData and started again by CodeP on each successful code request; onTick
     * and onFinish both write to the code button.
     */
    private MyCountDownTimer myCountDownTimer;
    private String phone;
    /**
     * Untrimmed field lengths shared by both watchers, each of which recomputes the submit button
     * state from the pair.
     */
    private int phoneLength;
    private int yzmLength;
    private UpdatePhonePresenter updatePhonePresenter;
    /**
     * Null until the first submit; UpdatePhonePre reads it on success.
     */
    private String submittedPhone;

    @Override
    protected int getLayout() {
        return R.layout.activity_set_new_phone;
    }

    @Override
    protected void initView() {
        ImageView iv_setNewPhone_finish = findViewById(R.id.iv_setNewPhone_finish);
        et_setNewPhone_phone = findViewById(R.id.et_setNewPhone_phone);
        iv_setNewPhone_eye = findViewById(R.id.iv_setNewPhone_eye);
        et_setNewPhone_yzm = findViewById(R.id.et_setNewPhone_yzm);
        iv_setNewPhone_clearyzm = findViewById(R.id.iv_setNewPhone_clearyzm);
        tv_setNewPhone_getYzm = findViewById(R.id.tv_setNewPhone_getYzm);
        tv_setNewPhone_succ = findViewById(R.id.tv_setNewPhone_succ);

        iv_setNewPhone_finish.setOnClickListener(this);
        iv_setNewPhone_eye.setOnClickListener(this);
        tv_setNewPhone_getYzm.setOnClickListener(this);
        iv_setNewPhone_clearyzm.setOnClickListener(this);
        tv_setNewPhone_succ.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Read once; if nothing is stored, the default empty string becomes the old number in the
        // update request.
        phone = (String) SPUtils.getParam(this, "phone", "");
        codePresenter = new CodePresenter(new CodeP());
        updatePhonePresenter = new UpdatePhonePresenter(new UpdatePhonePre());
        // 60 000 ms counted down in 1 000 ms steps, so the code button shows a falling seconds
        // count for one minute.
        myCountDownTimer = new MyCountDownTimer(1000 * 60, 1000);

        //输入手机号改变监听器
        et_setNewPhone_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_setNewPhone_eye.setVisibility(View.VISIBLE);
                } else {
                    iv_setNewPhone_eye.setVisibility(View.GONE);
                }

                phoneLength = s.length();
                // Exactly 11 characters are required. For example, 11 characters with a
                // 4-character code enable submit, while 12 characters or a 3-character code
                // disable it. Before either field changes, the button is still clickable from
                // setOnClickListener, and onClick's empty checks cover that case.
                if (phoneLength == 11 && yzmLength > 3) {
                    tv_setNewPhone_succ.setBackgroundResource(R.drawable.login_shape);
                    tv_setNewPhone_succ.setClickable(true);
                } else {
                    tv_setNewPhone_succ.setBackgroundResource(R.drawable.login_shape_no);
                    tv_setNewPhone_succ.setClickable(false);
                }
            }
        });

        //输入验证码改变监听器
        et_setNewPhone_yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_setNewPhone_clearyzm.setVisibility(View.VISIBLE);
                } else {
                    iv_setNewPhone_clearyzm.setVisibility(View.GONE);
                }

                yzmLength = s.length();
                if (phoneLength == 11 && yzmLength > 3) {
                    tv_setNewPhone_succ.setBackgroundResource(R.drawable.login_shape);
                    tv_setNewPhone_succ.setClickable(true);
                } else {
                    tv_setNewPhone_succ.setBackgroundResource(R.drawable.login_shape_no);
                    tv_setNewPhone_succ.setClickable(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setNewPhone_finish:
                finish();
                break;
            case R.id.iv_setNewPhone_clearyzm:
                // Clearing fires the code watcher, which hides this icon and disables submit.
                et_setNewPhone_yzm.setText("");
                break;
            case R.id.iv_setNewPhone_eye:
                // This icon clears the phone field; its watcher then hides the icon and disables
                // submit.
                et_setNewPhone_phone.setText("");
                break;
            //获取验证码
            case R.id.tv_setNewPhone_getYzm:
                hideInput();
                // The request carries the typed number, not the stored one, and only emptiness is
                // checked here, so the 11-character rule applies to submit alone.
                String phoneInput = et_setNewPhone_phone.getText().toString().trim();
                if (phoneInput.isEmpty()) {
                    ToastUtils.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
                    return;
                }
                // The button stays clickable until CodeP's success starts the timer, so taps made
                // before the answer arrives send further requests.
                codePresenter.reqeust(phoneInput);
                break;
            case R.id.tv_setNewPhone_succ:
                hideInput();
                //验证码
                String code = et_setNewPhone_yzm.getText().toString().trim();
                //新手机号
                String newPhone = et_setNewPhone_phone.getText().toString().trim();
                // The code is checked before the number, so with both fields empty only the code
                // prompt appears.
                if (code.isEmpty()) {
                    ToastUtils.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
                    return;
                }
                if (newPhone.isEmpty()) {
                    ToastUtils.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("mobilePhone", phone);
                map.put("mobilePhoneToBeModified", newPhone);
                map.put("code", code);
                submittedPhone = newPhone;
                updatePhonePresenter.reqeust(map);
                break;
        }
    }

    protected void hideInput() {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            im.hideSoftInputFromWindow(binder, InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the code button after the activity is
        // destroyed; the null check covers a destroy that happens before initData ran.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    //倒计时
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //每触发一次
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button again, so it stays unclickable for the whole minute;
            // integer division shows, for example, 59 400 ms as 59s.
            tv_setNewPhone_getYzm.setClickable(false);
            tv_setNewPhone_getYzm.setTextColor(Color.parseColor("#F39800"));
            tv_setNewPhone_getYzm.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Restores the text, colour and clickability that onTick changed, so another code can
            // be requested.
            tv_setNewPhone_getYzm.setText("重新获取");
            tv_setNewPhone_getYzm.setTextColor(Color.parseColor("#666666"));
            tv_setNewPhone_getYzm.setClickable(true);
        }
    }


    public class UpdatePhonePre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            // Any other code leaves the stored number untouched and shows the server's message.
            if (data.getCode() == 200) {
                // The stored number is the one that was submitted with the request, regardless of
                // edits made while the request was pending.
                SPUtils.putParam(SetNewPhoneActivity.this, "phone", submittedPhone);
                finish();
            } else {
                ToastUtils.showToast(SetNewPhoneActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException ex) {
            ToastUtils.showToast(SetNewPhoneActivity.this, "修改手机号失败，请重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean isNetwork) {

        }
    }

    public class CodeP implements DataCall<Result> {
        @Override
        public void success(Result data) {
            // The countdown starts only on code 200, so a rejected or failed request leaves the
            // button clickable for another try.
            if (data.getCode() == 200) {
                myCountDownTimer.start();
                ToastUtils.showToast(SetNewPhoneActivity.this, "验证码发送成功", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToast(SetNewPhoneActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException ex) {
            ToastUtils.showToast(SetNewPhoneActivity.this, "验证码发送失败，请重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean isNetwork) {
            // Only a network problem produces a toast; a noWord call with false shows nothing.
            if (isNetwork) {
                ToastUtils.showToast(SetNewPhoneActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
            }
        }
    }

}
