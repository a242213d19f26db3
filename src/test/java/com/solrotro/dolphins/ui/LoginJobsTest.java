/*
 * Drives the login, registration, study-stage and password-reset screens under Robolectric against
 * the test server that AccountScreens provides, then checks toasts, saved preferences and the
 * users the server stores. Each test opens a screen, types into its fields, gets a verification
 * code through getCode and taps buttons, then waits for the screen to finish or for a toast. The
 * phone preference is saved by the login screen itself. The tests wait for the userId only once a
 * MainActivity is running, either built by main() or from the Intent that the finished screen
 * started. Controllers built here are added to the inherited opened list.
 */
package com.solrotro.dolphins.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


/** Logging in (one-key, code, password, one-tap), registering, the study stage, a forgotten password. */
public class LoginJobsTest extends AccountScreens {

    /** The main screen, whose "infoUpding" subscriber makes the logged-in user known. */
    private MainActivity main() {
        // setup() runs the activity through create, start and resume, so it is already live when a
        // later login in the same test completes.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * The result is cast from Object to int, which unboxes an Integer, so the stored value must be
     * an Integer; it is 0 while no user is known.
     */
    private int userId() {
        return (int) SPUtils.getParam(context(), "userId", 0);
    }

    /**
     * The ids match the server's seeded users: 1 for 13800000001, 2 for 13800000002 and 3 for
     * 13800000003.
     */
    private void waitUserKnown(int id) {
        waitFor("the user known to the app", () -> userId() == id);
    }

    /**
     * Gives the emulated SIM a line number and grants READ_PHONE_STATE so the app may read it. A
     * number such as +8613800000001 ends up saved as 13800000001, so the +86 prefix is dropped
     * somewhere along the way.
     */
    private void simNumber(String number) {
        shadowOf(context().getSystemService(TelephonyManager.class)).setLine1Number(number);
        grantPhoneState();
    }

    private void grantPhoneState() {
        // The permission is granted on the application's shadow, so later permission checks by any
        // activity pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void codeLoginOnTheLoginScreen() {
        main();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_phone, "13800000001");
        // The phone field groups the digits 3-4-4 as they are typed, so 13800000001 shows as 138
        // 0000 0001. The saved phone preference still holds the bare digits.
        assertEquals("138 0000 0001", ((TextView) login.findViewById(R.id.et_login_phone)).getText().toString());
        // In code mode the view with id tv_login_forgetpass is the code-request button, so getCode
        // is given that view and the number, and the code it returns is typed next.
        String code = getCode(login, R.id.tv_login_forgetpass, "13800000001");
        type(login, R.id.ed_login_pass, code);
        tap(login.findViewById(R.id.tv_login_login));
        waitFor("the login screen to close", login::isFinishing);
        waitUserKnown(1);
        assertEquals("13800000001", sp("phone"));
        assertEquals("小明妈妈", sp("name"));
        // The avatar is saved as the server store's image URL for avatar1.png.
        assertEquals(server.store().img("avatar1.png"), sp("userAvatarUrl"));
    }

    @Test
    public void codeLoginRefusals() {
        LoginActivity login = open(LoginActivity.class);
        // Asking for a code with an empty phone field is refused before anything else.
        tap(login.findViewById(R.id.tv_login_forgetpass));
        toast("请输入手机号");
        type(login, R.id.et_login_phone, "13800000001");
        String code = getCode(login, R.id.tv_login_forgetpass, "13800000001");
        // Only the first three characters of the real code are typed, which is too short to count
        // as a code.
        type(login, R.id.ed_login_pass, code.substring(0, 3));
        tap(login.findViewById(R.id.tv_login_login));
        toast("请输入合法的验证码");
        // wrong(code) gives a code that differs from the one issued, so the server refuses it.
        type(login, R.id.ed_login_pass, wrong(code));
        tap(login.findViewById(R.id.tv_login_login));
        toast("验证码错误或已过期");
        assertFalse(login.isFinishing());
        // No login happened, so the phone preference reads back as the empty string.
        assertEquals("", sp("phone"));
    }

