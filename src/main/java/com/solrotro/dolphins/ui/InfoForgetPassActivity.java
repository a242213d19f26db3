/*
 * First step of a password reset by SMS code, for the phone number stored under "phone" in
 * SPUtils. Tapping the code button calls CodePresenter. On code 200, a 60-second MyCountDownTimer
 * locks the button and shows the seconds left. The Next button becomes clickable once at least
 * four characters are typed. Next sends the code and phone to CheckPhonePresenter. On code 200,
 * both are passed to SetNewPassActivity and this screen closes. onDestroy cancels the timer.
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
import com.solrotro.dolphins.utils.InternetUtil;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

public class InfoForgetPassActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_infoForgetPass_finish;
    private EditText et_infoForgetPass_yzm;
    private ImageView iv_infoForgetPass_clearyzm;
    private TextView tv_infoForgetPass_forgetpass;
    private TextView tv_infoForgetPass_next;
    private TextView tv_updPass_phone;//电话号码
    /**
     * Read from SPUtils in initData with "" as default; the unmasked value is what the requests
     * send.
     */
    private String phone;
    /**
     * Created once in initData and started only after the server confirms that a code was sent.
     */
    private MyCountDownTimer myCountDownTimer;
    private CodePresenter codePresenter;
    private CheckPhonePresenter checkPhonePresenter;

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick keeps the button unclickable and shows whole seconds left. Integer
            // division truncates, so 59,400 ms shows "59s".
            tv_infoForgetPass_forgetpass.setClickable(false);
            tv_infoForgetPass_forgetpass.setTextColor(Color.parseColor("#F39800"));
            tv_infoForgetPass_forgetpass.setText((millisUntilFinished / 1000) + "s");

        }

        @Override
        public void onFinish() {
            // After 60 seconds, the button gets its grey colour back and can request a code again.
            tv_infoForgetPass_forgetpass.setText("重新获取");
            tv_infoForgetPass_forgetpass.setTextColor(Color.parseColor("#666666"));
            tv_infoForgetPass_forgetpass.setClickable(true);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_info_forget_pass;
    }

    @Override
    protected void initView() {
        // These views are looked up by id here rather than through field binding.
        iv_infoForgetPass_finish = (ImageView) findViewById(R.id.iv_infoForgetPass_finish);
        et_infoForgetPass_yzm = (EditText) findViewById(R.id.et_infoForgetPass_yzm);
        iv_infoForgetPass_clearyzm = (ImageView) findViewById(R.id.iv_infoForgetPass_clearyzm);
        tv_infoForgetPass_forgetpass = (TextView) findViewById(R.id.tv_infoForgetPass_forgetpass);
        tv_infoForgetPass_next = (TextView) findViewById(R.id.tv_infoForgetPass_next);
        tv_updPass_phone = (TextView) findViewById(R.id.tv_updPass_phone);

        // setOnClickListener also makes each view clickable, so Next starts clickable until the
        // first text change sets it by length.
        iv_infoForgetPass_finish.setOnClickListener(this);//关闭
        iv_infoForgetPass_clearyzm.setOnClickListener(this);//清空
        tv_infoForgetPass_forgetpass.setOnClickListener(this);//获取验证码
        tv_infoForgetPass_next.setOnClickListener(this);//下一步
    }

    @Override
    protected void initData() {
        phone  = (String) SPUtils.getParam(this, "phone","");
        // Only the displayed number is passed through ChangPhoneUtils; the phone field keeps the
        // raw value.
        tv_updPass_phone.setText(ChangPhoneUtils.changPhoneNumber(phone));
        // 60,000 ms in total with a 1,000 ms tick; built here but not started.
        myCountDownTimer = new MyCountDownTimer(1000 * 60, 1000);
        //    EditText内容监听器
        et_infoForgetPass_yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field has text.
                if (s.length() > 0) {
                    iv_infoForgetPass_clearyzm.setVisibility(View.VISIBLE);
                } else {
                    iv_infoForgetPass_clearyzm.setVisibility(View.GONE);
                }
                // Next is enabled from four characters up: "123" leaves it grey and unclickable,
                // while "1234" switches to login_shape and makes it clickable.
                if (s.length() > 3) {
                    tv_infoForgetPass_next.setBackgroundResource(R.drawable.login_shape);
                    tv_infoForgetPass_next.setClickable(true);
                } else {
                    tv_infoForgetPass_next.setBackgroundResource(R.drawable.login_shape_no);
                    tv_infoForgetPass_next.setClickable(false);
                }
            }
        });

        // The callbacks are inner classes, so they can reach this activity's views, phone and
        // timer directly.
        codePresenter = new CodePresenter(new CodeP());
        checkPhonePresenter = new CheckPhonePresenter(new CheckPhonePre());
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_infoForgetPass_finish:
                finish();
                break;
            case R.id.iv_infoForgetPass_clearyzm:
                et_infoForgetPass_yzm.setText("");
                break;
            case R.id.tv_infoForgetPass_forgetpass:
                // The keyboard is hidden before either request so that the toasts and the next
                // screen are not covered.
                hideInput();
                // Only the code request checks connectivity first; with no network, it shows a
                // toast and sends nothing.
                if (!InternetUtil.isNetworkConnected(this)) {
                    ToastUtils.showToast(this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
                    return;
                }
                codePresenter.reqeust(phone);
                break;
            case R.id.tv_infoForgetPass_next:
                hideInput();
                String etcode = et_infoForgetPass_yzm.getText().toString().trim();
                // Blank or whitespace-only input is stopped here, because Next can be clicked
                // before any text change has disabled it.
                if (etcode.isEmpty()) {
                    ToastUtils.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
                    return;
                }
                // Arguments are passed as code first, then phone.
                checkPhonePresenter.reqeust(etcode, phone);
                break;
            default:
                break;
        }
    }

    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView may return null when the window has no decor yet; in that case the
        // keyboard is left as it is.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a running countdown from touching the button after the activity is
        // destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }


    public class CheckPhonePre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                // The code is read again from the field when the reply arrives and forwarded as
                // "yzm" together with "phone".
                String code = et_infoForgetPass_yzm.getText().toString().trim();
                Intent intent = new Intent(InfoForgetPassActivity.this, SetNewPassActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("yzm", code);
                startActivity(intent);
                // Closing here means that going back from SetNewPassActivity skips this screen.
                finish();
            } else {
                ToastUtils.showToast(InfoForgetPassActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }

        }

        @Override
        public void fail(ApiException e) {
            // Any failure shows the same network message, whatever the exception holds.
            ToastUtils.showToast(InfoForgetPassActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean ischeck) {

        }
    }

    public class CodeP implements DataCall<Result> {

        @Override
        public void success(Result result) {
            if (result.getCode()==200){
                // The countdown starts only once the server returns 200, so a rejected request
                // leaves the button usable.
                myCountDownTimer.start();
                ToastUtils.showToast(InfoForgetPassActivity.this, "验证码发送成功", Toast.LENGTH_SHORT);
            }else {
                ToastUtils.showToast(InfoForgetPassActivity.this,result.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean ischeck) {
            // Only noWord(true) is shown to the user, as a network problem; false is ignored.
            if (ischeck) {
                ToastUtils.showToast(InfoForgetPassActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
            }
        }
    }

}
