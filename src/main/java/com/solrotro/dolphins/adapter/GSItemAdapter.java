/*
 * Fills one store row per StoreListBean with a rounded picture loaded through Glide, the shop
 * name, a star bar and score text from ratings, the introduction, and an optional distance label.
 * BaseQuickAdapter inflates gs_item_item and calls convert for each bound row, supplying mContext.
 */
package com.solrotro.dolphins.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xl.ratingbar.MyRatingBar;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.bean.StoreListBean;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;

public class GSItemAdapter extends BaseQuickAdapter<StoreListBean, BaseViewHolder> {
   public GSItemAdapter() {
      super(R.layout.gs_item_item);
   }

   @Override
   protected void convert(BaseViewHolder baseViewHolder, StoreListBean itemBean) {
      ImageView imageView = baseViewHolder.getView(R.id.iv_storeItem_pic);
      // A new corner transform is built on every bind, with a radius of 8 passed through
      // ActivityUtils.dip2px. Glide skips the memory cache, keeps the transformed resource on
      // disk, and shows zw_class both while loading and on failure.
      CornerTransform transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 8));
      transformation.setExceptCorner(false, false, false, false);
      Glide.with(mContext)
              .load(itemBean.iconLink)
              .skipMemoryCache(true)
              .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
              .transform(transformation)
              .error(R.drawable.zw_class)
              .placeholder(R.drawable.zw_class)
              .into(imageView);

      baseViewHolder.setText(R.id.iv_storeItem_name, itemBean.shopName);
      ((MyRatingBar) baseViewHolder.getView(R.id.mrb_storeItem_xing)).setStar(itemBean.ratings);
      baseViewHolder.setText(R.id.tv_storeItem_fen, itemBean.ratings + "分");
      baseViewHolder.setText(R.id.tv_storeItem_introduction, itemBean.introduction);

      TextView tv = baseViewHolder.getView(R.id.tv_distance);
      ImageView iv_xy = baseViewHolder.getView(R.id.iv_xy);
      // Both views are hidden first so a reused row never keeps the label from an earlier item.
      // They reappear only when distance and MyApp.latitude are both nonzero.
      tv.setVisibility(View.GONE);
      iv_xy.setVisibility(View.GONE);
      if (itemBean.distance != 0 && MyApp.latitude != 0.0 ) {
         tv.setVisibility(View.VISIBLE);
         // Distances up to 100 show a fixed "100m" plus iv_xy, so 40 gives "100m". A distance of
         // 450 gives "450m", and 1500 is divided as a double and gives "1.5km".
         if (itemBean.distance <= 100) {
            tv.setText("100m");
            iv_xy.setVisibility(View.VISIBLE);
         } else if (itemBean.distance < 1000) {
            tv.setText(itemBean.distance + "m");
            iv_xy.setVisibility(View.GONE);
         } else if (itemBean.distance >= 1000) {
            tv.setText((double) itemBean.distance / 1000 + "km");
            iv_xy.setVisibility(View.GONE);
         }
      }
   }
}
