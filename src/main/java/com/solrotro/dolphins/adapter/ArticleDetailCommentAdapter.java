/*
 * Binds article comments into a BaseQuickAdapter list, where each row shows a round avatar, name,
 * like count and state, text, date and reply count. convert registers the reply and like views as
 * child click targets, so their taps reach the adapter's item-child listener in BaseQuickAdapter.
 * The view fields are reassigned on each bind, so they always point at the row bound most
 * recently.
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
import com.solrotro.dolphins.bean.ArticleCommentType;
import com.solrotro.dolphins.utils.DateUtils;

public class ArticleDetailCommentAdapter extends BaseQuickAdapter<ArticleCommentType.CommentVO, BaseViewHolder> {
    private TextView tv_video_comment, tv_create_time, tv_content, tv_name, tv_zan_num,tv_zan;
    private ImageView img_head;

    public ArticleDetailCommentAdapter() {
        super(R.layout.video_details_comment_item);

    }
    @Override
    protected void convert(BaseViewHolder helper, ArticleCommentType.CommentVO item) {
        // Registration is repeated on every bind, which also covers rows that have just been
        // created.
        helper.addOnClickListener(R.id.tv_video_comment);
        helper.addOnClickListener(R.id.tv_zan);
        img_head = helper.getView(R.id.img_head);
        tv_name = helper.getView(R.id.tv_name);
        tv_zan = helper.getView(R.id.tv_zan);
        tv_zan_num = helper.getView(R.id.tv_zan_num);
        tv_content = helper.getView(R.id.tv_content);
        tv_create_time = helper.getView(R.id.tv_create_time);
        tv_video_comment = helper.getView(R.id.tv_video_comment);
        // With a null image no load is issued, and img_head is reset to the placeholder.
        if (item.getImage() != null) {
            // Each load skips both the memory and disk caches and crops the image to a circle,
            // with zw_class shown while loading and on error.
            Glide.with(mContext).load(item.getImage()).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.zw_class).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.zw_class).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_head);
        } else {
            // Clearing stops any request still tied to this recycled view, so a late result from a
            // previous item cannot replace the placeholder.
            Glide.with(mContext).clear(img_head);
            img_head.setImageResource(R.drawable.zw_class);
        }

        tv_name.setText(item.getUsername());
        tv_zan_num.setText(String.valueOf(item.getLikeNum()));
        // 1 sets the liked background and 0 the unliked one; any other value leaves the background
        // as the row last had it.
        if(item.getIsLike()==1){
            tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise));
        }else if(item.getIsLike()==0){
            tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise_no));
        }
        tv_content.setText(item.getContent());
        tv_create_time.setText(DateUtils. getDatemd1(item.getCreateTime()));
        // The reply count is followed by the word "回复", so 3 shows "3回复".
        tv_video_comment.setText(String.valueOf(item.getCommentNum())+"回复");

    }
}
