/*
 * Lets the user type a school name and hands it back to the calling activity. The keyboard is
 * shown when data is initialised. Saving puts the trimmed text under "school" in the result with
 * RESULT_OK, hides the keyboard and closes, while the back arrow closes without setting a result.
 */
package com.solrotro.dolphins.ui;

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

public class StudentActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_student_finish;
    private TextView tv_student_save;
    private EditText et_student_content;

    @Override
    protected int getLayout() {
        return R.layout.activity_student;
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        ActivityUtils.showInput(this,et_student_content);
    }

    @Override
    protected void initView() {
        iv_student_finish = (ImageView) findViewById(R.id.iv_student_finish);
        tv_student_save = (TextView) findViewById(R.id.tv_student_save);
        et_student_content = (EditText) findViewById(R.id.et_student_content);
        iv_student_finish.setOnClickListener(this);
        tv_student_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_student_finish:
                finish();
                break;
            case R.id.tv_student_save:
                // The launching intent is reused as the result, so any extras it already carried
                // are returned along with "school".
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("school", et_student_content.getText().toString().trim());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                hideInput();
                finish();
                break;
        }
    }


    /**
     * 隐藏键盘
     */
    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet; in that case there is no
        // window token and nothing is hidden.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
