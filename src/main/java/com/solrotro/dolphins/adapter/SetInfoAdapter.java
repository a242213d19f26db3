/*
 * Binds one ClassBean per row of class_info_item: the bean's name goes into tv_name, and Glide
 * loads iconLink into iv_logo with no placeholder, error image or transform set.
 */
package com.solrotro.dolphins.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.ClassBean;

public class SetInfoAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {
    public SetInfoAdapter() {
        super(R.layout.class_info_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {

        ImageView iv_logo = helper.getView(R.id.iv_logo);
        TextView textView = helper.getView(R.id.tv_name);
        textView.setText(item.getName());
        Glide.with(mContext)
                .load(item.iconLink)
                .into(iv_logo);
    }
}
