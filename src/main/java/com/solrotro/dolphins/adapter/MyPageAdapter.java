package com.solrotro.dolphins.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over a list of fragments, given through setFragments. Fragments still get
 * setUserVisibleHint calls when their page is shown, as the app's fragments expect.
 */
public class MyPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public MyPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
