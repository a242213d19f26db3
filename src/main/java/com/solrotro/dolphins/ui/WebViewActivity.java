package com.solrotro.dolphins.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;

/**
 * Plain web page for the "url" extra (RegisterActivity's terms link). The page title goes to
 * tvTitle; ivFinish closes the screen.
 */
public class WebViewActivity extends Base_Activity {

    WebView wbWuliu;
    ImageView ivFinish;
    TextView tvTitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        // The three fields are bound by WebViewActivity_ViewBinding.
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        wbWuliu.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView instead of an outside browser.
        wbWuliu.setWebViewClient(new WebViewClient());
        wbWuliu.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }
        });
        if (url != null && !url.isEmpty()) {
            wbWuliu.loadUrl(url);
        }
    }

    @Override
    protected void initEvent() {

    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_finish) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (wbWuliu != null) {
            wbWuliu.destroy();
        }
        super.onDestroy();
    }
}
