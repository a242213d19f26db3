package com.solrotro.dolphins;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.SPUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Base of the app's tests: the app under Robolectric, talking to a fresh server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;

    /** The app's requests not yet answered: each one's subscriber (BasePresenter's), done once it is disposed. */
    private final Queue<Disposable> requests = new ConcurrentLinkedQueue<>();

    @Before
    public void startServer() {
        server = ApiServer.start(0);
        System.setProperty("api.url", server.baseUrl());
        forgetClicks();
        forgetFileRoots();
        EMClient.getInstance().logout(true);
        RxJavaPlugins.setOnObservableSubscribe((observable, observer) -> {
            if (observer instanceof LambdaObserver) {
                requests.add((Disposable) observer);
            }
            return observer;
        });
    }

    /**
     * Ends the double-click guards, whose state outlives a tap and a test: the app's (500 ms) and
     * ButterKnife's (until a main looper turn that a finished test may never run).
     */
    protected static void forgetClicks() {
        try {
            Field last = DoubleClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** FileProvider keeps the folders it shares for the process: they would be an earlier test's. */
    private static void forgetFileRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Drops the answers still on their way and waits out the images: one failing after the server
     * stops would otherwise reach a finished screen in the next test's setup, before its application
     * exists.
     */
    @After
    public void stopServer() {
        requests.forEach(Disposable::dispose);
        RxJavaPlugins.setOnObservableSubscribe(null);
        System.clearProperty("api.url");
        server.stop();
        waitForImages();
    }

    /** Waits out Glide's loads, which end on the main looper: the engine's four pools are idle. */
    private void waitForImages() {
        if (!Glide.isInitialized()) {
            return;
        }
        try {
            Object jobs = field(field(Glide.get(context()), "engine"), "engineJobFactory");
            long deadline = System.currentTimeMillis() + 10000;
            for (String pool : new String[] {"diskCacheExecutor", "sourceExecutor", "sourceUnlimitedExecutor", "animationExecutor"}) {
                ThreadPoolExecutor threads = (ThreadPoolExecutor) field(field(jobs, pool), "delegate");
                while ((threads.getActiveCount() > 0 || !threads.getQueue().isEmpty()) && System.currentTimeMillis() < deadline) {
                    Thread.sleep(10);
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the user as the app does after a login (phone, then what "infoUpding" stores). */
    protected JsonObject loginAs(String phone) {
        JsonObject user = server.store().user(phone);
        SPUtils.putParam(context(), "phone", phone);
        SPUtils.putParam(context(), "userId", user.get("id").getAsInt());
        SPUtils.putParam(context(), "name", user.get("name").getAsString());
        SPUtils.putParam(context(), "userAvatarUrl", user.get("avatar").getAsString());
        SPUtils.putParam(context(), "imagePic", user.get("avatar").getAsString());
        return user;
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(context(), screen));
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(context(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper (answers from the server arrive there) until the condition holds. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until every request the app has sent so far has been answered there (its
     * subscriber ends after the screen's callback ran) or dropped. For a state no view tells apart, e.g. a
     * screen that asks for the same data twice, whose second answer would undo a tap made before it.
     */
    protected void waitForAnswers() {
        waitFor("the answers to the app's requests", () -> {
            requests.removeIf(Disposable::isDisposed);
            return requests.isEmpty();
        });
    }

    /** Lets pending answers arrive when nothing visible is awaited. */
    protected void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen the activity started (the newest first), skipping the system's permission prompts. */
    protected Intent nextStarted(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** The text of the TextView with that id on the screen. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with that id under parent. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The view under root showing exactly that text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }
}
