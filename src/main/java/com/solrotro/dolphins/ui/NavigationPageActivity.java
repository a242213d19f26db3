/*
 * Builds every guide page in code instead of from layouts. The adapter makes one FrameLayout per
 * entry of pages, coloured by the same index of colors, when the pager asks for it, and removes it
 * when the pager drops it. The extra button on the last page is the only listener set, and it
 * finishes the activity.
 */
package com.solrotro.dolphins.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;

/**
 * First-run guide, opened once by StartActivity. A few plain pages; the button on the last page
 * closes the guide and uncovers the main screen.
 */
public class NavigationPageActivity extends Base_Activity {

    /**
     * initView leaves this alone, but initData dereferences it, so it must be bound by then.
     */
    ViewPager vp;

    /**
     * Parallel to colors: entry i pairs with colors[i], so both arrays need the same length, and
     * getCount follows pages.
     */
    private final String[] pages = {"海量好课，就在身边", "名师机构，一键对比", "优惠拼团，学习更省"};
    private final int[] colors = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00};

    @Override
    protected int getLayout() {
        return R.layout.activity_navigation_page;
    }

    @Override
    protected void initView() {
        // vp is bound by NavigationPageActivity_ViewBinding.
    }

    @Override
    protected void initData() {
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The key object is the page view itself, exactly as instantiateItem returns it.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(NavigationPageActivity.this);
                page.setBackgroundColor(colors[position]);
                TextView text = new TextView(NavigationPageActivity.this);
                text.setText(pages[position]);
                text.setTextColor(Color.WHITE);
                text.setTextSize(22);
                page.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                // Only the last position gets the button; with three pages that is position 2.
                if (position == pages.length - 1) {
                    TextView start = new TextView(NavigationPageActivity.this);
                    start.setText("立即体验");
                    start.setTextColor(colors[position]);
                    start.setTextSize(16);
                    start.setBackgroundColor(Color.WHITE);
                    // 12 dp converted to pixels: on a density 3.0 screen pad is 36 px, giving 72
                    // px side padding, 36 px vertical padding and a 216 px bottom margin.
                    int pad = (int) (12 * getResources().getDisplayMetrics().density);
                    start.setPadding(pad * 2, pad, pad * 2, pad);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    lp.bottomMargin = pad * 6;
                    page.addView(start, lp);
                    start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                // The page must be in the container before it is returned, or the pager shows
                // nothing at that position.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the view that instantiateItem added, keeping the container's children in
                // step with the live pages.
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void initEvent() {

    }
}
