/*
 * Shows a list of image URLs, one ImageView per item. Every Glide request skips the memory cache,
 * uses the resource disk cache, and falls back to zw_class as placeholder and error image.
 * onBindViewHolder branches on the total list size rather than only on position. For one or two
 * images the requests are plain. For three or more, a 4dp CornerTransform is built and positions
 * 0, 1 and 2 each set their own corner flags. The item count is the size of the list given to the
 * constructor.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;

import java.util.List;

public class CommentsImageAdapter extends RecyclerView.Adapter<CommentsImageAdapter.ViewHolder> {

    private Context context;
    private List<String> imageList;


    /**
     * The list comes first and the context second, the reverse of ClassDetailsCommentsAllAdapter.
     * The list is kept by reference, so the caller's later changes are read on the next bind.
     */
    public CommentsImageAdapter(List<String> image, Context context) {
        this.imageList = image;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With a single URL, position is always 0, so this loads the only image.
        if (imageList.size() == 1) {
            Glide.with(this.context)
                    .load(imageList.get(position))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.zw_class)
                    .placeholder(R.drawable.zw_class)
                    .into(holder.iv_commentPic);
        } else if (imageList.size() == 2) {
            // Both positions in the two-image case issue the same request for their own URL.
            if (position == 0) {
                Glide.with(this.context)
                        .load(imageList.get(position))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.zw_class)
                        .placeholder(R.drawable.zw_class)
                        .into(holder.iv_commentPic);
            } else if (position == 1) {
                Glide.with(this.context)
                        .load(imageList.get(position))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.zw_class)
                        .placeholder(R.drawable.zw_class)
                        .into(holder.iv_commentPic);
            }
        } else if (imageList.size() >= 3) {
            // A new transform is built for each bind, with a 4dp radius converted to pixels.
            CornerTransform transformation = new CornerTransform(this.context, ActivityUtils.dip2px(this.context, 4F));
            // In the three-or-more case, positions 0 to 2 set their own corners. Positions 3 and
            // above are loaded without corner settings.
            if (position == 0) {
                // Positions 0 and 2 pass mirrored flag patterns, and position 1 passes true for
                // all four corners.
                transformation.setExceptCorner(false, true, false, true);
                Glide.with(this.context)
                        .load(imageList.get(position))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.zw_class)
                        .placeholder(R.drawable.zw_class)
                        .into(holder.iv_commentPic);
            } else if (position == 1) {
                transformation.setExceptCorner(true, true, true, true);
                Glide.with(this.context)
                        .load(imageList.get(position))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.zw_class)
                        .placeholder(R.drawable.zw_class)
                        .into(holder.iv_commentPic);
            } else if (position == 2) {
                transformation.setExceptCorner(true, false, true, false);
                Glide.with(this.context)
                        .load(imageList.get(position))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.zw_class)
                        .placeholder(R.drawable.zw_class)
                        .into(holder.iv_commentPic);
            } else {
                Glide.with(this.context)
                        .load(imageList.get(position))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.zw_class)
                        .placeholder(R.drawable.zw_class)
                        .into(holder.iv_commentPic);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero items, so onBindViewHolder is never called and none of its size
        // branches sees a count of zero.
        return imageList.size();
    }

    /**
     * Holds the single ImageView of comment_image_item, looked up once per created row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_commentPic;

        public ViewHolder(View view) {
            super(view);
            iv_commentPic = view.findViewById(R.id.iv_commentPic);
        }
    }
}
