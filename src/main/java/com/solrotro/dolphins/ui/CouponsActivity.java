/*
 * Coupon centre screen with three tabs, 未使用, 已使用 and 已过期, each backed by its own fragment in a
 * ViewPager. initData fills fragmentList in tab order, attaches MyAdapter and links the TabLayout
 * to the pager, which then takes its tab labels from getPageTitle. The close icon finishes the
 * activity.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.ui.fragment.CouponsAllFragment;
import com.solrotro.dolphins.ui.fragment.CouponsOneFragment;
import com.solrotro.dolphins.ui.fragment.CouponsTwoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:卡券中心
 */
public class CouponsActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_coupons_finish;
    private TabLayout tb_coupons_tb;
    private ViewPager vp_coupons_vp;
    /**
     * Tab titles read by position; index i names the fragment at index i of fragmentList.
     */
    private String[] strings = {"未使用","已使用","已过期"};
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_coupons;
    }

    @Override
    protected void initData() {
        fragmentList.add(new CouponsAllFragment());
        fragmentList.add(new CouponsOneFragment());
        fragmentList.add(new CouponsTwoFragment());
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
        vp_coupons_vp.setAdapter(myAdapter);
        // Builds one tab per adapter page with its title and keeps the tab selection and the page
        // selection in step.
        tb_coupons_tb.setupWithViewPager(vp_coupons_vp);
        tb_coupons_tb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        iv_coupons_finish = (ImageView) findViewById(R.id.iv_coupons_finish);
        tb_coupons_tb = (TabLayout) findViewById(R.id.tb_coupons_tb);
        vp_coupons_vp = (ViewPager) findViewById(R.id.vp_coupons_vp);
        iv_coupons_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_coupons_finish:
                finish();
                break;
        }
    }

    /**
     * Serves pages from the activity's fragmentList and strings; the fragment instances are
     * created once in initData, not inside getItem.
     */
    public class MyAdapter extends FragmentPagerAdapter{

        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }

        @Override
        public int getCount() {
            // Fixed at 3, so fragmentList and strings must each keep at least three entries, or
            // getItem and getPageTitle index past their ends.
            return 3;
        }
    }

}
