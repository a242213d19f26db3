/*
 * Binds each ClassDetailsBean.CommentVOSBeanX to a comment card built only from the first entry of
 * its getCommentVOS list. The card has up to three picture thumbnails, a circular avatar, the
 * goods name, the user name, a time, the text and a star rating. Pictures come from a
 * comma-separated string, split into the shared image field, which each bind clears and refills
 * before the views read it. Because holders are recycled, both branches set the visibility or
 * content of the card's views, and an item with no entries resets the card to blank defaults.
 */
package com.solrotro.dolphins.adapter;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xl.ratingbar.MyRatingBar;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.ClassDetailsBean;
import com.solrotro.dolphins.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailsCommentsAdapter extends RecyclerView.Adapter<ClassDetailsCommentsAdapter.ViewHolder> {

    private List<ClassDetailsBean.CommentVOSBeanX> commentVOS;
    private Context context;
    CommentsImageAdapter commentsImageAdapter;
    /**
     * Scratch list reused across binds. It holds only the current row's picture URLs and is
     * meaningful only during one onBindViewHolder call.
     */
    private List<String> image = new ArrayList<>();
    private List<String> imageTwo = new ArrayList<>();

    public ClassDetailsCommentsAdapter(Context context, List<ClassDetailsBean.CommentVOSBeanX> commentVOS) {
        this.context = context;
        this.commentVOS = commentVOS;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.comments_item_2, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Created on each bind and applied only to the avatar load.
        GlideCircleTransform glideCircleTransform = new GlideCircleTransform(context);
        List<ClassDetailsBean.CommentVOSBeanX.CommentVOSBean> commentVOSBeans = commentVOS.get(i).getCommentVOS();
        // An item with an empty comment list shows an empty card.
        if (commentVOSBeans.size() > 0) {
            // Cleared first so that pictures from the previously bound row never carry over into
            // this one.
            image.clear();
            if (commentVOSBeans.get(0).getPic() != null &&!commentVOSBeans.get(0).getPic().isEmpty()){
                // Splitting "a,b,c,d" yields four URLs. String.split keeps empty pieces between
                // two commas but drops trailing empty pieces.
                String strings[] = commentVOSBeans.get(0).getPic().split("\\,");
                for (int s = 0; s < strings.length; s++) {
                    image.add(strings[s]);
                    Log.d("split", strings[s]);
                }
            }
            // The count label appears only when there are more than three pictures, since at most
            // three thumbnails show. With four URLs it shows 4 followed by the literal suffix.
            if (image.size()>3){
                viewHolder.tv_page.setVisibility(View.VISIBLE);
                viewHolder.tv_page.setText(image.size()+"张");
            }else {
                viewHolder.tv_page.setVisibility(View.GONE);
            }
            // One, two, or three or more pictures fill that many thumbnails, with the same
            // drawable used as placeholder and error image. Each load skips the memory cache and
            // keeps only the decoded resource in the disk cache.
            if (image.size() == 1) {
                viewHolder.rl_images.setVisibility(View.VISIBLE);
                viewHolder.iv_image1.setVisibility(View.VISIBLE);
                viewHolder.iv_image2.setVisibility(View.GONE);
                viewHolder.iv_image3.setVisibility(View.GONE);
                Glide.with(context).load(image.get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.zw_class).placeholder(R.drawable.zw_class).into(viewHolder.iv_image1);
            } else if (image.size() == 2) {
                viewHolder.rl_images.setVisibility(View.VISIBLE);
                viewHolder.iv_image1.setVisibility(View.VISIBLE);
                viewHolder.iv_image2.setVisibility(View.VISIBLE);
                viewHolder.iv_image3.setVisibility(View.GONE);
                Glide.with(context).load(image.get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.zw_class).placeholder(R.drawable.zw_class).into(viewHolder.iv_image1);
                Glide.with(context).load(image.get(1)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.zw_class).placeholder(R.drawable.zw_class).into(viewHolder.iv_image2);
            }  else if (image.size() >= 3) {
                viewHolder.rl_images.setVisibility(View.VISIBLE);
                viewHolder.iv_image1.setVisibility(View.VISIBLE);
                viewHolder.iv_image2.setVisibility(View.VISIBLE);
                viewHolder.iv_image3.setVisibility(View.VISIBLE);
                // Only indexes 0 to 2 load. Any further URLs are counted in tv_page but not
                // displayed.
                for (int y = 0; y < image.size(); y++) {
                    if (y == 0) {
                        Glide.with(context).load(image.get(y)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.zw_class).placeholder(R.drawable.zw_class).into(viewHolder.iv_image1);
                    } else if (y == 1) {
                        Glide.with(context).load(image.get(y)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.zw_class).placeholder(R.drawable.zw_class).into(viewHolder.iv_image2);
                    } else if (y == 2) {
                        Glide.with(context).load(image.get(y)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.zw_class).placeholder(R.drawable.zw_class).into(viewHolder.iv_image3);
                    }
                }
            } else {
                // Reached when no picture URL was parsed, and hides the whole thumbnail container.
                viewHolder.rl_images.setVisibility(View.GONE);
            }

            // The avatar loads only when a URL is present. Otherwise iv_pic shows the default
            // drawable.
            if (commentVOSBeans.size()>0&&commentVOSBeans.get(0).getUserAvatar() != null&&!commentVOSBeans.get(0).getUserAvatar().isEmpty()) {
                Glide.with(context).load(commentVOSBeans.get(0).getUserAvatar()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(glideCircleTransform).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(viewHolder.iv_pic);
            } else {
                // Clearing cancels any pending avatar load on this recycled view before the
                // default is set, so a late request cannot overwrite it.
                Glide.with(context).clear(viewHolder.iv_pic);
                viewHolder.iv_pic.setImageResource(R.drawable.person_ic);
            }

            viewHolder.tv_class.setText(commentVOSBeans.get(0).getGoodsName());
            viewHolder.tv_name.setText(commentVOSBeans.get(0).getUserName());
            viewHolder.tv_time.setText(commentVOSBeans.get(0).getCreateTime());
            // The content view is shown only for non-empty text. For null or empty text, it is
            // hidden.
            if (commentVOSBeans.get(0).getContent()!=null&&!commentVOSBeans.get(0).getContent().isEmpty()){
                viewHolder.tv_content.setVisibility(View.VISIBLE);
                viewHolder.tv_content.setText(commentVOSBeans.get(0).getContent());
            } else {
                viewHolder.tv_content.setVisibility(View.GONE);
            }
            // The star value comes from getEvaluate, and the bar is then marked not clickable.
            viewHolder.mrb_evaluate.setStar(commentVOSBeans.get(0).getEvaluate());
            viewHolder.mrb_evaluate.setClickable(false);
        } else {
            // Each view the populated branch sets is cleared or hidden here, with the thumbnails
            // hidden through their container, so a holder reused from a populated row shows none
            // of that row's content.
            viewHolder.rl_images.setVisibility(View.GONE);
            viewHolder.tv_page.setVisibility(View.GONE);
            Glide.with(context).clear(viewHolder.iv_pic);
            viewHolder.iv_pic.setImageResource(R.drawable.person_ic);
            viewHolder.tv_class.setText("");
            viewHolder.tv_name.setText("");
            viewHolder.tv_time.setText("");
            viewHolder.tv_content.setVisibility(View.GONE);
            viewHolder.mrb_evaluate.setStar(0);
        }
    }

    @Override
    public int getItemCount() {
        return commentVOS.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_pic;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_content;
        private final MyRatingBar mrb_evaluate;
        private final TextView tv_page;
        private final ImageView iv_image1;
        private final ImageView iv_image2;
        private final ImageView iv_image3;
        private final TextView tv_class;
        private final RelativeLayout rl_images;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            mrb_evaluate = itemView.findViewById(R.id.mrb_evaluate);
            tv_page = itemView.findViewById(R.id.tv_page);
            iv_image1 = itemView.findViewById(R.id.iv_image1);
            iv_image2 = itemView.findViewById(R.id.iv_image2);
            iv_image3 = itemView.findViewById(R.id.iv_image3);
            tv_class = itemView.findViewById(R.id.tv_class);
            rl_images = itemView.findViewById(R.id.rl_images);
        }
    }
}
