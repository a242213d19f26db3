/*
 * Binds ForwardingBean items into forwarding_item rows through BaseQuickAdapter; convert writes
 * nothing, so each row shows its layout as inflated.
 */
package com.solrotro.dolphins.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.ForwardingBean;

public class ForwardingAdapter extends BaseQuickAdapter<ForwardingBean, BaseViewHolder> {

    public ForwardingAdapter() {
        super(R.layout.forwarding_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ForwardingBean item) {

    }
}
