// Stand-in for com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout of the EasySwipeMenuLayout
// library (no registry serves it): a row whose first child (the content) fills the width and whose
// second child (the right menu, optional) waits past the right edge. Dragging left reveals the
// menu, dragging right hides it; on release the row settles open when more than half the menu
// shows, else closed.
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class EasySwipeMenuLayout extends ViewGroup {

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            height = content.getMeasuredHeight();
        }
        View menu = menu();
        if (menu != null) {
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0,
                    menu.getLayoutParams().width), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.layout(0, 0, width, content.getMeasuredHeight());
        }
        View menu = menu();
        if (menu != null) {
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                if (menu() != null && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    lastX = event.getX();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View menu = menu();
        if (menu == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int target = getScrollX() + (int) (lastX - event.getX());
                scrollTo(Math.max(0, Math.min(menu.getMeasuredWidth(), target)), 0);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollTo(getScrollX() > menu.getMeasuredWidth() / 2 ? menu.getMeasuredWidth() : 0, 0);
                return true;
            default:
                return true;
        }
    }

    private View menu() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }
}
