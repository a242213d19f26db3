/*
 * Binds StoreListBean rows for the shop list. Each row gets a rounded icon loaded by Glide, the
 * name, star rating and score, and the introduction. Two brand tags are toggled from the store's
 * type list. A distance label appears only when the store has a distance and MyApp holds a nonzero
 * latitude.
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

/**
 * 店铺
 */
public class PublicPriceAdapter extends BaseQuickAdapter<StoreListBean, BaseViewHolder> {


    public PublicPriceAdapter() {
        super(R.layout.gs_item_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreListBean listBean) {
        ImageView ivStoreItemPic = helper.getView(R.id.iv_storeItem_pic);
        TextView tvBrandNet = helper.getView(R.id.tv_brand_net);
        TextView tvBrandLive = helper.getView(R.id.tv_brand_live);
        // The corner radius is 8dp, converted to pixels for this device through
        // ActivityUtils.dip2px.
        CornerTransform transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 8));
        transformation.setExceptCorner(false, false, false, false);
        // Bypasses the memory cache, keeps the transformed resource on disk, and shows zw_class
        // both while loading and on error.
        Glide.with(mContext).load(listBean.iconLink).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(transformation).error(R.drawable.zw_class).placeholder(R.drawable.zw_class).into(ivStoreItemPic);
        helper.setText(R.id.iv_storeItem_name, listBean.shopName);
        MyRatingBar mrbStoreItemXing = helper.getView(R.id.mrb_storeItem_xing);
        mrbStoreItemXing.setStar(listBean.ratings);
        helper.setText(R.id.tv_storeItem_fen, listBean.ratings + "分");
        helper.setText(R.id.tv_storeItem_introduction, listBean.introduction);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        ImageView iv_xy = helper.getView(R.id.iv_xy);

        // An empty type list or one with two or more entries shows both tags. A single entry shows
        // only tvBrandLive when it equals the Integer 1, and only tvBrandNet otherwise.
        if (listBean.type.size() == 0) {
            tvBrandNet.setVisibility(View.VISIBLE);
            tvBrandLive.setVisibility(View.VISIBLE);
        } else if (listBean.type.size() == 1) {
            if (listBean.type.get(0).equals(1)) {
                tvBrandNet.setVisibility(View.GONE);
                tvBrandLive.setVisibility(View.VISIBLE);
            } else {
                tvBrandNet.setVisibility(View.VISIBLE);
                tvBrandLive.setVisibility(View.GONE);
            }
        } else {
            tvBrandNet.setVisibility(View.VISIBLE);
            tvBrandLive.setVisibility(View.VISIBLE);
        }
        // Both distance views are hidden first so a recycled row never keeps an earlier store's
        // distance.
        tv_distance.setVisibility(View.GONE);
        iv_xy.setVisibility(View.GONE);
        // When distance is 0 or MyApp.latitude is 0, the distance views stay hidden.
        if (listBean.distance != 0 && MyApp.latitude != 0) {
            tv_distance.setVisibility(View.VISIBLE);
            // Any distance up to 100 is shown as "100m" and is the only case that shows iv_xy. For
            // example, 40 shows "100m" and 650 shows "650m".
            if (listBean.distance <= 100) {
                tv_distance.setText("100m");
                iv_xy.setVisibility(View.VISIBLE);
            } else if (listBean.distance < 1000) {
                tv_distance.setText(listBean.distance + "m");
                iv_xy.setVisibility(View.GONE);
            } else if (listBean.distance >= 1000) {
                // Divides as a double, so 2350 shows "2.35km" and 1000 shows "1.0km".
                tv_distance.setText((double) listBean.distance / 1000 + "km");
                iv_xy.setVisibility(View.GONE);
            }
        }
    }
}
