/*
 * Static helpers for starting activities with various extras, showing the soft keyboard,
 * converting dp to pixels and shrinking the decimal part of a number string. Two of the launch
 * overloads ignore a call that comes too soon after the previous one, using DoubleClickUtils.
 */
package com.solrotro.dolphins.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {
    public static void skipActivity(Context context, Class<?> activity) {
        if (DoubleClickUtils.isFastDoubleClick()) { //防止多次点击重复跳转
            return;
        }
        Intent intent = new Intent(context, activity);
        context.startActivity(intent);
    }

    // 这种带（“shopId”）的跳转方法
    public static void skipActivity(Context context, Class<?> activity, String shopId) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("shopId", shopId);
        // NEW_TASK lets this start an activity from a non-Activity context, such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 带（“id”、“title”、“content”）的跳转方法
    public static void skipActivity(Context context, Class<?> activity, int id, String title, String content) {
        Intent intent = new Intent(context, activity);
        // The id travels as a String extra, so the receiving screen must read it with
        // getStringExtra.
        intent.putExtra("id", String.valueOf(id));
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 带列表和位置的跳转
     */
    public static void skipActivity(Context context, Class<?> activity, List<String> list, int position) {
        if (DoubleClickUtils.isFastDoubleClick()) { //防止多次点击重复跳转
            return;
        }
        Intent intent = new Intent(context, activity);
        // The cast needs the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        intent.putStringArrayListExtra("list", (ArrayList<String>) list);
        intent.putExtra("position", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 显示软键盘
     */
    public static void showInput(Context context, EditText editText) {
        // Focus comes first so the keyboard attaches to this field.
        editText.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * 根据手机分辨率从dp转成px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static SpannableString changTVsize(String text) {
        SpannableString styledText = new SpannableString(text);
        // Text from the first dot to the end is drawn at 60% size, so "12.50" shows ".50" smaller.
        // Text with no dot is returned unstyled.
        if (text.contains(".")) {
            int index = text.indexOf(".");
            styledText.setSpan(new RelativeSizeSpan(0.6f), index, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styledText;
    }

}
