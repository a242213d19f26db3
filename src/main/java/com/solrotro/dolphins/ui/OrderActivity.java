/*
 * Shows the user's orders as four tabs in a ViewPager, with titles taken from strings and each
 * page an OrderAllFragment built with its tab index from 0 to 3. A back button closes the screen,
 * and tapping the name field opens OrderSearchActivity.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.ui.fragment.OrderAllFragment;

import java.util.ArrayList;
import java.util.List;

/**
*
* 我的订单
*
* */
public class OrderActivity extends Base_Activity implements View.OnClickListener{
    private ImageView iv_order_finish;
    private TextView et_order_name;
    private ImageView iv_order_clear;
    private TabLayout tb_order_tb;
    private ViewPager vp_order_vp;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * getPageTitle reads titles from here by position, so this array's length has to match the 4
     * that getCount returns.
     */
    private String[] strings = {"全部","待付款","待使用","已完成"};

    @Override
    protected int getLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void initData() {
        // setupWithViewPager builds one tab for each adapter page and labels it from getPageTitle.
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
        vp_order_vp.setAdapter(myAdapter);
        tb_order_tb.setupWithViewPager(vp_order_vp);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        iv_order_finish = findViewById(R.id.iv_order_finish);
        et_order_name = findViewById(R.id.et_order_name);
        iv_order_clear = findViewById(R.id.iv_order_clear);
        tb_order_tb = findViewById(R.id.tb_order_tb);
        vp_order_vp = findViewById(R.id.vp_order_vp);
        iv_order_finish.setOnClickListener(this);
        // et_order_name is a TextView used only as a tap target that opens the search screen.
        et_order_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_order_finish:
                finish();
                break;
            case R.id.et_order_name:
                startActivity(new Intent(OrderActivity.this,OrderSearchActivity.class));
                break;
        }
    }

    public class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {

                // Each page gets a new fragment told its index, so index 0 pairs with "全部".
                // FragmentStatePagerAdapter may call this again for a page whose fragment it has
                // already destroyed.
                return new OrderAllFragment(i);

        }

        @Override
        public CharSequence getPageTitle(int i) {
            return strings[i];
        }

        @Override
        public int getCount() {
            // Fixed at 4 to match the length of strings.
            return 4;
        }
    }
}