    @Test
    public void codeLoginScreenOpensMainOrTheStagePicker() {
        CodeLoginActivity login = open(CodeLoginActivity.class);
        type(login, R.id.ed_codelogin_phone, "13800000003");
        type(login, R.id.ed_codelogin_yzm, getCode(login, R.id.tv_codelogin_getyzm, "13800000003"));
        tap(login.findViewById(R.id.tv_codelogin_login));
        waitFor("the code login screen to close", login::isFinishing);
        // User 3 already has a study stage, so the finished screen started MainActivity.
        Intent next = started(login, MainActivity.class);
        assertEquals("13800000003", sp("phone"));
        // MainActivity is built from the started Intent itself, so any extras it carries reach the
        // screen before the wait for userId 3.
        opened.add(Robolectric.buildActivity(MainActivity.class, next).setup());
        waitUserKnown(3);

        // User 2 has no study stage, so the same code login leads to the stage picker, which is
        // given the phone as an extra.
        CodeLoginActivity again = open(CodeLoginActivity.class);
        type(again, R.id.ed_codelogin_phone, "13800000002");
        type(again, R.id.ed_codelogin_yzm, getCode(again, R.id.tv_codelogin_getyzm, "13800000002"));
        tap(again.findViewById(R.id.tv_codelogin_login));
        waitFor("the code login screen to close", again::isFinishing);
        assertEquals("13800000002", started(again, SettingInfoActivity.class).getStringExtra("phone"));
    }

    @Test
    public void passwordLogin() {
        main();
        LoginActivity login = open(LoginActivity.class);
        // This switches the form to password mode; the same phone and password fields are used.
        tap(login.findViewById(R.id.tv_login_passlogin));
        type(login, R.id.et_login_phone, "13800000003");
        // This is the seeded password of user 3.
        type(login, R.id.ed_login_pass, "teach2024a");
        tap(login.findViewById(R.id.tv_login_login));
        waitFor("the login screen to close", login::isFinishing);
        waitUserKnown(3);
        assertEquals("13800000003", sp("phone"));
        assertEquals("启航李老师", sp("name"));
    }

    @Test
    public void passwordLoginRefusals() {
        LoginActivity login = open(LoginActivity.class);
        tap(login.findViewById(R.id.tv_login_passlogin));
        // A valid-looking password with no phone still fails on the missing phone first.
        type(login, R.id.ed_login_pass, "abc12345");
        tap(login.findViewById(R.id.tv_login_login));
        toast("请输入手机号");
        type(login, R.id.et_login_phone, "13800000001");
        // "abc" breaks the rule of 8 to 20 characters with both digits and letters.
        type(login, R.id.ed_login_pass, "abc");
        tap(login.findViewById(R.id.tv_login_login));
        toast("请输入8-20位，应包含数字和字母");
        // The format is valid but the password is not user 1's, so the server refuses it.
        type(login, R.id.ed_login_pass, "abc12346");
        tap(login.findViewById(R.id.tv_login_login));
        toast("密码错误");
        // User 2 has no password at all, so the refusal points to code login instead.
        type(login, R.id.et_login_phone, "13800000002");
        tap(login.findViewById(R.id.tv_login_login));
        toast("该账号尚未设置密码，请使用验证码登录");
        assertFalse(login.isFinishing());
        assertEquals("", sp("phone"));
    }

    @Test
    public void oneKeyLoginWithTheDevicesNumber() {
        simNumber("+8613800000001");
        main();
        // With a SIM number and the permission granted, LoginActivity logs in by itself on
        // opening, without any tap.
        LoginActivity login = open(LoginActivity.class);
        waitFor("the one-key login to finish", login::isFinishing);
        waitUserKnown(1);
        assertEquals("13800000001", sp("phone"));

        // A number the server does not know is registered, then its study stage is asked for.
        simNumber("13900000009");
        LoginActivity newcomer = open(LoginActivity.class);
        waitFor("the one-key login to finish", newcomer::isFinishing);
        assertEquals("13900000009", started(newcomer, SettingInfoActivity.class).getStringExtra("phone"));
        // The server now stores a user for the newly seen number.
        assertNotNull(server.store().user("13900000009"));
    }

