/*
 * Binds each entry of a personal feed list into the top_item_dynamic row and sends taps on the row
 * to VideoDetailsActivity. For each row, convert looks up the child views into instance fields and
 * attaches three detail-opening listeners with the same body. It then hides every optional section
 * and fills either the picture layout (types 0, 2 and 4) or the video layout (type 1). Each layout
 * has an own-content variant and a nested-record variant, chosen by getIsOriginal() and
 * getState(). The listeners read the item they close over and use VideoUrl, ShareContent and
 * ShareId as scratch state while building the Intent. delHTMLTag strips markup from the content
 * before it is shown.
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.PersonalContentBean;
import com.solrotro.dolphins.ui.VideoDetailsActivity;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.TextViewSpanUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Row adapter over BaseQuickAdapter. The type arguments tie each row's data to
 * PersonContentListBean and its holder to BaseViewHolder. The one layout passed in the constructor
 * is used for every row.
 */
public class PersonalContentAdapter extends BaseQuickAdapter<PersonalContentBean.PersonContentListBean, BaseViewHolder> {

    /**
     * View fields are overwritten on every convert call, so between binds they point at the views
     * of whichever row was bound last. The listeners built in convert read the captured item, not
     * these view fields.
     */
    TextView tv_context;
    TextView tv_name;
    TextView tv_create_time;
    ImageView img_head;
    LinearLayout ll_discuss;
    LinearLayout ll_share;
    /**
     * Corner transform for content thumbnails. convert builds a new one on every bind and applies
     * it to each content image load in the picture branch.
     */
    CornerTransform transformation;

    /**
     * 多图片
     */
    LinearLayout ll_pic;
    /**
     * Three slots for the row's own images and three for the nested record's images. At most the
     * first three URLs of a list are shown, and slots beyond the list size stay INVISIBLE.
     */
    ImageView img_content_1;
    ImageView img_content_2;
    ImageView img_content_3;
    ImageView img_original_content_1;
    ImageView img_original_content_2;
    ImageView img_original_content_3;

    /**
     * player shows the row's own first video URL, and player_original shows the nested record's
     * first URL.
     */
    private JzvdStd player;
    private JzvdStd player_original;

    /**
     * 视频
     */
    private RelativeLayout rl_video;

    /**
     * Scratch value used by the detail-opening listeners for types other than 4. Each tap clears
     * it, recomputes it from the tapped item and copies it into the VIDEO_URL extra, so it only
     * matters between those steps.
     */
    private String VideoUrl;

    /**
     * 转发
     */
    LinearLayout ll_pic_original;
    LinearLayout ll_original_pic_item;
    ImageView img_head_original;
    TextView tv_context_original;
    TextView tv_name_original;

    LinearLayout ll_video_original;
    ImageView img_video_head_original;
    TextView tv_video_name_original;
    TextView tv_video_context_original;

    /**
     * Share text and id for the detail screen, set from the tapped item inside a listener right
     * before they go into the Intent. ShareId is only assigned in the branch for types other than
     * 4.
     */
    private String ShareContent;
    private int ShareId;

    /**
     * 点赞
     */
    LinearLayout ll_zan;
    TextView tv_zan;
    TextView tv_zan_num;
    TextView tv_comment_num;

    /**
     * Follow buttons. convert hides both on every bind, yet taps on them are still registered as
     * child clicks.
     */
    TextView tv_focus;
    //已关注
    TextView tv_has_focused;
    /**
     * tv_del is shown only on rows owned by the stored user. tv_original_del carries the deletion
     * notice when the nested record's state is 1.
     */
    TextView tv_del;
    TextView tv_original_del;

    /**
     * Expand flag passed to TextViewSpanUtil.toggleEllipsize for the content text; the adapter
     * itself only reads it.
     */
    boolean isExpandDescripe = false;


    /**
     * No-arg constructor; rows are supplied later through the base adapter.
     */
    public PersonalContentAdapter() {

        // Every row inflates top_item_dynamic. Each id looked up in convert must exist in it,
        // because the results are used without null checks.
        super(R.layout.top_item_dynamic);

    }


