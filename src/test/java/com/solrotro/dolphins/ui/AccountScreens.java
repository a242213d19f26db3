package com.solrotro.dolphins.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrotro.dolphins.AppTest;
import com.solrotro.dolphins.utils.SPUtils;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The account screens' tests: screens they open are closed after each test; taps, toasts, codes. */
abstract class AccountScreens extends AppTest {

    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    protected <T extends Activity> ActivityController<T> build(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup();
        opened.add(c);
        return c;
    }

    /** A click as a user makes it, past the double-click guards. */
    protected void tap(View v) {
        forgetClicks();
        v.performClick();
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected String sp(String key) {
        return (String) SPUtils.getParam(context(), key, "");
    }

    /** Waits for the toast, then forgets it so that a later wait needs a new one. */
    protected void toast(String text) {
        waitFor("toast " + text, () -> text.equals(lastToast()));
        ShadowToast.reset();
    }

    /** Taps the get-code view, waits for the app to report the code sent, and reads the "SMS". */
    protected String getCode(Activity a, int button, String phone) {
        tap(a.findViewById(button));
        toast("验证码发送成功");
        return server.lastCode(phone);
    }

    protected static String wrong(String code) {
        return code.equals("1234") ? "4321" : "1234";
    }

    /** Waits for the next screen the app starts and checks that it is the expected one. */
    protected Intent started(Activity a, Class<?> screen) {
        Intent[] next = new Intent[1];
        waitFor(screen.getSimpleName() + " to open", () -> (next[0] = nextStarted(a)) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
