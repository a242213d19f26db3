package com.solrotro.dolphins.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that, once enable() is called, can be pinch-zoomed (1x to 4x of the picture as
 * its scale type first shows it), dragged while zoomed, and double-tapped to zoom in or back.
 * A single tap still goes to the click listener. Back at 1x the original scale type returns, so
 * a surrounding ViewPager can swipe again.
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private boolean enabled;
    private float scale = 1f;
    private ScaleType restoreScaleType;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = scale > 1f ? 1f : DOUBLE_TAP_SCALE;
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    drawMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return scale > 1f;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        enabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed (or pinching) the drag belongs to the picture, not to a parent pager.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        if (newScale == scale) {
            return;
        }
        if (restoreScaleType == null) {
            // First zoom: start from the matrix the current scale type produces.
            restoreScaleType = getScaleType();
            baseMatrix.set(getImageMatrix());
            drawMatrix.set(baseMatrix);
            setScaleType(ScaleType.MATRIX);
        }
        drawMatrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
        scale = newScale;
        if (scale <= 1f) {
            scale = 1f;
            setScaleType(restoreScaleType);
            restoreScaleType = null;
            return;
        }
        applyMatrix();
    }

    /** Keeps the zoomed picture covering the view (or centred where it is smaller) and shows it. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        float dx = fix(rect.left, rect.right, getWidth());
        float dy = fix(rect.top, rect.bottom, getHeight());
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }

    private static float fix(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
