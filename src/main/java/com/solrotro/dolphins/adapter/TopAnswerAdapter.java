/*
 * Turns each answer item into a list row: its content with tags stripped and folded to three lines
 * with a "全文" expander, a round avatar, name, time, comment and like counts, a like icon chosen by
 * isLike, and up to three rounded thumbnails. Taps on the avatar open shop details or a personal
 * center depending on userIdentity. Taps on the text, the discussion area or the picture strip all
 * launch VideoDetailsActivity with the same set of extras built from the item. The two static
 * helpers turn HTML markup into plain text; delHTMLTag feeds the row text, while removeHTML
 * rewrites image and link tags as readable notes.
 */
package com.solrotro.dolphins.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.QuestionAnswerBean;
import com.solrotro.dolphins.ui.GSDetailsActivity;
import com.solrotro.dolphins.ui.PersonalCenterActivity;
import com.solrotro.dolphins.ui.VideoDetailsActivity;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.TextViewSpanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopAnswerAdapter extends BaseQuickAdapter<QuestionAnswerBean.answersBean, BaseViewHolder> {


    private int ShareId;
    /**
     * ShareContent is overwritten with the tapped item's content on every detail click, just
     * before it is sent as SHARE_CONTENT.
     */
    private String ShareContent ,VideoUrl;

    public TopAnswerAdapter() {
        super(R.layout.item_top_answer);
    }

    /**
     * These view fields are reassigned on every convert call, so after binding they point at the
     * most recently bound row; the click listeners below read the captured item rather than these
     * fields.
     */
    TextView tv_context, tv_name, tv_create_time, tv_zan_num, tv_comment_num, tv_zan, tv_focus, tv_has_focused;
    ImageView img_head, img_content_1, img_content_2, img_content_3;
    CornerTransform transformation;
    LinearLayout ll_zan, ll_discuss, ll_share,ll_pic;

    /**
     * Passed as the starting expanded state to toggleEllipsize; nothing in this class changes it,
     * so it stays false.
     */
    boolean isExpandDescripe = false;

    @Override
    protected void convert(BaseViewHolder helper, final QuestionAnswerBean.answersBean item) {


        // A new transform with a 4dp radius, converted to pixels for the current screen, is built
        // per bind and applied to every thumbnail of this row.
        transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 4));
        //设置是否四个角都是圆角
        transformation.setExceptCorner(false, false, false, false);

        // Registering these ids routes their taps to the adapter's item-child click listener, so
        // the handling lives with whoever sets that listener, not here.
        helper.addOnClickListener(R.id.tv_video_comment);
        helper.addOnClickListener(R.id.ll_share);
        helper.addOnClickListener(R.id.tv_zan);
        helper.addOnClickListener(R.id.tv_focus);
        helper.addOnClickListener(R.id.tv_has_focused);

        tv_context = helper.getView(R.id.tv_context);
        tv_name = helper.getView(R.id.tv_name);
        tv_create_time = helper.getView(R.id.tv_create_time);


        img_head = helper.getView(R.id.img_head);
        img_content_1 = helper.getView(R.id.img_content_1);
        img_content_2 = helper.getView(R.id.img_content_2);
        img_content_3 = helper.getView(R.id.img_content_3);

        ll_discuss = helper.getView(R.id.ll_discuss);
        ll_share = helper.getView(R.id.ll_share);
        ll_zan = helper.getView(R.id.ll_zan);
        tv_zan = helper.getView(R.id.tv_zan);
        tv_zan_num = helper.getView(R.id.tv_zan_num);
        tv_comment_num = helper.getView(R.id.tv_comment_num);
        tv_focus = helper.getView(R.id.tv_focus);
        tv_has_focused = helper.getView(R.id.tv_has_focused);
        ll_pic = helper.getView(R.id.ll_pic);


        img_head.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {

                // Identity 2 opens shop details keyed by shopId as a String, and identity 1 opens
                // the personal center for this user. Any other value ignores the tap. Only the
                // shop branch checks the fast double-click guard.
                if (item.getUserIdentity() == 2) {
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    //把数据设置到下一个页面
                    mContext.startActivity(new Intent(mContext, GSDetailsActivity.class).putExtra("shopId", String.valueOf(item.getShopId())));
                } else if (item.getUserIdentity() == 1) {
                    //把数据设置到下一个页面
                    Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                    intent.putExtra("TYPE", 2);
                    intent.putExtra("USER_ID", item.getUserId());
                    intent.putExtra("MUTUAL_TYPE", 1);
                    mContext.startActivity(intent);
                }


            }
        });

        // The discussion area, the text and the picture strip share one launch recipe; a change to
        // the extras must be repeated in all three listeners.
        ll_discuss.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {

                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }

                //把数据设置到下一个页面
                Intent intent = new Intent(mContext, VideoDetailsActivity.class);

                intent.putExtra("HEAD_IMAGE",item.getImage());
                intent.putExtra("NAME",item.getUsername());
                intent.putExtra("CREATE_TIME",item.getCreateTime());
                intent.putExtra("IS_FOCUS",item.getIsFans());
                intent.putExtra("CONTENT",item.getContent());
                intent.putExtra("IS_LIKE",item.getIsLike());
                // ANSWER_ID and ARTICLE_ID both carry the answer id.
                intent.putExtra("ANSWER_ID",item.getAnswerId());
                intent.putExtra("TO_USER_ID",item.getUserId());
                intent.putExtra("ARTICLE_ID",item.getAnswerId());
                intent.putExtra("ORIGINAL", 0);

                // VIDEO_URL and PIC_LIST are added only for a non-empty list; VIDEO_URL is simply
                // the first entry, whatever kind of link it is.
                if (item.getUrlList() != null) {
                    if (item.getUrlList().size() > 0) {

                        intent.putExtra("VIDEO_URL", item.getUrlList().get(0));


                        intent.putStringArrayListExtra("PIC_LIST", item.getUrlList());
                    }
                }
                ShareContent = item.getContent();

                intent.putExtra("SHARE_ID", ShareId);
                intent.putExtra("SHARE_CONTENT", ShareContent);
                // The viewer's own id comes from shared preferences under "userId", with 0 when
                // none is stored.
                intent.putExtra("USER_ID", (int)SPUtils.getParam(mContext, "userId", 0));
                intent.putExtra("TYPE",3);

                mContext.startActivity(intent);


            }
        });


        // Same extras as the discussion-area listener, so both open the same detail screen.
        tv_context.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {

                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }

                //把数据设置到下一个页面
                Intent intent = new Intent(mContext, VideoDetailsActivity.class);

                intent.putExtra("HEAD_IMAGE",item.getImage());
                intent.putExtra("NAME",item.getUsername());
                intent.putExtra("CREATE_TIME",item.getCreateTime());
                intent.putExtra("IS_FOCUS",item.getIsFans());
                intent.putExtra("CONTENT",item.getContent());
                intent.putExtra("IS_LIKE",item.getIsLike());
                intent.putExtra("ANSWER_ID",item.getAnswerId());
                intent.putExtra("TO_USER_ID",item.getUserId());
                intent.putExtra("ARTICLE_ID",item.getAnswerId());
                intent.putExtra("ORIGINAL", 0);

                if (item.getUrlList() != null) {
                    if (item.getUrlList().size() > 0) {

                        intent.putExtra("VIDEO_URL", item.getUrlList().get(0));


                        intent.putStringArrayListExtra("PIC_LIST", item.getUrlList());
                    }
                }
                ShareContent = item.getContent();

                intent.putExtra("SHARE_ID", ShareId);
                intent.putExtra("SHARE_CONTENT", ShareContent);
                intent.putExtra("USER_ID", (int)SPUtils.getParam(mContext, "userId", 0));
                intent.putExtra("TYPE",3);

                mContext.startActivity(intent);


            }
        });
        // Same extras again; tapping any thumbnail opens the detail screen rather than a single
        // image.
        ll_pic.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {

                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }

                //把数据设置到下一个页面
                Intent intent = new Intent(mContext, VideoDetailsActivity.class);

                intent.putExtra("HEAD_IMAGE",item.getImage());
                intent.putExtra("NAME",item.getUsername());
                intent.putExtra("CREATE_TIME",item.getCreateTime());
                intent.putExtra("IS_FOCUS",item.getIsFans());
                intent.putExtra("CONTENT",item.getContent());
                intent.putExtra("IS_LIKE",item.getIsLike());
                intent.putExtra("ANSWER_ID",item.getAnswerId());
                intent.putExtra("TO_USER_ID",item.getUserId());
                intent.putExtra("ARTICLE_ID",item.getAnswerId());
                intent.putExtra("ORIGINAL", 0);

                if (item.getUrlList() != null) {
                    if (item.getUrlList().size() > 0) {

                        intent.putExtra("VIDEO_URL", item.getUrlList().get(0));


                        intent.putStringArrayListExtra("PIC_LIST", item.getUrlList());
                    }
                }
                ShareContent = item.getContent();

                intent.putExtra("SHARE_ID", ShareId);
                intent.putExtra("SHARE_CONTENT", ShareContent);
                intent.putExtra("USER_ID", (int)SPUtils.getParam(mContext, "userId", 0));
                intent.putExtra("TYPE",3);

                mContext.startActivity(intent);


            }
        });


        // Rows are recycled, so the strip, every thumbnail slot and both follow buttons are reset
        // before this item's data decides what shows; slots use INVISIBLE so they keep their
        // layout space inside the strip.
        ll_pic.setVisibility(View.GONE);

        img_content_1.setVisibility(View.INVISIBLE);
        img_content_2.setVisibility(View.INVISIBLE);
        img_content_3.setVisibility(View.INVISIBLE);
        tv_focus.setVisibility(View.GONE);
        tv_has_focused.setVisibility(View.GONE);


        // Markup is stripped before ellipsizing so tags are neither shown nor counted toward the
        // three visible lines.
        String commentContent = delHTMLTag(item.getContent()); //去掉HTML特殊字符，正常的字符串显示

        //更改文本内容
        TextViewSpanUtil.toggleEllipsize(mContext, tv_context, 3,commentContent , "全文",
                R.color.color_app,isExpandDescripe);

        //通过glide加载 头像，并设置成圆形
        Glide.with(mContext)
                .load(item.getImage())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .skipMemoryCache(true)//禁用内存缓存功能
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用磁盘缓存
                .error(R.drawable.person_ic)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.person_ic)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(img_head);

        tv_name.setText(item.getUsername());
        tv_create_time.setText(item.getCreateTime());
        // Counts are shown as plain integers with no shortening.
        tv_comment_num.setText(String.valueOf(item.getCommentNum()));
        tv_zan_num.setText(String.valueOf(item.getLikeNum()));
        // Values other than 1 and 0 leave the background as it was.
        if (item.getIsLike() == 1) {
            tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise));
        } else if (item.getIsLike() == 0) {
            tv_zan.setBackground(mContext.getResources().getDrawable(R.drawable.top_praise_no));
        }
        //图片长度
        if (item.getUrlList() != null) {

            // A null or empty list leaves the strip hidden from the reset above.
            if (item.getUrlList().size() == 0) {
                ll_pic.setVisibility(View.GONE);
            }
            // The number of visible slots follows the list size: one URL fills slot 1, two fill
            // slots 1–2, and three or more fill all three.
            if (item.getUrlList().size() == 1) {
                ll_pic.setVisibility(View.VISIBLE);
                img_content_1.setVisibility(View.VISIBLE);
                //通过glide加载 item
                Glide.with(mContext)
                        .load(item.getUrlList().get(0))
                        .skipMemoryCache(true)//禁用内存缓存功能
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用磁盘缓存
                        .transform(transformation)
                        .error(R.drawable.person_ic)
                        .placeholder(R.drawable.person_ic)
                        .into(img_content_1);
            } else if (item.getUrlList().size() == 2) {
                ll_pic.setVisibility(View.VISIBLE);
                img_content_1.setVisibility(View.VISIBLE);
                img_content_2.setVisibility(View.VISIBLE);
                //通过glide加载 item
                Glide.with(mContext)
                        .load(item.getUrlList().get(0))
                        .skipMemoryCache(true)//禁用内存缓存功能
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用磁盘缓存
                        .transform(transformation)
                        .error(R.drawable.person_ic)
                        .placeholder(R.drawable.person_ic)
                        .into(img_content_1);
                Glide.with(mContext)
                        .load(item.getUrlList().get(1))
                        .skipMemoryCache(true)//禁用内存缓存功能
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用磁盘缓存
                        .transform(transformation)
                        .error(R.drawable.person_ic)
                        .placeholder(R.drawable.person_ic)
                        .into(img_content_2);
            } else if (item.getUrlList().size() == 3 || item.getUrlList().size() > 3) {
                // For a list of five URLs only indices 0, 1 and 2 are loaded; the rest are not
                // shown in the row.
                ll_pic.setVisibility(View.VISIBLE);
                img_content_1.setVisibility(View.VISIBLE);
                img_content_2.setVisibility(View.VISIBLE);
                img_content_3.setVisibility(View.VISIBLE);
                //通过glide加载 item
                Glide.with(mContext)
                        .load(item.getUrlList().get(0))
                        .skipMemoryCache(true)//禁用内存缓存功能
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用磁盘缓存
                        .transform(transformation)
                        .error(R.drawable.person_ic)
                        .placeholder(R.drawable.person_ic)
                        .into(img_content_1);
                Glide.with(mContext)
                        .load(item.getUrlList().get(1))
                        .skipMemoryCache(true)//禁用内存缓存功能
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用磁盘缓存
                        .transform(transformation)
                        .error(R.drawable.person_ic)
                        .placeholder(R.drawable.person_ic)
                        .into(img_content_2);
                Glide.with(mContext)
                        .load(item.getUrlList().get(2))
                        .skipMemoryCache(true)//禁用内存缓存功能
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用磁盘缓存
                        .transform(transformation)
                        .error(R.drawable.person_ic)
                        .placeholder(R.drawable.person_ic)
                        .into(img_content_3);
            }
        }
    }

    /**
     * 处理原内容中的A标签
     */
    public static String removeHTML(String sourceNotice) {
        //定义替换的字符串
        String targetStr = "";
        //<p begin tag
        String beginPTag = "<p .*?>";
        // Paragraph openings with attributes and every br form (<br>, <br/>, <br />) become CRLF
        // line breaks before tags are scanned.
        sourceNotice = sourceNotice.replaceAll(beginPTag, "\r\n");
        //<br> tag
        String regex = "<br\\s*/?>";
        sourceNotice = sourceNotice.replaceAll(regex, "\r\n");

        // 将内容中的所有的标签以及其属性获取到
        Pattern pattern = Pattern.compile("<[^><]+([><])");
        // Each match runs from a '<' to the next '>' or '<'; group 1 records which one ended it,
        // so "<b<i>" first yields "<b<" as an unclosed fragment.
        Matcher matcher = pattern.matcher(sourceNotice);
        List<String[]> listLabel = new ArrayList<String[]>();
        int position = 0;
        // find(position) resets the matcher and searches from position, so position alone drives
        // the scan.
        while (matcher.find(position)) {
            String strs[] = new String[matcher.groupCount() + 1];
            for (int i = 0; i <= matcher.groupCount(); ++i)
                strs[i] = matcher.group(i);
            // Moves past the match; when the match ended at a '<', stepping back one lets that '<'
            // start the next match.
            position = sourceNotice.indexOf(matcher.group(0), position)
                    + strs[0].length();
            if (strs[1].equals("<")) {
                --position;
            }
            listLabel.add(strs);
        }

        //上一个标签的正则表达式
        String lastTagRegex = "<[^><]+([><])";
        // Each collected tag is rewritten in order, and each replace works on the text as changed
        // by earlier steps.
        for (int i = 0; i < listLabel.size(); ++i) {
            String strValue[] = listLabel.get(i);
            String tagRegex = "";
            String tagValue = strValue[0];
            // Unclosed fragments ending in '<' are left in the text untouched.
            if (strValue[1].equals("<")) {
                continue;
            }
            String tagBackString = "";
            tagValue = tagValue.toLowerCase();
            // An image tag becomes " (图片：" + src + " ) ", for example <img src="a.png"> gives "
            // (图片：a.png ) ".
            if (tagValue.startsWith("<img")) {
                tagRegex = "src\\s*=[\\s\"']?([^\\s\"'>]+)[\\s\"']?";
                targetStr = " (图片：";
            } else if (tagValue.startsWith("<a")) {
                // With only one tag in the whole text no link label is looked for.
                switch (listLabel.size()) {
                    case 1:
                        targetStr = " (链接：";
                        break;
                    default:
                        // For "<a href='x.html'>Home</a>" the next tag is "</a>", so the label is
                        // "Home". "Home</a>" is cut from the text and the opening tag becomes "
                        // (链接“Home”：x.html ) ".
                        if (listLabel.size() > i + 1
                                && listLabel.get(i + 1)[0].toLowerCase()
                                .startsWith("</a")) {
                            //获取<a> </a>之间的值
                            int startLabel = sourceNotice.indexOf(strValue[0]);
                            int endLabel = sourceNotice.indexOf(listLabel.get(i + 1)[0]);
                            // The label is taken only when the closing tag starts after the end of
                            // the opening tag; an empty label falls back to the plain link form.
                            if (startLabel != -1 && endLabel != -1 && endLabel > startLabel + strValue[0].length()) {
                                String label = sourceNotice.substring(startLabel + strValue[0].length(), endLabel);
                                targetStr = " (链接“" + label + "”：";
                                tagBackString = sourceNotice.substring(startLabel + strValue[0].length(), endLabel + listLabel.get(i + 1)[0].length());
                                sourceNotice = sourceNotice.replace(tagBackString, "");
                            } else {
                                targetStr = " (链接：";
                            }
                        } else {
                            targetStr = " (链接：";
                        }
                        break;
                }
                tagRegex = "href\\s*=[\\s\"']?([^\\s\"'>]+)[\\s\"']?";
            } else {
                tagRegex = lastTagRegex;
                targetStr = "";
            }
            // Only image and link tags reach this step; any other tag has an empty target and is
            // removed outright.
            if (targetStr.length() > 1) {
                Pattern patternLabel = Pattern.compile(tagRegex, Pattern.CASE_INSENSITIVE);
                Matcher matcherLabel = patternLabel.matcher(strValue[0]);
                if (matcherLabel.find()) {
                    String strs[] = new String[matcherLabel.groupCount() + 1];
                    for (int j = 0; j <= matcherLabel.groupCount(); ++j)
                        strs[j] = matcherLabel.group(j);
                    // An attribute value of one character or less drops the whole note and just
                    // removes the tag.
                    if (strs[1].length() > 1) {
                        targetStr = (targetStr + strs[1] + " ) ");
                    } else {
                        targetStr = "";
                    }
                } else {
                    targetStr = "";
                }
            }
            // String.replace swaps every literal copy of this tag, so identical tags later in the
            // list find nothing left to replace.
            sourceNotice = sourceNotice.replace(strValue[0], targetStr);
            // A following tag that is neither image nor link reuses this regex, but its empty
            // target means it is only removed.
            lastTagRegex = tagRegex;
        }
        return sourceNotice;
    }

    /**
     * Drops every run from '<' to the next '>' and trims the ends; entities such as &nbsp; are
     * kept as written, and a lone '<' with no '>' after it stays.
     */
    public static String delHTMLTag(String htmlStr) {
        String regEx_script = "";
        String regEx_style = "";
        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式

        Pattern p_script = Pattern.compile(regEx_script,Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll("");

        Pattern p_style = Pattern.compile(regEx_style,Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll("");

        Pattern p_html = Pattern.compile(regEx_html,Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); //过滤html标签

        return htmlStr.trim(); //返回文本字符串
    }



}
