/*
 * Splash screen that decides where the app goes at launch. On a first launch, recorded as FIRST in
 * the startPage preferences, it shows an agreement dialog that cannot be cancelled. Once the
 * agreement is accepted, or on any later launch, it checks the phone state permission. When the
 * permission is granted, a two-second timer opens MainActivity, then LoginActivity if no user id
 * is stored while MyApp.isLogin is set, then the guide screen on the run flagged by FIRST_DH, and
 * closes. When the permission is denied, it skips the timer and goes on at once.
 */
package com.solrotro.dolphins.ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.utils.AppUserDialog;
import com.solrotro.dolphins.utils.OnButtonClick;
import com.solrotro.dolphins.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends Base_Activity {
    private MyCountDownTimer myCountDownTimer;
    private SharedPreferences setting;
    private Boolean user_first;
    /**
     * FIRST_DH is set to false before the guide screen is started, so the guide appears on one
     * launch only.
     */
    private Boolean user_first_DH;
    private AppUserDialog appUserDialog;
    /**
     * Set to false after the first navigation, so any later onTick, including the one made by
     * onFinish, does nothing.
     */
    private boolean navigationPending = true;
    private String[] phoneStatePermission = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_start;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // 2000 ms countdown ticking every 1000 ms. Navigation happens inside onTick, which
        // onFinish also calls.
        myCountDownTimer = new MyCountDownTimer(2000, 1000);

        setting = getSharedPreferences("startPage", MODE_PRIVATE);
        // Both flags default to true when their keys are absent, as on a fresh install.
        user_first = setting.getBoolean("FIRST", true);
        user_first_DH = setting.getBoolean("FIRST_DH", true);
        if (user_first) {
            AppUser();
            // FIRST is cleared only when the agreement is accepted, so the dialog returns on the
            // next launch until then.
        } else {
            checkPermission();
        }

    }

    public void AppUser() {
        appUserDialog = new AppUserDialog(this, new OnButtonClick() {
            @Override
            public void button01ClickListener() {
                appUserDialog.dismiss();
                // Accepting saves FIRST as false with commit, which writes synchronously, before
                // moving on to the permission check.
                setting.edit().putBoolean("FIRST", false).commit();
                checkPermission();
            }

            @Override
            public void button02ClickListener() {
                // Declining keeps FIRST true and closes the splash screen, so the dialog is shown
                // again on the next launch.
                setting.edit().putBoolean("FIRST", true).commit();
                finish();
            }

            @Override
            public void button03ClickListener() {
                // Opens the privacy text with type 1 without dismissing the dialog.
                Intent intent = new Intent(StartActivity.this, PrivacyActivity.class)
                        .putExtra("type", 1);
                startActivity(intent);
            }
        });
        appUserDialog.show();
        appUserDialog.setCanceledOnTouchOutside(false);
        // Neither an outside tap nor back dismisses the dialog, so one of its buttons must be
        // used.
        appUserDialog.setCancelable(false);
    }

    public void checkPermission() {
        // requestPhoneStatePermission always returns false, so the SDK branch below always decides.
        if (!requestPhoneStatePermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean hasPermission = (ContextCompat.checkSelfPermission(StartActivity.this,
                        phoneStatePermission[0])
                        == PackageManager.PERMISSION_GRANTED);
                if (!hasPermission) {
                    // Request code 100 is matched in onRequestPermissionsResult, which starts the
                    // timer when the permission is granted.
                    ActivityCompat.requestPermissions(this, phoneStatePermission, 100);
                } else {
                    myCountDownTimer.start();
                }
            } else {
                // permissions are granted at install time below API 23
                myCountDownTimer.start();
            }
        } else {
            myCountDownTimer.start();
        }
    }

    private boolean requestPhoneStatePermission() {
        //危险权限集合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            // READ_PHONE_STATE is collected only when it is not yet granted, and it is requested
            // with the same code 100.
            if (ActivityCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED)
                mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
            if (mPermissionList.size() != 0) {
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[0]), 100);
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {    //通过requestCode，来识别是否同一个请求
            // Only one permission is requested, so the loop normally runs once. A grant starts the
            // timer; a denial at once opens MainActivity, plus the guide on its first run, and
            // finishes, without the login check the timer path makes. An empty result array, as
            // when the request is interrupted, reaches neither branch.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    myCountDownTimer.start();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    if (user_first_DH) {
                        setting.edit().putBoolean("FIRST_DH", false).commit();
                        startActivity(new Intent(this, NavigationPageActivity.class));
                    }
                    finish();
                }
            }
        }
    }

    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    毫秒数
         * @param countDownInterval 表示间隔 毫秒 | 执行onTick的间隔时间
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.d("kkkkk", "onTick: " + millisUntilFinished);
            // Fires on the tick whose remaining time is below one second. navigationPending makes
            // sure the navigation runs only once.
            if (millisUntilFinished < 1000 && navigationPending) {
                // MainActivity is started first and the other screens after it, so the login or
                // guide screen ends up above it. The user id is read with a default of 0, so a
                // missing value counts as no user.
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                Integer userId = (Integer) SPUtils.getParam(StartActivity.this, "userId", 0);
                if ((userId==null || userId==0) && MyApp.isLogin){
                    startActivity(new Intent(StartActivity.this,LoginActivity.class));
                }
                if (user_first_DH) {
                    setting.edit().putBoolean("FIRST_DH", false).commit();
                    startActivity(new Intent(StartActivity.this, NavigationPageActivity.class));
                }
                navigationPending = false;
                finish();
            }
        }

        @Override
        public void onFinish() {
            onTick(0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so no navigation is started from a screen that is
        // already destroyed.
        myCountDownTimer.cancel();
        // Dismissed here so the dialog is not left attached.
        if (appUserDialog != null) {
            appUserDialog.dismiss();
        }
    }
}
