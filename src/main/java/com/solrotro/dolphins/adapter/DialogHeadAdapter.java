/*
 * Binds each HeadBean's head value into a circle-cropped image in the item_dialog_head layout. The
 * image view is looked up again on every convert and stored in a field, so that field refers only
 * to the row bound most recently.
 */
package com.solrotro.dolphins.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.HeadBean;

public class DialogHeadAdapter extends BaseQuickAdapter<HeadBean, BaseViewHolder> {

    ImageView img_dialog_head;

    public DialogHeadAdapter() {
        super(R.layout.item_dialog_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, HeadBean item) {

        img_dialog_head = helper.itemView.findViewById(R.id.img_dialog_head);
        // With memory and disk caching turned off, every bind reloads the image. Until it loads,
        // and if it fails, the zw_class drawable is shown.
        Glide.with(mContext)
                .load(item.getHead())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.zw_class)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.zw_class)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(img_dialog_head);
    }
}
