/*
 * Builds a horizontal bar of tappable text items at runtime and shows it in a focusable
 * PopupWindow placed near a raw screen point. showPopupListWindow first lets the listener veto the
 * menu, then measures the bar so it can be centred, and keeps the window in a field so that an
 * item tap or an outside call to dismiss can close it. Each show replaces the stored window, so
 * dismiss only reaches the most recent one.
 */
package com.solrotro.dolphins.view.popuplist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A small dark menu bar (like a long-press "copy" menu) shown centred above a screen point.
 */
public class PopupList {

    private final Context context;
    /**
     * Set on each show and null until the first one, which dismiss checks for.
     */
    private PopupWindow popupWindow;

    public PopupList(Context context) {
        this.context = context;
    }

    /**
     * Shows the items in a row centred on (rawX, rawY), above that point (below it when there is no
     * room above). listener.showPopupList decides whether to show at all; a tap on an item reports
     * its index through onPopupListClick and closes the menu.
     */
    public void showPopupListWindow(final View anchorView, final int contextPosition, float rawX, float rawY,
                                    List<String> popupItemList, final PopupListListener listener) {
        if (popupItemList == null || popupItemList.isEmpty()) {
            return;
        }
        // A null listener never vetoes: the menu then shows, but a tap on an item only closes it.
        if (listener != null && !listener.showPopupList(anchorView, anchorView, contextPosition)) {
            return;
        }
        // Sizes are dp scaled by density. At density 2 the item padding is 28 by 16 px and the
        // corner radius is 12 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padH = (int) (14 * density);
        int padV = (int) (8 * density);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(6 * density);
        bar.setBackground(bg);
        for (int i = 0; i < popupItemList.size(); i++) {
            // A copy of the loop index, because the anonymous listener needs an effectively final
            // value.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(popupItemList.get(i));
            item.setTextColor(Color.WHITE);
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padH, padV, padH, padV);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPopupListClick(anchorView, contextPosition, position);
                    }
                    // This runs after the callback, so the listener hears the tap while the menu
                    // is still open.
                    dismiss();
                }
            });
            bar.addView(item);
        }
        // The bar is measured without constraints before it is shown, because its width and
        // height, which come from the items' text and padding, are needed to place it.
        bar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = bar.getMeasuredWidth();
        int height = bar.getMeasuredHeight();

        popupWindow = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background is transparent, so only the bar's own rounded drawable shows. Together
        // with outside-touchable, a touch outside the bar closes the focusable window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Centres the bar on rawX, clamped at the left edge only. With rawX 50 and width 200, x is
        // max(0, -50) = 0.
        int x = Math.max(0, (int) rawX - width / 2);
        // Puts the bar's bottom 4 dp above rawY. If that would start above the top of the screen,
        // the bar goes below rawY instead, offset by the anchor view's height.
        int y = (int) rawY - height - (int) (4 * density);
        if (y < 0) {
            y = (int) rawY + anchorView.getHeight();
        }
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Does nothing before the first show or once the window is already closed.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface PopupListListener {
        /** Return false to not show the menu for this view. */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }
}
