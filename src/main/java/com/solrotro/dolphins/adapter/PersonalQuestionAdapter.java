/*
 * Shows each PersonalQuestionBean as one item_personal_question row of a BaseQuickAdapter list, in
 * one of two forms: a question with no answer when getUserPerDynamic() is null, or an answer drawn
 * from that nested object otherwise. convert registers child-click ids for the host and looks the
 * row's views up into adapter fields that the next bind overwrites. It then attaches three taps
 * that open VideoDetailsActivity and fills the text, counts, avatar and up to three content
 * images. Question and answer text both pass through delHTMLTag before TextViewSpanUtil limits
 * them to three lines. setType should be called before rows are bound, since mType changes how
 * question rows look.
 */
package com.solrotro.dolphins.adapter;

import android.content.Intent;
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
import com.solrotro.dolphins.bean.PersonalQuestionBean;
import com.solrotro.dolphins.ui.VideoDetailsActivity;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.TextViewSpanUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One adapter handles both row kinds, so each bind resets every view whose visibility differs
 * between them; a recycled row never keeps the images or buttons of the item it showed before.
 */
public class PersonalQuestionAdapter extends BaseQuickAdapter<PersonalQuestionBean, BaseViewHolder> {

    /**
     * Passed as the expanded state to every toggleEllipsize call. It starts false, so each row
     * first shows its text folded to three lines.
     */
    boolean isExpandDescripe = false;
    /**
     * Shared by all rows and written inside a click handler just before it is put into the intent,
     * so it holds the content of whichever answer was tapped last.
     */
    private String ShareContent;
    private int ShareId;

    /**
     * Only the row layout is given here; the list data reaches the base adapter separately.
     */
    public PersonalQuestionAdapter() {
        super(R.layout.item_personal_question);

    }

    /**
     * convert only tests this against 2. In a question row, 2 hides ll_person_question and shows
     * tv_question_go.
     */
    int mType;

    /** Call it before binding, because convert reads mType on every row. */
    public void setType(int type) {
        this.mType = type;
    }

    private String VideoUrl;

