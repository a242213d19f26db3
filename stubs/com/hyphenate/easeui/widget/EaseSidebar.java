// Stand-in for com.hyphenate.easeui.widget.EaseSidebar of the Easemob EaseUI kit (no registry
// serves it): a vertical letter index (A to Z, then #) drawn as text, one equal cell per letter.
// Touching it reports the letter under the finger to the OnTouchEventListener.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class EaseSidebar extends View {

    public interface OnTouchEventListener {
        void onActionDown(MotionEvent event, String letter);

        void onActionMove(MotionEvent event, String letter);

        void onActionUp(MotionEvent event);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private OnTouchEventListener listener;

    public EaseSidebar(Context context) {
        this(context, null);
    }

    public EaseSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#555555"));
        paint.setTextAlign(Paint.Align.CENTER);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
    }

    public void setOnTouchEventListener(OnTouchEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        paint.setTextSize(Math.min(maxTextSize, cell * 0.8f));
        float x = getWidth() / 2f;
        float baseline = (cell - paint.ascent() - paint.descent()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], x, i * cell + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onActionDown(event, letterAt(event.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                listener.onActionMove(event, letterAt(event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onActionUp(event);
                return true;
        }
        return true;
    }

    private String letterAt(float y) {
        int height = Math.max(1, getHeight());
        int index = (int) (y * LETTERS.length / height);
        return LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
    }
}
