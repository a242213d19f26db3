/*
 * Robolectric tests that drive the settings hub and the screens it opens, against the fake server
 * and login helpers inherited from AccountScreens. Each test logs in first where the screen needs
 * an account. It then taps, types and follows the Intents each screen starts, building the next
 * screen from the Intent that was actually sent. Password and phone changes are checked end to end
 * by logging in again through the login screen. The later checks read shared preferences, the
 * server store, the chat client's current user and the app cache directory.
 */
package com.solrotro.dolphins.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.utils.SPUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The settings hub and what it opens: password, phone, log out, cache, about. */
public class SettingJobsTest extends AccountScreens {

    /** Opens the screen the view's tap starts. */
    private <T extends Activity> T follow(Activity from, int view, Class<T> screen) {
        tap(from.findViewById(view));
        // started hands back the Intent the tap sent, so the next screen is built with the same
        // extras the app passed on.
        return open(screen, started(from, screen));
    }


    /** Logs in with a password through the login screen; true when the screen closed. */
    private boolean passwordLogin(String phone, String password) {
        // Clearing toasts first makes lastToast reflect only this attempt, so a toast left by an
        // earlier step cannot be read as the answer.
        ShadowToast.reset();
        LoginActivity login = open(LoginActivity.class);
        tap(login.findViewById(R.id.tv_login_passlogin));
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.ed_login_pass, password);
        tap(login.findViewById(R.id.tv_login_login));
        // Login is asynchronous; either the screen closes on success or a toast reports the
        // failure, and the wait ends on whichever comes first.
        waitFor("the login answer", () -> login.isFinishing() || lastToast() != null);
        return login.isFinishing();
    }

    @Test
    public void theMinePageOpensTheHubAndItsScreens() {
        loginAs("13800000001");
        MainActivity main = build(MainActivity.class, new Intent()).get();
        // The mine tab must be selected first so the settings entry is on screen to tap.
        tap(main.findViewById(R.id.tv_main_mine));
        SettingActivity setting = follow(main, R.id.tv_mine_setting, SettingActivity.class);
        // The hub shows the masked number: the first three and last four digits are kept, so
        // 13800000001 becomes 138****0001.
        assertEquals("138****0001", text(setting, R.id.tv_setting_updPhone));
        assertEquals("v2.0.2", text(setting, R.id.tv_versionCode));
        tap(setting.findViewById(R.id.ll_setting_about));
        // Each tap is checked against the screen it should start before the next entry is tapped.
        started(setting, AboutActivity.class);
        tap(setting.findViewById(R.id.ll_setting_pass));
        started(setting, InfoForgetPassActivity.class);
        tap(setting.findViewById(R.id.ll_setting_address));
        started(setting, AddressActivity.class);
        tap(setting.findViewById(R.id.ll_setting_updPhone));
        started(setting, UpdPhoneActivity.class);
        tap(setting.findViewById(R.id.iv_setting_finish));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void changeThePassword() {
        loginAs("13800000001");
        SettingActivity setting = open(SettingActivity.class);
        InfoForgetPassActivity check = follow(setting, R.id.ll_setting_pass, InfoForgetPassActivity.class);
        assertEquals("138****0001", text(check, R.id.tv_updPass_phone));
        type(check, R.id.et_infoForgetPass_yzm, getCode(check, R.id.tv_infoForgetPass_forgetpass, "13800000001"));
        tap(check.findViewById(R.id.tv_infoForgetPass_next));
        Intent next = started(check, SetNewPassActivity.class);
        // The code-check screen closes itself when handing on, so back navigation skips it.
        assertTrue(check.isFinishing());
        // The extra carries the full, unmasked number even though only the masked one is
        // displayed.
        assertEquals("13800000001", next.getStringExtra("phone"));
        SetNewPassActivity setPass = open(SetNewPassActivity.class, next);
        type(setPass, R.id.et_setNewPass_onepass, "newpass77");
        type(setPass, R.id.et_setNewPass_twopass, "newpass77");
        tap(setPass.findViewById(R.id.tv_setNewPass_succ));
        waitFor("the new-password screen to close", setPass::isFinishing);

        // The old password is refused with a wrong-password toast and the new one is accepted,
        // which shows the change reached the server.
        assertFalse(passwordLogin("13800000001", "abc12345"));
        assertEquals("密码错误", lastToast());
        assertTrue(passwordLogin("13800000001", "newpass77"));
    }

    @Test
    public void refusesAWrongCodeAndPasswordsThatDiffer() {
        loginAs("13800000001");
        InfoForgetPassActivity check = open(InfoForgetPassActivity.class);
        String code = getCode(check, R.id.tv_infoForgetPass_forgetpass, "13800000001");
        // A code other than the one the server issued must be rejected without leaving the screen.
        type(check, R.id.et_infoForgetPass_yzm, wrong(code));
        tap(check.findViewById(R.id.tv_infoForgetPass_next));
        toast("验证码错误或已过期");
        assertFalse(check.isFinishing());
        // The correct code from the same request still works after the failed attempt.
        type(check, R.id.et_infoForgetPass_yzm, code);
        tap(check.findViewById(R.id.tv_infoForgetPass_next));
        SetNewPassActivity setPass = open(SetNewPassActivity.class, started(check, SetNewPassActivity.class));
        type(setPass, R.id.et_setNewPass_onepass, "newpass77");
        type(setPass, R.id.et_setNewPass_twopass, "newpass78");
        tap(setPass.findViewById(R.id.tv_setNewPass_succ));
        toast("两次输入的密码不一致，请重新输入");
        assertFalse(setPass.isFinishing());
        // The mismatch is caught before any request, so the stored password is still the original
        // one.
        assertEquals("abc12345", server.store().user("13800000001").get("password").getAsString());
    }

    @Test
    public void changeThePhoneNumber() {
        loginAs("13800000001");
        // The controller is kept so the hub can be paused and resumed later to refresh what it
        // shows.
        ActivityController<SettingActivity> hub = build(SettingActivity.class, new Intent());
        UpdPhoneActivity check = follow(hub.get(), R.id.ll_setting_updPhone, UpdPhoneActivity.class);
        assertEquals("138****0001", text(check, R.id.tv_updPhone_phone));
        type(check, R.id.et_updPhone_yzm, getCode(check, R.id.tv_updPhone_forgetpass, "13800000001"));
        tap(check.findViewById(R.id.tv_updPhone_next));
        SetNewPhoneActivity setPhone = open(SetNewPhoneActivity.class, started(check, SetNewPhoneActivity.class));
        assertTrue(check.isFinishing());
        type(setPhone, R.id.et_setNewPhone_phone, "13900000002");
        type(setPhone, R.id.et_setNewPhone_yzm, getCode(setPhone, R.id.tv_setNewPhone_getYzm, "13900000002"));
        tap(setPhone.findViewById(R.id.tv_setNewPhone_succ));
        waitFor("the new-phone screen to close", setPhone::isFinishing);
        assertEquals("13900000002", sp("phone"));
        // The record under the new number still has id 1, so the same account was renumbered
        // rather than a new one created.
        assertEquals(1, server.store().user("13900000002").get("id").getAsInt());
        // The masked number is only checked after a pause and resume, which is when the hub is
        // expected to read the new phone.
        hub.pause().resume();
        assertEquals("139****0002", text(hub.get(), R.id.tv_setting_updPhone));

        // After the change the old number no longer logs in, while the same password works with
        // the new number.
        assertFalse(passwordLogin("13800000001", "abc12345"));
        assertTrue(passwordLogin("13900000002", "abc12345"));
    }

    @Test
    public void refusesAShortNewNumberAndAWrongCode() {
        loginAs("13800000001");
        UpdPhoneActivity check = open(UpdPhoneActivity.class);
        type(check, R.id.et_updPhone_yzm, getCode(check, R.id.tv_updPhone_forgetpass, "13800000001"));
        tap(check.findViewById(R.id.tv_updPhone_next));
        SetNewPhoneActivity setPhone = open(SetNewPhoneActivity.class, started(check, SetNewPhoneActivity.class));
        type(setPhone, R.id.et_setNewPhone_phone, "1390000");
        type(setPhone, R.id.et_setNewPhone_yzm, "1234");
        assertFalse(setPhone.findViewById(R.id.tv_setNewPhone_succ).isClickable());
        // Requesting a code for the short number is refused with a toast instead of reaching the
        // server.
        tap(setPhone.findViewById(R.id.tv_setNewPhone_getYzm));
        toast("请输入正确的手机号");

        type(setPhone, R.id.et_setNewPhone_phone, "13900000002");
        String code = getCode(setPhone, R.id.tv_setNewPhone_getYzm, "13900000002");
        type(setPhone, R.id.et_setNewPhone_yzm, wrong(code));
        assertTrue(setPhone.findViewById(R.id.tv_setNewPhone_succ).isClickable());
        tap(setPhone.findViewById(R.id.tv_setNewPhone_succ));
        toast("验证码错误或已过期");
        assertFalse(setPhone.isFinishing());
        // The failed change leaves both the saved phone and the server store untouched; no user
        // exists under the new number.
        assertEquals("13800000001", sp("phone"));
        assertNull(server.store().user("13900000002"));
    }

    @Test
    public void logOutAfterConfirming() {
        loginAs("13800000001");
        // Setting a chat user makes it observable that logging out clears the chat client's
        // current user.
        EMClient.getInstance().setCurrentUser("user1");
        MainActivity main = build(MainActivity.class, new Intent()).get();
        tap(main.findViewById(R.id.tv_main_mine));
        // The mine page loads the user's name asynchronously, so the test waits for it before
        // logging out.
        waitFor("the user on the mine page", () -> "小明妈妈".equals(text(main, R.id.tv_mine_name)));
        SettingActivity setting = open(SettingActivity.class);

        tap(setting.findViewById(R.id.tv_setting_exit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前账号登录吗？", ((TextView) confirm.findViewById(R.id.tv_alert_title)).getText().toString());
        // Cancelling closes the dialog and keeps the login, which is seen as userId still 1.
        tap(confirm.findViewById(R.id.tv_cannel));
        assertFalse(confirm.isShowing());
        assertEquals(1, (int) SPUtils.getParam(context(), "userId", 0));

        tap(setting.findViewById(R.id.tv_setting_exit));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        assertTrue(setting.isFinishing());
        // userId falls back to the default 0 and the saved phone is emptied, which is how the app
        // treats a logged-out user.
        assertEquals(0, (int) SPUtils.getParam(context(), "userId", 0));
        assertEquals("", sp("phone"));
        assertNull(EMClient.getInstance().getCurrentUser());
        // The main page updates on its own after logout, so the test waits for the logged-out name
        // and login button.
        waitFor("the logged-out mine page", () -> "未登录".equals(text(main, R.id.tv_mine_name)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_login).getVisibility());
    }

    @Test
    public void theCacheSizeIsMeasuredAndCleared() throws IOException {
        File cached = new File(context().getCacheDir(), "images/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 * 1024 * 1024 / 2 = 1572864 bytes, exactly 1.5 MiB, which the hub shows as "1.5M".
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        SettingActivity setting = open(SettingActivity.class);
        assertEquals("1.5M", text(setting, R.id.tv_setting_hc));
        tap(setting.findViewById(R.id.ll_setting_hc));
        // After clearing, the size reads "0.0M", so the figure keeps one decimal place even at
        // zero.
        assertEquals("0.0M", text(setting, R.id.tv_setting_hc));
        assertFalse(cached.exists());
        // Clearing removes files and subfolders inside the cache directory but keeps the directory
        // itself.
        assertTrue(context().getCacheDir().isDirectory());
        assertEquals(0, context().getCacheDir().list().length);
    }

    @Test
    public void aboutDialsTheCompanyAndShowsThePrivacyPage() {
        AboutActivity about = open(AboutActivity.class);
        assertEquals("海豚选课v2.0.2", text(about, R.id.tv_about));
        tap(about.findViewById(R.id.ll_call));
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(withText(sheet.getWindow().getDecorView(), "010-55550123"));
        // The number chosen from the sheet opens the dialer with a tel: URI rather than placing
        // the call.
        Intent dial = nextStarted(about);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-55550123", dial.getDataString());

        PrivacyActivity privacy = follow(about, R.id.tv2, PrivacyActivity.class);
        WebView page = privacy.findViewById(R.id.wb);
        // The privacy screen loads a page bundled in the app's assets rather than a remote one.
        assertEquals("file:///android_asset/Dolphinrivacyolicy.html", shadowOf(page).getLastLoadedUrl());
    }
}
