/*
 * Binds a list of CommentAllBean entries into comment rows, one row per entry, and fills each row
 * from only the first CommentVOSBean of that entry. onCreateViewHolder inflates comments_item, and
 * the ViewHolder caches its child views. onBindViewHolder chooses between a video block and up to
 * three image slots, loads the avatar through a circular transform, and fills the goods name, user
 * name, time, text and star rating. Image URLs come from a comma-separated pic string. That string
 * is split into the shared image field, which each bind clears before refilling it.
 */
package com.solrotro.dolphins.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xl.ratingbar.MyRatingBar;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.CommentAllBean;
import com.solrotro.dolphins.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's list by reference, so changes the caller makes to it show up here once the
 * adapter is notified.
 */
public class ClassDetailsCommentsAllAdapter extends RecyclerView.Adapter<ClassDetailsCommentsAllAdapter.ViewHolder> {

    private Context context;
    private List<CommentAllBean> data;


    /**
     * Scratch list of image URLs for the row being bound, shared by every bind. It holds only the
     * URLs of the last row that had a non-empty comment list.
     */
    private List<String> image = new ArrayList<>();
    private List<String> imageTwo = new ArrayList<>();

    CommentsImageAdapter commentsImageAdapter;

    public ClassDetailsCommentsAllAdapter(Context context, List<CommentAllBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without adding it to the parent, which RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.comments_item, parent, false);
        return new ViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Built fresh on every bind and used only for the avatar request further down.
        GlideCircleTransform glideCircleTransform = new GlideCircleTransform(context);
        // Only index 0 of this list is read. When the list is empty, the only change made to the
        // row is hiding the video block on the next line.
        List<CommentAllBean.CommentVOSBean> commentVOS = data.get(position).getCommentVOS();
        // Hidden first so that a recycled row that showed a video does not keep the player unless
        // this entry also qualifies.
        holder.rl_video.setVisibility(View.GONE);
        // The player is shown only when the first comment has a non-null, non-empty video URL and
        // a pic that is non-null but empty. A comment that has picture URLs therefore never shows
        // the player.
        if (commentVOS.size() > 0 && commentVOS.get(0).getVideoUrl() != null && commentVOS.get(0).getPic() != null && commentVOS.get(0).getPic().equals("") && !commentVOS.get(0).getVideoUrl().equals("")) {
            holder.rl_video.setVisibility(View.VISIBLE);

            holder.jzvdStd.setUp(commentVOS.get(0).getVideoUrl() + "", "", 0);

            // The same video URL is also loaded with Glide into the player's thumbnail view.
            Glide.with(context)
                    .load(commentVOS.get(0).getVideoUrl())
                    .into(holder.jzvdStd.thumbImageView);
            holder.jzvdStd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }


