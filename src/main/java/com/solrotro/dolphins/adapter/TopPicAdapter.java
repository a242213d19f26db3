/*
 * Binds each string in the list to one image row as an image address. Every bind builds a new
 * rounded-corner transform, which shares no state with other rows. Glide loads the image without
 * using its memory or disk cache, and shows the same drawable while loading and on error.
 */
package com.solrotro.dolphins.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;

/**
 * 首页推荐图片
 */
public class TopPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private ImageView img_top_pic;
    CornerTransform transformation;

    public TopPicAdapter() {
        super(R.layout.adapter_top_pic);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The corner radius is 4 dp converted to pixels for the current screen density. The
        // transform is rebuilt on each bind, so every row gets its own instance.
        transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 4));
        // Passes false for each of the four corner flags.
        transformation.setExceptCorner(false, false, false, false);
        img_top_pic = helper.getView(R.id.img_top_pic);
        // With the memory cache skipped and the disk strategy set to NONE, every rebind fetches
        // the image again instead of reusing a cached copy.
        Glide.with(mContext)
                .load(item)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(transformation)
                .error(R.drawable.zw_class)
                .placeholder(R.drawable.zw_class)
                .into(img_top_pic);

    }
}
