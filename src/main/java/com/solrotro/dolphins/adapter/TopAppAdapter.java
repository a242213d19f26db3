/*
 * Binds rows of the top_app_item layout to TopItemBean data; convert sets nothing, so each row
 * shows the layout as inflated.
 */
package com.solrotro.dolphins.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.TopItemBean;

public class TopAppAdapter  extends BaseQuickAdapter<TopItemBean, BaseViewHolder> {

    public TopAppAdapter() {
        super(R.layout.top_app_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopItemBean item) {


    }

}
