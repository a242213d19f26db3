/*
 * Screen using activity_paid_pay whose only wired control is a back icon that finishes the
 * activity.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;

public class PaidPayActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_paidpay_finish;

    @Override
    protected void initView() {
        iv_paidpay_finish = (ImageView) findViewById(R.id.iv_paidpay_finish);
        iv_paidpay_finish.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View view) {
        // Only the back icon is registered with this listener, so the switch has a single case.
        switch (view.getId()) {
            case R.id.iv_paidpay_finish:
                finish();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_paid_pay;
    }
}
