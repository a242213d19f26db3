/*
 * Binds BrandListBean items into first_gs_item rows through BaseQuickAdapter, which inflates the
 * layout and calls convert for each item. convert loads the brand picture with Glide through a
 * CornerTransform built from ActivityUtils.dip2px(mContext, 8), then toggles the chain badge from
 * isChain.
 */
package com.solrotro.dolphins.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.BrandListBean;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;

public class FirstGSAdapter extends BaseQuickAdapter<BrandListBean, BaseViewHolder> {
    public FirstGSAdapter() {
        super(R.layout.first_gs_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandListBean brandListBean) {
        ImageView imageView = helper.getView(R.id.iv_image);
        CornerTransform transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 8));
        transformation.setExceptCorner(false, false, false, false);
        // The memory cache is skipped and the transformed image is kept on disk; zw_class covers
        // both loading and failure.
        Glide.with(mContext)
                .load(brandListBean.pic)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(transformation)
                .error(R.drawable.zw_class)
                .placeholder(R.drawable.zw_class)
                .into(imageView);

        // isChain 1 shows the badge and 0 hides it with GONE; no other value changes its
        // visibility.
        if (brandListBean.isChain == 1) {
            helper.getView(R.id.iv_chain).setVisibility(View.VISIBLE);
        } else if (brandListBean.isChain == 0) {
            helper.getView(R.id.iv_chain).setVisibility(View.GONE);
        }

    }
}
