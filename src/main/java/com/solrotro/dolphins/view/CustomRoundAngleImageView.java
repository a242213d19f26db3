/*
 * An AbsRoundImageView whose clip path and border path are both rectangles with 8 dp corners,
 * sized to the view's current width and height.
 */
package com.solrotro.dolphins.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.solrotro.dolphins.utils.AbsRoundImageView;

/**
 * An image view with rounded corners (8 dp).
 */
public class CustomRoundAngleImageView extends AbsRoundImageView {

    private float radius;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8 dp is converted to pixels with the screen density.
        radius = 8 * context.getResources().getDisplayMetrics().density;
        // radius is set before initAttrs runs.
        initAttrs(attrs);
    }

    @Override
    protected void initRoundPath() {
        roundPath.reset();
        // The clip path covers the whole view.
        roundPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void initBorderPath() {
        borderPath.reset();
        // The border rectangle is inset by half of borderWidth on each side, so a line of that
        // width centred on it stays inside the view.
        float half = borderWidth * 0.5f;
        borderPath.addRoundRect(new RectF(half, half, getWidth() - half, getHeight() - half),
                radius, radius, Path.Direction.CW);
    }
}
