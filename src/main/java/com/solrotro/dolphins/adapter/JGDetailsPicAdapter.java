/*
 * Each string in the list is an image address, which convert loads into the iv_image of a
 * jg_details_pic row.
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

//机构详情页图片
public class JGDetailsPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
   public JGDetailsPicAdapter() {
      super(R.layout.jg_details_pic);
   }

   @Override
   protected void convert(BaseViewHolder baseViewHolder, String s) {
      ImageView imageView = baseViewHolder.getView(R.id.iv_image);
      // The radius of 4 is passed through ActivityUtils.dip2px. Glide bypasses the memory cache,
      // stores the transformed resource on disk, and uses zw_class as both placeholder and error
      // image, so a null or failing address ends on zw_class.
      CornerTransform transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 4));
      transformation.setExceptCorner(false, false, false, false);
      Glide.with(mContext)
              .load(s)
              .skipMemoryCache(true)
              .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
              .transform(transformation)
              .error(R.drawable.zw_class)
              .placeholder(R.drawable.zw_class)
              .into(imageView);
   }
}
