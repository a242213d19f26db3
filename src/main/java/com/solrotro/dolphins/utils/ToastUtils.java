/*
 * Helpers that show a toast, read a string resource and check whether an activity is in front.
 */
package com.solrotro.dolphins.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static String getResString(Context context, int resId) {
        return context.getString(resId);
    }

    /** Whether the activity is the one the user sees. */
    public static boolean isForeground(Activity activity) {
        // It is false while another window, such as a dialog, holds focus.
        return activity != null && !activity.isFinishing() && activity.hasWindowFocus();
    }
}
