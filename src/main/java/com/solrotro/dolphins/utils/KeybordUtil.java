package com.solrotro.dolphins.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeybordUtil {

    /** Hides the soft keyboard of the activity's window. */
    public static void closeKeybord(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().peekDecorView();
        }
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the field and shows the soft keyboard; same as ActivityUtils.showInput. */
    public static void showSoftInput(Context context, EditText editText) {
        ActivityUtils.showInput(context, editText);
    }
}
