/*
 * Binds one feed row per TopListBean into the top_item_dynamic layout: an author header, follow
 * and like state, then either a picture grid (type 0 or 2) or a video player (type 1), each shown
 * for the item itself when isOriginal is 0 or for its embedded DynamicStateVO when isOriginal is
 * 1. Each convert call resets every optional block to hidden, then shows only the blocks the
 * item's type, isOriginal and state select, because row views are recycled. Taps on the text,
 * comment area or picture strip open VideoDetailsActivity with the same set of extras, and taps on
 * avatars open a profile or shop page. Like, follow, share and comment-button taps are only
 * registered as child clicks and are handled outside this adapter. The view fields are shared by
 * all rows and rebound on each convert.
 */
package com.solrotro.dolphins.adapter;

import android.content.Intent;
import android.view.View;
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
import com.solrotro.dolphins.bean.TopListBean;
import com.solrotro.dolphins.ui.GSDetailsActivity;
import com.solrotro.dolphins.ui.PersonalCenterActivity;
import com.solrotro.dolphins.ui.VideoDetailsActivity;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.TextViewSpanUtil;

public class TopPushAdapter extends BaseQuickAdapter<TopListBean, BaseViewHolder> {
    /**
     * These view fields belong to the adapter, not to a row: each convert call overwrites them
     * with the views of the row being bound, so outside convert they point at the most recently
     * bound row. The click listeners read the captured item and mContext, not these fields.
     */
    TextView tv_context;
    TextView tv_name;
    TextView tv_create_time;
    TextView tv_zan_num;
    TextView tv_comment_num;
    TextView tv_zan;
    TextView tv_focus;
    TextView tv_has_focused;
    TextView tv_context_original;
    TextView tv_name_original;
    TextView tv_video_name_original;
    TextView tv_video_context_original;
    ImageView img_head;
    ImageView img_head_original;
    ImageView img_video_head_original;
    ImageView img_content_1;
    ImageView img_content_2;
    ImageView img_content_3;
    ImageView img_original_content_1;
    ImageView img_original_content_2;
    ImageView img_original_content_3;
    LinearLayout ll_original_pic_item;
    LinearLayout ll_zan;
    LinearLayout ll_share;
    LinearLayout ll_discuss;
    LinearLayout ll_pic;
    LinearLayout ll_pic_original;
    LinearLayout ll_video_original;
    private RelativeLayout rl_video;
    private JzvdStd player;
    private JzvdStd player_original;
    /**
     * VideoUrl, ShareContent and ShareId are written only inside the three detail-opening
     * listeners, immediately before they are copied into the Intent, so they hold the values of
     * the row tapped last.
     */
    private String VideoUrl;
    private String ShareContent;
    private int ShareId;
    /**
     * No code in this class changes this flag, so every row's text is bound in its collapsed form.
     */
    boolean isExpandDescripe = false;
    /**
     * Rebuilt on every bind and applied to all content and original-content thumbnails loaded in
     * that bind.
     */
    CornerTransform transformation;
    TextView tv_original_del;

    /**
     * Every row inflates the same layout, so the adapter has a single view type and all optional
     * blocks live in that one layout.
     */
    public TopPushAdapter() {
        super(R.layout.top_item_dynamic);
    }

