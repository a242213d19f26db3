/*
 * Binds each collected feed entry into a recycled list row. For each entry, convert looks up every
 * child view of the item_collection layout, attaches three identical click handlers that open
 * VideoDetailsActivity, hides all optional media sections, and then re-shows only the ones that
 * the entry's type, isOriginal flag and state select. Entries of type 0, 2 and 4 show up to three
 * pictures, either their own or those of the nested dynamic when isOriginal is 1, while type 1
 * shows a video player for the entry or for the nested one. The view fields and the share fields
 * are shared by every row, so each bind or click overwrites them and they only hold the latest
 * values. A checkbox driven by the entry's isTag and isCheck flags writes the user's toggles back
 * into the entry, and delHTMLTag is a standalone static helper that strips markup tags from a
 * string.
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
import com.solrotro.dolphins.bean.PersonalContentBean;
import com.solrotro.dolphins.ui.VideoDetailsActivity;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.TextViewSpanUtil;

import java.util.regex.Pattern;

/**
 * BaseQuickAdapter calls convert with the holder of a row that may have shown a different entry
 * before, so every visual property that any entry can change must be set again for every entry.
 */
public class ColletionContentAdapter extends BaseQuickAdapter<PersonalContentBean.PersonContentListBean, BaseViewHolder> {

    /**
     * View references for the row currently being bound. Convert reassigns each one from the
     * holder on every call, so between calls they point at whichever row was bound last. The click
     * listeners below capture item instead of reading these fields for data.
     */
    private JzvdStd player_original;
    private JzvdStd player;
    ImageView img_video_head_original;

    LinearLayout ll_original_pic_item;
    private RelativeLayout rl_video;

    /**
     * Rounded-corner transform shared by every content picture load in one bind. It is rebuilt at
     * the start of each convert from a 4 dp radius converted to pixels for the current context.
     */
    CornerTransform transformation;

    ImageView img_content_1;
    ImageView img_content_2;
    ImageView img_content_3;
    ImageView img_head;
    ImageView img_head_original;
    ImageView img_original_content_1;
    ImageView img_original_content_2;
    ImageView img_original_content_3;
    LinearLayout ll_discuss;
    LinearLayout ll_pic;
    LinearLayout ll_pic_original;
    LinearLayout ll_share;
    LinearLayout ll_video_original;
    LinearLayout ll_zan;
    TextView tv_comment_num;
    TextView tv_context;
    TextView tv_context_original;
    TextView tv_create_time;
    TextView tv_del;
    TextView tv_focus;
    TextView tv_has_focused;
    TextView tv_name;
    TextView tv_name_original;
    TextView tv_original_del;
    TextView tv_zan;
    TextView tv_zan_num;
    /**
     * Passed as the expanded flag to TextViewSpanUtil.toggleEllipsize for every row. Within this
     * class it is only read, never reassigned, so all rows get the same collapsed or expanded
     * treatment.
     */
    boolean isExpandDescripe = false;

    /**
     * Uses the single-layout constructor, so every entry inflates item_collection whatever its
     * type. Entries differ only in which sections convert makes visible.
     */
    public ColletionContentAdapter() {
        super(R.layout.item_collection);
    }

    /**
     * Scratch values that a click handler writes just before putting them into its intent. They
     * are shared by all rows, so after a click they reflect the row that was clicked last.
     */
    private String ShareContent;
    private int ShareId;
    private String VideoUrl;
    /**
     * Name and text views of the nested original shown above a reposted video. They are filled
     * only on the type 1, isOriginal 1, state 0 path.
     */
    TextView tv_video_context_original, tv_video_name_original;

