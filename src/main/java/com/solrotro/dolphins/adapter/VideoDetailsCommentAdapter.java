/*
 * Binds each video comment to a row with the author's avatar and name, like state and count,
 * content, formatted time and reply count. Taps on the reply and like views go to the base
 * adapter's child-click listener with the row position, so the hosting screen handles replying and
 * liking.
 */
package com.solrotro.dolphins.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.VideoCommentType;
import com.solrotro.dolphins.utils.DateUtils;

/**
 * 视频点击详情  评论适配器
 */
public class VideoDetailsCommentAdapter extends BaseQuickAdapter<VideoCommentType, BaseViewHolder> {
    /**
     * These fields are reassigned on each convert call and point at the views of the row bound
     * last.
     */
    private TextView tv_name;
    private TextView tv_content;
    private TextView tv_create_time;
    private ImageView img_head;
    private TextView tv_zan;
    private TextView tv_zan_num;
    private TextView tv_video_comment;
    public VideoDetailsCommentAdapter() {
        super(R.layout.video_details_comment_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCommentType item) {

        // Both child ids must be registered on every bind, so that taps on recycled rows still
        // reach the child-click listener.
        helper.addOnClickListener(R.id.tv_video_comment);
        helper.addOnClickListener(R.id.tv_zan);

        img_head = helper.getView(R.id.img_head);
        tv_name = helper.getView(R.id.tv_name);
        tv_zan = helper.getView(R.id.tv_zan);
        tv_zan_num = helper.getView(R.id.tv_zan_num);
        tv_content = helper.getView(R.id.tv_content);
        tv_create_time = helper.getView(R.id.tv_create_time);
        tv_video_comment = helper.getView(R.id.tv_video_comment);

        // With a null avatar the load is skipped. Any pending load is cleared and the placeholder
        // is shown instead.
        if (item.getAvatar()!=null) {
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
            Glide.with(mContext).clear(img_head);
            img_head.setImageResource(R.drawable.zw_class);
        }

        tv_name.setText(item.getName());
        tv_zan_num.setText(String.valueOf(item.getLikeNum()));
        // An isLike of 1 shows the liked drawable and 0 the unliked one. Any other value keeps the
        // row's previous background.
        if (item.getIsLike()==1){
            tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise));
        }else if (item.getIsLike()==0){
            tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise_no));
        }
        tv_content.setText(item.getContent());
        tv_create_time.setText(DateUtils.getDatemd1(item.getCreateTime()));
        // With a comment count of 3, this shows "3回复".
        tv_video_comment.setText(String.valueOf(item.getCommentNum())+"回复");

    }
}
