/*
 * Image view that keeps itself square and supplies circular clip and border paths to its
 * AbsRoundImageView base.
 */
package com.solrotro.dolphins.utils;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 圆形的CircleImageView
 * */
public class CircleImageView extends AbsRoundImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other constructors chain to this one, so attributes are read once whichever
        // constructor creates the view.
        super.initAttrs(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sides take the larger measured size, so 80 by 120 becomes 120 by 120 and the circle
        // fills a square.
        int maxSize = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(maxSize, maxSize);
    }

    @Override
    protected void initRoundPath() {
        roundPath.reset();
        int width = getWidth();
        int height = getHeight();
        // A circle centered in the view, with a radius of half the smaller side.
        float radius = Math.min(width, height) * 0.5f;
        roundPath.addCircle(width * 0.5f, height * 0.5f, radius, Path.Direction.CW);
    }

    @Override
    protected void initBorderPath() {
        borderPath.reset();
        float leftWidth = borderWidth * 0.5f;
        int width = getWidth();
        int height = getHeight();
        float radius = Math.min(width, height) * 0.5f;
        // Pulled in by half the border width so the stroke, which is centered on the path, stays
        // inside the view. At 100 px wide with a 4 px border, the radius is 50 - 2 = 48.
        borderPath.addCircle(width * 0.5f, height * 0.5f, radius - leftWidth, Path.Direction.CW);
    }
}
