/*
 * Binds a mixed list of VideoMultyItem entries, where each item's type code picks one of two
 * layouts. Type 1 rows fill a JzvdStd player: the cover URL is both its data source and the image
 * loaded into its thumbnail. Type 2 rows load the cover URL into a plain ImageView, with a
 * placeholder drawable shown while loading and on error. The base quick adapter does the
 * inflating, and convert only fills the views.
 */
package com.solrotro.dolphins.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.VideoMultyItem;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.List;

public class JiFenGoodsDetailTypesAdapter extends BaseMultiItemQuickAdapter<VideoMultyItem, BaseViewHolder> {


    @BindView(R.id.player)
    JzvdStd player;

    public JiFenGoodsDetailTypesAdapter(List<VideoMultyItem> videoItemList) {
        super(videoItemList);
        // These codes must match what VideoMultyItem.getItemType returns, because the base adapter
        // picks the layout by that code; an unregistered code gets no layout.
        addItemType(1, R.layout.banner_video);
        addItemType(2, R.layout.banner_image);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, VideoMultyItem data) {
        switch (data.getItemType()) {

            case 1:
                JzvdStd ivplayer = viewHolder.getView(R.id.player);
                // Appending "" makes a null cover URL become the string "null" instead of passing
                // null to the player.
                ivplayer.setUp( data.getCoverUrl() + "", "", 0);
                Glide.with(mContext).load(data.getCoverUrl()).into(ivplayer.thumbImageView);
                ivplayer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToast(mContext,"123",Toast.LENGTH_SHORT);
                    }
                });

                break;

            case 2:
                ImageView ivImage = viewHolder.getView(R.id.image);

                // The memory cache is skipped, so each bind reloads the decoded image from the
                // disk cache or the network; the same drawable serves as both placeholder and
                // error image.
                Glide.with(mContext).load(data.getCoverUrl()).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.zw_class_details)
                        .placeholder(R.drawable.zw_class_details).into(ivImage);

                break;

            // Any other type code leaves the inflated view as it is.
            default:
                break;
        }


    }

    @Override
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
