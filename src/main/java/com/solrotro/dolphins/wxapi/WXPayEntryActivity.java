/*
 * Receives the payment answer through the WeChat SDK's event handler, both on first launch and
 * when relaunched with a new intent. It reduces that answer to a single stored flag and then
 * finishes.
 */
package com.solrotro.dolphins.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solrotro.dolphins.core.ApiConstant;
import com.solrotro.dolphins.utils.SPUtils;

/**
 * WeChat's answer to the payment PayActivity sent. It stores the outcome in the "pay" preference,
 * "1" for success and "0" otherwise, which PayActivity.onResume reads, then closes.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each instance creates its own API object with the app id. handleIntent dispatches the
        // intent back to onReq or onResp on this activity.
        iwxapi = WXAPIFactory.createWXAPI(this, ApiConstant.APP_ID, true);
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for this relaunch, before the new intent is handled.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only errCode 0 counts as success: cancellations and every error code store "0".
        SPUtils.putParam(this, "pay", baseResp.errCode == 0 ? "1" : "0");
        finish();
    }
}
