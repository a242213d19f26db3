/*
 * Full-screen viewer for a list of image URLs passed in the intent, opening at the given position.
 * Each page is a ZoomImageView loaded by Glide, and tapping a page closes the viewer. When a page
 * is selected, the listener records its URL and writes "page/total" into txtPage.
 */
package com.solrotro.dolphins.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.HackyViewPager;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.utils.LogUtil;
import com.solrotro.dolphins.utils.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

public class LookImageActivity extends Base_Activity {
    public static final String TAG = "LookImageActivity";
    /**
     * Set from the intent's "list" extra; the adapter's count and the page-selection listener both
     * read from it.
     */
    private ArrayList<String> mList;
    /**
     * Holds the URL of the page most recently selected by swiping.
     */
    private String mImage;
    private int position;
    @BindView(R.id.image_spager)
    HackyViewPager imageSpager;
    @BindView(R.id.txt_page)
    TextView txtPage;
    @BindView(R.id.rl_infopager)
    RelativeLayout rlInfopager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_look_image;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mList = getIntent().getStringArrayListExtra("list");
        // Defaults to the first image when no position is passed.
        position = getIntent().getIntExtra("position", 0);
        initImage();
    }

    private void initImage() {
        ImgViewPagerAdapter adapter = new ImgViewPagerAdapter(mList);
        imageSpager.setAdapter(adapter);
        // The page-change listener is attached after this call, so the opening page does not go
        // through onPageSelected. The counter is first written on a page change.
        imageSpager.setCurrentItem(position);

        //  点击
        imageSpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //滑动
        imageSpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.v(TAG, "onPageScrolled position" + position);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.v(TAG, "onPageSelected position" + position);
                mImage = mList.get(position);
                // Converts the zero-based index to one-based text; index 0 of five images shows
                // "1/5".
                updata(position + 1 + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.v(TAG, "state" + state);
            }
        });
    }

    //当前哪一页
    private void updata(String position) {
        txtPage.setText(position + "/" + mList.size());
    }

    @Override
    protected void initEvent() {

    }


    public class ImgViewPagerAdapter extends PagerAdapter {
        private List<String> imageurl;

        public ImgViewPagerAdapter(List<String> imageurl) {
            this.imageurl = imageurl;
        }

        @Override
        public int getCount() {
            // The page count comes from the list handed to the constructor.
            return imageurl.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 创建要展示的视图对象
            final ZoomImageView imageView = new ZoomImageView(container.getContext());
            imageView.enable();
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The image is loaded from mList, which is the same list the adapter was built with in
            // initImage.
            Glide.with(container.getContext()).load(mList.get(position)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any image closes the whole viewer.
                    finish();
                }
            });
            // 添加视图到容器中
            container.addView(imageView);
            // 返回视图对象
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page's view is removed when the pager discards that page.
            container.removeView((View) object);
        }
    }


}
