package com.solrotro.dolphins.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Base of the image views whose picture is clipped to a shape. A subclass builds roundPath (the
 * clip) and borderPath (the outline, drawn when borderWidth is above 0) for the current size.
 */
public abstract class AbsRoundImageView extends AppCompatImageView {

    protected Path roundPath = new Path();
    protected Path borderPath = new Path();
    protected float borderWidth;
    protected int borderColor = Color.WHITE;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbsRoundImageView(Context context) {
        this(context, null);
    }

    public AbsRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets up the border paint; no border unless borderWidth is set above 0. */
    protected void initAttrs(AttributeSet attrs) {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    protected abstract void initRoundPath();

    protected abstract void initBorderPath();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initRoundPath();
        initBorderPath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roundPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(roundPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0 && !borderPath.isEmpty()) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawPath(borderPath, borderPaint);
        }
    }
}
