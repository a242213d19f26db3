/*
 * Template activity. onCreate sets the subclass layout, binds ButterKnife fields, then calls
 * initView, initData and initEvent in that order.
 */
package com.solrotro.dolphins.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class Base_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before bind, because ButterKnife looks up views in the content view that
        // was just set.
        setContentView(getLayout());
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Optional hook that does nothing by default; it runs last.
     */
    protected void initEvent() {
    }
}
