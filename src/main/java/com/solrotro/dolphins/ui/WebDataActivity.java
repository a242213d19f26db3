/*
 * Shows an HTML string from the "diarys" intent extra in a WebView and lets the page's script call
 * back into the app. initWebView sets up single-column, script-enabled display, prepends a style
 * that stretches images to full width, and loads the markup with no base URL. Scripts reach
 * AndroidJavaScript under the name "android"; a non-empty string passed to returnAndroid is shown
 * as a toast and opens ReleaseArticleActivity with it as the "name" extra.
 */
package com.solrotro.dolphins.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solrotro.dolphins.R;

public class WebDataActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_diarys);
        initWebView(getIntent().getStringExtra("diarys"));
    }

    public void initWebView(String data) {
        WebView wv = (WebView) findViewById(R.id.showdiarys);
        WebSettings settings = wv.getSettings();
        settings.setLoadWithOverviewMode(true);
        wv.setVerticalScrollBarEnabled(false); //垂直不显示
        wv.setHorizontalScrollBarEnabled(false); //水平不显示

        //设置字体大小
        settings.setTextSize(WebSettings.TextSize.NORMAL);//还可以选LARGER,small等
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        wv.setWebViewClient(new WebViewClient());
        //将AndroidJavaScript对象注入到JS中，JS里通过android访问该对象
        wv.addJavascriptInterface(new AndroidJavaScript(getApplication()), "android");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置自适应

        // The style sets every img to the full view width, so wide pictures in the data are scaled
        // to fit rather than overflowing sideways.
        String head = "</Div><head><style>img{ width:100% !important;}</style></head>";
        // With a null base URL, relative links in the data have no base to resolve against; the
        // markup is read as UTF-8 HTML.
        wv.loadDataWithBaseURL(null, head + data, "text/html", "utf-8", null);
    }

    private class AndroidJavaScript {
        Context mContxt;

        public AndroidJavaScript(Context c) {
            this.mContxt = c;
        }

        @JavascriptInterface
        public void returnAndroid(String str) {
            if (str.isEmpty() || str.equals("")) {
            } else {
                Toast.makeText(getApplication(), str, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(WebDataActivity.this, ReleaseArticleActivity.class);
                intent.putExtra("name", str);
                startActivity(intent);
            }
        }
    }
}
