package com.solrotro.dolphins.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity stepper: "−", the count, "+". A tap changes the shown count by one (never below 1)
 * and reports the count as it was before the tap with the operation: 0 for +1, 1 for −1.
 */
public class MyAddSubView extends LinearLayout implements View.OnClickListener {

    public static final int ADD = 0;
    public static final int SUB = 1;

    private final TextView tvSub;
    private final TextView tvNumber;
    private final TextView tvAdd;
    private int number = 1;
    private OnNumberChangeListener onNumberChangeListener;

    public MyAddSubView(Context context) {
        this(context, null);
    }

    public MyAddSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyAddSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = ActivityUtils.dip2px(context, 26);
        tvSub = cell(context, "−", size);
        tvNumber = cell(context, String.valueOf(number), size);
        tvAdd = cell(context, "+", size);
        tvNumber.setMinWidth(ActivityUtils.dip2px(context, 36));
        addView(tvSub, new LayoutParams(size, size));
        addView(tvNumber, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        addView(tvAdd, new LayoutParams(size, size));
        tvSub.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        updateSubState();
    }

    private static TextView cell(Context context, String text, int size) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setBackgroundColor(Color.parseColor("#F2F2F2"));
        return tv;
    }

    public void setNumber(int number) {
        this.number = Math.max(1, number);
        tvNumber.setText(String.valueOf(this.number));
        updateSubState();
    }

    public int getNumber() {
        return number;
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        onNumberChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        int old = number;
        if (v == tvAdd) {
            setNumber(old + 1);
            if (onNumberChangeListener != null) {
                onNumberChangeListener.onNumberChange(old, ADD);
            }
        } else if (v == tvSub && old > 1) {
            setNumber(old - 1);
            if (onNumberChangeListener != null) {
                onNumberChangeListener.onNumberChange(old, SUB);
            }
        }
    }

    private void updateSubState() {
        // The minus sign is greyed out at 1, where it does nothing.
        tvSub.setTextColor(Color.parseColor(number > 1 ? "#333333" : "#CCCCCC"));
    }

    public interface OnNumberChangeListener {
        /**
         * @param value the count before the tap
         * @param op    0 = one added, 1 = one taken away
         */
        void onNumberChange(int value, int op);
    }
}