    /**
     * Runs for every row the RecyclerView binds, including recycled ones. Captured item values
     * feed the click listeners, while the view fields below only ever point at the row being bound
     * now.
     */
    @Override
    protected void convert(BaseViewHolder helper, PersonalQuestionBean item) {

        // Built anew on each bind with 4dp turned into pixels for the current screen. The
        // content-image loads below use it, but the avatar loads do not.
        transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 4));
        transformation.setExceptCorner(false, false, false, false);

        // These ids are only registered here. Taps on them go to the child-click listener that the
        // host sets on the adapter, not to code in this class.
        helper.addOnClickListener(R.id.tv_video_comment);
        //分享点击事件
        helper.addOnClickListener(R.id.ll_share);
        helper.addOnClickListener(R.id.tv_zan);
        helper.addOnClickListener(R.id.tv_focus);
        helper.addOnClickListener(R.id.tv_has_focused);
        helper.addOnClickListener(R.id.tv_personal_question_del);
        helper.addOnClickListener(R.id.tv_question_go);
        // Each lookup replaces the adapter field, so after a scroll these fields refer to the last
        // bound row only. The listeners below do not read them for data.
        tv_context = (TextView) helper.getView(R.id.tv_context);
        //发布人昵称
        tv_name = (TextView) helper.getView(R.id.tv_name);
        //发布时间
        tv_create_time = (TextView) helper.getView(R.id.tv_create_time);
        //头像
        img_head = (ImageView) helper.getView(R.id.img_head);
        //内容图片一
        img_content_1 = (ImageView) helper.getView(R.id.img_content_1);
        //内容图片二
        img_content_2 = (ImageView) helper.getView(R.id.img_content_2);
        //内容图片三
        img_content_3 = (ImageView) helper.getView(R.id.img_content_3);

        ll_discuss = (LinearLayout) helper.getView(R.id.ll_discuss);
        ll_share = (LinearLayout) helper.getView(R.id.ll_share);
        ll_zan = (LinearLayout) helper.getView(R.id.ll_zan);
        tv_zan = (TextView) helper.getView(R.id.tv_zan);
        //点赞数
        tv_zan_num = (TextView) helper.getView(R.id.tv_zan_num);
        //评论数
        tv_comment_num = (TextView) helper.getView(R.id.tv_comment_num);
        //回答显示
        ll_personal_answer_item = (LinearLayout) helper.getView(R.id.ll_personal_answer_item);

        //类型：提出了问题 / 回答了问题
        tv_user_question_type = (TextView) helper.getView(R.id.tv_user_question_type);
        //浏览量和回答数显示
        ll_answer_view_num = (LinearLayout) helper.getView(R.id.ll_answer_view_num);
        //问题部分回答数和浏览量
        tv_personal_answer_num = (TextView) helper.getView(R.id.tv_personal_answer_num);
        tv_personal_view_num = (TextView) helper.getView(R.id.tv_personal_view_num);
        //删除
        tv_personal_question_del = (TextView) helper.getView(R.id.tv_personal_question_del);
        //问题页面
        ll_person_question = (LinearLayout) helper.getView(R.id.ll_person_question);
        //去回答
        tv_question_go = (TextView) helper.getView(R.id.tv_question_go);
        //内容图片父元素
        ll_pic = (LinearLayout) helper.getView(R.id.ll_pic);

        // The discussion area, the text and the picture strip open the same detail screen with
        // identical extras. A change to one listener has to be made in all three.
        ll_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Question rows have no answer object, so tapping them does nothing. A repeat
                // click that DoubleClickUtils reports as too fast is also ignored, so two screens
                // are not opened.
                if (item.getUserPerDynamic() == null || DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                intent.putExtra("HEAD_IMAGE", item.getUserPerDynamic().getImage());
                intent.putExtra("NAME", item.getUserPerDynamic().getUsername());
                intent.putExtra("CREATE_TIME", item.getUserPerDynamic().getCreateTime());
                // IS_FOCUS is read from the outer item, while every other author field comes from
                // the nested answer.
                intent.putExtra("IS_FOCUS", item.getIsFans());
                intent.putExtra("CONTENT", item.getUserPerDynamic().getContent());
                intent.putExtra("IS_LIKE", item.getUserPerDynamic().getIsLike());
                intent.putExtra("ANSWER_ID", item.getUserPerDynamic().getUniqueId());
                intent.putExtra("TO_USER_ID", item.getUserPerDynamic().getUserId());
                // ARTICLE_ID and ANSWER_ID both carry the answer's unique id.
                intent.putExtra("ARTICLE_ID", item.getUserPerDynamic().getUniqueId());
                intent.putExtra("ORIGINAL", 0);
                // Picture extras are added only for a non-empty list. With a list of [a, b],
                // VIDEO_URL is a and PIC_LIST is [a, b]; with an empty or null list both extras
                // are absent.
                if (item.getUserPerDynamic().getUrlList() != null && item.getUserPerDynamic().getUrlList().size() > 0) {
                    intent.putExtra("VIDEO_URL", item.getUserPerDynamic().getUrlList().get(0));
                    intent.putStringArrayListExtra("PIC_LIST", item.getUserPerDynamic().getUrlList());
                }
                ShareContent = item.getUserPerDynamic().getContent();
                intent.putExtra("SHARE_ID", ShareId);
                intent.putExtra("SHARE_CONTENT", ShareContent);
                // The signed-in user's id is read from SPUtils under "userId" with a default of 0.
                intent.putExtra("USER_ID", (int) SPUtils.getParam(mContext, "userId", 0));
                intent.putExtra("TYPE", 3);
                mContext.startActivity(intent);

            }
        });
        tv_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as the discussion tap: question rows ignore taps on the text.
                if (item.getUserPerDynamic() == null || DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                intent.putExtra("HEAD_IMAGE", item.getUserPerDynamic().getImage());
                intent.putExtra("NAME", item.getUserPerDynamic().getUsername());
                intent.putExtra("CREATE_TIME", item.getUserPerDynamic().getCreateTime());
                intent.putExtra("IS_FOCUS", item.getIsFans());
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
                intent.putExtra("SHARE_ID", ShareId);
                intent.putExtra("SHARE_CONTENT", ShareContent);
                intent.putExtra("USER_ID", (int) SPUtils.getParam(mContext, "userId", 0));
                intent.putExtra("TYPE", 3);
                mContext.startActivity(intent);
            }
        });
        ll_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard again; the picture strip is only clickable toward the detail screen
                // for answers.
                if (item.getUserPerDynamic() == null || DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                intent.putExtra("HEAD_IMAGE", item.getUserPerDynamic().getImage());
                intent.putExtra("NAME", item.getUserPerDynamic().getUsername());
                intent.putExtra("CREATE_TIME", item.getUserPerDynamic().getCreateTime());
                intent.putExtra("IS_FOCUS", item.getIsFans());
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
                intent.putExtra("SHARE_ID", ShareId);
                intent.putExtra("SHARE_CONTENT", ShareContent);
                intent.putExtra("USER_ID", (int) SPUtils.getParam(mContext, "userId", 0));
                intent.putExtra("TYPE", 3);
                mContext.startActivity(intent);

            }
        });


        //提问（无回答）
        if (item.getUserPerDynamic() == null) {
            // The delete button shows only when the question's author id equals the stored
            // "userId". With nothing stored, an item whose user id is 0 would match the default of
            // 0.
            if (item.getUserId() == (int) SPUtils.getParam(mContext, "userId", 0)) {
                tv_personal_question_del.setVisibility(View.VISIBLE);
            } else {
                tv_personal_question_del.setVisibility(View.GONE);
            }
            // Hidden first so that the mType check further down is the only thing that can show
            // it.
            tv_question_go.setVisibility(View.GONE);
            ll_pic.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps each slot's space, so with fewer than three URLs
            // the shown images stay in their left-hand positions.
            img_content_1.setVisibility(View.INVISIBLE);
            img_content_2.setVisibility(View.INVISIBLE);
            img_content_3.setVisibility(View.INVISIBLE);
            //动态类型
            tv_user_question_type.setText("提出了问题");
            //浏览量显示
            ll_answer_view_num.setVisibility(View.VISIBLE);
            //回答项
            ll_personal_answer_item.setVisibility(View.GONE);
            //回答数
            tv_personal_answer_num.setText(String.valueOf(item.getNum()));
            //浏览量
            tv_personal_view_num.setText(String.valueOf(item.getView()));
            //问题内容   自定义多行文本的最大显示行数
            String str = delHTMLTag(item.getContent());

            // The text is folded to at most three lines with a "全文" link in color_app. str comes
            // from delHTMLTag, so an item with null content fails inside it.
            TextViewSpanUtil.toggleEllipsize(mContext, tv_context, 3, str, "全文", R.color.color_app, isExpandDescripe);

            //头像
            Glide.with(mContext).load(item.getImage()).apply(RequestOptions.bitmapTransform(new CircleCrop())).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.person_ic).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.person_ic).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_head);
            //发布人昵称
            tv_name.setText(item.getUsername());
            //发布时间
            tv_create_time.setText(item.getCreateTime());

            // mType 2 swaps the question footer for the go-answer button. The answer branch sets
            // ll_person_question back to VISIBLE, because a recycled view may still have it
            // hidden.
            if (mType == 2) {
                ll_person_question.setVisibility(View.GONE);
                tv_question_go.setVisibility(View.VISIBLE);
            }

            // A null list leaves ll_pic GONE from the reset above. With two URLs, ll_pic and the
            // first two slots become visible and img_content_3 stays INVISIBLE.
            if (item.getUrlList() != null) {
                if (item.getUrlList().size() == 0) {
                    ll_pic.setVisibility(View.GONE);
                } else if (item.getUrlList().size() == 1) {
                    //可见
                    ll_pic.setVisibility(View.VISIBLE);
                    // Only the first slot is shown for a one-image list. Loads skip both the
                    // memory and disk caches, so each bind fetches the image again.
                    img_content_1.setVisibility(View.VISIBLE);
                    //加载图片
                    Glide.with(mContext).load(item.getUrlList().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_1);

                } else if (item.getUrlList().size() == 2) {
                    ll_pic.setVisibility(View.VISIBLE);
                    img_content_1.setVisibility(View.VISIBLE);
                    img_content_2.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.getUrlList().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_1);
                    Glide.with(mContext).load((item.getUrlList().get(1))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_2);
                } else if (item.getUrlList().size() == 3 || item.getUrlList().size() > 3) {
                    ll_pic.setVisibility(View.VISIBLE);
                    img_content_1.setVisibility(View.VISIBLE);
                    img_content_2.setVisibility(View.VISIBLE);
                    img_content_3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.getUrlList().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_1);
                    Glide.with(mContext).load((item.getUrlList().get(1))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_2);
                    Glide.with(mContext).load((item.getUrlList().get(2))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_3);

                }
            }
        } else {
            // For answers the delete button follows the answer's author, not the question's,
            // compared with the same stored "userId".
            if (item.getUserPerDynamic().getUserId() == (int) SPUtils.getParam(mContext, "userId", 0)) {
                tv_personal_question_del.setVisibility(View.VISIBLE);
            } else {
                tv_personal_question_del.setVisibility(View.GONE);
            }
            tv_question_go.setVisibility(View.GONE);
            // Shown again unconditionally, since a question row bound with mType 2 may have hidden
            // it on this recycled view.
            ll_person_question.setVisibility(View.VISIBLE);
            //发布内容图片初始隐藏
            ll_pic.setVisibility(View.GONE);
            // The same reset as in the question branch, so images from the previous item are
            // hidden until the URL list is checked below.
            img_content_1.setVisibility(View.INVISIBLE);
            img_content_2.setVisibility(View.INVISIBLE);
            img_content_3.setVisibility(View.INVISIBLE);
            //动态类型
            tv_user_question_type.setText("回答了问题");
            //浏览量显示
            ll_answer_view_num.setVisibility(View.GONE);
            //回答项
            ll_personal_answer_item.setVisibility(View.VISIBLE);
            //回答内容   自定义多行文本的最大显示行数
            String str = delHTMLTag(item.getUserPerDynamic().getContent());

            // The answer text, not the question text, is the folded body here; a null answer
            // content fails inside delHTMLTag.
            TextViewSpanUtil.toggleEllipsize(mContext, tv_context, 3, str, "全文", R.color.color_app, isExpandDescripe);

            //头像
            Glide.with(mContext).load(item.getUserPerDynamic().getImage()).apply(RequestOptions.bitmapTransform(new CircleCrop())).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.person_ic).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.person_ic).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_head);
            //发布人昵称
            tv_name.setText(item.getUserPerDynamic().getUsername());
            //发布时间
            tv_create_time.setText(item.getUserPerDynamic().getCreateTime());
            //评论数
            tv_comment_num.setText(String.valueOf(item.getUserPerDynamic().getCommentNum()));
            //点赞数
            tv_zan_num.setText(String.valueOf(item.getUserPerDynamic().getLikeNum()));

            // Only 1 and 0 are mapped to the liked and not-liked drawables. Any other value leaves
            // whatever background the recycled view had.
            if (item.getUserPerDynamic().getIsLike() == 1) {
                tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise));
            } else if (item.getUserPerDynamic().getIsLike() == 0) {
                tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise_no));
            }

            // Chooses slots exactly as the question branch does, but from the answer's own URL
            // list.
            if (item.getUserPerDynamic().getUrlList() != null) {
                if (item.getUserPerDynamic().getUrlList().size() == 0) {
                    ll_pic.setVisibility(View.GONE);
                } else if (item.getUserPerDynamic().getUrlList().size() == 1) {
                    //可见
                    ll_pic.setVisibility(View.VISIBLE);
                    img_content_1.setVisibility(View.VISIBLE);
                    //加载图片
                    Glide.with(mContext).load(item.getUserPerDynamic().getUrlList().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_1);

                } else if (item.getUserPerDynamic().getUrlList().size() == 2) {
                    ll_pic.setVisibility(View.VISIBLE);
                    img_content_1.setVisibility(View.VISIBLE);
                    img_content_2.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.getUserPerDynamic().getUrlList().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_1);
                    Glide.with(mContext).load((item.getUserPerDynamic().getUrlList().get(1))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_2);
                } else if (item.getUserPerDynamic().getUrlList().size() == 3 || item.getUserPerDynamic().getUrlList().size() > 3) {
                    ll_pic.setVisibility(View.VISIBLE);
                    img_content_1.setVisibility(View.VISIBLE);
                    img_content_2.setVisibility(View.VISIBLE);
                    img_content_3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.getUserPerDynamic().getUrlList().get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_1);
                    Glide.with(mContext).load((item.getUserPerDynamic().getUrlList().get(1))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_2);
                    Glide.with(mContext).load((item.getUserPerDynamic().getUrlList().get(2))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(img_content_3);

                }
            }
        }


    }

    /**
     * These fields are set on every bind and only ever hold the most recently bound row's views.
     * They are not per-row state.
     */
    TextView tv_context, tv_create_time, tv_name;
    ImageView img_head;
    ImageView img_content_1, img_content_2, img_content_3;
    LinearLayout ll_discuss;
    LinearLayout ll_share;
    LinearLayout ll_zan;
    TextView tv_zan;
    //点赞数量
    TextView tv_zan_num;
    //评论数量
    TextView tv_comment_num;
    //回答项
    private LinearLayout ll_personal_answer_item;
    //类型：提出了问题 / 回答了问题
    TextView tv_user_question_type;
    //浏览量和回答数
    LinearLayout ll_answer_view_num;
    //提问回答数量
    TextView tv_personal_answer_num;
    //浏览量
    TextView tv_personal_view_num;
    TextView tv_personal_question_del;
    LinearLayout ll_person_question;
    //发布图片部分
    LinearLayout ll_pic;
    //去回答
    TextView tv_question_go;

    /**
     * Replaced at the start of each convert call and used by that call's content-image loads.
     */
    CornerTransform transformation;

    /**
     * @methodDesc: 去除字符串中的样式
     */
    public static String delHTMLTag(String htmlStr) {
        String regEx_script = "";
        String regEx_style = "";
        // Any run from '<' up to the next '>' is cut, so "<p>Hi <b>you</b></p>" becomes "Hi you".
        // A lone '<' with no closing '>' after it, as in "a < b", is kept.
        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式

        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        // htmlStr must not be null, because Pattern.matcher throws NullPointerException on a null
        // input.
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll("");

        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll("");

        // CASE_INSENSITIVE has no effect here, since the tag pattern contains no letters.
        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        // Tags are removed without adding a space, so words split by a tag are joined. Entities
        // such as &amp; stay as written.
        htmlStr = m_html.replaceAll(""); //过滤html标签

        // Trimming drops spaces and newlines left at either end once the leading and trailing tags
        // are gone, so " <br>Hi " yields "Hi".
        return htmlStr.trim(); //返回文本字符串

    }
}
