/*
 * Binds each social video post to a feed row. A post is either the user's own video or a repost
 * that shows the source author and video. For each row, convert first hides every optional view,
 * then shows the ones the item's flags call for, and sets up players, texts, avatars and tap
 * handlers. Avatar taps open a shop or personal page. The text and discussion areas open the video
 * detail screen with the item's data as extras. Like, follow, unfollow and share taps are handed
 * by position to the OnClick listener set from outside. When a row leaves the window, both of its
 * players are paused.
 */
package com.solrotro.dolphins.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.SocialVideoBean;
import com.solrotro.dolphins.ui.GSDetailsActivity;
import com.solrotro.dolphins.ui.PersonalCenterActivity;
import com.solrotro.dolphins.ui.VideoDetailsActivity;
import com.solrotro.dolphins.utils.DateUtils;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Every view field below is reassigned on each convert call, so it always points at the views of
 * the row bound last, not at any particular row.
 */
public class TopVideoAdapter extends BaseQuickAdapter<SocialVideoBean, BaseViewHolder> {

    private ImageView img_head;
    /**
     * ShareId, ShareContent and VideoUrl are written by the detail-opening tap handlers just
     * before the activity starts, so they hold the data of the item tapped last.
     */
    private int ShareId;
    private TextView tv_name;
    private RelativeLayout rl_video;
    private LinearLayout ll_video_original;
    private TextView tv_del_video;
    private TextView tv_send_time;
    private TextView tv_video_context;
    private ImageView img_head_original;
    private TextView tv_name_original;
    private TextView tv_video_context_original;
    private TextView tv_focus;
    private TextView tv_has_focused;
    private JzvdStd jzvdStd;
    private JzvdStd jzvdStd2;
    private TextView tv_like;
    private CheckBox cb_like;
    private String LikeResult;
    private LinearLayout ll_like;
    private TextView tv_zan_num;
    private LinearLayout ll_discuss;
    private TextView tv_discuss_num;
    private String ShareContent;
    private LinearLayout ll_share;
    private int count;


    /**
     * Each row is inflated from top_video_item.
     */
    public TopVideoAdapter() {
        super(R.layout.top_video_item);

    }

    /**
     * 将播放器暂停
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        // The player views are fetched from the detached holder itself rather than from the
        // fields, because the fields may point at another row.
        super.onViewDetachedFromWindow(holder);
        jzvdStd = holder.getView(R.id.player);
        jzvdStd2 = holder.getView(R.id.player_original);

        // Both the own-video player and the reposted-video player are paused, since either one may
        // be the visible player for this row.
        jzvdStd.goOnPlayOnPause();

        jzvdStd2.goOnPlayOnPause();
    }

    private Map<String, Object> map = new HashMap<>();
    /**
     * Reset to null on each detail tap before it is derived, so a tap on an item with no pictures
     * never carries over an earlier item's address.
     */
    private String VideoUrl;

