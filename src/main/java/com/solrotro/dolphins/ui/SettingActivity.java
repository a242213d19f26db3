/*
 * Shows the settings screen and turns its taps into navigation, a cache clear or a logout.
 * initView binds the views and registers this activity as the click listener for each clickable
 * view, and initData fills the cache-size and version labels. onResume reloads the stored phone
 * number each time the screen comes back. The logout path runs through a confirmation dialog that
 * wipes SPUtils storage, resets the MyApp flags, posts an EventBus event, logs out of the
 * Hyphenate chat client and closes the screen.
 */
package com.solrotro.dolphins.ui;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.utils.ChangPhoneUtils;
import com.solrotro.dolphins.utils.DataCleanManager;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends Base_Activity implements View.OnClickListener {
    private TextView tv_setting_exit;
    private LinearLayout ll_setting_about;
    private LinearLayout ll_setting_pass;
    private ImageView iv_setting_finish;
    private LinearLayout ll_setting_address;
    private TextView tv_setting_updPhone;
    private TextView tv_setting_hc;
    private TextView tv_versionCode;

    @Override
    protected void initData() {
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            tv_setting_hc.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_versionCode.setText("v2.0.2");
    }

    @Override
    protected void onResume() {
        // This runs on every resume rather than once in initData, so a number changed in
        // UpdPhoneActivity shows as soon as the user comes back.
        super.onResume();
        // Falls back to "" when no phone is stored, and that value is still passed to
        // ChangPhoneUtils.changPhoneNumber.
        String phone = (String) SPUtils.getParam(this, "phone", "");
        String changPhoneNumber = ChangPhoneUtils.changPhoneNumber(phone);
        tv_setting_updPhone.setText(changPhoneNumber);
    }
    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        tv_setting_exit = (TextView) findViewById(R.id.tv_setting_exit);
        ll_setting_about = (LinearLayout) findViewById(R.id.ll_setting_about);
        ll_setting_pass = (LinearLayout) findViewById(R.id.ll_setting_pass);
        iv_setting_finish = (ImageView) findViewById(R.id.iv_setting_finish);
        ll_setting_address = (LinearLayout) findViewById(R.id.ll_setting_address);
        tv_setting_updPhone = (TextView) findViewById(R.id.tv_setting_updPhone);
        tv_setting_hc = (TextView) findViewById(R.id.tv_setting_hc);
        LinearLayout ll_setting_hc = (LinearLayout) findViewById(R.id.ll_setting_hc);
        LinearLayout ll_setting_updPhone = (LinearLayout) findViewById(R.id.ll_setting_updPhone);
        tv_versionCode = (TextView) findViewById(R.id.tv_versionCode);
        tv_setting_exit.setOnClickListener(this);
        ll_setting_about.setOnClickListener(this);
        ll_setting_pass.setOnClickListener(this);
        iv_setting_finish.setOnClickListener(this);
        ll_setting_address.setOnClickListener(this);
        ll_setting_updPhone.setOnClickListener(this);
        ll_setting_hc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting_exit:
                show_Close_Dialog();
                break;
            case R.id.ll_setting_about:
                if (DoubleClickUtils.isFastDoubleClick())
                    return;
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.ll_setting_pass:
                if (DoubleClickUtils.isFastDoubleClick())
                    return;
                startActivity(new Intent(this, InfoForgetPassActivity.class));
                break;
            case R.id.iv_setting_finish:
                finish();
                break;
            case R.id.ll_setting_address:
                if (DoubleClickUtils.isFastDoubleClick())
                    return;
                startActivity(new Intent(this, AddressActivity.class));
                break;
            case R.id.ll_setting_updPhone:
                if (DoubleClickUtils.isFastDoubleClick())
                    return;
                startActivity(new Intent(this, UpdPhoneActivity.class));
                break;
            case R.id.ll_setting_hc:
                // The label is set to the literal "0.0M" after clearing instead of being
                // recomputed through getTotalCacheSize.
                DataCleanManager.clearAllCache(this);
                try {
                    tv_setting_hc.setText("0.0M");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    private void show_Close_Dialog() {
        // Inflated with a null parent, so the layout's own root params are not applied. The size
        // is set on the window below instead.
        View bottomView = LayoutInflater.from(this).inflate(
                R.layout.alert_shear_close, null);
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        // 添加视图
        dialog.setContentView(bottomView);
        // 对话框大小
        dialog.getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

        // Must follow setContentView. MATCH_PARENT makes the dialog span the window width, and the
        // height wraps its content.
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView tv_cannel = (TextView) bottomView
                .findViewById(R.id.tv_cannel);
        TextView tv_yes = (TextView) bottomView
                .findViewById(R.id.tv_yes);
        TextView tv_title = bottomView
                .findViewById(R.id.tv_alert_title);
        // Reuses the shared alert_shear_close layout and overrides its title with the logout
        // confirmation question.
        tv_title.setText("确定退出当前账号登录吗？");
        tv_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage is wiped and the in-memory MyApp flags are reset before the event is
                // posted, so subscribers reacting to "infoUpding" see the logged-out state. The
                // dialog is dismissed before finish so its window does not outlive the activity.
                SPUtils.clear(SettingActivity.this);
                MyApp.isCheckInfo = false;
                MyApp.isCheckCity = false;
                MyApp.productIds = "";
                SPUtils.remove(SettingActivity.this, "userId");
                SPUtils.remove(SettingActivity.this, "phone");
                dialog.dismiss();
                // Any EventBus subscriber registered for String events receives this value.
                EventBus.getDefault().post("infoUpding");
                EMClient.getInstance().logout(true);
                SettingActivity.this.finish();
            }
        });

    }
    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }
}
