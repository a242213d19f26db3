/*
 * Takes a search keyword, from either the search button or the keyboard's search action, and hands
 * it to the next screen. Where it goes depends on whether a "type" extra was passed. The screen
 * closes itself after every successful hand-off.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.ToastUtils;

/**
 * Search input. With the "type" extra ("1" new, "2" special, from SaleItmeActivity) the keyword goes
 * back to SaleItmeActivity with that type; without it (home search box, ShearResultActivity) it
 * opens ShearResultActivity. Both read the keyword as "content".
 */
public class ShearActivity extends Base_Activity implements View.OnClickListener {

    private EditText et_shear_content;
    private TextView tv_shear_search;
    private TextView tv_shear_cancel;
    /**
     * This is null when the caller passed no "type" extra, and it selects the target screen in
     * search.
     */
    private String type;

    @Override
    protected int getLayout() {
        return R.layout.activity_shear;
    }

    @Override
    protected void initView() {
        et_shear_content = findViewById(R.id.et_shear_content);
        tv_shear_search = findViewById(R.id.tv_shear_search);
        tv_shear_cancel = findViewById(R.id.tv_shear_cancel);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initEvent() {
        tv_shear_search.setOnClickListener(this);
        tv_shear_cancel.setOnClickListener(this);
        et_shear_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key runs the same check as the button. Returning true
                // marks the action as handled; any other action is passed on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shear_search:
                search();
                break;
            case R.id.tv_shear_cancel:
                finish();
                break;
        }
    }

    private void search() {
        // A quick second trigger is ignored so the target screen isn't opened twice.
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        String content = et_shear_content.getText().toString().trim();
        // The keyword is checked after trimming, so spaces alone are rejected with a toast and
        // nothing opens.
        if (content.isEmpty()) {
            ToastUtils.showToast(this, "请输入搜索内容", Toast.LENGTH_SHORT);
            return;
        }
        // The type is forwarded unchanged next to the keyword.
        if (type != null) {
            startActivity(new Intent(this, SaleItmeActivity.class).putExtra("content", content).putExtra("type", type));
        } else {
            startActivity(new Intent(this, ShearResultActivity.class).putExtra("content", content));
        }
        // Closing this screen after starting the target means back from the results skips the
        // search input.
        finish();
    }
}
