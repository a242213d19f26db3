/*
 * Drives the start screen through Robolectric: the first launch shows an agreement dialog,
 * agreeing asks for READ_PHONE_STATE, and once that is granted and three seconds pass the guide
 * and main screens are started. Declining, or leaving with the dialog unanswered, brings a fresh
 * dialog on the next launch. Every check of what was started goes through nextScreen, which
 * consumes the shadow's started-intent queue one screen per call. Later launches within a test see
 * what earlier launches in that test left behind, so a relaunch after agreeing shows no dialog.
 */
package com.solrotro.dolphins.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.solrotro.dolphins.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The first launch, its agreement dialog and permission request, and the launches after it. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** The next screen the app started, skipping the system's permission prompts. */
    private static String nextScreen(StartActivity activity) {
        // Intents without a component, such as the one the permission request leaves in the queue,
        // are popped and skipped, so each call returns the next real screen.
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        // Null once the queue is empty; the tests use it to prove that no further screen was
        // started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void acceptingAndGrantingOpensMainWithTheGuideThenLaterLaunchesSkipBoth() {
        // setup() runs create, start and resume, so the agreement dialog is already up when the
        // next line looks for it.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.tv_agree).performClick();
        // The shadow keeps the last permission request; its first entry must be READ_PHONE_STATE.
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        // The grant goes into the shadow application before the result is delivered, so a
        // permission check made inside the callback also sees it as granted.
        shadowOf(start.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Moves the main looper's clock forward three seconds, so tasks posted with a delay up to
        // then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Robolectric hands the started screens back newest first: the guide lies on top of the main screen.
        assertEquals(NavigationPageActivity.class.getName(), nextScreen(start));
        // Main comes after the guide; then the agreeing screen must be finishing.
        assertEquals(MainActivity.class.getName(), nextScreen(start));
        assertTrue(start.isFinishing());
        // Brings both started screens up, as the app would, before the relaunch below.
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(NavigationPageActivity.class).setup();

        // The dialogs shown so far are counted, so the relaunch can be shown to add none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextScreen(again));
        // Only main was started on the relaunch; the guide is not shown again.
        assertNull(nextScreen(again));
    }

    @Test
    public void decliningFinishesAndAsksAgainNextLaunch() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.tv_cancel).performClick();
        assertTrue(start.isFinishing());
        // Declining finishes the screen without starting any other.
        assertNull(nextScreen(start));

        Robolectric.buildActivity(StartActivity.class).setup();
        Dialog second = ShadowDialog.getLatestDialog();
        // The relaunch shows a new dialog instance, not the first one left over.
        assertNotSame(first, second);
        assertTrue(second.isShowing());
    }

    @Test
    public void leavingWithoutAnsweringKeepsTheAgreementAndAsksAgainNextLaunch() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        // A pause and resume must not dismiss the dialog.
        start.pause().resume(); // back from the privacy page
        assertTrue(first.isShowing());

        start.pause().stop().destroy(); // the app is closed unanswered
        Robolectric.buildActivity(StartActivity.class).setup();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
    }
}
