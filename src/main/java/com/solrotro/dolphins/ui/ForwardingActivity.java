/*
 * Lets the user add a comment and repost a shared item. initData reads the item from the launching
 * Intent and builds a preview: a Glide image when VIDEO_URL is given, a play icon for TYPE 1, and
 * the content with HTML tags removed for TYPE 2 or 3. It then opens the keyboard on the comment
 * box. On send, TYPE 2 and 3 go to ArticleSharePresenter with the article id and every other TYPE
 * goes to SharePresenter with SHARE_ID, both as a JSON body. A 200 answer shows a toast and closes
 * the screen.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.ArticleSharePresenter;
import com.solrotro.dolphins.presenter.SharePresenter;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ForwardingActivity extends Base_Activity implements View.OnClickListener {

    @BindView(R.id.tv_share_content)
    TextView tv_share_content;
    private EditText et_forwarding_context;
    /**
     * Reused across sends and cleared each time, so keys from one request shape never carry into
     * the other.
     */
    private Map<String, Object> map = new HashMap<>();
    private SharePresenter sharePresenter;
    private ArticleSharePresenter articleSharePresenter;
    private String myShareWord;
    @BindView(R.id.img_video_image)
    ImageView img_video_image;
    CornerTransform transformation;
    @BindView(R.id.tv_share_send)
    TextView tv_share_send;
    @BindView(R.id.img_video_play_icon)
    ImageView img_video_play_icon;

    private String ShareContent, VideoUrl, ArticleId;
    /**
     * When an extra is missing, the ids default to 0 and TYPE to -1. A TYPE of -1 takes the
     * non-article branches for both display and sending.
     */
    private int ShareId, UserID, type;

    @Override
    protected int getLayout() {
        return R.layout.activity_forwarding;
    }

    @Override
    protected void initData() {
        ShareContent = getIntent().getStringExtra("SHARE_CONTENT");
        ShareId = getIntent().getIntExtra("SHARE_ID", 0);
        UserID = getIntent().getIntExtra("USER_ID", 0);
        type = getIntent().getIntExtra("TYPE", -1);
        ArticleId = getIntent().getStringExtra("ARTICLE_ID");
        VideoUrl = getIntent().getStringExtra("VIDEO_URL");
        transformation = new CornerTransform(this, ActivityUtils.dip2px(this, 4));
        transformation.setExceptCorner(false, false, false, false);
        if (type == 1) {
            img_video_play_icon.setVisibility(View.VISIBLE);
        } else {
            img_video_play_icon.setVisibility(View.GONE);
        }
        // Memory and disk caching are both off, so the image is fetched again each time the screen
        // opens; zw_class covers both loading and failure.
        if (VideoUrl != null) {
            img_video_image.setVisibility(View.VISIBLE);
            //显示截屏图片、封面图片
            Glide.with(this)
                    .load(VideoUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//设置不缓存
                    .transform(transformation)
                    .error(R.drawable.zw_class)//失败提示图片
                    .placeholder(R.drawable.zw_class)
                    .into(img_video_image);
        } else {
            img_video_image.setVisibility(View.GONE);

        }
        ActivityUtils.showInput(this, et_forwarding_context);

        // delHTMLTag needs non-null text, because Pattern.matcher throws NullPointerException on
        // null. The plain branch passes null straight to setText.
        if (type == 2 || type == 3) {
            tv_share_content.setText(delHTMLTag(ShareContent));
        } else {
            tv_share_content.setText(ShareContent);
        }

    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
        TextView tv_forwarding_finish = findViewById(R.id.tv_forwarding_finish);///布局中finish控件
        et_forwarding_context = findViewById(R.id.et_forwarding_context);

        tv_forwarding_finish.setOnClickListener(this);
        et_forwarding_context.setOnClickListener(this);
        tv_share_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forwarding_finish:
                finish();
                break;
            case R.id.tv_share_send:
                // The text is not trimmed, so only a completely empty box is rejected and a
                // message of spaces alone is sent.
                myShareWord = et_forwarding_context.getText().toString();
                if (myShareWord.equals("")) {
                    ToastUtils.showToast(this, "内容不能为空", Toast.LENGTH_SHORT);
                } else {
                    sendPresenterClick();
                }
                break;
            default:
                break;
        }

    }

    private void sendPresenterClick() {

        // Each presenter gets its own ShareSendPre, so both paths end in the same success and
        // failure handling.
        sharePresenter = new SharePresenter(new ShareSendPre());
        articleSharePresenter = new ArticleSharePresenter(new ShareSendPre());
        if (type == 2 || type == 3) {
            map.clear();
            map.put("content", myShareWord);
            map.put("userId", UserID);
            map.put("type", type);
            map.put("uniqueId", ArticleId);
            // For TYPE 2 the body carries content, userId, type 2 and uniqueId taken from
            // ARTICLE_ID. Gson writes the ints as JSON numbers.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
            articleSharePresenter.reqeust(body);
        } else {
            map.clear();
            map.put("content", myShareWord);
            map.put("userId", UserID);
            map.put("dynamicStateId", ShareId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
            sharePresenter.reqeust(body);
        }
    }

    /**
     * Removes everything from a '<' to the next '>' and trims the ends, so "<p>Hi <b>all</b></p> "
     * becomes "Hi all". A '<' with no later '>' is kept as text.
     */
    public static String delHTMLTag(String htmlStr) {
        String regEx_script = "";
        String regEx_style = "";
        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式

        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll("");

        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll("");

        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); //过滤html标签
        return htmlStr.trim(); //返回文本字符串
    }

    /**
     * Shared callback for both share requests. Only code 200 shows a toast and closes the screen,
     * other codes are silent, and fail shows a send-failed toast.
     */
    public class ShareSendPre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                ToastUtils.showToast(ForwardingActivity.this, "转发成功", Toast.LENGTH_SHORT);
                ForwardingActivity.this.finish();
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(ForwardingActivity.this, "发送失败", Toast.LENGTH_SHORT);
        }


        @Override
        public void noWord(boolean isNoWord) {

        }
    }
}