    /**
     * The base adapter calls this for each row as it is bound, including when a recycled holder is
     * reused for another item. That is why each view state set conditionally below is first reset.
     */
    @Override
    protected void convert(BaseViewHolder helper, final PersonalContentBean.PersonContentListBean item) {


        // A new transform is built per bind, with 4 passed through ActivityUtils.dip2px as its
        // size argument.
        transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 4));
        transformation.setExceptCorner(false, false, false, false);


        // These six ids are registered as child clicks. Taps on them go to the
        // OnItemChildClickListener set on this adapter, together with the row position, not to the
        // listeners attached below.
        helper.addOnClickListener(R.id.tv_video_comment);
        helper.addOnClickListener(R.id.ll_share);
        helper.addOnClickListener(R.id.tv_zan);
        helper.addOnClickListener(R.id.tv_focus);
        helper.addOnClickListener(R.id.tv_has_focused);
        helper.addOnClickListener(R.id.tv_del);


        // Each lookup goes through the holder's view cache and reassigns the shared field for this
        // row.
        tv_context = helper.getView(R.id.tv_context);
        tv_name = helper.getView(R.id.tv_name);
        tv_create_time = helper.getView(R.id.tv_create_time);
        img_head = helper.getView(R.id.img_head);
        img_content_1 = helper.getView(R.id.img_content_1);
        img_content_2 = helper.getView(R.id.img_content_2);
        img_content_3 = helper.getView(R.id.img_content_3);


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

        tv_original_del = helper.getView(R.id.tv_original_del);
        tv_del = helper.getView(R.id.tv_del);
        /**
         * 多图片布局
         */
        ll_pic = helper.getView(R.id.ll_pic);
        ll_pic_original = helper.getView(R.id.ll_pic_original);
        ll_video_original = helper.getView(R.id.ll_video_original);
        player = helper.getView(R.id.player);
        player_original = helper.getView(R.id.player_original);
        /**
         * 视频
         */
        rl_video = helper.getView(R.id.rl_video);
        img_video_head_original = helper.getView(R.id.img_video_head_original);
        tv_video_name_original = helper.getView(R.id.tv_video_name_original);
        tv_video_context_original = helper.getView(R.id.tv_video_context_original);

        // ll_discuss, tv_context and ll_pic get listeners with the same body. A tap on any of them
        // opens VideoDetailsActivity with the same extras, so any change to those extras must be
        // made in all three copies.
        ll_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VideoUrl is cleared before the debounce check, so a value left from an earlier
                // tap on another row cannot reach this Intent.
                VideoUrl = null;
                // When DoubleClickUtils.isFastDoubleClick returns true, the tap is dropped and
                // nothing is launched.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                /**
                 * 跳转详情
                 */

                if (item.getType() == 4) {

                    // Type 4 rows are opened as the nested record itself. Every extra here comes
                    // from getUserPerDynamic(), ORIGINAL is 0 and TYPE is forced to 3, so the
                    // outer item's title, likes and id are not sent.
                    Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                    intent.putExtra("HEAD_IMAGE", item.getUserPerDynamic().getImage());
                    intent.putExtra("NAME", item.getUserPerDynamic().getUsername());
                    intent.putExtra("CREATE_TIME", item.getUserPerDynamic().getCreateTime());
                    intent.putExtra("CONTENT", item.getUserPerDynamic().getContent());
                    intent.putExtra("IS_LIKE", item.getUserPerDynamic().getIsLike());

                    // ANSWER_ID and ARTICLE_ID both carry the nested record's unique id.
                    intent.putExtra("ANSWER_ID", item.getUserPerDynamic().getUniqueId());
                    intent.putExtra("TO_USER_ID", item.getUserPerDynamic().getUserId());

                    intent.putExtra("ARTICLE_ID", item.getUserPerDynamic().getUniqueId());
                    intent.putExtra("ORIGINAL", 0);

                    // VIDEO_URL and PIC_LIST are added only when the nested list has at least one
                    // entry. For a list ["a", "b"], VIDEO_URL is "a" and PIC_LIST is the whole
                    // list.
                    if (item.getUserPerDynamic().getUrlList() != null) {
                        if (item.getUserPerDynamic().getUrlList().size() > 0) {
                            intent.putExtra("VIDEO_URL", item.getUserPerDynamic().getUrlList().get(0));
                            intent.putStringArrayListExtra("PIC_LIST", item.getUserPerDynamic().getUrlList());
                        }
                    }

                    ShareContent = item.getUserPerDynamic().getContent();
                    intent.putExtra("SHARE_CONTENT", ShareContent);
                    // USER_ID is the stored userId preference, read with a default of 0 and cast
                    // to int.
                    intent.putExtra("USER_ID", (int) SPUtils.getParam(mContext, "userId", 0));
                    /**
                     * 原视频详情
                     */
                    intent.putExtra("TYPE", 3);
                    mContext.startActivity(intent);

                } else {


                    // For every other type, the outer item supplies the header extras, and TYPE is
                    // the item's own type.
                    Intent intent = new Intent(mContext, VideoDetailsActivity.class);

                    intent.putExtra("ARTICLE_TITLE", item.getTitle());

                    intent.putExtra("HEAD_IMAGE", item.getImage());
                    intent.putExtra("NAME", item.getUsername());
                    intent.putExtra("CREATE_TIME", item.getCreateTime());
                    intent.putExtra("CONTENT", item.getContent());
                    intent.putExtra("IS_LIKE", item.getIsLike());

                    intent.putExtra("ARTICLE_ID", item.getUniqueId());
                    intent.putExtra("TO_USER_ID", item.getUserId());
                    // When isOriginal is 1, the whole nested bean is passed as VO_BEAN together
                    // with FROM_PERSONAL 1. Otherwise the row's own first URL is put as VIDEO_URL,
                    // but the put at the end of this branch overwrites it because it uses the same
                    // key.
                    if (item.getIsOriginal() == 1) {
                        intent.putExtra("FROM_PERSONAL", 1);
                        intent.putExtra("ORIGINAL", 1);
                        intent.putExtra("VO_BEAN", item.getUserPerDynamic());

                    } else {
                        intent.putExtra("ORIGINAL", 0);
                        if (item.getUrlList() != null) {
                            if (item.getUrlList().size() > 0) {
                                intent.putExtra("VIDEO_URL", item.getUrlList().get(0));

                            }
                        }
                    }

                    // PIC_LIST is sent only for type 0. It comes from the nested list when
                    // isOriginal is 1 and a nested bean exists, or from the item's own list when
                    // isOriginal is 0; other isOriginal values send no PIC_LIST.
                    if (item.getType() == 0) {

                        if (item.getIsOriginal() == 1 && item.getUserPerDynamic() != null) {
                            intent.putStringArrayListExtra("PIC_LIST", item.getUserPerDynamic().getUrlList());
                        } else if (item.getIsOriginal() == 0) {
                            intent.putStringArrayListExtra("PIC_LIST", item.getUrlList());
                        }
                    }

                    // VIDEO_ID and SHARE_ID both hold the unique id passed through
                    // Integer.valueOf.
                    intent.putExtra("VIDEO_ID", Integer.valueOf(item.getUniqueId()));

                    ShareContent = item.getContent();
                    ShareId = Integer.valueOf(item.getUniqueId());
                    // VideoUrl becomes the row's own first URL when isOriginal is 0. When
                    // isOriginal is 1 it becomes the nested first URL if state is 0, and is
                    // cleared for any other state. If no rule fills it, for example because of an
                    // empty list, it stays null from the top of the listener. Example: isOriginal
                    // 1, state 0 and nested list ["v.mp4"] send VIDEO_URL "v.mp4".
                    if (item.getIsOriginal() == 0) {
                        if (item.getUrlList() != null) {
                            if (item.getUrlList().size() > 0) {
                                VideoUrl = item.getUrlList().get(0);
                            }
                        }
                    } else if (item.getIsOriginal() == 1) {
                        if (item.getState() == 0) {
                            if (item.getUserPerDynamic() != null) {
                                if (item.getUserPerDynamic().getUrlList() != null) {
                                    if (item.getUserPerDynamic().getUrlList().size() > 0) {
                                        VideoUrl = item.getUserPerDynamic().getUrlList().get(0);
                                    }
                                }
                            }

                        } else {
                            VideoUrl = "";
                        }
                    }


                    intent.putExtra("SHARE_ID", ShareId);
                    intent.putExtra("SHARE_CONTENT", ShareContent);
                    intent.putExtra("USER_ID", (int) SPUtils.getParam(mContext, "userId", 0));
                    intent.putExtra("TYPE", item.getType());
                    // This last VIDEO_URL put decides the value the detail screen receives.
                    intent.putExtra("VIDEO_URL", VideoUrl);

                    // The activity is started from mContext, the context held by the base adapter.
                    mContext.startActivity(intent);
                }


            }
        });

        // Same body as the ll_discuss listener: tapping the content text opens the same detail
        // screen with the same extras.
        tv_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoUrl = null;
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                /**
                 * 跳转详情
                 */

                if (item.getType() == 4) {

                    Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                    intent.putExtra("HEAD_IMAGE", item.getUserPerDynamic().getImage());
                    intent.putExtra("NAME", item.getUserPerDynamic().getUsername());
                    intent.putExtra("CREATE_TIME", item.getUserPerDynamic().getCreateTime());
                    intent.putExtra("CONTENT", item.getUserPerDynamic().getContent());
                    intent.putExtra("IS_LIKE", item.getUserPerDynamic().getIsLike());

                    intent.putExtra("ANSWER_ID", item.getUserPerDynamic().getUniqueId());
                    intent.putExtra("TO_USER_ID", item.getUserPerDynamic().getUserId());

                    intent.putExtra("ARTICLE_ID", item.getUserPerDynamic().getUniqueId());
                    intent.putExtra("ORIGINAL", 0);

                    if (item.getUserPerDynamic().getUrlList() != null) {
                        if (item.getUserPerDynamic().getUrlList().size() > 0) {
                            intent.putExtra("VIDEO_URL", item.getUserPerDynamic().getUrlList().get(0));
                            intent.putStringArrayListExtra("PIC_LIST", item.getUserPerDynamic().getUrlList());
                        }
                    }

                    ShareContent = item.getUserPerDynamic().getContent();
                    intent.putExtra("SHARE_CONTENT", ShareContent);
                    intent.putExtra("USER_ID", (int) SPUtils.getParam(mContext, "userId", 0));
                    /**
                     * 原视频详情
                     */
                    intent.putExtra("TYPE", 3);
                    mContext.startActivity(intent);

                } else {


                    Intent intent = new Intent(mContext, VideoDetailsActivity.class);

                    intent.putExtra("ARTICLE_TITLE", item.getTitle());

                    intent.putExtra("HEAD_IMAGE", item.getImage());
                    intent.putExtra("NAME", item.getUsername());
                    intent.putExtra("CREATE_TIME", item.getCreateTime());
                    intent.putExtra("CONTENT", item.getContent());
                    intent.putExtra("IS_LIKE", item.getIsLike());

                    intent.putExtra("ARTICLE_ID", item.getUniqueId());
                    intent.putExtra("TO_USER_ID", item.getUserId());
                    if (item.getIsOriginal() == 1) {
                        intent.putExtra("FROM_PERSONAL", 1);
                        intent.putExtra("ORIGINAL", 1);
                        intent.putExtra("VO_BEAN", item.getUserPerDynamic());

                    } else {
                        intent.putExtra("ORIGINAL", 0);
                        if (item.getUrlList() != null) {
                            if (item.getUrlList().size() > 0) {
                                intent.putExtra("VIDEO_URL", item.getUrlList().get(0));

                            }
                        }
                    }

                    if (item.getType() == 0) {

                        if (item.getIsOriginal() == 1 && item.getUserPerDynamic() != null) {
                            intent.putStringArrayListExtra("PIC_LIST", item.getUserPerDynamic().getUrlList());
                        } else if (item.getIsOriginal() == 0) {
                            intent.putStringArrayListExtra("PIC_LIST", item.getUrlList());
                        }
                    }
                    intent.putExtra("VIDEO_ID", Integer.valueOf(item.getUniqueId()));

                    ShareContent = item.getContent();
                    ShareId = Integer.valueOf(item.getUniqueId());
                    if (item.getIsOriginal() == 0) {
                        if (item.getUrlList() != null) {
                            if (item.getUrlList().size() > 0) {
                                VideoUrl = item.getUrlList().get(0);
                            }
                        }
                    } else if (item.getIsOriginal() == 1) {
                        if (item.getState() == 0) {
                            if (item.getUserPerDynamic() != null) {
                                if (item.getUserPerDynamic().getUrlList() != null) {
                                    if (item.getUserPerDynamic().getUrlList().size() > 0) {
                                        VideoUrl = item.getUserPerDynamic().getUrlList().get(0);
                                    }
                                }
                            }

                        } else {
                            VideoUrl = "";
                        }
                    }


                    intent.putExtra("SHARE_ID", ShareId);
                    intent.putExtra("SHARE_CONTENT", ShareContent);
                    intent.putExtra("USER_ID", (int) SPUtils.getParam(mContext, "userId", 0));
                    intent.putExtra("TYPE", item.getType());
                    intent.putExtra("VIDEO_URL", VideoUrl);
                    mContext.startActivity(intent);
                }
            }
        });


        // Third copy of the detail-opening listener, on the picture strip, so tapping the image
        // area also opens the detail screen.
        ll_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoUrl = null;
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                /**
                 * 跳转详情
                 */

                if (item.getType() == 4) {

                    Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                    intent.putExtra("HEAD_IMAGE", item.getUserPerDynamic().getImage());
                    intent.putExtra("NAME", item.getUserPerDynamic().getUsername());
                    intent.putExtra("CREATE_TIME", item.getUserPerDynamic().getCreateTime());
                    intent.putExtra("CONTENT", item.getUserPerDynamic().getContent());
                    intent.putExtra("IS_LIKE", item.getUserPerDynamic().getIsLike());

                    intent.putExtra("ANSWER_ID", item.getUserPerDynamic().getUniqueId());
                    intent.putExtra("TO_USER_ID", item.getUserPerDynamic().getUserId());

                    intent.putExtra("ARTICLE_ID", item.getUserPerDynamic().getUniqueId());
                    intent.putExtra("ORIGINAL", 0);

                    if (item.getUserPerDynamic().getUrlList() != null) {
                        if (item.getUserPerDynamic().getUrlList().size() > 0) {
                            intent.putExtra("VIDEO_URL", item.getUserPerDynamic().getUrlList().get(0));
                            intent.putStringArrayListExtra("PIC_LIST", item.getUserPerDynamic().getUrlList());
                        }
                    }

                    ShareContent = item.getUserPerDynamic().getContent();
                    intent.putExtra("SHARE_CONTENT", ShareContent);
                    intent.putExtra("USER_ID", (int) SPUtils.getParam(mContext, "userId", 0));
                    /**
                     * 原视频详情
                     */
                    intent.putExtra("TYPE", 3);
                    mContext.startActivity(intent);

                } else {


                    Intent intent = new Intent(mContext, VideoDetailsActivity.class);

                    intent.putExtra("ARTICLE_TITLE", item.getTitle());

                    intent.putExtra("HEAD_IMAGE", item.getImage());
                    intent.putExtra("NAME", item.getUsername());
                    intent.putExtra("CREATE_TIME", item.getCreateTime());
                    intent.putExtra("CONTENT", item.getContent());
                    intent.putExtra("IS_LIKE", item.getIsLike());

                    intent.putExtra("ARTICLE_ID", item.getUniqueId());
                    intent.putExtra("TO_USER_ID", item.getUserId());
                    if (item.getIsOriginal() == 1) {
                        intent.putExtra("FROM_PERSONAL", 1);
                        intent.putExtra("ORIGINAL", 1);
                        intent.putExtra("VO_BEAN", item.getUserPerDynamic());

                    } else {
                        intent.putExtra("ORIGINAL", 0);
                        if (item.getUrlList() != null) {
                            if (item.getUrlList().size() > 0) {
                                intent.putExtra("VIDEO_URL", item.getUrlList().get(0));

                            }
                        }
                    }

                    if (item.getType() == 0) {

                        if (item.getIsOriginal() == 1 && item.getUserPerDynamic() != null) {
                            intent.putStringArrayListExtra("PIC_LIST", item.getUserPerDynamic().getUrlList());
                        } else if (item.getIsOriginal() == 0) {
                            intent.putStringArrayListExtra("PIC_LIST", item.getUrlList());
                        }
                    }
                    intent.putExtra("VIDEO_ID", Integer.valueOf(item.getUniqueId()));

                    ShareContent = item.getContent();
                    ShareId = Integer.valueOf(item.getUniqueId());
                    if (item.getIsOriginal() == 0) {
                        if (item.getUrlList() != null) {
                            if (item.getUrlList().size() > 0) {
                                VideoUrl = item.getUrlList().get(0);
                            }
                        }
                    } else if (item.getIsOriginal() == 1) {
                        if (item.getState() == 0) {
                            if (item.getUserPerDynamic() != null) {
                                if (item.getUserPerDynamic().getUrlList() != null) {
                                    if (item.getUserPerDynamic().getUrlList().size() > 0) {
                                        VideoUrl = item.getUserPerDynamic().getUrlList().get(0);
                                    }
                                }
                            }

                        } else {
                            VideoUrl = "";
                        }
                    }


                    intent.putExtra("SHARE_ID", ShareId);
                    intent.putExtra("SHARE_CONTENT", ShareContent);
                    intent.putExtra("USER_ID", (int) SPUtils.getParam(mContext, "userId", 0));
                    intent.putExtra("TYPE", item.getType());
                    intent.putExtra("VIDEO_URL", VideoUrl);
                    mContext.startActivity(intent);
                }
            }
        });
        /**
         * =======================初始化
         */

        ll_pic.setVisibility(View.GONE);
        // Holders are recycled, so each optional section is hidden here before the type branches
        // show only what this item needs. Without this reset, a row could keep pictures, a player
        // or a deletion notice from the item previously bound to the same holder.
        ll_pic_original.setVisibility(View.GONE);
        // Image slots are made INVISIBLE rather than GONE, so hidden slots keep their layout space
        // inside the strip.
        img_content_1.setVisibility(View.INVISIBLE);
        img_content_2.setVisibility(View.INVISIBLE);
        img_content_3.setVisibility(View.INVISIBLE);

        img_original_content_1.setVisibility(View.INVISIBLE);
        img_original_content_2.setVisibility(View.INVISIBLE);
        img_original_content_3.setVisibility(View.INVISIBLE);


        ll_video_original.setVisibility(View.GONE);

        rl_video.setVisibility(View.GONE);
        // player is hidden together with rl_video; the video branch shows both again for the row's
        // own video.
        player.setVisibility(View.GONE);

        tv_focus.setVisibility(View.GONE);
        tv_has_focused.setVisibility(View.GONE);

        //转发删除
        tv_original_del.setVisibility(View.GONE);
        ll_original_pic_item.setVisibility(View.GONE);

        // The content is stripped of markup by delHTMLTag and passed to
        // TextViewSpanUtil.toggleEllipsize with the number 3, the label 全文, the app colour and the
        // shared expand flag.
        TextViewSpanUtil.toggleEllipsize(mContext, tv_context, 3, delHTMLTag(item.getContent()), "全文", R.color.color_app, isExpandDescripe);
        // The avatar is loaded with a circle crop, person_ic as placeholder and error image, and
        // both Glide caches turned off, so it is fetched again on every bind.
        Glide.with(mContext).load(item.getImage()).apply(RequestOptions.bitmapTransform(new CircleCrop())).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.person_ic).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.person_ic).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_head);
        tv_name.setText(item.getUsername());
        tv_create_time.setText(item.getCreateTime());


        // Counts are shown as plain decimal text; a like count of 12 becomes "12".
        tv_comment_num.setText(String.valueOf(item.getCommentNum()));
        tv_zan_num.setText(String.valueOf(item.getLikeNum()));


        // The delete control appears only when the row's userId equals the stored userId
        // preference, read with default 0.
        if (item.getUserId() == (int) SPUtils.getParam(mContext, "userId", 0)) {
            tv_del.setVisibility(View.VISIBLE);
        } else {
            tv_del.setVisibility(View.GONE);
        }

        // The follow buttons are hidden a second time, and no branch below shows them.
        tv_focus.setVisibility(View.GONE);
        tv_has_focused.setVisibility(View.GONE);


        // The like background follows isLike: 1 shows top_praise and 0 shows top_praise_no. Any
        // other value keeps whatever background the recycled view already had.
        if (item.getIsLike() == 1) {
            tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise));
        } else if (item.getIsLike() == 0) {
            tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise_no));
        }


        // Types 0, 2 and 4 share the picture layout and type 1 uses the video layout. Any other
        // type shows only the common header, text and counters.
        if (item.getType() == 0 || item.getType() == 2 || item.getType() == 4) {
            /**
             * 文章和图集
             *
             */
            if (item.getIsOriginal() == 0) {
                /**
                 * 不是转发
                 */

                if (item.getUrlList() != null) {
                    // An empty or null list leaves ll_pic hidden. Otherwise the first slots are
                    // filled in order and the rest stay INVISIBLE; for example, five URLs fill
                    // slots 1 to 3 and the last two are not shown.
                    if (item.getUrlList().size() == 0) {
                        ll_pic.setVisibility(View.GONE);
                    }
                    if (item.getUrlList().size() == 1) {
                        ll_pic.setVisibility(View.VISIBLE);
                        img_content_1.setVisibility(View.VISIBLE);

                        // Content images use the rounded transform, person_ic as placeholder and
                        // error image, and no caching, the same as every other content slot.
                        Glide.with(mContext).load(item.getUrlList().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_1);

                    } else if (item.getUrlList().size() == 2) {
                        ll_pic.setVisibility(View.VISIBLE);
                        img_content_1.setVisibility(View.VISIBLE);
                        img_content_2.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getUrlList().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_1);
                        Glide.with(mContext).load(item.getUrlList().get(1)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_2);
                    } else if (item.getUrlList().size() == 3 || (item.getUrlList().size() > 3)) {
                        ll_pic.setVisibility(View.VISIBLE);
                        img_content_1.setVisibility(View.VISIBLE);
                        img_content_2.setVisibility(View.VISIBLE);
                        img_content_3.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getUrlList().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_1);
                        Glide.with(mContext).load(item.getUrlList().get(1)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_2);
                        Glide.with(mContext).load(item.getUrlList().get(2)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_3);
                    }
                }


            } else if (item.getIsOriginal() == 1) {
                /**
                 * 转发
                 */

                if (item.getState() == 0) {

                    //未删除

                    if (item.getUserPerDynamic() != null) {

                        // For a nested record with state 0, its avatar, name and title fill the
                        // nested header. The title, not the content, goes into
                        // tv_context_original.
                        Glide.with(mContext).load(item.getUserPerDynamic().getImage()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.person_ic).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.person_ic).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_head_original);

                        tv_name_original.setText(item.getUserPerDynamic().getUsername());
                        tv_context_original.setText(item.getUserPerDynamic().getTitle());

                        if (item.getUserPerDynamic().getUrlList() != null) {
                            if (item.getUserPerDynamic().getUrlList().size() == 0) {
                                ll_original_pic_item.setVisibility(View.GONE);
                            }
                            // Nested images follow the same one, two, three-or-more rule as the
                            // row's own images. They also show ll_pic_original and
                            // ll_original_pic_item, which the reset hid.
                            if (item.getUserPerDynamic().getUrlList().size() == 1) {


                                ll_pic_original.setVisibility(View.VISIBLE);
                                ll_original_pic_item.setVisibility(View.VISIBLE);
                                img_original_content_1.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load(item.getUserPerDynamic().getUrlList().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_original_content_1);

                            } else if (item.getUserPerDynamic().getUrlList().size() == 2) {
                                ll_pic_original.setVisibility(View.VISIBLE);
                                ll_original_pic_item.setVisibility(View.VISIBLE);
                                img_original_content_1.setVisibility(View.VISIBLE);
                                img_original_content_2.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load(item.getUserPerDynamic().getUrlList().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_original_content_1);
                                Glide.with(mContext).load(item.getUserPerDynamic().getUrlList().get(1)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_original_content_2);
                            } else if (item.getUserPerDynamic().getUrlList().size() == 3 || item.getUserPerDynamic().getUrlList().size() > 3) {
                                ll_pic_original.setVisibility(View.VISIBLE);
                                ll_original_pic_item.setVisibility(View.VISIBLE);
                                img_original_content_1.setVisibility(View.VISIBLE);
                                img_original_content_2.setVisibility(View.VISIBLE);
                                img_original_content_3.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load(item.getUserPerDynamic().getUrlList().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_original_content_1);
                                Glide.with(mContext).load(item.getUserPerDynamic().getUrlList().get(1)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_original_content_2);
                                Glide.with(mContext).load(item.getUserPerDynamic().getUrlList().get(2)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_original_content_3);
                            }
                        }

                    }

                } else if (item.getState() == 1) {

                    //被删除
                    tv_original_del.setVisibility(View.VISIBLE);
                    // For state 1, only the deletion notice is set in this branch; the nested
                    // header and images are left untouched.
                    tv_original_del.setText("原创已删除");
                }
            }
        } else if (item.getType() == 1) {
            /**
             * 视频
             */
            if (item.getIsOriginal() == 0) {
                /**
                 * 不是转发
                 */
                rl_video.setVisibility(View.VISIBLE);
                // The plain player is set up from the list's first URL. With a null or empty list
                // it is set up empty in this bind.
                player.setVisibility(View.VISIBLE);
                if (item.getUrlList() != null && item.getUrlList().size() > 0) {
                    String url = item.getUrlList().get(0);
                    player.setUp("" + url, "", 0);

                    // Glide is given the video URL itself for the thumbnail, so the still image
                    // comes from that same source.
                    Glide.with(mContext).load(url).into(player.thumbImageView);
                } else {
                    player.setUp("", "", 0);
                    Glide.with(mContext).load("").into(player.thumbImageView);
                }
            } else if (item.getIsOriginal() == 1) {
                /**
                 * 转发
                 */
                if (item.getState() == 0) {

                    //未删除


                    if (item.getUserPerDynamic() != null) {

                        // For a nested video with state 0, the nested section shows the nested
                        // author, content and circle-cropped avatar, with zw_class as placeholder
                        // and error image.
                        ll_video_original.setVisibility(View.VISIBLE);

                        tv_video_name_original.setText(item.getUserPerDynamic().getUsername());
                        tv_video_context_original.setText(item.getUserPerDynamic().getContent());
                        Glide.with(mContext).load(item.getUserPerDynamic().getImage()).apply(RequestOptions.bitmapTransform(new CircleCrop())).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.zw_class).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.zw_class).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_video_head_original);

                        if (item.getUserPerDynamic() != null) {


                            // Nested player setup mirrors the own-video case. The first nested URL
                            // goes to both the player and its thumbnail, or an empty source is
                            // used when the list is null or empty.
                            if (item.getUserPerDynamic().getUrlList() != null && item.getUserPerDynamic().getUrlList().size() > 0) {
                                String url = item.getUserPerDynamic().getUrlList().get(0);
                                player_original.setUp("" + url, "", 0);

                                Glide.with(mContext).load(url).into(player_original.thumbImageView);
                            } else {
                                player_original.setUp("", "", 0);
                                Glide.with(mContext).load("").into(player_original.thumbImageView);
                            }
                        }
                    }

                } else if (item.getState() == 1) {

                    //被删除
                    tv_original_del.setVisibility(View.VISIBLE);
                    // For a deleted nested video only the notice is shown, and ll_video_original
                    // stays hidden from the reset.
                    tv_original_del.setText("原视频已删除");
                }
            }
        }


    }


    /**
     * Returns the input with each tag removed and surrounding whitespace trimmed. It is static, so
     * it works without an adapter instance.
     */
    public static String delHTMLTag(String htmlStr) {

        String regEx_script = "";

        String regEx_style = "";

        // Matches a less-than sign, then one or more characters other than greater-than, then the
        // closing greater-than. For example, "<p>Hi <b>there</b></p> " becomes "Hi there" after
        // the replace and trim. A lone "<" with no later ">" is left in place.
        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式

        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);

        Matcher m_script = p_script.matcher(htmlStr);

        htmlStr = m_script.replaceAll("");
        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);

        Matcher m_style = p_style.matcher(htmlStr);

        htmlStr = m_style.replaceAll("");

        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);

        Matcher m_html = p_html.matcher(htmlStr);

        // Replacing with nothing joins the text on both sides of a tag, so "a<br>b" becomes "ab"
        // with no space between.
        htmlStr = m_html.replaceAll(""); //过滤html标签

        // trim removes only leading and trailing whitespace; inner runs of spaces or newlines left
        // by the markup remain.
        return htmlStr.trim(); //返回文本字符串

    }

}
