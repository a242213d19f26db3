/*
 * Lets the user enter a new password twice and sends both entries to the server for the phone
 * number passed in through the launching Intent. Two text watchers keep the confirm button enabled
 * only while each field holds at least eight characters, and onClick rechecks the trimmed values
 * before it builds a JSON body. UpdPassPre receives the presenter's answer: it closes the screen
 * on a 200 code and shows the server's message otherwise. initData depends on initView having
 * already assigned the views it attaches watchers to.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.UpdPassPresenter;
import com.solrotro.dolphins.utils.TextInputUtil;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SetNewPassActivity extends Base_Activity implements View.OnClickListener {
    private UpdPassPresenter updPassPresenter;
    private ImageView iv_setNewPass_finish;
    private ImageView iv_setNewPass_oneeye;
    private ImageView iv_setNewPass_twoeye;
    private TextView tv_setNewPass_succ;
    private EditText et_setNewPass_onepass;
    private EditText et_setNewPass_twopass;
    private String phone;
    private String yzm;
    /**
     * Untrimmed lengths of the two fields, updated by their watchers; each watcher reads the
     * other's value to decide the button state.
     */
    private int passOne;
    private int passTwo;

    @Override
    protected int getLayout() {
        return R.layout.activity_set_new_pass;
    }

    @Override
    protected void initView() {
        iv_setNewPass_finish = findViewById(R.id.iv_setNewPass_finish);
        tv_setNewPass_succ = findViewById(R.id.tv_setNewPass_succ);
        et_setNewPass_onepass = findViewById(R.id.et_setNewPass_onepass);
        et_setNewPass_twopass = findViewById(R.id.et_setNewPass_twopass);
        iv_setNewPass_oneeye = findViewById(R.id.iv_setNewPass_oneeye);
        iv_setNewPass_twoeye = findViewById(R.id.iv_setNewPass_twoeye);

        iv_setNewPass_finish.setOnClickListener(this);
        tv_setNewPass_succ.setOnClickListener(this);
        iv_setNewPass_oneeye.setOnClickListener(this);
        iv_setNewPass_twoeye.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // phone is sent with the request, and a missing extra leaves it null.
        phone = intent.getStringExtra("phone");
        yzm = intent.getStringExtra("yzm");

        et_setNewPass_onepass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye icon on this screen clears the field instead of toggling visibility, so
                // it is shown only while there is text to clear.
                if (s.length() > 0) {
                    iv_setNewPass_oneeye.setVisibility(View.VISIBLE);
                } else {
                    iv_setNewPass_oneeye.setVisibility(View.GONE);
                }

                passOne = s.length();
                // Both lengths must exceed 7: for example, 8 and 8 enable the button, while 8 and
                // 7 disable it. Until either field first changes, the button stays clickable from
                // setOnClickListener, and onClick's empty check covers that case.
                if (passOne > 7 && passTwo > 7) {
                    tv_setNewPass_succ.setBackgroundResource(R.drawable.login_shape);
                    tv_setNewPass_succ.setClickable(true);
                } else {
                    tv_setNewPass_succ.setBackgroundResource(R.drawable.login_shape_no);
                    tv_setNewPass_succ.setClickable(false);
                }
            }
        });

        et_setNewPass_twopass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_setNewPass_twoeye.setVisibility(View.VISIBLE);
                } else {
                    iv_setNewPass_twoeye.setVisibility(View.GONE);
                }
                passTwo = s.length();
                if (passOne > 7 && passTwo > 7) {
                    tv_setNewPass_succ.setBackgroundResource(R.drawable.login_shape);
                    tv_setNewPass_succ.setClickable(true);
                } else {
                    tv_setNewPass_succ.setBackgroundResource(R.drawable.login_shape_no);
                    tv_setNewPass_succ.setClickable(false);
                }
            }
        });

        updPassPresenter = new UpdPassPresenter(new UpdPassPre());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setNewPass_finish:
                finish();
                break;
            case R.id.iv_setNewPass_oneeye:
                // Setting empty text fires the watcher, which hides this icon and disables the
                // confirm button again.
                et_setNewPass_onepass.setText("");
                break;
            case R.id.iv_setNewPass_twoeye:
                et_setNewPass_twopass.setText("");
                break;
            case R.id.tv_setNewPass_succ:
                hideInput();
                // The watchers count untrimmed text, so eight spaces enable the button, yet they
                // trim to empty here and stop at the first check.
                String pass = et_setNewPass_onepass.getText().toString().trim();
                String verifyPass = et_setNewPass_twopass.getText().toString().trim();
                if (pass.isEmpty() || verifyPass.isEmpty()) {
                    ToastUtils.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
                    return;
                }

                // Both fields are checked with TextInputUtil.isPassword; they are not compared
                // with each other here, and the two values go to the server as separate fields.
                if (!TextInputUtil.isPassword(pass) || !TextInputUtil.isPassword(verifyPass)) {
                    ToastUtils.showToast(this, "请输入8-20位，应包含数字和字母", Toast.LENGTH_SHORT);
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put("password", pass);
                map.put("phone", phone);
                map.put("verifyPassword", verifyPass);

                // The map is sent as a JSON body with a UTF-8 charset rather than as form fields.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                updPassPresenter.reqeust(body);
                break;
        }
    }

    protected void hideInput() {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and in that case there
        // is no window token and nothing to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            im.hideSoftInputFromWindow(binder, InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    public class UpdPassPre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            // Only code 200 closes the screen; any other code keeps the entered passwords and
            // shows the server's message.
            if (data.getCode() == 200) {
                finish();
            } else {
                ToastUtils.showToast(SetNewPassActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException ex) {
            ToastUtils.showToast(SetNewPassActivity.this, "修改失败，请重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean isNetwork) {

        }
    }
}
