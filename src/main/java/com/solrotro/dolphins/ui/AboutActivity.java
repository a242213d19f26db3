/*
 * Shows the about screen: a fixed version label, a back button, a link to PrivacyActivity and a
 * row that offers the support number in an action sheet before opening the dialer. Base_Activity
 * takes the layout from getLayout and calls initView and initData. initData writes to tv_about, so
 * initView must have looked up the views first.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hb.dialog.myDialog.ActionSheetDialog;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;

public class AboutActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_about_finish;
    private LinearLayout ll_call;
    private TextView tv_about;
    /**
     * Used in two places: as the action sheet's label and, with a tel: prefix, as the dial target.
     * Changing it here updates both.
     */
    private String phoneNumber = "010-55550123";

    @Override
    protected void initData() {
        // Needs tv_about, which initView looks up.
        tv_about.setText("海豚选课v2.0.2");
    }

    @Override
    protected void initView() {
        iv_about_finish = findViewById(R.id.iv_about_finish);
        LinearLayout tv2 = findViewById(R.id.tv2);
        tv_about = findViewById(R.id.tv_about);
        ll_call = findViewById(R.id.ll_call);
        iv_about_finish.setOnClickListener(this);
        tv2.setOnClickListener(this);
        ll_call.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_about_finish:
                finish();
                break;
            case R.id.tv2:
                startActivity(new Intent(AboutActivity.this, PrivacyActivity.class).putExtra("type",1));
                break;
            case R.id.ll_call:
                new ActionSheetDialog(this)
                        .builder()
                        .addSheetItem(phoneNumber, ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent=new Intent();
                                        // ACTION_DIAL only fills in the dialer and the user still
                                        // places the call, so no call permission is required.
                                        intent.setAction(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + phoneNumber));
                                        startActivity(intent);
                                    }
                                }).show();
                break;
        }
    }
}
