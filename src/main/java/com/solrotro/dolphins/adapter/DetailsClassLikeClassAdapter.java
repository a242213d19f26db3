/*
 * Supplies the like_class_item layout for each HomeClassTwoBean, but convert is empty, so rows
 * show the layout's static content unchanged.
 */
package com.solrotro.dolphins.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.HomeClassTwoBean;

public class DetailsClassLikeClassAdapter extends BaseQuickAdapter<HomeClassTwoBean, BaseViewHolder> {

    public DetailsClassLikeClassAdapter() {
        super(R.layout.like_class_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeClassTwoBean item) {

    }

}