    @Test
    public void withoutADeviceNumberTheFormIsShownAndCloses() {
        grantPhoneState();
        LoginActivity login = open(LoginActivity.class);
        // settle lets pending work run, so any automatic login would already have finished the
        // screen before the assertion.
        settle();
        assertFalse(login.isFinishing());
        assertEquals("", sp("phone"));
        // The close button finishes the login screen directly.
        tap(login.findViewById(R.id.iv_login_finish));
        assertTrue(login.isFinishing());
    }

    @Test
    public void oneTapLoginWithTheSimNumber() {
        simNumber("+8613800000003");
        main();
        OneClickLoginActivity oneTap = open(OneClickLoginActivity.class);
        // The middle four digits are masked, so 13800000003 shows as 138****0003.
        assertEquals("138****0003", ((TextView) oneTap.findViewById(R.id.tv_onclick_phone)).getText().toString());
        tap(oneTap.findViewById(R.id.tv_onclick_onelogin));
        // The terms checkbox starts unchecked, so the first tap is refused.
        toast("请阅读并接受相关条款");
        ((CheckBox) oneTap.findViewById(R.id.cb_oneClick_check)).setChecked(true);
        tap(oneTap.findViewById(R.id.tv_onclick_onelogin));
        waitFor("the one-tap screen to close", oneTap::isFinishing);
        started(oneTap, MainActivity.class);
        waitUserKnown(3);
        assertEquals("13800000003", sp("phone"));
    }

    @Test
    public void oneTapLoginWaitsForThePhoneStatePromptsAnswer() {
        // The number is set but the permission is not granted, so the activity has to ask for it.
        shadowOf(context().getSystemService(TelephonyManager.class)).setLine1Number("+8613800000003");
        OneClickLoginActivity refused = build(OneClickLoginActivity.class, new Intent()).get();
        assertFalse(refused.isFinishing());
        // The request made while the activity was being built is read back here to answer it by
        // hand.
        ShadowActivity.PermissionsRequest asked = shadowOf(refused).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // Denying the permission finishes the screen and forwards to LoginActivity.
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        started(refused, LoginActivity.class);

        ActivityController<OneClickLoginActivity> c = build(OneClickLoginActivity.class, new Intent());
        asked = shadowOf(c.get()).getLastRequestedPermission();
        // The permission is granted before the callback runs, so the number can be read when the
        // activity handles the grant.
        grantPhoneState();
        c.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // settle lets the number lookup and display that follow the grant run.
        settle();
        assertEquals("138****0003", ((TextView) c.get().findViewById(R.id.tv_onclick_phone)).getText().toString());
    }

