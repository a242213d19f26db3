/*
 * Binds each release entry to a row with a name label and an image. The image field is read as a
 * drawable resource id, and taps on the image go to the base adapter's child-click listener.
 */
package com.solrotro.dolphins.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.TopReleaseBean;

public class TopReleaseAdapter extends BaseQuickAdapter<TopReleaseBean, BaseViewHolder> {

    public TopReleaseAdapter() {
        super(R.layout.top_release_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopReleaseBean item) {
        helper.setText(R.id.tv_name,item.name);
        ImageView imageView = helper.getView(R.id.iv_image);
        // Integer.valueOf parses the string as a resource id, so a non-numeric image value throws
        // NumberFormatException while binding.
        Glide.with(mContext).load(Integer.valueOf(item.image)).into(imageView);
        helper.addOnClickListener(R.id.iv_image);

    }
}
