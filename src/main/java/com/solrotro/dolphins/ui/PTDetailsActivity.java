/*
 * Detail screen whose back icon finishes the activity and whose invite text opens a bottom share
 * dialog. One Dialog is created in initData and reused by show_Shear_Dialog, which inflates new
 * content into it each time it opens. onDestroy dismisses the dialog if it is still showing.
 */
package com.solrotro.dolphins.ui;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;

public class PTDetailsActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_ptdetails_finish;
    private TextView tv_ptdetails_yq;
    /**
     * Created once and reused. show_Shear_Dialog needs initData to have set it.
     */
    private Dialog dialog;

    @Override
    protected void initView() {
        iv_ptdetails_finish = (ImageView) findViewById(R.id.iv_ptdetails_finish);
        tv_ptdetails_yq = (TextView) findViewById(R.id.tv_ptdetails_yq);
        //监听
        iv_ptdetails_finish.setOnClickListener(this);
        tv_ptdetails_yq.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //创建Dialog
        dialog = new Dialog(PTDetailsActivity.this, R.style.BottomDialog);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ptdetails_finish:
                finish();
                break;
            case R.id.tv_ptdetails_yq:
                //弹出对话框
                show_Shear_Dialog();
                break;
        }
    }

    //分享对话框
    private void show_Shear_Dialog() {
        View view = LayoutInflater.from(PTDetailsActivity.this).inflate(R.layout.shear_dialog, null);
        // setContentView replaces whatever content an earlier call put in the dialog.
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        //初始化界面样式
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Full width at the bottom of the screen, with the height taken from the share layout.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ptdetails;
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed before super.onDestroy.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
