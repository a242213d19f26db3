// Stand-in for SmartRefreshLayout 1.x (not served by any registry): a FrameLayout around one
// content view (usually a RecyclerView). Dragging down while nothing under the finger can scroll
// up, and releasing past a threshold, starts a refresh (OnRefreshListener.onRefresh); dragging up
// while nothing can scroll down, or scrolling a RecyclerView inside it to its end, starts loading
// more (OnLoadMoreListener.onLoadMore). finishRefresh()/finishLoadMore() end the state. A small
// spinning arc is drawn in the gap that opens above or below the content.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    private final int touchSlop;
    private final int indicatorSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private int state = STATE_NONE;
    private float downX;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    private final RecyclerView.OnScrollListener endWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Scrolled by the user (or a fling) onto the last row: load more, like auto load-more.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorSize = (int) (48 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GRAY);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Ends a running refresh; the content slides back. Does nothing when not refreshing. */
    public RefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
            animateTo(0);
        }
        return this;
    }

    /** Ends a running load-more; the content slides back. Does nothing when not loading. */
    public RefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
            animateTo(0);
        }
        return this;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        watchLists(child);
    }

    private void watchLists(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).removeOnScrollListener(endWatcher);
            ((RecyclerView) view).addOnScrollListener(endWatcher);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watchLists(group.getChildAt(i));
            }
        }
    }

    private boolean canRefresh() {
        return enableRefresh && refreshListener != null;
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null;
    }

    private void startLoadMore() {
        if (state == STATE_NONE && canLoadMore()) {
            state = STATE_LOADING;
            animateTo(-indicatorSize);
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startPull(ev.getY())) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch (e.g. an empty content area).
                downX = ev.getX();
                downY = ev.getY();
                return state == STATE_NONE && (canRefresh() || canLoadMore());
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_NONE) {
                    startPull(ev.getY());
                }
                float pulled = (ev.getY() - downY) / 2;
                if (state == STATE_PULL_DOWN) {
                    setOffset(Math.min(Math.max(0, pulled), 3 * indicatorSize));
                } else if (state == STATE_PULL_UP) {
                    setOffset(Math.max(Math.min(0, pulled), -3 * indicatorSize));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
    }

    private boolean startPull(float y) {
        if (state != STATE_NONE) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && canRefresh() && !canScrollUnder(this, downX, downY, -1)) {
            state = STATE_PULL_DOWN;
        } else if (dy < -touchSlop && canLoadMore() && !canScrollUnder(this, downX, downY, 1)) {
            state = STATE_PULL_UP;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        downY = y - offset * 2;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void release(boolean completed) {
        if (state == STATE_PULL_DOWN) {
            if (completed && offset >= indicatorSize) {
                state = STATE_REFRESHING;
                animateTo(indicatorSize);
                refreshListener.onRefresh(this);
            } else {
                state = STATE_NONE;
                animateTo(0);
            }
        } else if (state == STATE_PULL_UP) {
            if (completed && -offset >= indicatorSize) {
                state = STATE_LOADING;
                animateTo(-indicatorSize);
                loadMoreListener.onLoadMore(this);
            } else {
                state = STATE_NONE;
                animateTo(0);
            }
        }
    }

    /** Whether the top-most view chain under (x, y) can still scroll in the given direction. */
    private static boolean canScrollUnder(ViewGroup group, float x, float y, int direction) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
            float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
            if (cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) {
                continue;
            }
            if (child.canScrollVertically(direction)) {
                return true;
            }
            return child instanceof ViewGroup && canScrollUnder((ViewGroup) child, cx, cy, direction);
        }
        return false;
    }

    private void animateTo(float to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
        invalidate();
    }

    /**
     * This stub only draws a grey arc in the gap above or below the content, with the arc's length
     * growing with the pull and spinning while busy; SmartRefreshLayout itself shows separate
     * refresh header and load-more footer views there instead.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float gap = Math.abs(offset);
        if (gap < 1) {
            return;
        }
        float cy = offset > 0 ? offset / 2 : getHeight() + offset / 2;
        float radius = Math.min(gap, indicatorSize) / 4;
        arc.set(getWidth() / 2f - radius, cy - radius, getWidth() / 2f + radius, cy + radius);
        boolean busy = state == STATE_REFRESHING || state == STATE_LOADING;
        if (busy) {
            canvas.drawArc(arc, (SystemClock.uptimeMillis() / 2) % 360, 270, false, paint);
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(arc, -90, Math.min(300, 300 * gap / indicatorSize), false, paint);
        }
    }
}
