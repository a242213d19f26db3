/*
 * Binds video comment entries into rows of video_dialog_comment_item through BaseQuickAdapter's
 * convert callback. Each bind looks up the row's views, shows the quoted parent comment only when
 * a reply target exists, and loads the avatar as a circle. It also sets the like icon from isLike
 * and registers the reply and like views as child clicks, which the library sends to the adapter's
 * child-click listener.
 */
package com.solrotro.dolphins.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.VideoCommentDetailType;
import com.solrotro.dolphins.utils.DateUtils;

public class DialogCommentAdapter extends BaseQuickAdapter<VideoCommentDetailType.CommentMsgVOS, BaseViewHolder> {


    /**
     * These fields are overwritten on every convert, so they hold only the views of the row bound
     * most recently and must not be used outside convert.
     */
    private ImageView img_head;
    private TextView tv_name;
    private TextView tv_zan;
    private TextView tv_zan_num;
    private TextView tv_content;
    private TextView tv_create_time;
    private TextView tv_video_comment;
    private LinearLayout ll_comment_top;
    private TextView tv_top_content_people;
    private TextView tv_top_content;

    public DialogCommentAdapter() {
        super(R.layout.video_dialog_comment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCommentDetailType.CommentMsgVOS item) {
        // Registering these ids is what makes taps on reply and like reach the child-click
        // listener; without it, those taps are not delivered there.
        helper.addOnClickListener(R.id.tv_video_comment);
        helper.addOnClickListener(R.id.tv_zan);
        img_head = helper.getView(R.id.img_head);
        tv_name = helper.getView(R.id.tv_name);
        tv_zan = helper.getView(R.id.tv_zan);
        tv_zan_num = helper.getView(R.id.tv_zan_num);
        tv_content = helper.getView(R.id.tv_content);
        tv_create_time = helper.getView(R.id.tv_create_time);
        tv_video_comment = helper.getView(R.id.tv_video_comment);//回复
        ll_comment_top = helper.getView(R.id.ll_comment_top);
        tv_top_content_people = helper.getView(R.id.tv_top_content_people);
        tv_top_content = helper.getView(R.id.tv_top_content);

        // The quoted block depends on getRevertUserName alone, so a non-null name with a null
        // content still shows the block with empty text.
        if (item.getRevertUserName()!=null){//显示被回复的评论
            ll_comment_top.setVisibility(View.VISIBLE);
            tv_top_content_people.setText("@"+item.getRevertUserName()+":");
            tv_top_content.setText(item.getRevertContent());
        }else {
            ll_comment_top.setVisibility(View.GONE);
        }
        if (item.getAvatar()!=null){
            // Memory and disk caching are both off, so the avatar is fetched again on every bind.
            Glide.with(mContext)
                    .load(item.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.zw_class)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.zw_class)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(img_head);
        } else {
            // Clearing first cancels any load still pending for this recycled ImageView, so a late
            // image from an earlier row cannot replace the placeholder.
            Glide.with(mContext).clear(img_head);
            img_head.setImageResource(R.drawable.zw_class);
        }
        tv_name.setText(item.getName());
        tv_zan_num.setText(String.valueOf(item.getLikeNum()));
        // Only 1 and 0 set a background; any other value leaves the drawable from the row that
        // used this view before.
        if (item.getIsLike() == 1) {
            tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise));
        } else if (item.getIsLike() == 0) {
            tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise_no));
        }
        tv_content.setText(item.getContent());
        tv_create_time.setText(DateUtils.getDatemd1(item.getCreateTime())); //时间;
    }
}
