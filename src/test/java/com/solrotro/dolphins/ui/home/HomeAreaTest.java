package com.solrotro.dolphins.ui.home;

import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrotro.dolphins.AppTest;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.ui.MainActivity;
import com.solrotro.dolphins.ui.fragment.HomePageFragment;

import org.junit.After;
import org.junit.Before;


/** Helpers of the home area's tests: the app's statics reset, taps past the double-click guard, lists. */
public abstract class HomeAreaTest extends AppTest {

    @Before
    public void resetTheAppsStatics() {
        MyApp.city = null;
        MyApp.nowCity = null;
        MyApp.categoryId = 0;
        MyApp.categoryName = null;
        MyApp.categoryId1Name = null;
        MyApp.latitude = 0;
        MyApp.longitude = 0;
    }

    @After
    public void forgetThePosition() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        System.clearProperty("location.city");
    }

    /** A click as a user makes it, after the last one's debouncing is over. */
    protected static void tap(View view) {
        forgetClicks();
        view.performClick();
    }

    /** The adapter's row at the position (BaseQuickAdapter lists). */
    @SuppressWarnings("unchecked")
    protected static <T> T item(RecyclerView list, int position) {
        return (T) ((BaseQuickAdapter) list.getAdapter()).getItem(position);
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row view at the position, laying the list out first when it has not been yet. */
    protected static View row(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The page of the home tab's pager of that class. */
    protected static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        HomePageFragment home = (HomePageFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the home tab");
    }

    /** Scrolls the list to its end and then drags it further up, as a user asks for the next page. */
    protected static void loadMore(ViewGroup refresh, RecyclerView list) {
        list.scrollBy(0, 100000);
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
    }
}
