/*
 * Shows a TextView's text either in full or cut to minLines lines that end in "..." plus a
 * coloured expand label. collapse() lays the text out with StaticLayout at the view's content
 * width, using the view's own paint and line spacing. It then shortens the last allowed line until
 * the tail fits. When the width is not known yet, toggleEllipsize registers a one-shot layout
 * listener that calls it again.
 */
package com.solrotro.dolphins.utils;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class TextViewSpanUtil {

    /**
     * Expanded: the whole text. Collapsed: when the text needs more than minLines lines, it is cut
     * so that "..." plus expandText (in colorResId) ends the last of minLines lines; shorter text is
     * shown whole. The cut is measured on the view's width, so before the first layout the text is
     * shown ellipsized at minLines and measured again once the view has a width.
     */
    public static void toggleEllipsize(final Context context, final TextView textView, final int minLines,
                                       String text, final String expandText, final int colorResId,
                                       final boolean isExpand) {
        // Null text is treated as empty, so later equals() and measure calls never see null.
        final String full = text == null ? "" : text;
        if (isExpand) {
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setText(full);
            return;
        }
        textView.setMaxLines(minLines);
        // The content width, without padding, is the width StaticLayout must wrap at to match what
        // the view draws.
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
            textView.setText(full);
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first, so it runs only for the first layout pass.
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // It re-runs only if the view got a width and still shows this text; a later
                    // setText by the caller is not overwritten.
                    if (textView.getWidth() > 0 && full.equals(textView.getText().toString())) {
                        toggleEllipsize(context, textView, minLines, full, expandText, colorResId, false);
                    }
                }
            });
            return;
        }
        textView.setText(collapse(context, textView.getPaint(), width, minLines, full, expandText, colorResId,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra()));
    }

    /**
     * The old StaticLayout constructor is used, with no line-spacing padding (the false flag).
     */
    @SuppressWarnings("deprecation")
    private static CharSequence collapse(Context context, TextPaint paint, int width, int minLines, String text,
                                         String expandText, int colorResId, float spacingMult, float spacingAdd) {
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                spacingMult, spacingAdd, false);
        // If minLines is 0 or less, or the text fits in minLines lines, it is returned whole,
        // without the label.
        if (minLines <= 0 || layout.getLineCount() <= minLines) {
            return text;
        }
        String label = expandText == null ? "" : expandText;
        String tail = "..." + label;
        float tailWidth = paint.measureText(tail);
        // Only the last allowed line (index minLines - 1) is shortened; the lines before it stay
        // as laid out.
        int lineStart = layout.getLineStart(minLines - 1);
        int end = layout.getLineEnd(minLines - 1);
        // Characters are removed from the end of that line until line plus tail fit the width. A
        // trailing newline is removed as well, so the tail stays on this line. Example: width 300
        // and a tail of 60 cut a 280-wide line down to 240 or less. If nothing fits, end stops at
        // lineStart.
        while (end > lineStart && (text.charAt(end - 1) == '\n'
                || paint.measureText(text, lineStart, end) + tailWidth > width)) {
            end--;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text.substring(0, end)).append(tail);
        // Only the label is coloured; the "..." keeps the view's text colour.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResId)),
                builder.length() - label.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