        if (commentVOS.size() > 0) {
            // Because the list is a field shared across rows, clearing it keeps URLs from a
            // previously bound row from being added to this row's images.
            image.clear();

            if (commentVOS.get(0).getPic() != null && !commentVOS.get(0).getPic().isEmpty()) {
                // The regex matches a literal comma, so "a,b,c" becomes three URLs. String.split
                // drops trailing empty pieces, so "a,b," gives two.
                String[] split = commentVOS.get(0).getPic().split("\\,");
                for (int i = 0; i < split.length; i++) {
                    image.add(split[i]);
                    Log.d("split", split[i]);
                }
            }
            // The counter appears only above three images, because three is the most the slots can
            // show. For example, five URLs show the text "5张" while only three are drawn.
            if (image.size() > 3) {
                holder.tv_page.setVisibility(View.VISIBLE);
                holder.tv_page.setText(image.size() + "张");
            } else
                holder.tv_page.setVisibility(View.GONE);

            // The visible slots follow the count: one URL shows only the first view, two show the
            // first two, and three or more show all three. A count of zero falls to the last
            // branch and hides the whole image group.
            if (image.size() == 1) {
                holder.rl_images.setVisibility(View.VISIBLE);
                holder.iv_image1.setVisibility(View.VISIBLE);
                holder.iv_image2.setVisibility(View.GONE);
                holder.iv_image3.setVisibility(View.GONE);
                Glide.with(context)
                        .load(image.get(0))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.zw_class)
                        .placeholder(R.drawable.zw_class)
                        .into(holder.iv_image1);
            } else if (image.size() == 2) {
                holder.rl_images.setVisibility(View.VISIBLE);
                holder.iv_image1.setVisibility(View.VISIBLE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.GONE);
                Glide.with(context)
                        .load(image.get(0))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.zw_class)
                        .placeholder(R.drawable.zw_class)
                        .into(holder.iv_image1);
                Glide.with(context)
                        .load(image.get(1))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.zw_class)
                        .placeholder(R.drawable.zw_class)
                        .into(holder.iv_image2);
            } else if (image.size() >= 3) {
                holder.rl_images.setVisibility(View.VISIBLE);
                holder.iv_image1.setVisibility(View.VISIBLE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.VISIBLE);
                // Walks every URL, but only indexes 0, 1 and 2 map to a view. With five URLs the
                // last two are never loaded and appear only in tv_page's count.
                for (int j = 0; j < image.size(); j++) {
                    if (j == 0) {
                        Glide.with(context)
                                .load(image.get(j))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(R.drawable.zw_class)
                                .placeholder(R.drawable.zw_class)
                                .into(holder.iv_image1);
                    } else if (j == 1) {
                        Glide.with(context)
                                .load(image.get(j))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(R.drawable.zw_class)
                                .placeholder(R.drawable.zw_class)
                                .into(holder.iv_image2);
                    } else if (j == 2) {
                        Glide.with(context)
                                .load(image.get(j))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(R.drawable.zw_class)
                                .placeholder(R.drawable.zw_class)
                                .into(holder.iv_image3);
                    }
                }
            } else {
                holder.rl_images.setVisibility(View.GONE);
            }

            if (commentVOS.size() > 0 && commentVOS.get(0).getUserAvatar() != null && !commentVOS.get(0).getUserAvatar().isEmpty()) {
                Glide.with(context).load(commentVOS.get(0).getUserAvatar())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transform(glideCircleTransform).error(R.drawable.person_ic)
                        .placeholder(R.drawable.person_ic)
                        .into(holder.iv_pic);
            } else {
                // Clearing cancels any Glide request still pending for this recycled view, so that
                // request cannot replace the default avatar set next.
                Glide.with(context).clear(holder.iv_pic);
                holder.iv_pic.setImageResource(R.drawable.person_ic);
            }

            holder.tv_class.setText(commentVOS.get(0).getGoodsName());
            holder.tv_name.setText(commentVOS.get(0).getUserName());
            holder.tv_time.setText(commentVOS.get(0).getCreateTime());
            // Empty or null text collapses the content view rather than leaving a blank line.
            if (commentVOS.get(0).getContent() != null && !commentVOS.get(0).getContent().isEmpty()) {
                holder.tv_content.setVisibility(View.VISIBLE);
                holder.tv_content.setText(commentVOS.get(0).getContent()
                );
            } else {
                holder.tv_content.setVisibility(View.GONE);
            }
            // The star count comes straight from the comment's evaluate value.
            holder.mrb_evaluate.setStar(commentVOS.get(0).getEvaluate());
            holder.mrb_evaluate.setClickable(false);//不允许用户操作评分条


        }

    }


    @Override
    public int getItemCount() {
        // One row per CommentAllBean, whether or not its inner comment list is empty.
        return data.size();
    }

    /**
     * Looks each child view up once when the row is created, so binds reuse the references instead
     * of searching the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_pic;
        private final TextView tv_content;
        private final TextView tv_time;
        private final TextView tv_name;
        private final TextView tv_class;
        private final MyRatingBar mrb_evaluate;
        private final TextView tv_page;
        private final ImageView iv_image1, iv_image2, iv_image3;

        private final RelativeLayout rl_images;


        private final RelativeLayout rl_video;
        private final JzvdStd jzvdStd;


        public ViewHolder(View view) {
            super(view);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_content = view.findViewById(R.id.tv_content);
            mrb_evaluate = view.findViewById(R.id.mrb_evaluate);
            tv_page = view.findViewById(R.id.tv_page);

            iv_image1 = view.findViewById(R.id.iv_image1);
            iv_image2 = view.findViewById(R.id.iv_image2);
            iv_image3 = view.findViewById(R.id.iv_image3);
            tv_class = view.findViewById(R.id.tv_class);
            rl_images = view.findViewById(R.id.rl_images);


            rl_video = view.findViewById(R.id.rl_video);
            // The cast gives access to the player's setUp call and its thumbImageView, which
            // onBindViewHolder uses.
            jzvdStd = (JzvdStd) view.findViewById(R.id.player);
        }
    }
}