    /**
     * JzvdStd.goOnPlayOnPause is static and is not tied to this holder's player, so a row
     * scrolling off screen pauses whatever Jzvd video is current. The player lookup before it only
     * reassigns the shared field.
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        player = holder.getView(R.id.player);
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void convert(BaseViewHolder holder, final TopListBean item) {
        // The 4 dp radius is converted to pixels for the current screen density before the
        // transform is built.
        transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 4));
        transformation.setExceptCorner(false, false, false, false);
        // These ids are routed to the adapter's item-child-click listener set by the owner of this
        // adapter; no handler for them is attached in this class.
        holder.addOnClickListener(R.id.tv_video_comment);
        holder.addOnClickListener(R.id.ll_share);
        holder.addOnClickListener(R.id.tv_zan);
        holder.addOnClickListener(R.id.tv_focus);
        holder.addOnClickListener(R.id.tv_has_focused);
        tv_context = (TextView) holder.getView(R.id.tv_context);
        tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_create_time = (TextView) holder.getView(R.id.tv_create_time);
        img_head = (ImageView) holder.getView(R.id.img_head);
        img_content_1 = (ImageView) holder.getView(R.id.img_content_1);
        img_content_2 = (ImageView) holder.getView(R.id.img_content_2);
        img_content_3 = (ImageView) holder.getView(R.id.img_content_3);
        img_original_content_1 = (ImageView) holder.getView(R.id.img_original_content_1);
        img_original_content_2 = (ImageView) holder.getView(R.id.img_original_content_2);
        img_original_content_3 = (ImageView) holder.getView(R.id.img_original_content_3);
        ll_original_pic_item = (LinearLayout) holder.getView(R.id.ll_original_pic_item);
        img_head_original = (ImageView) holder.getView(R.id.img_head_original);
        tv_context_original = (TextView) holder.getView(R.id.tv_context_original);
        tv_name_original = (TextView) holder.getView(R.id.tv_name_original);
        ll_discuss = (LinearLayout) holder.getView(R.id.ll_discuss);
        ll_share = (LinearLayout) holder.getView(R.id.ll_share);
        ll_zan = (LinearLayout) holder.getView(R.id.ll_zan);
        tv_zan = (TextView) holder.getView(R.id.tv_zan);
        tv_zan_num = (TextView) holder.getView(R.id.tv_zan_num);
        tv_comment_num = (TextView) holder.getView(R.id.tv_comment_num);
        tv_focus = (TextView) holder.getView(R.id.tv_focus);
        tv_has_focused = (TextView) holder.getView(R.id.tv_has_focused);
        ll_pic = (LinearLayout) holder.getView(R.id.ll_pic);
        ll_pic_original = (LinearLayout) holder.getView(R.id.ll_pic_original);
        ll_video_original = (LinearLayout) holder.getView(R.id.ll_video_original);
        player = holder.getView(R.id.player);
        player_original = holder.getView(R.id.player_original);
        rl_video = (RelativeLayout) holder.getView(R.id.rl_video);
        img_video_head_original = (ImageView) holder.getView(R.id.img_video_head_original);
        tv_video_name_original = (TextView) holder.getView(R.id.tv_video_name_original);
        tv_video_context_original = (TextView) holder.getView(R.id.tv_video_context_original);
        tv_original_del = (TextView) holder.getView(R.id.tv_original_del);
        // Tapping the embedded source's avatar opens that source author's profile only when its
        // userStatus is 1; status 3 and any other value do nothing. The VO is read without a null
        // check, so this listener relies on isOriginal rows carrying one.
        img_video_head_original.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getDynamicStateVO().getUserStatus() != 3) {
                    if (item.getDynamicStateVO().getUserStatus() == 1) {
                        Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                        intent.putExtra("TYPE", 2);
                        intent.putExtra("USER_ID", item.getDynamicStateVO().getUserId());
                        intent.putExtra("MUTUAL_TYPE", 1);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        // Tapping the author avatar branches on userStatus: 3 opens the shop details page with
        // shopId passed as a String, behind the fast-double-click guard; 1 opens the personal
        // center with TYPE 2 and MUTUAL_TYPE 1; any other status ignores the tap.
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getUserStatus() == 3) {
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    mContext.startActivity(new Intent(mContext, GSDetailsActivity.class)
                            .putExtra("shopId", String.valueOf(item.getShopId())));
                } else if (item.getUserStatus() == 1) {
                    Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                    intent.putExtra("TYPE", 2);
                    intent.putExtra("USER_ID", item.getUserId());
                    intent.putExtra("MUTUAL_TYPE", 1);
                    mContext.startActivity(intent);
                }
            }
        });
        // Tapping the text opens the details page. ll_discuss and ll_pic below build exactly the
        // same Intent, so a change to the extras must be made in all three listeners.
        tv_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap the helper reports as a quick repeat, so one double tap does not
                // start two detail activities.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Both branches pause the current video; an isOriginal value other than 0 or 1
                // skips the pause but still opens the details page.
                if (item.getIsOriginal() == 0) {
                    JzvdStd.goOnPlayOnPause();
                } else if (item.getIsOriginal() == 1) {
                    JzvdStd.goOnPlayOnPause();
                }
                Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                intent.putExtra("HEAD_IMAGE", item.getAvatar());
                intent.putExtra("NAME", item.getName());
                intent.putExtra("CREATE_TIME", item.getCreateTime());
                intent.putExtra("IS_FOCUS", item.getIsFans());
                intent.putExtra("CONTENT", item.getContent());
                intent.putExtra("IS_LIKE", item.getIsLike());
                intent.putExtra("IS_COLLECTION", item.getIsCollection());
                intent.putExtra("ARTICLE_ID", item.getArticleId());
                intent.putExtra("TO_USER_ID", item.getUserId());
                intent.putExtra("ONLY_ID", item.getArticleId());
                intent.putExtra("ARTICLE_TITLE", item.getContent());
                // ORIGINAL tells the details page which source to use: 1 sends the whole
                // DynamicStateVO as VO_BEAN, 0 sends the item's first picture entry as VIDEO_URL
                // when the list is non-empty.
                if (item.getIsOriginal() == 1) {
                    intent.putExtra("ORIGINAL", 1);
                    intent.putExtra("VO_BEAN", item.getDynamicStateVO());
                } else {
                    intent.putExtra("ORIGINAL", 0);
                    if (item.getPictures() != null && item.getPictures().size() > 0) {
                        intent.putExtra("VIDEO_URL", item.getPictures().get(0));
                    }
                }
                // PIC_LIST is only added for type 0 rows, taken from the VO when isOriginal is 1
                // and from the item otherwise; type 1 and 2 rows carry no list.
                if (item.getType() == 0) {
                    if (item.getIsOriginal() == 1) {
                        if (item.getDynamicStateVO() != null) {
                            intent.putStringArrayListExtra("PIC_LIST", item.getDynamicStateVO().getPictures());
                        }
                    } else if (item.getIsOriginal() == 0) {
                        if (item.getPictures() != null) {
                            intent.putStringArrayListExtra("PIC_LIST", item.getPictures());
                        }
                    }
                }
                intent.putExtra("VIDEO_ID", item.getId());
                ShareContent = item.getContent();
                ShareId = item.getId();
                // Cleared first so a URL from an earlier tap is not reused when the current item
                // has no pictures; in that case VIDEO_URL is sent as null.
                VideoUrl = null;
                // Example: isOriginal 1 with VO pictures ["a.mp4", "b.mp4"] gives VideoUrl
                // "a.mp4"; isOriginal 0 with an empty list leaves it null.
                if (item.getIsOriginal() == 0) {
                    if (item.getPictures() != null && item.getPictures().size() > 0) {
                        VideoUrl = item.getPictures().get(0);
                    }
                } else if (item.getIsOriginal() == 1) {
                    if (item.getDynamicStateVO() != null) {
                        if (item.getDynamicStateVO().pictures.size() > 0) {
                            VideoUrl = item.getDynamicStateVO().pictures.get(0);
                        }
                    }
                }
                intent.putExtra("SHARE_ID", ShareId);
                intent.putExtra("SHARE_CONTENT", ShareContent);
                // The signed-in user's id comes from shared preferences with 0 as the default,
                // boxed as Integer so the int overload of putExtra is used.
                intent.putExtra("USER_ID", (Integer) SPUtils.getParam(mContext, "userId", 0));
                intent.putExtra("TYPE", item.getType());
                // putExtra replaces the earlier VIDEO_URL value for the same key, so this
                // assignment is the one the details page receives; for isOriginal 1 it is the VO's
                // first picture rather than nothing.
                intent.putExtra("VIDEO_URL", VideoUrl);
                mContext.startActivity(intent);
            }
        });
        // Same guard, pause and Intent as the text listener above, attached to the comment area.
        ll_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (item.getIsOriginal() == 0) {
                    JzvdStd.goOnPlayOnPause();
                } else if (item.getIsOriginal() == 1) {
                    JzvdStd.goOnPlayOnPause();
                }
                Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                intent.putExtra("HEAD_IMAGE", item.getAvatar());
                intent.putExtra("NAME", item.getName());
                intent.putExtra("CREATE_TIME", item.getCreateTime());
                intent.putExtra("IS_FOCUS", item.getIsFans());
                intent.putExtra("CONTENT", item.getContent());
                intent.putExtra("IS_LIKE", item.getIsLike());
                intent.putExtra("IS_COLLECTION", item.getIsCollection());
                intent.putExtra("ARTICLE_ID", item.getArticleId());
                intent.putExtra("TO_USER_ID", item.getUserId());
                intent.putExtra("ONLY_ID", item.getArticleId());
                intent.putExtra("ARTICLE_TITLE", item.getContent());
                if (item.getIsOriginal() == 1) {
                    intent.putExtra("ORIGINAL", 1);
                    intent.putExtra("VO_BEAN", item.getDynamicStateVO());
                } else {
                    intent.putExtra("ORIGINAL", 0);
                    if (item.getPictures() != null && item.getPictures().size() > 0) {
                        intent.putExtra("VIDEO_URL", item.getPictures().get(0));
                    }
                }
                if (item.getType() == 0) {
                    if (item.getIsOriginal() == 1) {
                        if (item.getDynamicStateVO() != null) {
                            intent.putStringArrayListExtra("PIC_LIST", item.getDynamicStateVO().getPictures());
                        }
                    } else if (item.getIsOriginal() == 0) {
                        if (item.getPictures() != null) {
                            intent.putStringArrayListExtra("PIC_LIST", item.getPictures());
                        }
                    }
                }
                intent.putExtra("VIDEO_ID", item.getId());
                ShareContent = item.getContent();
                ShareId = item.getId();
                VideoUrl = null;
                if (item.getIsOriginal() == 0) {
                    if (item.getPictures() != null && item.getPictures().size() > 0) {
                        VideoUrl = item.getPictures().get(0);
                    }
                } else if (item.getIsOriginal() == 1) {
                    if (item.getDynamicStateVO() != null) {
                        if (item.getDynamicStateVO().pictures.size() > 0) {
                            VideoUrl = item.getDynamicStateVO().pictures.get(0);
                        }
                    }
                }
                intent.putExtra("SHARE_ID", ShareId);
                intent.putExtra("SHARE_CONTENT", ShareContent);
                intent.putExtra("USER_ID", (Integer) SPUtils.getParam(mContext, "userId", 0));
                intent.putExtra("TYPE", item.getType());
                intent.putExtra("VIDEO_URL", VideoUrl);
                mContext.startActivity(intent);
            }
        });
        // Same guard, pause and Intent as the text listener, attached to the item's own picture
        // strip.
        ll_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (item.getIsOriginal() == 0) {
                    JzvdStd.goOnPlayOnPause();
                } else if (item.getIsOriginal() == 1) {
                    JzvdStd.goOnPlayOnPause();
                }
                Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                intent.putExtra("HEAD_IMAGE", item.getAvatar());
                intent.putExtra("NAME", item.getName());
                intent.putExtra("CREATE_TIME", item.getCreateTime());
                intent.putExtra("IS_FOCUS", item.getIsFans());
                intent.putExtra("CONTENT", item.getContent());
                intent.putExtra("IS_LIKE", item.getIsLike());
                intent.putExtra("IS_COLLECTION", item.getIsCollection());
                intent.putExtra("ARTICLE_ID", item.getArticleId());
                intent.putExtra("TO_USER_ID", item.getUserId());
                intent.putExtra("ONLY_ID", item.getArticleId());
                intent.putExtra("ARTICLE_TITLE", item.getContent());
                if (item.getIsOriginal() == 1) {
                    intent.putExtra("ORIGINAL", 1);
                    intent.putExtra("VO_BEAN", item.getDynamicStateVO());
                } else {
                    intent.putExtra("ORIGINAL", 0);
                    if (item.getPictures() != null && item.getPictures().size() > 0) {
                        intent.putExtra("VIDEO_URL", item.getPictures().get(0));
                    }
                }
                if (item.getType() == 0) {
                    if (item.getIsOriginal() == 1) {
                        if (item.getDynamicStateVO() != null) {
                            intent.putStringArrayListExtra("PIC_LIST", item.getDynamicStateVO().getPictures());
                        }
                    } else if (item.getIsOriginal() == 0) {
                        if (item.getPictures() != null) {
                            intent.putStringArrayListExtra("PIC_LIST", item.getPictures());
                        }
                    }
                }
                intent.putExtra("VIDEO_ID", item.getId());
                ShareContent = item.getContent();
                ShareId = item.getId();
                VideoUrl = null;
                if (item.getIsOriginal() == 0) {
                    if (item.getPictures() != null && item.getPictures().size() > 0) {
                        VideoUrl = item.getPictures().get(0);
                    }
                } else if (item.getIsOriginal() == 1) {
                    if (item.getDynamicStateVO() != null) {
                        if (item.getDynamicStateVO().pictures.size() > 0) {
                            VideoUrl = item.getDynamicStateVO().pictures.get(0);
                        }
                    }
                }
                intent.putExtra("SHARE_ID", ShareId);
                intent.putExtra("SHARE_CONTENT", ShareContent);
                intent.putExtra("USER_ID", (Integer) SPUtils.getParam(mContext, "userId", 0));
                intent.putExtra("TYPE", item.getType());
                intent.putExtra("VIDEO_URL", VideoUrl);
                mContext.startActivity(intent);
            }
        });
        // Resets every optional block before the branches below run, because a recycled row still
        // carries the visibility of the item it showed before; each branch then turns on only what
        // it needs. player_original is not reset here and is shown through its container
        // ll_video_original.
        ll_pic.setVisibility(View.GONE);
        ll_pic_original.setVisibility(View.GONE);
        ll_original_pic_item.setVisibility(View.VISIBLE);
        img_content_1.setVisibility(View.INVISIBLE);
        img_content_2.setVisibility(View.INVISIBLE);
        img_content_3.setVisibility(View.INVISIBLE);
        img_original_content_1.setVisibility(View.INVISIBLE);
        img_original_content_2.setVisibility(View.INVISIBLE);
        img_original_content_3.setVisibility(View.INVISIBLE);
        ll_video_original.setVisibility(View.GONE);
        rl_video.setVisibility(View.GONE);
        player.setVisibility(View.GONE);
        tv_focus.setVisibility(View.GONE);
        tv_has_focused.setVisibility(View.GONE);
        tv_original_del.setVisibility(View.GONE);
        // Limits the text to 3 lines with a coloured expand label, collapsed here because the flag
        // is false.
        TextViewSpanUtil.toggleEllipsize(
                mContext, tv_context, 3, item.getContent(), "全文", R.color.color_app, isExpandDescripe);
        // Avatar is loaded circle-cropped with memory and disk caching both disabled, so each bind
        // fetches it again; person_ic shows while loading and on failure.
        Glide.with(mContext).load(item.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.person_ic)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.person_ic)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_head);
        tv_name.setText(item.getName());
        tv_create_time.setText(item.getCreateTime());
        tv_comment_num.setText(String.valueOf(item.getCommentNum()));
        tv_zan_num.setText(String.valueOf(item.getLikeNum()));
        // The stored id is unboxed with an int cast and compared with the author id; on your own
        // post neither follow button is shown. Otherwise isFans 0 shows the follow button and 1
        // the followed label, and any other value leaves both hidden from the reset.
        if ((int) SPUtils.getParam(mContext, "userId", 0) == item.getUserId()) {
            tv_focus.setVisibility(View.GONE);
            tv_has_focused.setVisibility(View.GONE);
        } else {
            if (item.getIsFans() == 0) {
                tv_focus.setVisibility(View.VISIBLE);
            } else if (item.getIsFans() == 1) {
                tv_has_focused.setVisibility(View.VISIBLE);
            }
        }
        // Only isLike values 1 and 0 set the background; any other value keeps whatever background
        // the recycled view last had.
        if (item.getIsLike() == 1) {
            tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise));
        } else if (item.getIsLike() == 0) {
            tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise_no));
        }
        // Types 0 and 2 use the picture layout and type 1 the video layout; any other type shows
        // only the header, counts and text.
        if (item.getType() == 0 || item.getType() == 2) {
            // For the item's own pictures, ll_pic is shown first and hidden again only for an
            // empty list. A null list leaves the strip visible with all three slots still
            // invisible.
            if (item.getIsOriginal() == 0) {
                ll_pic.setVisibility(View.VISIBLE);
                if (item.getPictures() != null) {
                    if (item.getPictures().size() == 0) {
                        ll_pic.setVisibility(View.GONE);
                    }
                    // Up to three slots are filled in order. Example: 5 pictures makes slots 1 to
                    // 3 visible and loads indices 0, 1 and 2; pictures beyond the third are not
                    // shown in the row.
                    if (item.getPictures().size() == 1) {
                        img_content_1.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getPictures().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic).into(img_content_1);
                    } else if (item.getPictures().size() == 2) {
                        img_content_1.setVisibility(View.VISIBLE);
                        img_content_2.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getPictures().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic).into(img_content_1);
                        Glide.with(mContext).load(item.getPictures().get(1)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic).into(img_content_2);
                    } else if (item.getPictures().size() == 3 || item.getPictures().size() > 3) {
                        img_content_1.setVisibility(View.VISIBLE);
                        img_content_2.setVisibility(View.VISIBLE);
                        img_content_3.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getPictures().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic).into(img_content_1);
                        Glide.with(mContext).load(item.getPictures().get(1)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic).into(img_content_2);
                        Glide.with(mContext).load(item.getPictures().get(2)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic).into(img_content_3);
                    }
                }
            } else if (item.getIsOriginal() == 1) {
                // With isOriginal 1, state 0 shows the embedded source block and state 1 shows a
                // fixed notice in tv_original_del instead; any other state leaves the source area
                // hidden.
                if (item.getState() == 0) {
                    // If the VO is null the source block stays hidden even though state is 0.
                    if (item.getDynamicStateVO() != null) {
                        ll_pic_original.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getDynamicStateVO().avatar).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(R.drawable.person_ic)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .placeholder(R.drawable.person_ic)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_head_original);
                        tv_name_original.setText(item.getDynamicStateVO().name);
                        // The source body text comes from the VO's content for type 0 and from its
                        // title for type 2.
                        if (item.getType() == 0) {
                            tv_context_original.setText(item.getDynamicStateVO().content);
                        } else if (item.getType() == 2) {
                            tv_context_original.setText(item.getDynamicStateVO().title);
                        }
                        // Same slot rules as the item's own pictures: an empty list hides
                        // ll_original_pic_item, which the reset had made visible, and at most the
                        // first three pictures load.
                        if (item.getDynamicStateVO().getPictures() != null) {
                            if (item.getDynamicStateVO().getPictures().size() == 0) {
                                ll_original_pic_item.setVisibility(View.GONE);
                            }
                            if (item.getDynamicStateVO().getPictures().size() == 1) {
                                img_original_content_1.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load(item.getDynamicStateVO().getPictures().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic).into(img_original_content_1);
                            } else if (item.getDynamicStateVO().getPictures().size() == 2) {
                                img_original_content_1.setVisibility(View.VISIBLE);
                                img_original_content_2.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load(item.getDynamicStateVO().getPictures().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic).into(img_original_content_1);
                                Glide.with(mContext).load(item.getDynamicStateVO().getPictures().get(1)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic).into(img_original_content_2);
                            } else if (item.getDynamicStateVO().getPictures().size() == 3 || item.getDynamicStateVO().getPictures().size() > 3) {
                                img_original_content_1.setVisibility(View.VISIBLE);
                                img_original_content_2.setVisibility(View.VISIBLE);
                                img_original_content_3.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load(item.getDynamicStateVO().getPictures().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic).into(img_original_content_1);
                                Glide.with(mContext).load(item.getDynamicStateVO().getPictures().get(1)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic).into(img_original_content_2);
                                Glide.with(mContext).load(item.getDynamicStateVO().getPictures().get(2)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic).into(img_original_content_3);
                            }
                        }
                    }
                } else if (item.getState() == 1) {
                    // ll_video_original is already hidden by the reset; the only visible change
                    // here is the notice text.
                    ll_video_original.setVisibility(View.GONE);
                    tv_original_del.setVisibility(View.VISIBLE);
                    tv_original_del.setText("原创已删除");
                }
            }

        } else if (item.getType() == 1) {
            // For an item's own video the first picture entry is used as the video URL and also as
            // the thumbnail source.
            if (item.getIsOriginal() == 0) {
                rl_video.setVisibility(View.VISIBLE);
                player.setVisibility(View.VISIBLE);
                if (item.getPictures() != null) {
                    if (item.getPictures().size() > 0) {
                        String url = item.getPictures().get(0);
                        player.setUp("" + url, "", 0);
                        Glide.with(mContext).load(url).into(player.thumbImageView);
                    } else {
                        player.setUp("", "", 0);
                        Glide.with(mContext).load("").into(player.thumbImageView);
                    }
                }
            } else if (item.getIsOriginal() == 1) {
                // With isOriginal 1, state 0 shows the source video block with the source author's
                // name, text and avatar, using zw_class as placeholder and error image.
                if (item.getState() == 0) {
                    if (item.getDynamicStateVO() != null) {
                        ll_video_original.setVisibility(View.VISIBLE);
                        tv_video_name_original.setText(item.getDynamicStateVO().getName());
                        tv_video_context_original.setText(item.getDynamicStateVO().getContent());
                        Glide.with(mContext).load(item.getDynamicStateVO().getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(R.drawable.zw_class)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .placeholder(R.drawable.zw_class)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_video_head_original);
                        if (item.getDynamicStateVO() != null) {
                            // The source video's URL is the first entry of the VO's picture list,
                            // used for both playback and thumbnail; an empty or null list sets
                            // both to empty strings.
                            if (item.getDynamicStateVO().getPictures() != null && item.getDynamicStateVO().getPictures().size() > 0) {
                                String url = item.getDynamicStateVO().getPictures().get(0);
                                player_original.setUp("" + url, "", 0);
                                Glide.with(mContext).load(url).into(player_original.thumbImageView);
                            } else {
                                player_original.setUp("", "", 0);
                                Glide.with(mContext).load("").into(player_original.thumbImageView);
                            }
                        }
                    }
                } else if (item.getState() == 1) {
                    // A deleted source video hides the video block and shows a fixed notice in
                    // tv_original_del instead.
                    ll_video_original.setVisibility(View.GONE);
                    tv_original_del.setVisibility(View.VISIBLE);
                    tv_original_del.setText("原视频已删除");
                }
            }
        }
    }
}
