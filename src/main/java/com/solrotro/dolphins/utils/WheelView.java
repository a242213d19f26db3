package com.solrotro.dolphins.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker over a list of strings. It shows offset * 2 + 1 rows; the middle row
 * is the selection. The list is padded with offset empty rows at both ends, so the selected index
 * reported to OnWheelViewListener counts those: the first real item is index offset. When a
 * scroll (drag or fling) stops, the wheel snaps to the nearest row and reports it.
 */
public class WheelView extends ScrollView {

    private static final int CHECK_DELAY_MS = 50;

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private final int itemHeight;
    private int offset = 1;
    private int selectedIndex = 1;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, CHECK_DELAY_MS);
                return;
            }
            snap(y);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemHeight = ActivityUtils.dip2px(context, 40);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /** Number of empty rows above and below the list (and rows shown on each side of the middle). */
    public void setOffset(int offset) {
        this.offset = Math.max(0, offset);
        requestLayout();
    }

    /** Shows the items (copied) and selects the first one. */
    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        if (list != null) {
            items.addAll(list);
        }
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setText(item);
            tv.setTextSize(16);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            views.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        selectedIndex = offset;
        lastScrollY = 0;
        scrollTo(0, 0);
        refreshColors();
        requestLayout();
    }

    /** Replaces the items after the list was changed, back at the first item. */
    public void notifiItems(List<String> list) {
        setItems(list);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            removeCallbacks(scrollChecker);
            postDelayed(scrollChecker, CHECK_DELAY_MS);
        }
        return handled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshColors();
    }

    private void snap(int y) {
        int realCount = items.size() - offset * 2;
        if (realCount <= 0) {
            return;
        }
        int row = Math.round(y / (float) itemHeight);
        row = Math.max(0, Math.min(row, realCount - 1));
        int target = row * itemHeight;
        if (target != y) {
            smoothScrollTo(0, target);
        }
        selectedIndex = row + offset;
        refreshColors();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private void refreshColors() {
        int middle = Math.round(getScrollY() / (float) itemHeight) + offset;
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(
                    Color.parseColor(i == middle ? "#333333" : "#BBBBBB"));
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
