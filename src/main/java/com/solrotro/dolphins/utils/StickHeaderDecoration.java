/*
 * Adds group header bands to a RecyclerView that uses City_recyclerAdapter. getItemOffsets leaves
 * a headerHeight gap above each row the adapter marks as a header. onDrawOver paints a band into
 * every such gap on screen. It then paints one more band at the top for the first visible row's
 * group. That top band is shifted up while the next group's row slides under it. With any other
 * adapter, both callbacks do nothing.
 */
package com.solrotro.dolphins.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.adapter.City_recyclerAdapter;

/**
 * Group headers for the city list: a header band is drawn above the first row of every group
 * (City_recyclerAdapter.isItemHeader / getGroupName), and the header of the group at the top stays
 * pinned until the next group's header pushes it up.
 */
public class StickHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Band height in pixels, from 30 dp; it is used both for the gap above a header row and for
     * the height of each drawn band.
     */
    private final int headerHeight;
    /**
     * Left inset of the group name inside the band, 15 dp in pixels.
     */
    private final int textPaddingLeft;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickHeaderDecoration(Context context) {
        headerHeight = ActivityUtils.dip2px(context, 30);
        textPaddingLeft = ActivityUtils.dip2px(context, 15);
        bgPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#666666"));
        // A 14 sp text size, scaled by the user's font-size setting through scaledDensity.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        City_recyclerAdapter adapter = adapter(parent);
        int position = parent.getChildAdapterPosition(view);
        // Only the first row of a group gets the gap, so the band drawn later fills it without
        // covering the row itself.
        if (adapter != null && position != RecyclerView.NO_POSITION && adapter.isItemHeader(position)) {
            outRect.top = headerHeight;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        City_recyclerAdapter adapter = adapter(parent);
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Headers of the rows on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.isItemHeader(position)) {
                // A band ends at the top of its row and so fills exactly the gap reserved above
                // it.
                int bottom = child.getTop();
                drawHeader(c, adapter.getGroupName(position), left, bottom - headerHeight, right, bottom);
            }
        }
        // The pinned header of the first visible row's group.
        View first = parent.getChildAt(0);
        if (first == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // By default the pinned band covers 0..headerHeight at the top of the list.
        int bottom = headerHeight;
        // The band is pushed when the next row starts a new group and the first row's bottom rises
        // above the band. Example: with headerHeight 90 and first.getBottom() 40, the band is
        // drawn from -50 to 40.
        if (position + 1 < adapter.getItemCount() && adapter.isItemHeader(position + 1)
                && first.getBottom() < headerHeight) {
            bottom = first.getBottom();
        }
        // This band is painted after the in-list bands, so it sits over any band of the same group
        // near the top.
        drawHeader(c, adapter.getGroupName(position), left, bottom - headerHeight, right, bottom);
    }

    private void drawHeader(Canvas c, String name, int left, int top, int right, int bottom) {
        c.drawRect(left, top, right, bottom, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centers the text vertically, since fm.top is negative. Example: height 90, fm.top -40
        // and fm.bottom 10 give a baseline of top + 60.
        float baseline = top + (headerHeight - fm.bottom - fm.top) / 2f;
        c.drawText(name == null ? "" : name, left + textPaddingLeft, baseline, textPaint);
    }

    private static City_recyclerAdapter adapter(RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Any adapter that is not a City_recyclerAdapter, or no adapter, yields null; the callers
        // check for this before using it.
        return adapter instanceof City_recyclerAdapter ? (City_recyclerAdapter) adapter : null;
    }
}
