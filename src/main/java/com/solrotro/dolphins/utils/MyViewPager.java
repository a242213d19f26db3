package com.solrotro.dolphins.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.solrotro.dolphins.adapter.HackyViewPager;

/**
 * The cart screen's pager; same behaviour as HackyViewPager.
 */
public class MyViewPager extends HackyViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
