/*
 * Binds GiveLikeBean items to the give_like_item layout; convert sets nothing, so every row shows
 * the layout exactly as inflated, whatever its bean holds.
 */
package com.solrotro.dolphins.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.GiveLikeBean;

public class GiveLikeAdapter extends BaseQuickAdapter<GiveLikeBean, BaseViewHolder> {
   public GiveLikeAdapter() {
      super(R.layout.give_like_item);
   }

   @Override
   protected void convert(BaseViewHolder baseViewHolder, GiveLikeBean giveLikeBean) {
   }
}
