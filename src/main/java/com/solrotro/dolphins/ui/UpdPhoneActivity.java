/*
 * Verifies the saved phone number with an SMS code before letting the user set a new one. initData
 * reads the stored phone through SPUtils, shows it via ChangPhoneUtils, and creates two presenters
 * whose replies arrive in the inner CodeP and CheckPhonePre classes. Tapping the code label passes
 * the phone to CodePresenter; a 200 reply starts a 60-second MyCountDownTimer that locks the label
 * while it counts down. Typing four or more characters enables the next button, which sends code
 * and phone to CheckPhonePresenter; a 200 reply opens SetNewPhoneActivity and closes this screen.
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

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.CheckPhonePresenter;
import com.solrotro.dolphins.presenter.CodePresenter;
import com.solrotro.dolphins.utils.ChangPhoneUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

public class UpdPhoneActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_updPhone_finish;
    private EditText et_updPhone_yzm;
    private ImageView iv_updPhone_clearyzm;
    private TextView tv_updPhone_forgetpass;
    private TextView tv_updPhone_next;
    private TextView tv_updPhone_phone;
    private CodePresenter codePresenter;
    /**
     * Phone number read from SPUtils in initData; both presenters send this same value, and it
     * falls back to the empty default when nothing was saved.
     */
    private String phone;
    private CheckPhonePresenter checkPhonePresenter;
    /**
     * Created once in initData; the code label is made unclickable on every tick, so while it runs
     * the label cannot trigger another request.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected int getLayout() {
        return R.layout.activity_upd_phone;
    }

    @Override
    protected void initView() {
        iv_updPhone_finish = findViewById(R.id.iv_updPhone_finish);
        et_updPhone_yzm = findViewById(R.id.et_updPhone_yzm);
        iv_updPhone_clearyzm = findViewById(R.id.iv_updPhone_clearyzm);
        tv_updPhone_forgetpass = findViewById(R.id.tv_updPhone_forgetpass);
        tv_updPhone_next = findViewById(R.id.tv_updPhone_next);
        tv_updPhone_phone = findViewById(R.id.tv_updPhone_phone);


        iv_updPhone_finish.setOnClickListener(this);
        iv_updPhone_clearyzm.setOnClickListener(this);
        tv_updPhone_forgetpass.setOnClickListener(this);
        tv_updPhone_next.setOnClickListener(this);

    }


    @Override
    protected void initEvent() {


    }

    @Override
    protected void initData() {
        // SPUtils returns an Object that is cast here; the String default keeps the cast valid
        // when no phone is stored.
        phone = (String) SPUtils.getParam(this, "phone", "");
        codePresenter = new CodePresenter(new CodeP());
        checkPhonePresenter = new CheckPhonePresenter(new CheckPhonePre());
        tv_updPhone_phone.setText(ChangPhoneUtils.changPhoneNumber(phone));
        // 60000 ms in total with a tick every 1000 ms gives one label update per second for about
        // a minute.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);

        et_updPhone_yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear icon is shown only while the field holds text, so it disappears once
                // the field is emptied.
                if (s.length() > 0) {
                    iv_updPhone_clearyzm.setVisibility(View.VISIBLE);
                } else {
                    iv_updPhone_clearyzm.setVisibility(View.GONE);
                }
                // Four characters is the threshold: "123" leaves the button in the inactive style
                // and unclickable, while "1234" switches it to login_shape and makes it clickable.
                if (s.length() > 3) {
                    tv_updPhone_next.setBackgroundResource(R.drawable.login_shape);
                    tv_updPhone_next.setClickable(true);
                } else {
                    tv_updPhone_next.setBackgroundResource(R.drawable.login_shape_no);
                    tv_updPhone_next.setClickable(false);
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_updPhone_finish://关闭
                finish();
                break;
            case R.id.iv_updPhone_clearyzm://清除验证码
                et_updPhone_yzm.setText("");
                break;
            case R.id.tv_updPhone_forgetpass://验证码
                // The countdown's ticks keep the label unclickable, so taps during the 60 seconds
                // do not reach this request again.
                codePresenter.reqeust(phone);
                break;
            case R.id.tv_updPhone_next://下一步
                // The keyboard is hidden before the check, whether or not a code was entered.
                hideInput();
                String code = et_updPhone_yzm.getText().toString().trim();
                // trim makes whitespace-only input count as empty, so only a real code reaches the
                // presenter.
                if (code.isEmpty()) {
                    ToastUtils.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
                } else {
                    checkPhonePresenter.reqeust(code, phone);
                }
                break;
        }
    }

    /**
     * peekDecorView returns null when the window has no decor yet, and then nothing is hidden;
     * otherwise its window token identifies which keyboard to close.
     */
    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks so onTick and onFinish do not update labels of a
        // destroyed activity.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Reply handler for the code request: only code 200 starts the countdown and shows the success
     * toast; any other code shows the server's message.
     */
    public class CodeP implements DataCall<Result> {
        @Override
        public void success(Result data) {

            if (data.getCode() == 200) {
                myCountDownTimer.start();
                ToastUtils.showToast(UpdPhoneActivity.this, "验证码发送成功", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToast(UpdPhoneActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }

        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(UpdPhoneActivity.this, "验证码发送失败，请重试", Toast.LENGTH_SHORT);
        }

        /**
         * Only a true flag shows the network warning; false is ignored.
         */
        @Override
        public void noWord(boolean flag) {

            if (flag) {
                ToastUtils.showToast(UpdPhoneActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
            }
        }
    }


    /**
     * Reply handler for the code check: on 200 this screen is replaced by SetNewPhoneActivity, and
     * finish keeps it off the back stack.
     */
    public class CheckPhonePre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                startActivity(new Intent(UpdPhoneActivity.this, SetNewPhoneActivity.class));
                finish();
            } else {
                ToastUtils.showToast(UpdPhoneActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(UpdPhoneActivity.this, "验证失败，请重试", Toast.LENGTH_SHORT);
        }

        /**
         * Network notices are ignored here, unlike in CodeP.
         */
        @Override
        public void noWord(boolean flag) {

        }
    }


    /**
     * Turns the code label into a countdown: each tick locks it and shows the seconds left in the
     * first color, and onFinish restores the retry text, the second color and clickability.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            tv_updPhone_forgetpass.setClickable(false);
            tv_updPhone_forgetpass.setTextColor(Color.parseColor("#F39800"));
            // Integer division truncates, so 59400 ms remaining shows as "59s".
            tv_updPhone_forgetpass.setText(millisUntilFinished / 1000 + "s");
        }

        public void onFinish() {
            tv_updPhone_forgetpass.setText("重新获取");
            tv_updPhone_forgetpass.setTextColor(Color.parseColor("#666666"));
            tv_updPhone_forgetpass.setClickable(true);
        }
    }
}