    @Override
    protected void convert(BaseViewHolder helper, final PersonalContentBean.PersonContentListBean item) {
        // All four setExceptCorner flags are passed as false here. The same instance is then
        // reused by every content and original thumbnail load in this bind.
        transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 4));
        transformation.setExceptCorner(false, false, false, false);
        //设置子view的点击事件
        helper.addOnClickListener(R.id.tv_video_comment);
        // These child clicks are not handled in this adapter. BaseQuickAdapter forwards them, with
        // the row position, to the item-child click listener the host registers, so the host
        // decides what share, like, follow and delete do.
        helper.addOnClickListener(R.id.ll_share);
        helper.addOnClickListener(R.id.tv_zan);
        helper.addOnClickListener(R.id.tv_focus);
        helper.addOnClickListener(R.id.tv_has_focused);
        helper.addOnClickListener(R.id.tv_del);
        //名称
        tv_context = helper.getView(R.id.tv_context);
        // The views are fetched again on each bind because the holder may come from a recycled row
        // whose views the fields no longer point to.
        tv_name = helper.getView(R.id.tv_name);
        tv_create_time = helper.getView(R.id.tv_create_time);
        //头像
        img_head = helper.getView(R.id.img_head);
        img_content_1 = helper.getView(R.id.img_content_1);
        img_content_2 = helper.getView(R.id.img_content_2);
        img_content_3 = helper.getView(R.id.img_content_3);
        img_original_content_1 = helper.getView(R.id.img_original_content_1);
        img_original_content_2 = helper.getView(R.id.img_original_content_2);
        img_original_content_3 = helper.getView(R.id.img_original_content_3);
        ll_original_pic_item = helper.getView(R.id.ll_original_pic_item);
        //头像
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
        ll_pic = helper.getView(R.id.ll_pic);
        ll_pic_original = helper.getView(R.id.ll_pic_original);
        ll_video_original = helper.getView(R.id.ll_video_original);
        player = helper.getView(R.id.player);
        player_original = helper.getView(R.id.player_original);
        rl_video = helper.getView(R.id.rl_video);
        img_video_head_original = helper.getView(R.id.img_video_head_original);
        tv_video_name_original = helper.getView(R.id.tv_video_name_original);
        tv_video_context_original = helper.getView(R.id.tv_video_context_original);
        // Opens the detail screen for this entry. The ll_pic and tv_context handlers below repeat
        // this body exactly, so any change to the extras must be made in all three to keep the
        // three tap targets consistent.
        ll_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the double-click check returns true, the handler returns before building an
                // intent, so a rapid second tap does not stack a second detail screen.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                // For type 4, every field comes from the nested dynamic rather than the entry
                // itself. TYPE is sent as 3, not 4, so the detail screen receives its own code for
                // this kind of entry.
                if (item.getType() == 4) {//回答
                    Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                    intent.putExtra("HEAD_IMAGE", item.getUserPerDynamic().getImage());
                    intent.putExtra("NAME", item.getUserPerDynamic().getUsername());
                    intent.putExtra("CREATE_TIME", item.getUserPerDynamic().getCreateTime());
                    intent.putExtra("CONTENT", item.getUserPerDynamic().getContent());
                    intent.putExtra("IS_LIKE", item.getUserPerDynamic().getIsLike());
                    intent.putExtra("ANSWER_ID", item.getUserPerDynamic().getUniqueId());
                    intent.putExtra("TO_USER_ID", item.getUserPerDynamic().getUserId());
                    // ARTICLE_ID and ANSWER_ID carry the same nested unique id, so the detail
                    // screen can look the entry up under either key.
                    intent.putExtra("ARTICLE_ID", item.getUserPerDynamic().getUniqueId());
                    intent.putExtra("ORIGINAL", 0);
                    // VIDEO_URL and PIC_LIST are added only when the nested list has at least one
                    // URL. With a null or empty list, neither key is present in the intent.
                    if (item.getUserPerDynamic().getUrlList() != null && item.getUserPerDynamic().getUrlList().size() > 0) {
                        intent.putExtra("VIDEO_URL", item.getUserPerDynamic().getUrlList().get(0));
                        intent.putStringArrayListExtra("PIC_LIST", item.getUserPerDynamic().getUrlList());
                    }
                    // The share text for this path is the nested content. SHARE_ID is not set on
                    // this path, unlike the other branch.
                    ShareContent = item.getUserPerDynamic().getContent();
                    intent.putExtra("SHARE_CONTENT", ShareContent);
                    // USER_ID is the logged-in user's id read from shared preferences, cast to
                    // int, with 0 when nothing is stored.
                    intent.putExtra("USER_ID", (int) SPUtils.getParam(mContext, "userId", 0));
                    intent.putExtra("TYPE", 3);
                    mContext.startActivity(intent);
                } else {
                    // Non-answer entries take their header fields from the entry itself. ORIGINAL
                    // tells the detail screen whether to expect the nested bean in VO_BEAN
                    // (isOriginal 1) or a direct VIDEO_URL (anything else).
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
                        // This VIDEO_URL is provisional. The final putExtra of VIDEO_URL below
                        // uses the same key and replaces it, because intent extras keep one value
                        // per key.
                        if (item.getUrlList() != null && item.getUrlList().size() > 0) {
                            intent.putExtra("VIDEO_URL", item.getUrlList().get(0));
                        }
                    }
                    // PIC_LIST is sent only for type 0. An isOriginal 1 entry with a null nested
                    // dynamic, or an isOriginal value other than 0 or 1, sends no list.
                    if (item.getType() == 0) {
                        if (item.getIsOriginal() == 1 && item.getUserPerDynamic() != null) {
                            intent.putStringArrayListExtra("PIC_LIST", item.getUserPerDynamic().getUrlList());
                        } else if (item.getIsOriginal() == 0) {
                            intent.putStringArrayListExtra("PIC_LIST", item.getUrlList());
                        }
                    }
                    // VIDEO_ID and SHARE_ID are both the entry's unique id converted with
                    // Integer.valueOf, so both keys carry the same number.
                    intent.putExtra("VIDEO_ID", Integer.valueOf(item.getUniqueId()));
                    ShareContent = item.getContent();
                    ShareId = Integer.valueOf(item.getUniqueId());
                    // VideoUrl starts as null and is derived from isOriginal and state. Example:
                    // isOriginal 0 with URLs [a.mp4, b.jpg] gives a.mp4. isOriginal 1, state 0
                    // takes the first nested URL, or stays null if that list is missing or empty.
                    VideoUrl = null;
                    if (item.getIsOriginal() == 0) {
                        if (item.getUrlList() != null && item.getUrlList().size() > 0) {
                            VideoUrl = item.getUrlList().get(0);
                        }
                    } else if (item.getIsOriginal() == 1) {
                        if (item.getState() == 0) {
                            if (item.getUserPerDynamic() != null) {
                                if (item.getUserPerDynamic().getUrlList() != null && item.getUserPerDynamic().getUrlList().size() > 0) {
                                    VideoUrl = item.getUserPerDynamic().getUrlList().get(0);
                                }
                            }
                        } else {
                            // Any non-zero state on a reposted entry yields an empty string rather
                            // than null, so the detail screen can tell a removed original from an
                            // entry that has no media at all.
                            VideoUrl = "";
                        }
                    }
                    intent.putExtra("SHARE_ID", ShareId);
                    intent.putExtra("SHARE_CONTENT", ShareContent);
                    intent.putExtra("USER_ID", (int) SPUtils.getParam(mContext, "userId", 0));
                    intent.putExtra("TYPE", item.getType());
                    // This final VIDEO_URL overrides any value put earlier in this branch. For
                    // example, isOriginal 0 with an empty list ends with VIDEO_URL null.
                    intent.putExtra("VIDEO_URL", VideoUrl);
                    mContext.startActivity(intent);

                }
            }
        });

        // Tapping the picture strip of the entry's own images opens the same detail screen with
        // the same extras as tapping the discussion area.
        ll_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (item.getType() == 4) {//回答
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
                    if (item.getUserPerDynamic().getUrlList() != null && item.getUserPerDynamic().getUrlList().size() > 0) {
                        intent.putExtra("VIDEO_URL", item.getUserPerDynamic().getUrlList().get(0));
                        intent.putStringArrayListExtra("PIC_LIST", item.getUserPerDynamic().getUrlList());
                    }
                    ShareContent = item.getUserPerDynamic().getContent();
                    intent.putExtra("SHARE_CONTENT", ShareContent);
                    intent.putExtra("USER_ID", (int) SPUtils.getParam(mContext, "userId", 0));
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
                        if (item.getUrlList() != null && item.getUrlList().size() > 0) {
                            intent.putExtra("VIDEO_URL", item.getUrlList().get(0));
                        }
                    }
                    if (item.getType() == 0) {
                        if (item.getIsOriginal() == 1 && item.getUserPerDynamic() != null) {
                            intent.putStringArrayListExtra("PIC_LIST", item.getUserPerDynamic().getUrlList());
                        } else if (item.getIsOriginal() == 0) {
                            intent.putStringArrayListExtra("PIC_LIST", item.getUrlList());
                        }
                    }
                    // Same derivation as in the ll_discuss handler: for example, isOriginal 1 with
                    // state 1 produces VIDEO_URL "" and SHARE_ID equal to the numeric unique id.
                    intent.putExtra("VIDEO_ID", Integer.valueOf(item.getUniqueId()));
                    ShareContent = item.getContent();
                    ShareId = Integer.valueOf(item.getUniqueId());
                    VideoUrl = null;
                    if (item.getIsOriginal() == 0) {
                        if (item.getUrlList() != null && item.getUrlList().size() > 0) {
                            VideoUrl = item.getUrlList().get(0);
                        }
                    } else if (item.getIsOriginal() == 1) {
                        if (item.getState() == 0) {
                            if (item.getUserPerDynamic() != null) {
                                if (item.getUserPerDynamic().getUrlList() != null && item.getUserPerDynamic().getUrlList().size() > 0) {
                                    VideoUrl = item.getUserPerDynamic().getUrlList().get(0);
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
        // Tapping the collapsed text also opens the detail screen. The text itself is laid out by
        // TextViewSpanUtil.toggleEllipsize further down in this bind.
        tv_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (item.getType() == 4) {//回答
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
                    if (item.getUserPerDynamic().getUrlList() != null && item.getUserPerDynamic().getUrlList().size() > 0) {
                        intent.putExtra("VIDEO_URL", item.getUserPerDynamic().getUrlList().get(0));
                        intent.putStringArrayListExtra("PIC_LIST", item.getUserPerDynamic().getUrlList());
                    }
                    ShareContent = item.getUserPerDynamic().getContent();
                    intent.putExtra("SHARE_CONTENT", ShareContent);
                    intent.putExtra("USER_ID", (int) SPUtils.getParam(mContext, "userId", 0));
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
                        if (item.getUrlList() != null && item.getUrlList().size() > 0) {
                            intent.putExtra("VIDEO_URL", item.getUrlList().get(0));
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
                    VideoUrl = null;
                    if (item.getIsOriginal() == 0) {
                        if (item.getUrlList() != null && item.getUrlList().size() > 0) {
                            VideoUrl = item.getUrlList().get(0);
                        }
                    } else if (item.getIsOriginal() == 1) {
                        if (item.getState() == 0) {
                            if (item.getUserPerDynamic() != null) {
                                if (item.getUserPerDynamic().getUrlList() != null && item.getUserPerDynamic().getUrlList().size() > 0) {
                                    VideoUrl = item.getUserPerDynamic().getUrlList().get(0);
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
        // Reset every optional section before showing the ones this entry needs. Without this, a
        // recycled row would keep the pictures, player or notice of the entry it showed before.
        ll_pic.setVisibility(View.GONE);
        ll_pic_original.setVisibility(View.GONE);

        // Picture slots are made INVISIBLE rather than GONE so they keep their layout space. With
        // one or two pictures, the shown images stay in their fixed slot positions instead of
        // stretching.
        img_content_1.setVisibility(View.INVISIBLE);
        img_content_2.setVisibility(View.INVISIBLE);
        img_content_3.setVisibility(View.INVISIBLE);


        img_original_content_1.setVisibility(View.INVISIBLE);
        img_original_content_2.setVisibility(View.INVISIBLE);
        img_original_content_3.setVisibility(View.INVISIBLE);
        // Both video sections start hidden. Only the type 1 branch makes one of them visible
        // again.
        ll_video_original.setVisibility(View.GONE);
        rl_video.setVisibility(View.GONE);
        player.setVisibility(View.GONE);
        // The follow labels are hidden here and again below, and nothing in this class shows them,
        // so they stay hidden on every collection row.
        tv_focus.setVisibility(View.GONE);
        tv_has_focused.setVisibility(View.GONE);
        tv_original_del.setVisibility(View.GONE);
        ll_original_pic_item.setVisibility(View.GONE);
        // The entry's title is laid out in tv_context limited to 3 lines, with a trailing label in
        // color_app. The expand flag comes from isExpandDescripe.
        TextViewSpanUtil.toggleEllipsize(mContext, tv_context, 3,
                item.getTitle(), "全文", R.color.color_app, isExpandDescripe);

        //头像
        Glide.with(mContext)
                .load(item.getImage())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.person_ic)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.person_ic)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(img_head);
        // The counts are converted with String.valueOf. If they are ints, passing them directly
        // would pick setText(int), which treats the value as a string resource id.
        tv_name.setText(item.getUsername());
        tv_create_time.setText(item.getCreateTime());
        // The comment count shown here is the raw number; it is not refreshed by any handler in
        // this class.
        tv_comment_num.setText(String.valueOf(item.getCommentNum()));
        tv_zan_num.setText(String.valueOf(item.getLikeNum()));
        // The delete label appears only when the entry's author id equals the stored user id. With
        // no stored id the default 0 is compared, so an entry whose author id is 0 would also show
        // it.
        if (item.getUserId() == (int) SPUtils.getParam(mContext, "userId", 0)) {
            tv_del.setVisibility(View.VISIBLE);
        } else {
            tv_del.setVisibility(View.GONE);
        }
        tv_focus.setVisibility(View.GONE);
        tv_has_focused.setVisibility(View.GONE);
        // isLike 1 gives the filled praise background and 0 the empty one. Any other value leaves
        // whatever background the recycled view already had.
        if (item.getIsLike() == 1) {
            tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise));
        } else if (item.getIsLike() == 0) {
            tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise_no));
        }
        // Picture entries (types 0, 2 and 4) show either their own URLs in ll_pic or, for reposts,
        // the nested dynamic's URLs in the original section.
        if (item.getType() == 0 || item.getType() == 2 || item.getType() == 4) {
            if (item.getIsOriginal() == 0) {
                // A null list skips this block, so ll_pic stays hidden from the reset above.
                if (item.getUrlList() != null) {
                    if (item.getUrlList().size() == 0) {
                        ll_pic.setVisibility(View.GONE);
                    }
                    // Slots are filled by URL count: 1 shows only the first slot, 2 shows the
                    // first two, 3 or more shows three. For example, 5 URLs display indices 0 to 2
                    // and the rest are not shown in the row.
                    if (item.getUrlList().size() == 1) {
                        ll_pic.setVisibility(View.VISIBLE);
                        img_content_1.setVisibility(View.VISIBLE);
                        // Picture loads bypass both Glide's memory cache and its disk cache, so
                        // each bind fetches the image again. The person_ic drawable is shown while
                        // the image loads and if loading fails.
                        Glide.with(mContext)
                                .load(item.getUrlList().get(0))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(transformation)
                                .error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic)
                                .into(img_content_1);

                    } else if (item.getUrlList().size() == 2) {
                        ll_pic.setVisibility(View.VISIBLE);
                        img_content_1.setVisibility(View.VISIBLE);
                        img_content_2.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(item.getUrlList().get(0))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(transformation)
                                .error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic)
                                .into(img_content_1);
                        Glide.with(mContext)
                                .load(item.getUrlList().get(1))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(transformation)
                                .error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic)
                                .into(img_content_2);
                    } else if (item.getUrlList().size() == 3 || item.getUrlList().size() > 3) {
                        // The size check covers every count from 3 upward, and only the first
                        // three URLs are loaded into the three slots.
                        ll_pic.setVisibility(View.VISIBLE);
                        img_content_1.setVisibility(View.VISIBLE);
                        img_content_2.setVisibility(View.VISIBLE);
                        img_content_3.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(item.getUrlList().get(0))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(transformation)
                                .error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic)
                                .into(img_content_1);
                        Glide.with(mContext)
                                .load(item.getUrlList().get(1))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(transformation)
                                .error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic)
                                .into(img_content_2);
                        Glide.with(mContext)
                                .load(item.getUrlList().get(2))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(transformation)
                                .error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic)
                                .into(img_content_3);
                    }
                }
            } else if (item.getIsOriginal() == 1) {//state :0 原创未删除  1原创已删除
                // State 0 draws the nested original's header, title and pictures. State 1 shows
                // only the removal notice, and any other state leaves the original section empty.
                if (item.getState() == 0) {
                    // With a null nested dynamic nothing is drawn, and all original views keep the
                    // hidden state set by the reset.
                    if (item.getUserPerDynamic() != null) {
                        Glide.with(mContext)
                                .load(item.getUserPerDynamic().getImage())
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(R.drawable.person_ic)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .placeholder(R.drawable.person_ic)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(img_head_original);
                        tv_name_original.setText(item.getUserPerDynamic().getUsername());
                        // Picture reposts show the nested title here, while the video repost path
                        // below shows the nested content instead.
                        tv_context_original.setText(item.getUserPerDynamic().getTitle());
                        if (item.getUserPerDynamic().getUrlList() != null) {
                            // An empty nested list keeps ll_original_pic_item hidden. A null list
                            // skips the whole block with the same result.
                            if (item.getUserPerDynamic().getUrlList().size() == 0) {
                                ll_original_pic_item.setVisibility(View.GONE);
                            }
                            if (item.getUserPerDynamic().getUrlList().size() == 1) {
                                // Both the outer ll_pic_original and the inner
                                // ll_original_pic_item must be made visible, since the reset hid
                                // them independently.
                                ll_pic_original.setVisibility(View.VISIBLE);
                                ll_original_pic_item.setVisibility(View.VISIBLE);
                                img_original_content_1.setVisibility(View.VISIBLE);
                                Glide.with(mContext)
                                        .load(item.getUserPerDynamic().getUrlList().get(0))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .transform(transformation)
                                        .error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic)
                                        .into(img_original_content_1);
                            } else if (item.getUserPerDynamic().getUrlList().size() == 2) {
                                ll_pic_original.setVisibility(View.VISIBLE);
                                ll_original_pic_item.setVisibility(View.VISIBLE);
                                img_original_content_1.setVisibility(View.VISIBLE);
                                img_original_content_2.setVisibility(View.VISIBLE);
                                Glide.with(mContext)
                                        .load(item.getUserPerDynamic().getUrlList().get(0))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .transform(transformation)
                                        .error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic)
                                        .into(img_original_content_1);
                                Glide.with(mContext)
                                        .load(item.getUserPerDynamic().getUrlList().get(1))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .transform(transformation)
                                        .error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic)
                                        .into(img_original_content_2);
                            } else if (item.getUserPerDynamic().getUrlList().size() == 3 || item.getUserPerDynamic().getUrlList().size() > 3) {
                                // Same rule as the entry's own pictures: three or more nested URLs
                                // fill exactly three slots, from indices 0 to 2.
                                ll_pic_original.setVisibility(View.VISIBLE);
                                ll_original_pic_item.setVisibility(View.VISIBLE);
                                img_original_content_1.setVisibility(View.VISIBLE);
                                img_original_content_2.setVisibility(View.VISIBLE);
                                img_original_content_3.setVisibility(View.VISIBLE);
                                Glide.with(mContext)
                                        .load(item.getUserPerDynamic().getUrlList().get(0))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .transform(transformation)
                                        .error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic)
                                        .into(img_original_content_1);
                                Glide.with(mContext)
                                        .load(item.getUserPerDynamic().getUrlList().get(1))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .transform(transformation)
                                        .error(R.drawable.person_ic)
                                        .placeholder(R.drawable.person_ic)
                                        .into(img_original_content_2);
                                Glide.with(mContext)
                                        .load(item.getUserPerDynamic().getUrlList().get(2))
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
                    // The removed-original notice replaces the whole nested section. The notice
                    // text is set on each bind because the same view shows a different notice on
                    // the video path.
                    tv_original_del.setVisibility(View.VISIBLE);
                    tv_original_del.setText("原创已删除");
                }

            }

        } else if (item.getType() == 1) {//视频
            // Type 1 entries show a player: the entry's own video when isOriginal is 0, or the
            // nested original's video when isOriginal is 1 and state is 0.
            if (item.getIsOriginal() == 0) {
                rl_video.setVisibility(View.VISIBLE);
                player.setVisibility(View.VISIBLE);
                // When the URL list is null, the player is made visible but setUp is not called,
                // so it keeps whatever source the recycled view last had.
                if (item.getUrlList() != null) {
                    if (item.getUrlList().size() > 0) {
                        // This local VideoUrl shadows the field of the same name, so binding never
                        // changes the value the click handlers put into intents.
                        String VideoUrl = item.getUrlList().get(0);
                        // The first URL is given to the player as its source, and the same URL is
                        // loaded by Glide into the player's thumbnail view.
                        player.setUp("" + VideoUrl, "", 0);
                        Glide.with(mContext).load(VideoUrl).into(player.thumbImageView);
                    } else {
                        // An empty list still calls setUp with an empty source, and loads an empty
                        // thumbnail, replacing any video from the row's previous binding.
                        player.setUp("", "", 0);
                        Glide.with(mContext).load("").into(player.thumbImageView);
                    }
                }
            } else if (item.getIsOriginal() == 1) {

                if (item.getState() == 0) {
                    if (item.getUserPerDynamic() != null) {
                        // The reposted video block takes its header from the nested dynamic and
                        // uses its content, not its title, as the text.
                        ll_video_original.setVisibility(View.VISIBLE);
                        tv_video_name_original.setText(item.getUserPerDynamic().getUsername());
                        tv_video_context_original.setText(item.getUserPerDynamic().getContent());
                        // Video repost avatars use the zw_class drawable as placeholder and error
                        // image, unlike the person_ic drawable used for picture reposts.
                        Glide.with(mContext)
                                .load(item.getUserPerDynamic().getImage())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(R.drawable.zw_class)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .placeholder(R.drawable.zw_class)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(img_video_head_original);

                        if (item.getUserPerDynamic() != null) {
                            if (item.getUserPerDynamic().getUrlList() != null && item.getUserPerDynamic().getUrlList().size() > 0) {
                                String VideoUrl = item.getUserPerDynamic().getUrlList().get(0);
                                // The nested original's first URL is the player source. An empty
                                // or null nested list sets an empty source instead, so the
                                // previous row's video is replaced.
                                player_original.setUp("" + VideoUrl, "", 0);
                                Glide.with(mContext).load(VideoUrl).into(player_original.thumbImageView);
                            } else {
                                player_original.setUp("", "", 0);
                                Glide.with(mContext).load("").into(player_original.thumbImageView);
                            }
                        }

                    }
                } else if (item.getState() == 1) {
                    // State 1 on a video repost shows its own removal notice in the same label the
                    // picture path uses.
                    tv_original_del.setVisibility(View.VISIBLE);
                    tv_original_del.setText("原视频已删除");
                }
            }

        }
        //动态处理编辑框的问题
        CheckBox cb_browseHis_check = helper.getView(R.id.cb_browseHis_check);
        // isTag switches the row into selection mode by showing the checkbox. When it is false,
        // the checkbox is gone but keeps its checked value.
        if (item.isTag) {
            cb_browseHis_check.setVisibility(View.VISIBLE);
        } else {
            cb_browseHis_check.setVisibility(View.GONE);
        }
        //是否选中
        if (item.isCheck) {
            // The checked state is restored from item.isCheck on every bind, so recycled rows show
            // each entry's own selection rather than the previous entry's.
            cb_browseHis_check.setChecked(true);
        } else {
            cb_browseHis_check.setChecked(false);
        }
        // An OnClickListener is used instead of a checked-change listener. setChecked during
        // binding does not fire click listeners, so only real user taps write back into item.
        cb_browseHis_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                // The new checked value is stored on the entry itself, so a host reading isCheck
                // across the list sees every selection, including those on rows scrolled off
                // screen.
                item.setCheck(checkBox.isChecked());
            }
        });
    }

    // 去掉html标签
    public static String delHTMLTag(String htmlStr) {
        // Runs three case-insensitive regex replacements in turn, each deleting every match, then
        // trims the result. Only the third pattern is non-empty. Example: "  <p>Hi
        // <b>there</b></p> " becomes "Hi there". A null argument throws NullPointerException from
        // matcher.
        String regEx_script = "";
        String regEx_style = "";
        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式
        java.util.regex.Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        java.util.regex.Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll("");
        java.util.regex.Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        java.util.regex.Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll("");
        // The pattern needs a '<', at least one non-'>' character and a '>'. So "a < b" and "<>"
        // pass through unchanged, while "x<br/>y" becomes "xy".
        java.util.regex.Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        java.util.regex.Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); //过滤html标签
        // Trimming strips leading and trailing whitespace, including any left where tags at the
        // edges were removed.
        return htmlStr.trim(); //返回文本字符串
    }


}