    @Override
    protected void convert(BaseViewHolder helper, SocialVideoBean item) {
        // Views are looked up again on every bind because the holder may be a recycled row that
        // showed a different item.
        img_head = helper.getView(R.id.img_head);
        tv_name = helper.getView(R.id.tv_name);
        tv_send_time = helper.getView(R.id.tv_send_time);
        tv_video_context = helper.getView(R.id.tv_video_context);
        img_head_original = helper.getView(R.id.img_head_original);
        tv_name_original = helper.getView(R.id.tv_name_original);
        tv_video_context_original = helper.getView(R.id.tv_video_context_original);
        ll_video_original = helper.getView(R.id.ll_video_original);
        rl_video = helper.getView(R.id.rl_video);
        tv_focus = helper.getView(R.id.tv_focus);
        tv_has_focused = helper.getView(R.id.tv_has_focused);
        tv_zan_num = helper.getView(R.id.tv_zan_num);
        ll_like = helper.getView(R.id.ll_like);
        tv_like = helper.getView(R.id.tv_like);
        ll_discuss = helper.getView(R.id.ll_discuss);
        tv_discuss_num = helper.getView(R.id.tv_discuss_num);
        ll_share = helper.getView(R.id.ll_share);
        tv_del_video = helper.getView(R.id.tv_del_video);
        // Every conditional view is hidden first, so a recycled row shows nothing from its
        // previous item. The branches below then make visible only what this item needs.
        tv_focus.setVisibility(View.GONE);
        ll_video_original.setVisibility(View.GONE);
        rl_video.setVisibility(View.GONE);
        tv_has_focused.setVisibility(View.GONE);
        tv_del_video.setVisibility(View.GONE);
        // An isLike of 1 shows the liked drawable and 0 shows the unliked one. Any other value
        // leaves the background the row already had.
        if (item.getIsLike()==1){
            tv_like.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise));
        }else if (item.getIsLike()==0){
            tv_like.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise_no));
        }
        // The listener captures this item, so a tap acts on the post that was bound when the
        // listener was set. Nothing happens while the reposted entry is absent.
        img_head_original.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getDynamicStateVO() == null) {
                    return;
                }
                // A userStatus of 3 opens the shop page with the shop id as a string, and 1 opens
                // the personal page. Any other status does nothing. The fast double-click guard
                // applies only on the shop branch.
                if (item.getDynamicStateVO().getUserStatus() == 3) {//商家认证
                    //判断多次点击不可用
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    mContext.startActivity(new Intent(mContext, GSDetailsActivity.class).putExtra("shopId", String.valueOf(item.getDynamicStateVO().getShopId())));
                } else if (item.getDynamicStateVO().getUserStatus() == 1) {//个人认证
                    Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                    intent.putExtra("TYPE", 2);
                    intent.putExtra("USER_ID", item.getDynamicStateVO().getUserId());
                    intent.putExtra("MUTUAL_TYPE", 1);
                    mContext.startActivity(intent);
                }
            }
        });
        // The same routing as the source avatar, but it uses the fields of the post itself instead
        // of the reposted entry.
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getUserStatus() == 3) {//商家认证
                    //判断多次点击不可用
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(mContext, GSDetailsActivity.class);
                    intent.putExtra("shopId", String.valueOf(item.getShopId()));
                    mContext.startActivity(intent);
                } else if (item.getUserStatus() == 1) {//个人认证
                    Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                    intent.putExtra("TYPE", 2);
                    intent.putExtra("USER_ID", item.getUserId());
                    intent.putExtra("MUTUAL_TYPE", 1);
                    mContext.startActivity(intent);
                }
            }
        });
        // getLayoutPosition is read at tap time, so the listener gets the row's current position
        // even if rows moved after binding. If no OnClick is set, the tap is ignored.
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.onShareClick(helper.getLayoutPosition());
                }
            }
        });
        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.onLickClick(helper.getLayoutPosition());
                }
            }
        });
        tv_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.onSetFocuse(helper.getLayoutPosition());
                }
            }
        });
        tv_has_focused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.onSetCancelFocuse(helper.getLayoutPosition());
                }
            }
        });

        // An isFans of 0 shows the follow button and 1 shows the already-followed button. Other
        // values leave both hidden because of the reset above.
        if (item.getIsFans() == 0) {
            tv_focus.setVisibility(View.VISIBLE);
        } else if (item.getIsFans() == 1) {
            tv_has_focused.setVisibility(View.VISIBLE);
        }

        tv_discuss_num.setText(String.valueOf(item.getCommentNum()));
        tv_zan_num.setText(String.valueOf(item.getLikeNum()));


        tv_name.setText(item.getName());
        //전송시간 포매이션
        tv_send_time.setText(DateUtils.getDatemd1(item.getCreateTime()));

        tv_video_context.setText(item.getContent());


        // The avatar is cropped to a circle and loaded without memory or disk caching. The same
        // drawable is shown while loading and on failure.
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

        // The first picture entry is used both as the player's video source and as its thumbnail
        // image. When the list is null, the player is not touched.
        if (item.getPictures() != null) {
            if (item.getPictures().size() > 0) {
                String imageUrl = item.getPictures().get(0);
                jzvdStd = helper.getView(R.id.player);
                jzvdStd.setUp(""+imageUrl, "", 0);
                Glide.with(mContext).load(imageUrl).into(jzvdStd.thumbImageView);
            } else {
                jzvdStd = helper.getView(R.id.player);
                jzvdStd.setUp("", "", 0);
                Glide.with(mContext).load("").into(jzvdStd.thumbImageView);
            }
        }


        // An isOriginal of 0 shows the own-video block. A value of 1 means a repost, and state
        // then decides what is shown. For any other value, both blocks stay hidden.
        if (item.getIsOriginal()==0 ){
            ll_video_original.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);

        }else if (item.getIsOriginal()==1){//原社区视频
           // A state of 0 shows the reposted block in place of the own-video block.
           if(item.getState()==0){
               ll_video_original.setVisibility(View.VISIBLE);
               rl_video.setVisibility(View.GONE);
               // The source author's name, content, avatar and player are bound only when the
               // reposted entry is present.
               if (item.getDynamicStateVO()!=null) {

                   tv_name_original.setText(item.getDynamicStateVO().getName());
                   tv_video_context_original.setText(item.getDynamicStateVO().getContent());
                   Glide.with(mContext)
                           .load(item.getDynamicStateVO().getAvatar())
                           .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                           .skipMemoryCache(true)
                           .diskCacheStrategy(DiskCacheStrategy.NONE)
                           .error(R.drawable.zw_class)
                           .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                           .placeholder(R.drawable.zw_class)
                           .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                           .into(img_head_original);


                   if (item.getDynamicStateVO()!=null) {
                       // The same first-picture rule as the own player applies here, but it reads
                       // the reposted entry's picture list.
                       if (item.getDynamicStateVO().getPictures()!=null && item.getDynamicStateVO().getPictures().size()>0) {
                           String imageUrl2 = item.getDynamicStateVO().getPictures().get(0);
                           jzvdStd2 = helper.getView(R.id.player_original);
                           jzvdStd2.setUp( ""+imageUrl2, "", 0);
                           Glide.with(mContext).load(imageUrl2).into(jzvdStd2.thumbImageView);
                       }else {
                           jzvdStd2 = helper.getView(R.id.player_original);
                           jzvdStd2.setUp("", "", 0);
                           Glide.with(mContext).load("").into(jzvdStd2.thumbImageView);
                       }
                   }
               }

           }else if (item.getState()==1){
               // A state of 1 shows the deleted notice instead of the reposted block. rl_video
               // stays hidden because of the reset, so no player is visible.
               tv_del_video.setVisibility(View.VISIBLE);
               ll_video_original.setVisibility(View.GONE);
           }
        }
        // Tapping the post text opens the detail screen. The fast double-click guard drops
        // repeated taps, and playback is paused before the new screen starts.
        tv_video_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断多次点击不可用
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Both branches make the same static pause call, so the current player is paused
                // whatever the post type.
                if (item.getIsOriginal()==0){
                    JzvdStd.goOnPlayOnPause();
                }else if (item.getIsOriginal()==1){
                    JzvdStd.goOnPlayOnPause();
                }
                Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                intent.putExtra("HEAD_IMAGE",item.getAvatar());
                intent.putExtra("NAME",item.getName());
                intent.putExtra("CREATE_TIME",item.getCreateTime());
                intent.putExtra("IS_FOCUS",item.getIsFans());
                intent.putExtra("CONTENT",item.getContent());
                intent.putExtra("IS_LIKE",item.getIsLike());
                intent.putExtra("IS_COLLECTION",item.getIsCollection());
                intent.putExtra("ONLY_ID",item.getArticleId());
                // A repost passes ORIGINAL 1 and the reposted entry as VO_BEAN. An own video
                // passes ORIGINAL 0 and its first picture as VIDEO_URL.
                if (item.getIsOriginal()==1){
                    intent.putExtra("ORIGINAL",1);
                    intent.putExtra("VO_BEAN",item.getDynamicStateVO());
                }else {

                    intent.putExtra("ORIGINAL",0);
                    if (item.getPictures() != null && item.getPictures().size()>0){

                    // This VIDEO_URL extra is replaced by the later putExtra under the same key,
                    // so the value that reaches the detail screen is the one derived into VideoUrl
                    // below.
                    intent.putExtra("VIDEO_URL",item.getPictures().get(0));
                    }
                }
                intent.putExtra("VIDEO_ID",item.getId());

                ShareContent = item.getContent();
                ShareId = item.getId();
                VideoUrl = null;
                // The URL comes from the post's own pictures when isOriginal is 0, and from the
                // reposted entry's pictures when it is 1. For example, a repost whose entry lists
                // one picture sends that entry, while an own post with an empty list sends null.
                if (item.getIsOriginal()==0){
                    if (item.getPictures() != null && item.getPictures().size()>0){

                    VideoUrl = item.getPictures().get(0);
                    }
                }else if (item.getIsOriginal()==1){
                    if (item.getDynamicStateVO()!=null) {
                        if (item.getDynamicStateVO().getPictures().size()>0){
                        VideoUrl = item.getDynamicStateVO().getPictures().get(0);
                        }
                    }
                }
                intent.putExtra("SHARE_ID",ShareId);
                intent.putExtra("SHARE_CONTENT",ShareContent);
                // The current user id is read from stored preferences, with 0 as the default, and
                // cast to Integer for the extra.
                intent.putExtra("USER_ID", (Integer) SPUtils.getParam(mContext, "userId", 0));
                intent.putExtra("TYPE", item.getType());
                intent.putExtra("VIDEO_URL", VideoUrl);
                mContext.startActivity(intent);
            }
        });
        // The discussion area opens the same detail screen with the same extras as the text tap,
        // using the same guard and pause first.
        ll_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断多次点击不可用
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (item.getIsOriginal()==0){
                    JzvdStd.goOnPlayOnPause();
                }else if (item.getIsOriginal()==1){
                    JzvdStd.goOnPlayOnPause();
                }
                Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                intent.putExtra("HEAD_IMAGE",item.getAvatar());
                intent.putExtra("NAME",item.getName());
                intent.putExtra("CREATE_TIME",item.getCreateTime());
                intent.putExtra("IS_FOCUS",item.getIsFans());
                intent.putExtra("CONTENT",item.getContent());
                intent.putExtra("IS_LIKE",item.getIsLike());
                intent.putExtra("IS_COLLECTION",item.getIsCollection());
                intent.putExtra("ONLY_ID",item.getArticleId());
                if (item.getIsOriginal()==1){
                    intent.putExtra("ORIGINAL",1);
                    intent.putExtra("VO_BEAN",item.getDynamicStateVO());

                }else {
                    intent.putExtra("ORIGINAL",0);
                    if (item.getPictures() != null && item.getPictures().size()>0){

                    intent.putExtra("VIDEO_URL",item.getPictures().get(0));
                    }
                }
                intent.putExtra("VIDEO_ID",item.getId());
                ShareContent = item.getContent();
                ShareId = item.getId();
                VideoUrl = null;
                if (item.getIsOriginal()==0){
                    if (item.getPictures() != null && item.getPictures().size()>0){
                      VideoUrl = item.getPictures().get(0);
                    }
                }else if (item.getIsOriginal()==1){
                    if (item.getDynamicStateVO()!=null) {
                        if (item.getDynamicStateVO().getPictures().size()>0){
                        VideoUrl = item.getDynamicStateVO().getPictures().get(0);
                        }
                    }
                }
                intent.putExtra("SHARE_ID",ShareId);
                intent.putExtra("SHARE_CONTENT",ShareContent);
                intent.putExtra("USER_ID", (Integer) SPUtils.getParam(mContext, "userId", 0));
                intent.putExtra("TYPE", item.getType());
                intent.putExtra("VIDEO_URL", VideoUrl);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * This is null until setOnClick is called. Each delegated tap checks it, so taps made before
     * then are ignored.
     */
    private OnClick onClick;

    public String getLikeData() {
        return LikeResult;
    }


    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * Each callback receives the tapped row's layout position, and the host maps it back to the
     * item in its data list.
     */
    public interface OnClick {

        void onItemClick(int position);

        void onLickClick(int position);

        void onSetFocuse(int position);

        void onSetCancelFocuse(int position);

        void onShareClick(int position);
    }


}
