/*
 * Shows one of several bundled HTML documents in a WebView, chosen by the int extra "type" in the
 * launching intent. Types 1 to 3 load a page straight away. Type 4 hides the web view and shows an
 * info panel whose two text links each load their own page into the web view. Any other value,
 * including a missing extra read as 0, loads nothing.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;

/*
* 隐私政策
* */
public class PrivacyActivity extends Base_Activity implements View.OnClickListener {
    private WebView webView;
    private ImageView iv_finish;
    private LinearLayout ll_info;
    private TextView tv_service;

    @Override
    protected int getLayout() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.wb);
        iv_finish = findViewById(R.id.iv_finish);
        ll_info = findViewById(R.id.ll_info);
        tv_service = findViewById(R.id.tv_service);
        TextView tv_privacy = findViewById(R.id.tv_privacy);


        iv_finish.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        // Hidden first so that only type 4 shows the panel; the web view stays visible for every
        // other type.
        ll_info.setVisibility(View.GONE);
        switch (type) {
            case 1:
                webView.loadUrl("file:///android_asset/Dolphinrivacyolicy.html");
                break;
            case 2:
                webView.loadUrl("file:///android_asset/Mobile.html");
                break;
            case 3:
                webView.loadUrl("file:///android_asset/Telecommunication.html");
                break;
            case 4:
                ll_info.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            // Both links swap the panel back out for the web view before loading, undoing what
            // type 4 set up.
            case R.id.tv_service:
                ll_info.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl("file:///android_asset/Telephony.html");
                break;
            case R.id.tv_privacy:
                ll_info.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl("file:///android_asset/Privacyrotocol.html");
                break;
            default:
                break;
        }
    }



}
