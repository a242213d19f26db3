/*
 * Binds each feed entry (TopListBean) into one row layout through BaseQuickAdapter, which calls
 * convert once per row it binds. Each bind first looks up the row's views into instance fields and
 * attaches click listeners that capture the bound item. It then hides every optional section and
 * reveals a picture grid, an embedded reposted entry, a video player or a deleted notice, chosen
 * by the item's type, isOriginal and state. Avatar taps open a profile or shop screen, while taps
 * on the text, comment area or picture area pause playback and open VideoDetailsActivity with the
 * item's data as extras.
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

/**
 * Row views are held in instance fields rather than locals, and each convert call reassigns them
 * to the views of the row being bound, so they always point at the most recently bound row. The
 * click listeners read the captured item, never these view fields, so a tap always acts on its own
 * row's entry.
 */
public class TopListAdapter extends BaseQuickAdapter<TopListBean, BaseViewHolder> {
    /**
     * Avatar and name views for an embedded entry inside the video layout (ll_video_original);
     * these are separate from the picture-layout views further down.
     */
    ImageView img_video_head_original;
    TextView  tv_video_name_original;

    //文本
    ImageView img_head;
    /**
     * Three thumbnail slots for the row's own pictures; convert fills at most these three.
     */
    ImageView img_content_1;
    ImageView img_content_2;
    ImageView img_content_3;
    TextView  tv_context;
    TextView  tv_name;
    TextView  tv_create_time;
    LinearLayout ll_zan;

    /**
     * Share text, copied from the item's content inside a click handler just before it is put into
     * the intent as SHARE_CONTENT.
     */
    private String ShareContent;

    private RelativeLayout rl_video;
    /**
     * Player for the row's own video, made visible only when type is 1 and isOriginal is 0.
     */
    private JzvdStd          player;

    //原文本
    ImageView img_head_original;
    /**
     * Picture slots for an embedded entry, filled in the type 0/2 repost branch with the same
     * count rule as the row's own slots.
     */
    ImageView          img_original_content_1;
    ImageView          img_original_content_2;
    ImageView          img_original_content_3;
    TextView           tv_context_original;
    TextView           tv_name_original;
    TextView           tv_video_context_original;


    //原视频
    private JzvdStd          player_original;
    LinearLayout ll_original_pic_item;
    LinearLayout ll_discuss;
    LinearLayout       ll_share;
    LinearLayout       ll_pic;
    LinearLayout       ll_pic_original;
    LinearLayout       ll_video_original;
    TextView           tv_zan;
    TextView           tv_zan_num;
    TextView           tv_comment_num;
    TextView           tv_focus;
    TextView           tv_has_focused;
    /**
     * Rounded-corner transform, rebuilt on every bind and applied to every content thumbnail load,
     * own and embedded; avatar loads use CircleCrop instead.
     */
    CornerTransform    transformation;

    /**
     * Notice view that shows a deleted message when a repost's state is 1; it is hidden again at
     * the start of every bind.
     */
    TextView tv_original_del;

    //展开
    boolean               isExpandDescripe = false;

    /**
     * Entry id copied from item.getId() inside a click handler and sent as SHARE_ID; the same
     * value also goes out as VIDEO_ID.
     */
    private               int ShareId;

    /**
     * Address sent to the detail screen as VIDEO_URL, recomputed from the tapped item on each tap.
     */
    private String VideoUrl;
    /**
     * Every row inflates the same top_item_dynamic layout, whatever the entry's type.
     */
    public TopListAdapter() {
        super(R.layout.top_item_dynamic);
    }

