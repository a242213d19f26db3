/*
 * Shows the user's saved lessons and content on two ViewPager pages, with two radio buttons that
 * track the current page. A page change checks the matching button, and a button click moves the
 * pager, so the two stay in step. A label at the top switches between two texts on each tap and
 * passes the new text to both fragments. The content fragment is built with the userId read from
 * SPUtils, and the lesson fragment needs no argument.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.MyPageAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.ui.fragment.CollectionContentFragment;
import com.solrotro.dolphins.ui.fragment.CollectionLessonFragment;
import com.solrotro.dolphins.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends Base_Activity implements View.OnClickListener {

    private RelativeLayout rl_no_date;
    private SmartRefreshLayout srl_refresh;
    private ImageView iv_collection_finish;
    private TextView tv_collection_edit;
    /**
     * Filled by CollectionActivity_ViewBinding, not by findViewById in initView.
     */
    @BindView(R.id.vp_collection)
    ViewPager vp_collection;
    @BindView(R.id.rb_collection_one)
    RadioButton rb_collection_one;
    @BindView(R.id.rb_collection_two)
    RadioButton rb_collection_two;
    private CollectionLessonFragment collectionLessonFragment = new CollectionLessonFragment();
    /**
     * Built in initData instead of at the field, because reading userId needs the activity as
     * context.
     */
    private CollectionContentFragment collectionContentFragment;
    private String[] strings = {"课程", "内容"};
    private Integer userId;
    private boolean tag = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_collection;
    }

    /**
     * Sets the edit label text. The tap handler only flips its two known texts, so any other text
     * is left as is but is still passed to both fragments on the next tap.
     */
    public void setEditLabel(String label) {
        tv_collection_edit.setText(label);

    }

    @Override
    protected void initData() {
        vp_collection.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only pages 0 and 1 exist, so each page matches one button.
                if (position == 0)
                    rb_collection_one.setChecked(true);
                if (position == 1)
                    rb_collection_two.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        userId = (Integer) SPUtils.getParam(this, "userId", 0);
        // The userId is read again with 0 as the default value and passed to the content
        // fragment's constructor.
        collectionContentFragment = new CollectionContentFragment((Integer) SPUtils.getParam(this, "userId", 0));
        initViewPager();
        // tv_collection_edit is used here, so initView has already run. This listener replaces the
        // activity listener set there, because a view keeps only one click listener.
        tv_collection_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_collection_edit.getText().equals("编辑"))
                    tv_collection_edit.setText("取消");
                else if (tv_collection_edit.getText().equals("取消"))
                    tv_collection_edit.setText("编辑");
                // Both fragments get the label after the flip, so they see the new state.
                collectionLessonFragment.setData(tv_collection_edit.getText().toString());
                collectionContentFragment.setData(tv_collection_edit.getText().toString());
            }
        });
    }

    @Override
    protected void initView() {
        iv_collection_finish = findViewById(R.id.iv_collection_finish);
        tv_collection_edit = findViewById(R.id.tv_collection_edit);
        rl_no_date = findViewById(R.id.rl_no_date);
        srl_refresh = findViewById(R.id.srl_refresh);
        iv_collection_finish.setOnClickListener(this);
        tv_collection_edit.setOnClickListener(this);
        rb_collection_one.setOnClickListener(this);
        rb_collection_two.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_collection_finish:
                finish();
                break;
            case R.id.rb_collection_one:
                vp_collection.setCurrentItem(0);
                break;
            case R.id.rb_collection_two:
                vp_collection.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(collectionLessonFragment);
        fragmentList.add(collectionContentFragment);
        // A limit of 2 keeps both pages alive while the other is shown.
        vp_collection.setOffscreenPageLimit(2);
        MyPageAdapter pagerAdapter = new MyPageAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragmentList);
        vp_collection.setAdapter(pagerAdapter);
        vp_collection.setCurrentItem(0);
        // Checks the first button directly, matching page 0 without waiting for the page listener.
        rb_collection_one.setChecked(true);
    }

}
