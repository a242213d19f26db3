/*
 * Hosts a single ShopCartFragment inside a MyViewPager. onCreate binds the annotated pager field
 * after the base class's onCreate. initData builds a one-entry fragment list, hands it to a
 * MyPageAdapter and sets that adapter on the pager.
 */
package com.solrotro.dolphins.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.MyPageAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.ui.fragment.ShopCartFragment;
import com.solrotro.dolphins.utils.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class CartActivity extends Base_Activity {
    @BindView(R.id.mvp_viewpager)
    MyViewPager mvpViewpager;

    @Override
    protected void initData() {
        // 将页面添加进来
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ShopCartFragment(0));
        // Keeps one page on each side of the current page alive. With only one page this has no
        // visible effect, and 1 is also the lowest limit ViewPager applies.
        mvpViewpager.setOffscreenPageLimit(1);
        MyPageAdapter mPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        mPageAdapter.setFragments(fragmentList);
        mvpViewpager.setAdapter(mPageAdapter);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mvpViewpager stays null until this call finds it in the window.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_cart;
    }
}