    /**
     * Runs each time a row is bound or rebound to item. The order matters: views are looked up,
     * listeners are attached, all optional sections are reset to hidden, and only then does the
     * type branch reveal what this item needs. If the reveal ran before the reset, a recycled row
     * would show nothing, and without the reset it could still show another entry's pictures or
     * player.
     */
    @Override
    protected void convert(BaseViewHolder helper, TopListBean item) {
        // A fresh transform is built for each bind, with its radius taken from
        // ActivityUtils.dip2px of 4 and all four setExceptCorner flags false.
        transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 4));
        //调节圆角弧度大小
        transformation.setExceptCorner(false, false, false, false);
        // These ids are registered as child clicks, so taps on them go to the item-child click
        // listener that the hosting screen sets on this adapter, not to code in this class.
        helper.addOnClickListener(R.id.tv_video_comment);
        helper.addOnClickListener(R.id.ll_share);
        helper.addOnClickListener(R.id.tv_zan);
        helper.addOnClickListener(R.id.tv_focus);
        helper.addOnClickListener(R.id.tv_has_focused);

        // Each lookup resolves the id within this row's item view through the holder and stores
        // the result in the shared fields used by the code below.
        tv_context = helper.getView(R.id.tv_context);
        tv_name = helper.getView(R.id.tv_name);
        tv_create_time = helper.getView(R.id.tv_create_time);
        img_head = helper.getView(R.id.img_head);
        img_content_1 = helper.getView(R.id.img_content_1);
        img_content_2 = helper.getView(R.id.img_content_2);
        img_content_3 = helper.getView(R.id.img_content_3);

        //原创文本
        img_original_content_1 = helper.getView(R.id.img_original_content_1);
        img_original_content_2 = helper.getView(R.id.img_original_content_2);
        img_original_content_3 = helper.getView(R.id.img_original_content_3);
        ll_original_pic_item = helper.getView(R.id.ll_original_pic_item);
        img_head_original = helper.getView(R.id.img_head_original);
        tv_context_original = helper.getView(R.id.tv_context_original);
        tv_name_original = helper.getView(R.id.tv_name_original);
        ll_discuss = helper.getView(R.id.ll_discuss);
        ll_share = helper.getView(R.id.ll_share);
        ll_zan = helper.getView(R.id.ll_zan);
        tv_zan = helper.getView(R.id.tv_zan);
        tv_zan_num = helper.getView(R.id.tv_zan_num);
        tv_comment_num = helper.getView(R.id.tv_comment_num);
        tv_focus = helper.getView(R.id.tv_focus);
        tv_has_focused = helper.getView(R.id.tv_has_focused);
        //原已删除
        tv_original_del = helper.getView(R.id.tv_original_del);
        ll_pic = helper.getView(R.id.ll_pic);
        ll_pic_original = helper.getView(R.id.ll_pic_original);
        ll_video_original = helper.getView(R.id.ll_video_original);
        //主动态视频
        player = helper.getView(R.id.player);
        player_original = helper.getView(R.id.player_original);

        rl_video = helper.getView(R.id.rl_video);

        img_video_head_original = helper.getView(R.id.img_video_head_original);
        tv_video_name_original = helper.getView(R.id.tv_video_name_original);
        tv_video_context_original = helper.getView(R.id.tv_video_context_original);



        // Tapping the embedded video entry's avatar opens its author's profile only when that
        // entry's userStatus is 1, sending TYPE 2, MUTUAL_TYPE 1 and the embedded author's id; any
        // other status does nothing.
        img_video_head_original.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.getDynamicStateVO().getUserStatus() == 3) {

                }else if(item.getDynamicStateVO().getUserStatus() == 1){
                    Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                    intent.putExtra("TYPE", 2);
                    intent.putExtra("USER_ID", item.getDynamicStateVO().getUserId());
                    intent.putExtra("MUTUAL_TYPE", 1);
                    mContext.startActivity(intent);
                }
            }
        });
        // The row avatar routes on the author's userStatus. A status of 3 opens GSDetailsActivity,
        // behind the fast-double-tap check, and a status of 1 opens the profile with the same
        // extras as the embedded avatar. Any other value ignores the tap.
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getUserStatus() == 3) {
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // shopId is sent as a String built from getShopId(), so the receiving screen
                    // has to read a string extra, not a number.
                    mContext.startActivity(new Intent(mContext, GSDetailsActivity.class).putExtra("shopId", String.valueOf(item.getShopId())));
                }else if(item.getUserStatus() == 1){
                    Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                    intent.putExtra("TYPE", 2);
                    intent.putExtra("USER_ID", item.getUserId());
                    intent.putExtra("MUTUAL_TYPE", 1);
                    mContext.startActivity(intent);
                }


            }
        });

        // Tapping the text opens the detail screen. When DoubleClickUtils.isFastDoubleClick()
        // reports true the tap is dropped, so two quick taps start only one activity.
        tv_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                //视频播放 停止
                if (item.getIsOriginal() == 0) {
                    // Both branches call the same static JzvdStd pause on whichever player is
                    // active; when isOriginal is neither 0 nor 1, no pause happens before leaving.
                    JzvdStd.goOnPlayOnPause();
                } else if (item.getIsOriginal() == 1) {
                    JzvdStd.goOnPlayOnPause();
                }

                // Author, time, follow, like and collection flags and the article id are copied
                // straight from the item. ARTICLE_ID and ONLY_ID carry the same value, and so do
                // CONTENT and ARTICLE_TITLE.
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
                intent.putExtra("ARTICLE_TITLE", item.getContent());//视频标题
                // A repost sends ORIGINAL 1 and the embedded object as VO_BEAN, and sends no
                // VIDEO_URL from this block. Any other entry sends ORIGINAL 0, plus its first
                // picture entry when it has one.
                if (item.getIsOriginal() == 1) {
                    intent.putExtra("ORIGINAL", 1);//是否是原创
                    intent.putExtra("VO_BEAN", item.getDynamicStateVO());//原创文本
                } else {
                    intent.putExtra("ORIGINAL", 0);//是否是原创
                    if (item.getPictures() != null && item.getPictures().size() > 0) {
                        intent.putExtra("VIDEO_URL", item.getPictures().get(0));//视频地址
                    }
                }
                // PIC_LIST is sent only for type 0. A repost sends the embedded entry's pictures
                // when that object exists, and a non-repost sends its own list, which may be null.
                // Types 1 and 2 send no list.
                if (item.getType() == 0) {
                    //原创
                    if (item.getIsOriginal() == 1 && item.getDynamicStateVO() != null) {
                        intent.putStringArrayListExtra("PIC_LIST", item.getDynamicStateVO().getPictures());
                    } else if (item.getIsOriginal() == 0) {
                        //非原创
                        intent.putStringArrayListExtra("PIC_LIST", item.getPictures());
                    }
                }
                intent.putExtra("VIDEO_ID", item.getId());
                // ShareContent and ShareId are instance fields, so each tap overwrites what the
                // previous tap stored; both are read back right away a few lines below.
                ShareContent = item.getContent();
                ShareId = item.getId();
                // The VIDEO_URL put further down uses this value and replaces the one added for
                // non-reposts above. VideoUrl is one field shared by every row and is cleared here,
                // then written only when a first picture exists. With no picture, the intent
                // carries no video address.
                VideoUrl = null;
                // Example: a non-repost with pictures [a, b] sends a; a repost whose embedded
                // entry has pictures [c] sends c; a non-repost with an empty or null list sends
                // null.
                if (item.getIsOriginal() == 0) {
                    if (item.getPictures() != null && item.getPictures().size() > 0) {
                        VideoUrl = item.getPictures().get(0);
                    }

                } else if (item.getIsOriginal() == 1) {
                    //原创视频url
                    if (item.getDynamicStateVO() != null) {
                        if (item.getDynamicStateVO().pictures.size() > 0) {
                            VideoUrl = item.getDynamicStateVO().pictures.get(0);
                        }
                    }
                }
                //分享
                //分享id
                intent.putExtra("SHARE_ID", ShareId);
                //分享内容
                intent.putExtra("SHARE_CONTENT", ShareContent);
                //分享者id
                intent.putExtra("USER_ID", (int) SPUtils.getParam(mContext, "userId", 0));
                //点赞收藏类型
                intent.putExtra("TYPE", item.getType());
                //视频url
                intent.putExtra("VIDEO_URL", VideoUrl);
                // USER_ID above is the logged-in id, read from SPUtils under "userId" with default
                // 0 and cast to int, while TO_USER_ID is the entry's author. TYPE passes the
                // item's type (0, 1 or 2 per the type branch below) to the detail screen.
                mContext.startActivity(intent);

            }
        });
        //点赞评论
        ll_discuss.setOnClickListener(new View.OnClickListener() {
            // The comment area opens the detail screen with the same double-tap check, pause and
            // extras as the text tap. Any change to the extras has to be made in all three
            // handlers to keep the entry points consistent.
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                //视频播放 停止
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
                intent.putExtra("ARTICLE_TITLE", item.getContent());//视频标题
                if (item.getIsOriginal() == 1) {
                    intent.putExtra("ORIGINAL", 1);//是否是原创
                    intent.putExtra("VO_BEAN", item.getDynamicStateVO());//原创文本
                } else {
                    intent.putExtra("ORIGINAL", 0);//是否是原创
                    if (item.getPictures() != null && item.getPictures().size() > 0) {
                        intent.putExtra("VIDEO_URL", item.getPictures().get(0));//视频地址
                    }
                }
                if (item.getType() == 0) {
                    //原创
                    if (item.getIsOriginal() == 1 && item.getDynamicStateVO() != null) {
                        intent.putStringArrayListExtra("PIC_LIST", item.getDynamicStateVO().getPictures());
                    } else if (item.getIsOriginal() == 0) {
                        //非原创
                        intent.putStringArrayListExtra("PIC_LIST", item.getPictures());
                    }
                }
                intent.putExtra("VIDEO_ID", item.getId());
                ShareContent = item.getContent();
                ShareId = item.getId();
                // Same reset-then-fill of the shared VideoUrl field as in the text handler, so a
                // tap on a row with no first picture cannot reuse another row's address.
                VideoUrl = null;
                if (item.getIsOriginal() == 0) {
                    if (item.getPictures() != null && item.getPictures().size() > 0) {
                        VideoUrl = item.getPictures().get(0);
                    }

                } else if (item.getIsOriginal() == 1) {
                    //原创视频url
                    if (item.getDynamicStateVO() != null) {
                        if (item.getDynamicStateVO().pictures.size() > 0) {
                            VideoUrl = item.getDynamicStateVO().pictures.get(0);
                        }
                    }
                }
                //分享
                //分享id
                intent.putExtra("SHARE_ID", ShareId);
                //分享内容
                intent.putExtra("SHARE_CONTENT", ShareContent);
                //分享者id
                intent.putExtra("USER_ID", (int) SPUtils.getParam(mContext, "userId", 0));
                //点赞收藏类型
                intent.putExtra("TYPE", item.getType());
                //视频url
                intent.putExtra("VIDEO_URL", VideoUrl);
                mContext.startActivity(intent);

            }
        });
        //文本主动态
        ll_pic.setOnClickListener(new View.OnClickListener() {
            // The picture block is a third way into the same detail screen, built from the same
            // extras as the text and comment handlers.
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                //视频播放 停止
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
                intent.putExtra("ARTICLE_TITLE", item.getContent());//视频标题
                if (item.getIsOriginal() == 1) {
                    intent.putExtra("ORIGINAL", 1);//是否是原创
                    intent.putExtra("VO_BEAN", item.getDynamicStateVO());//原创文本
                } else {
                    intent.putExtra("ORIGINAL", 0);//是否是原创
                    if (item.getPictures() != null && item.getPictures().size() > 0) {
                        intent.putExtra("VIDEO_URL", item.getPictures().get(0));//视频地址
                    }
                }
                if (item.getType() == 0) {
                    //原创
                    if (item.getIsOriginal() == 1 && item.getDynamicStateVO() != null) {
                        intent.putStringArrayListExtra("PIC_LIST", item.getDynamicStateVO().getPictures());
                    } else if (item.getIsOriginal() == 0) {
                        //非原创
                        intent.putStringArrayListExtra("PIC_LIST", item.getPictures());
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
                    //原创视频url
                    if (item.getDynamicStateVO() != null) {
                        if (item.getDynamicStateVO().pictures.size() > 0) {
                            VideoUrl = item.getDynamicStateVO().pictures.get(0);
                        }
                    }
                }
                //分享
                //分享id
                intent.putExtra("SHARE_ID", ShareId);
                //分享内容
                intent.putExtra("SHARE_CONTENT", ShareContent);
                //分享者id
                intent.putExtra("USER_ID", (int) SPUtils.getParam(mContext, "userId", 0));
                //点赞收藏类型
                intent.putExtra("TYPE", item.getType());
                //视频url
                intent.putExtra("VIDEO_URL", VideoUrl);
                mContext.startActivity(intent);
            }
        });


        // Every optional section is hidden before the branch for this item runs, because the row
        // may be a recycled one still showing an earlier entry's pictures, player or deleted
        // notice. ll_original_pic_item is the exception: it is made visible here and hidden later
        // only when the embedded picture list is empty.
        ll_pic.setVisibility(View.GONE);
        ll_pic_original.setVisibility(View.GONE);
        ll_original_pic_item.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps each unused slot's space in the layout, so filling one
        // or two slots does not collapse the remaining ones.
        img_content_1.setVisibility(View.INVISIBLE);
        img_content_2.setVisibility(View.INVISIBLE);
        img_content_3.setVisibility(View.INVISIBLE);
        //原图片
        img_original_content_1.setVisibility(View.INVISIBLE);
        img_original_content_2.setVisibility(View.INVISIBLE);
        img_original_content_3.setVisibility(View.INVISIBLE);
        ll_video_original.setVisibility(View.GONE);
        rl_video.setVisibility(View.GONE);

        player.setVisibility(View.GONE);
        tv_focus.setVisibility(View.GONE);
        tv_has_focused.setVisibility(View.GONE);
        tv_original_del.setVisibility(View.GONE);

        // The content text reaches tv_context only through this utility call; nothing later in
        // this method sets the text directly.
        TextViewSpanUtil.toggleEllipsize(mContext,
                tv_context, 3, item.getContent(), "全文", R.color.color_app, isExpandDescripe);

        // The avatar is circle-cropped and loaded with both memory and disk caching off, so every
        // bind fetches it again; person_ic shows while loading and when the load fails.
        Glide.with(mContext).load(item.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.person_ic).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.person_ic).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_head);
        tv_name.setText(item.getName());
        tv_create_time.setText(item.getCreateTime());
        tv_comment_num.setText(String.valueOf(item.getCommentNum()));
        tv_zan_num.setText(String.valueOf(item.getLikeNum()));

        // The stored "userId" defaults to 0 when absent. In that case only an entry whose author
        // id is also 0 counts as the user's own, and both follow buttons stay hidden for it.
        if ((int) SPUtils.getParam(mContext, "userId", 0) == item.getUserId()) {
            //自己的 不需要关注
            tv_focus.setVisibility(View.GONE);
            tv_has_focused.setVisibility(View.GONE);
        } else {
            if (item.getIsFans() != 0) {
                //已关注
                if (item.getIsFans() == 1) {
                }
                if (item.getIsFans() == 2) {
                    //相互已关注
                }
            }
        }
        //1是点赞
        //0是不点赞
        if (item.getIsLike() == 1) {
            // isLike 1 shows the filled praise background and 0 the empty one. Any other value
            // leaves tv_zan with the background from this view's previous binding.
            tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise));
        } else if (item.getIsLike() == 0) {
            tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise_no));
        }

        // Types 0 and 2 share the picture layout: a non-repost fills ll_pic from its own pictures,
        // and a repost fills ll_pic_original from the embedded entry. Type 1 uses the video
        // players, and any other type shows only the common header, text and counts.
        if (item.getType() == 0 || item.getType() == 2) {
            if (item.getIsOriginal() == 0) {
                //非原创
                ll_pic.setVisibility(View.VISIBLE);
                if (item.getPictures() != null) {
                    if (item.getPictures().size() == 0) {
                        ll_pic.setVisibility(View.GONE);
                    }
                    // Slots fill by count: one picture fills slot 1, two fill slots 1 and 2, and
                    // three or more fill all three from indexes 0 to 2. Example: five pictures
                    // show pictures 0, 1 and 2, and the last two do not appear in the row.
                    if (item.getPictures().size() == 1) {
                        //显示一张图片
                        img_content_1.setVisibility(View.VISIBLE);
                        // Content thumbnails use the rounded-corner transform built at the top of
                        // this method and, like the avatar, bypass both Glide caches.
                        Glide.with(mContext)
                                .load(item.getPictures().get(0))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(transformation)
                                .error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic)
                                .into(img_content_1);
                    } else if (item.getPictures().size() == 2) {
                        //显示两张图片
                        img_content_1.setVisibility(View.VISIBLE);
                        img_content_2.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(item.getPictures().get(0))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(transformation)
                                .error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic)
                                .into(img_content_1);

                        Glide.with(mContext)
                                .load(item.getPictures().get(1))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(transformation)
                                .error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic)
                                .into(img_content_2);


                    } else if (item.getPictures().size() == 3 || item.getPictures().size() > 3) {
                        //显示三张图片
                        img_content_1.setVisibility(View.VISIBLE);
                        img_content_2.setVisibility(View.VISIBLE);
                        img_content_3.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(item.getPictures().get(0))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(transformation)
                                .error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic)
                                .into(img_content_1);

                        Glide.with(mContext)
                                .load(item.getPictures().get(1))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(transformation)
                                .error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic)
                                .into(img_content_2);

                        Glide.with(mContext)
                                .load(item.getPictures().get(2))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(transformation)
                                .error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic)
                                .into(img_content_3);
                    }
                }
            } else if (item.getIsOriginal() == 1) {
                //原创
                //1原作者删除数据
                //0还在
                if (item.getState() == 0) {
                    //原作者还在可以显示数据
                    if (item.getDynamicStateVO() != null) {
                        // Embedded content appears only when state is 0 and the embedded object
                        // exists; with state 0 but a null object, the whole embedded block stays
                        // hidden from the reset.
                        ll_pic_original.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(item.getDynamicStateVO().avatar)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(R.drawable.person_ic)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .placeholder(R.drawable.person_ic)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(img_head_original);
                        tv_name_original.setText(item.getDynamicStateVO().name);
                        //0 动态
                        //1 视频
                        //2 博客
                        if (item.getType() == 0) {
                            // The same view takes the embedded entry's content for type 0 and its
                            // title for type 2, so the field shown depends on the type.
                            tv_context_original.setText(item.getDynamicStateVO().content);
                        } else if (item.getType() == 2) {
                            tv_context_original.setText(item.getDynamicStateVO().title);
                        }

                        // Same count rule as the row's own grid, applied to the embedded slots. An
                        // empty list hides ll_original_pic_item, while a null list leaves it
                        // visible with empty slots.
                        if (item.getDynamicStateVO().getPictures() != null) {
                            if (item.getDynamicStateVO().getPictures().size() == 0) {
                                ll_original_pic_item.setVisibility(View.GONE);
                            }
                            if (item.getDynamicStateVO().getPictures().size() == 1) {
                                //显示一张图片
                                img_original_content_1.setVisibility(View.VISIBLE);
                                Glide.with(mContext)
                                        .load(item.getDynamicStateVO().getPictures().get(0))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .transform(transformation)
                                        .error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic)
                                        .into(img_original_content_1);
                            } else if (item.getDynamicStateVO().getPictures().size() == 2) {
                                //显示两张图片
                                img_original_content_1.setVisibility(View.VISIBLE);
                                img_original_content_2.setVisibility(View.VISIBLE);
                                Glide.with(mContext)
                                        .load(item.getDynamicStateVO().getPictures().get(0))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .transform(transformation)
                                        .error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic)
                                        .into(img_original_content_1);

                                Glide.with(mContext)
                                        .load(item.getDynamicStateVO().getPictures().get(1))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .transform(transformation)
                                        .error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic)
                                        .into(img_original_content_2);
                            } else if (item.getDynamicStateVO().getPictures().size() == 3 || item.getDynamicStateVO().getPictures().size() > 3) {
                                //显示三张图片
                                img_original_content_1.setVisibility(View.VISIBLE);
                                img_original_content_2.setVisibility(View.VISIBLE);
                                img_original_content_3.setVisibility(View.VISIBLE);
                                Glide.with(mContext)
                                        .load(item.getDynamicStateVO().getPictures().get(0))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .transform(transformation)
                                        .error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic)
                                        .into(img_original_content_1);

                                Glide.with(mContext)
                                        .load(item.getDynamicStateVO().getPictures().get(1))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .transform(transformation)
                                        .error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic)
                                        .into(img_original_content_2);


                                Glide.with(mContext)
                                        .load(item.getDynamicStateVO().getPictures().get(2))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .transform(transformation)
                                        .error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic)
                                        .into(img_original_content_3);
                            }
                        }
                    }
                } else if (item.getState() == 1) {
                    //原作者删除
                    tv_original_del.setVisibility(View.VISIBLE);
                    // State 1 shows only this notice, and the embedded block stays hidden from the
                    // reset; any state other than 0 or 1 shows neither the block nor the notice.
                    tv_original_del.setText("原创已删除");
                }
            }
        } else if (item.getType() == 1) {
            //视频
            if (item.getIsOriginal() == 0) {
                //非原创
                rl_video.setVisibility(View.VISIBLE);
                // For a non-repost video, the first picture entry is used both as the player's
                // address and as the thumbnail source. An empty list sets the player up with empty
                // strings, and a null list skips both setUp and the thumbnail load.
                player.setVisibility(View.VISIBLE);
                if (item.getPictures() != null) {
                    if (item.getPictures().size() > 0) {
                        String s = item.getPictures().get(0);
                        player.setUp(s + "", "", 0);
                        Glide.with(mContext).load(s).into(player.thumbImageView);
                    } else {
                        player.setUp("", "", 0);
                        Glide.with(mContext).load("").into(player.thumbImageView);
                    }
                }
            } else if (item.getIsOriginal() == 1) {
                //原创视频
                //1原作者删除数据
                //0还在
                if (item.getState() == 0 && item.getDynamicStateVO() != null) {
                    //原作者存在
                    ll_video_original.setVisibility(View.VISIBLE);
                    // The embedded video header takes the name and content (not the title) from
                    // the embedded object, and its avatar uses zw_class rather than person_ic
                    // while loading and on failure.
                    tv_video_name_original.setText(item.getDynamicStateVO().getName());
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
                            .into(img_video_head_original);

                    if (item.getDynamicStateVO() != null) {
                        // The embedded player follows the same rule as the row's own player,
                        // except that here a null list is treated like an empty one and gets setUp
                        // with empty strings.
                        if (item.getDynamicStateVO().getPictures() != null && item.getDynamicStateVO().getPictures().size() > 0) {
                            String s = item.getDynamicStateVO().getPictures().get(0);
                            player_original.setUp(s + "", "", 0);
                            Glide.with(mContext).load(s).into(player_original.thumbImageView);
                        } else {
                            player_original.setUp("", "", 0);
                            Glide.with(mContext).load("").into(player_original.thumbImageView);
                        }
                    }

                } else if (item.getState() == 1) {
                    //原作者删除
                    ll_video_original.setVisibility(View.GONE);
                    tv_original_del.setVisibility(View.VISIBLE);
                    tv_original_del.setText("原视频已删除");
                }
            }
        }

    }
}