    @Test
    public void aFailedRegistrationLookupOrRegistrationClosesTheLoadingDialogWithAMessage() {
        simNumber("+8613800000003");
        OneClickLoginActivity oneTap = open(OneClickLoginActivity.class);
        ((CheckBox) oneTap.findViewById(R.id.cb_oneClick_check)).setChecked(true);
        // Pointing api.url at a path the server does not serve makes the request fail. The toast
        // carries the 404 status, the loading dialog closes and the screen stays open.
        System.setProperty("api.url", server.baseUrl() + "gone/");
        tap(oneTap.findViewById(R.id.tv_onclick_onelogin));
        waitFor("the loading dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(lastToast().contains("404"));
        assertFalse(oneTap.isFinishing());

        // An unknown number the server refuses to register.
        System.setProperty("api.url", server.baseUrl());
        simNumber("+8623800000003");
        OneClickLoginActivity refused = open(OneClickLoginActivity.class);
        ((CheckBox) refused.findViewById(R.id.cb_oneClick_check)).setChecked(true);
        tap(refused.findViewById(R.id.tv_onclick_onelogin));
        waitFor("the loading dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The server's refusal message is shown as the toast.
        assertEquals("请输入正确的手机号", lastToast());
        assertFalse(refused.isFinishing());
    }

    @Test
    public void withoutASimNumberTheLoginScreenOpens() {
        grantPhoneState();
        OneClickLoginActivity oneTap = open(OneClickLoginActivity.class);
        // With the permission but no SIM number, the one-tap screen gives up at once and forwards
        // to LoginActivity.
        assertTrue(oneTap.isFinishing());
        started(oneTap, LoginActivity.class);
    }

    @Test
    public void registerANewNumberAndReadTheTerms() {
        LoginActivity login = open(LoginActivity.class);
        tap(login.findViewById(R.id.tv_login_register));
        // The register screen is opened from the Intent the login screen started.
        RegisterActivity register = open(RegisterActivity.class, started(login, RegisterActivity.class));
        type(register, R.id.et_register_phone, "13900000001");
        type(register, R.id.et_register_yzm, getCode(register, R.id.tv_register_getyzm, "13900000001"));
        tap(register.findViewById(R.id.tv_register_register));
        toast("请阅读并接受相关条款");
        // Without accepting the terms, no user is created on the server.
        assertNull(server.store().user("13900000001"));
        ((CheckBox) register.findViewById(R.id.cb_register_ys)).setChecked(true);
        tap(register.findViewById(R.id.tv_register_register));
        // Once the terms are accepted, registering creates the user, saves the phone and opens the
        // stage picker with the phone as an extra.
        assertEquals("13900000001", started(register, SettingInfoActivity.class).getStringExtra("phone"));
        assertEquals("13900000001", sp("phone"));
        assertNotNull(server.store().user("13900000001"));

        // The terms link opens a WebViewActivity that loads the privacy policy page.
        tap(register.findViewById(R.id.tv_ys));
        WebViewActivity terms = open(WebViewActivity.class, started(register, WebViewActivity.class));
        WebView page = terms.findViewById(R.id.wb_wuliu);
        assertEquals("http://www.app-site.example/privacy-policy.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void registerNeedsACorrectCode() {
        RegisterActivity register = open(RegisterActivity.class);
        // A code request with an empty phone field is refused.
        tap(register.findViewById(R.id.tv_register_getyzm));
        toast("请输入手机号");
        type(register, R.id.et_register_phone, "13900000001");
        ((CheckBox) register.findViewById(R.id.cb_register_ys)).setChecked(true);
        // With the terms accepted but no code typed, registering is refused locally.
        tap(register.findViewById(R.id.tv_register_register));
        toast("请输入验证码");
        String code = getCode(register, R.id.tv_register_getyzm, "13900000001");
        type(register, R.id.et_register_yzm, wrong(code));
        tap(register.findViewById(R.id.tv_register_register));
        toast("验证码错误或已过期");
        // Both refusals left the server without this user.
        assertNull(server.store().user("13900000001"));
    }

    @Test
    public void theStudyStageIsPickedAfterTheFirstLogin() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_phone, "13800000002");
        // User 2 has no stage yet, so a successful code login leads to the stage picker.
        type(login, R.id.ed_login_pass, getCode(login, R.id.tv_login_forgetpass, "13800000002"));
        tap(login.findViewById(R.id.tv_login_login));
        waitFor("the login screen to close", login::isFinishing);
        SettingInfoActivity stage = open(SettingInfoActivity.class, started(login, SettingInfoActivity.class));
        RecyclerView list = stage.findViewById(R.id.rv_setInfo_class);
        tapItem(list, "小学");
        // Tapping a level replaces the list with that level's grades; the seeded data has three
        // for 小学.
        waitFor("the grades", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("小学", ((TextView) stage.findViewById(R.id.tv_setInfo_title)).getText().toString());
        tapItem(list, "二年级");
        // Picking a grade saves both levels on the server and closes the picker, which then starts
        // MainActivity.
        waitFor("the stage picker to close", stage::isFinishing);
        JsonObject user = server.store().user("13800000002");
        assertEquals("小学", user.get("stagesL1Cate").getAsString());
        assertEquals("二年级", user.get("stagesL2Cate").getAsString());
        Intent next = started(stage, MainActivity.class);
        opened.add(Robolectric.buildActivity(MainActivity.class, next).setup());
        waitUserKnown(2);
    }

    /** Waits for the row showing name, then taps it. */
    private void tapItem(RecyclerView list, String name) {
        // The row is looked up again after the wait, because the list may rebuild its child views
        // in between.
        waitFor("the row " + name, () -> row(list, name) != null);
        tap(row(list, name));
    }

    private View row(RecyclerView list, String name) {
        // The list is measured and laid out at a fixed 1080x1920 on each call, so that adapter
        // items are bound into child views even if no layout pass has run. Only rows that fit in
        // that area can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView label = child.findViewById(R.id.tv_name);
            if (label != null && name.equals(label.getText().toString())) {
                return child;
            }
        }
        // null means no laid-out row has a tv_name label equal to name.
        return null;
    }

    @Test
    public void forgottenPasswordIsResetAndLogsIn() {
        main();
        LoginActivity login = open(LoginActivity.class);
        // In password mode the view with id tv_login_forgetpass is the forgot-password link, so
        // this pair of taps opens the reset screen.
        tap(login.findViewById(R.id.tv_login_passlogin));
        tap(login.findViewById(R.id.tv_login_forgetpass));
        ForgetPassActivity forget = open(ForgetPassActivity.class, started(login, ForgetPassActivity.class));
        type(forget, R.id.et_forget_phone, "13800000001");
        // On the reset screen the code-request button also has the id tv_login_forgetpass.
        type(forget, R.id.et_forget_yzm, getCode(forget, R.id.tv_login_forgetpass, "13800000001"));
        type(forget, R.id.et_forget_onepass, "newpass99");
        type(forget, R.id.et_forget_twopass, "newpass99");
        tap(forget.findViewById(R.id.tv_forget_login));
        waitFor("the reset screen to close", forget::isFinishing);
        waitUserKnown(1);
        assertEquals("13800000001", sp("phone"));
        // The server store now holds the new password exactly as it was typed.
        assertEquals("newpass99", server.store().user("13800000001").get("password").getAsString());
    }

    @Test
    public void resetRefusalsAndAUserWithoutStageKeepsAPlainPhone() {
        ForgetPassActivity forget = open(ForgetPassActivity.class);
        type(forget, R.id.et_forget_phone, "13800000002");
        String code = getCode(forget, R.id.tv_login_forgetpass, "13800000002");
        type(forget, R.id.et_forget_yzm, code);
        type(forget, R.id.et_forget_onepass, "newpass99");
        // The two passwords differ, so the reset is refused locally before any code check.
        type(forget, R.id.et_forget_twopass, "newpass98");
        tap(forget.findViewById(R.id.tv_forget_login));
        toast("两次输入的密码不一致，请重新输入");
        type(forget, R.id.et_forget_twopass, "newpass99");
        type(forget, R.id.et_forget_yzm, wrong(code));
        tap(forget.findViewById(R.id.tv_forget_login));
        toast("验证码错误或已过期");
        // After both refusals, user 2 still has a null password on the server.
        assertTrue(server.store().user("13800000002").get("password").isJsonNull());

        // With the correct code the reset succeeds. User 2 has no stage, so the stage picker opens
        // instead of MainActivity.
        type(forget, R.id.et_forget_yzm, code);
        tap(forget.findViewById(R.id.tv_forget_login));
        assertEquals("13800000002", started(forget, SettingInfoActivity.class).getStringExtra("phone"));
        assertEquals("13800000002", sp("phone"));
    }
}
