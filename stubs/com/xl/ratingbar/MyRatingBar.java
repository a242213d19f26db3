// Stand-in for com.xl.ratingbar.MyRatingBar of the xl rating-bar library (no registry serves it):
// a row of 5 stars showing a value (filled amber stars, then empty grey ones; the value is rounded
// to whole stars). Once an OnRatingChangeListener is set, tapping the n-th star sets the value to
// n and reports it; without a listener the bar only shows the value and takes no taps.
package com.xl.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(MyRatingBar ratingBar, float rating);
    }

    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = Color.parseColor("#FFA000");
    private static final int EMPTY_COLOR = Color.parseColor("#BDBDBD");

    private final TextView[] stars = new TextView[STAR_COUNT];
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView view = new TextView(context);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setGravity(Gravity.CENTER);
            stars[i] = view;
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        showStar();
    }

    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        showStar();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
        for (int i = 0; i < STAR_COUNT; i++) {
            final int value = i + 1;
            stars[i].setOnClickListener(listener == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(value);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(MyRatingBar.this, value);
                    }
                }
            });
            stars[i].setClickable(listener != null);
        }
    }

    private void showStar() {
        int filled = Math.round(star);
        for (int i = 0; i < STAR_COUNT; i++) {
            boolean on = i < filled;
            stars[i].setText(on ? "\u2605" : "\u2606");
            stars[i].setTextColor(on ? FILLED_COLOR : EMPTY_COLOR);
        }
    }
}
