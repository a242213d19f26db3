/*
 * Lets the user type a signature and hands it back to the calling screen. initData opens the
 * keyboard on the text field. Save stores the trimmed text under "introduction" and returns it
 * with RESULT_OK. Close finishes without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.solrotro.dolphins.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.utils.ActivityUtils;

public class UpdateSignActivity extends Base_Activity implements View.OnClickListener {


    private ImageView iv_updSign_finish;
    private TextView iv_updSign_save;
    private EditText et_updateSign_content;


    @Override
    protected int getLayout() {
        return R.layout.activity_update_sign;
    }

    @Override
    protected void initView() {
        iv_updSign_finish = findViewById(R.id.iv_updSign_finish);
        iv_updSign_save = findViewById(R.id.iv_updSign_save);
        et_updateSign_content = findViewById(R.id.et_updateSign_content);
        iv_updSign_finish.setOnClickListener(this);
        iv_updSign_save.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        ActivityUtils.showInput(this, et_updateSign_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_updSign_finish://关闭
                finish();
                break;
            case R.id.iv_updSign_save://保存
                // The intent that started this activity is reused, so any extras the caller passed
                // in come back along with "introduction".
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("introduction", et_updateSign_content.getText().toString().trim());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                // The keyboard opened in initData is hidden before the screen closes.
                hideInput();
                finish();
                break;
        }
    }

    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
