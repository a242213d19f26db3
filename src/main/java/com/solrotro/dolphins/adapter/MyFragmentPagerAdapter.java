package com.solrotro.dolphins.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * MyPageAdapter that takes its fragment list in the constructor.
 */
public class MyFragmentPagerAdapter extends MyPageAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        setFragments(fragments);
    }
}
