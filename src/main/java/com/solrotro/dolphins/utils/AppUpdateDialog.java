/*
 * Update prompt dialog that shows the new version and release notes, passes the update tap to the
 * caller's OnButtonClick, and shows download progress. Progress arrives as "STATUS_RUNNING"
 * broadcasts carrying a percent string, which AppUpdateUtils sends while its download runs. The
 * receiver for them is registered on the owning Activity and follows the dialog's start and stop.
 */
package com.solrotro.dolphins.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrotro.dolphins.R;

/**
 * 自定义AppUpdateDialog弹窗
 * */
public class AppUpdateDialog extends Dialog {

    private Activity mActivity;
    private String title,versionname,content;
    private OnButtonClick onButtonClicks;

    public static final String TAG = "AppUpdateDialog";

    private TextView mTxt_progess;
    private ProgressBar mProgressBar;
    private RelativeLayout mRl_progress;
    /**
     * Non-null only while registered. onStart and onStop use the null check so they never register
     * twice or unregister a receiver that is not registered.
     */
    private BroadcastReceiver broadcastReceiver;

    public AppUpdateDialog(Activity mActivity,String title,String versionname,String content, OnButtonClick onButtonClicks) {
        super(mActivity, R.style.MyDialog);
        this.mActivity = mActivity;
        this.title = title;
        this.versionname = versionname;
        this.content = content;
        this.onButtonClicks = onButtonClicks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_upd);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        TextView tvUpdate = (TextView) findViewById(R.id.tv_ok);
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mTxt_progess = (TextView) findViewById(R.id.txt_progess);
        tvTitle.setText(title);
        tvTitle.setText("新版本："+versionname);
        tvContent.setText(content);
        tvUpdate.setText("立即更新");

        // Registering here, before the first onStart, means onStart finds the receiver already set
        // and does not register it again.
        initBroadcastListener();

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvUpdate.setText("正在更新，请稍等...");
                // The label change is the only feedback until the first progress broadcast
                // arrives; starting the update is left to the callback.
                onButtonClicks.button02ClickListener();
            }
        });
    }

    //创建监听下载广播
    private void initBroadcastListener() { //这里注册广播接收器
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("STATUS_RUNNING");
        broadcastReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("STATUS_RUNNING")){
                    String progress = intent.getStringExtra("progress");
                    // The extra is a decimal integer string. The progress row stays hidden until a
                    // value above zero arrives, so zero or negative values never show.
                    if (Integer.parseInt(progress) > 0) {
                        mRl_progress.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(Integer.parseInt(progress));
                        mTxt_progess.setText(progress+"%");
                    }
                }
            }
        };
        mActivity.registerReceiver(broadcastReceiver,intentFilter); //给当前的Activity注册广播接收器 然后实现广播内容即可
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (broadcastReceiver == null) {
            // Registers again after an earlier onStop cleared the receiver, such as when the
            // dialog is shown a second time.
            initBroadcastListener();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (broadcastReceiver != null) {
            mActivity.unregisterReceiver(broadcastReceiver);
            // Cleared so a later onStart knows to register a new receiver.
            broadcastReceiver = null;
        }
    }
}
