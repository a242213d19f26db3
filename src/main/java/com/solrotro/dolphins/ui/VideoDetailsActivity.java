/*
 * Shows the detail screen for one item of four kinds, chosen by the TYPE extra: 0 a picture post,
 * 1 a video, 2 an article, 3 a Q&A entry. Each item has an author header, like, collect, share and
 * follow controls, and a paged comment list below. initView picks the visible body (picture grid,
 * video player or WebView) and starts the detail request for articles and Q&A, while initData
 * reads the other extras, wires the controls, requests details for the other two kinds and loads
 * the first comment page. Each presenter reports to an inner DataCall class that updates views and
 * the counters, lists and row positions kept in fields. initData uses the topPicAdapter built in
 * initView, so initView must run first.
 */
package com.solrotro.dolphins.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.ArticleDetailCommentAdapter;
import com.solrotro.dolphins.adapter.DialogCommentAdapter;
import com.solrotro.dolphins.adapter.DialogHeadAdapter;
import com.solrotro.dolphins.adapter.TopPicAdapter;
import com.solrotro.dolphins.adapter.VideoDetailsCommentAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.AnswerDetailBean;
import com.solrotro.dolphins.bean.ArticalDetailBean;
import com.solrotro.dolphins.bean.ArticleCommentType;
import com.solrotro.dolphins.bean.DynamicStateVO;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.UserPerDynamic;
import com.solrotro.dolphins.bean.VideoCommentDetailType;
import com.solrotro.dolphins.bean.VideoCommentType;
import com.solrotro.dolphins.bean.VideoDynamicBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.AnswerDetailPresenter;
import com.solrotro.dolphins.presenter.ArticalDetailPresenter;
import com.solrotro.dolphins.presenter.ArticleDiscussPresenter;
import com.solrotro.dolphins.presenter.CollectionPresenter;
import com.solrotro.dolphins.presenter.DiscussPresenter;
import com.solrotro.dolphins.presenter.SocialArticleCommentDetailPresenter;
import com.solrotro.dolphins.presenter.SocialArticleCommentPresenter;
import com.solrotro.dolphins.presenter.SocialFocusPresenter;
import com.solrotro.dolphins.presenter.SocialFocusUpdatePresenter;
import com.solrotro.dolphins.presenter.SocialVideoCommentDetailPresenter;
import com.solrotro.dolphins.presenter.SocialVideoCommentPresenter;
import com.solrotro.dolphins.presenter.VideoDynamicDetailPresenter;
import com.solrotro.dolphins.presenter.articleLikePresenter;
import com.solrotro.dolphins.presenter.dynamicStateLikePresenter;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.DateUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One activity serves all four item kinds. Nearly every method branches on the type field: 2 or 3
 * selects the article path and anything else the post/video path.
 */
public class VideoDetailsActivity extends Base_Activity implements View.OnClickListener {
    /**
     * Assigned only in the type 1 branches of initView that actually show a player, so it stays
     * null for pictures, articles and Q&A.
     */
    private JzvdStd jzvdStd;

    @Override
    protected int getLayout() {

        return R.layout.activity_video_details;
    }

    /**
     * Reads the extras that decide the screen's shape and makes only one body visible: the picture
     * grid, the video container or the WebView. For articles and Q&A it also sends the detail
     * request whose callback fills the WebView.
     */
    @Override
    protected void initView() {
        original = getIntent().getIntExtra("ORIGINAL",0);
        videoUrl = getIntent().getStringExtra("VIDEO_URL");
        type = getIntent().getIntExtra("TYPE", -1);
        ShareId = getIntent().getIntExtra("SHARE_ID",0);
        articleId = getIntent().getStringExtra("ARTICLE_ID");
        toUserId = getIntent().getIntExtra("TO_USER_ID",0);
        // A stored userId of 0 is treated throughout the class as "not logged in", and every login
        // check compares against it.
        userId= (Integer) SPUtils.getParam(VideoDetailsActivity.this, "userId", 0);
        articleTitle = getIntent().getStringExtra("ARTICLE_TITLE");
        // Selects which bean class the VO_BEAN extra is cast to: 1 means a UserPerDynamic, any
        // other value a DynamicStateVO. The cast must match what the caller put in, or a
        // ClassCastException follows.
        int from_personal = getIntent().getIntExtra("FROM_PERSONAL",0);
        // Video (type 1) shows its own back arrow and hides the title bar, while the other three
        // kinds do the reverse. Any other TYPE value, such as the -1 default, leaves both views as
        // the layout defines them.
        if (type==0){
            tv_title.setText("动态");
            iv_videoDeyails_finish.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
        }else if (type==1){
            tv_title.setText("视频");
            iv_videoDeyails_finish.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }else if (type==2){
            tv_title.setText("文章");
            iv_videoDeyails_finish.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
        }else if (type==3){
            tv_title.setText("问答");
            iv_videoDeyails_finish.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
        }
        // Only picture posts carry PIC_LIST. For other types picList keeps its initial empty list.
        if (type==0){
            picList = getIntent().getStringArrayListExtra("PIC_LIST");
        }
        rv_videoDetails_comments = findViewById(R.id.rv_videoDetails_comments);
        rcv_pic= (RecyclerView) findViewById(R.id.rcv_pic);
        topPicAdapter= new TopPicAdapter();
        // Lays the post's pictures out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        rcv_pic.setLayoutManager(gridLayoutManager);
        rcv_pic.setAdapter(topPicAdapter);
        iv_videoDeyails_finish.setOnClickListener(this);
        ll_write.setOnClickListener(this);
        iv_questionDeyails_finish.setOnClickListener(this);
        tv_focus.setOnClickListener(this);
        tv_has_focused.setOnClickListener(this);
        // Video body. When ORIGINAL is 1 the item reposts someone else's video: the author card is
        // filled from the bean and the player plays the bean's first URL. When the bean is
        // missing, the deleted notice replaces both the card and the video, and the title bar
        // returns.
        if (type==1){//视频
            rcv_pic.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            wv_article.setVisibility(View.GONE);
            if (original==1){//原创
                if (from_personal==1){//来自个人中心
                    userPerDynamic= (UserPerDynamic) getIntent().getSerializableExtra("VO_BEAN");
                    if (userPerDynamic!=null){
                        ll_video_original.setVisibility(View.VISIBLE);
                        // Circle-cropped avatar with memory and disk caching both turned off, so
                        // it is fetched again on each open. The placeholder and error drawable
                        // cover the wait and any failure.
                        Glide.with(this).
                                load(userPerDynamic.getImage()).
                                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                                skipMemoryCache(true).
                                diskCacheStrategy(DiskCacheStrategy.NONE).
                                error(R.drawable.zw_class).
                                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                                placeholder(R.drawable.zw_class).
                                apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(img_head_original);
                        tv_name_original.setText(userPerDynamic.getUsername());
                        tv_video_context_original.setText(userPerDynamic.getContent());
                        jzvdStd =findViewById(R.id.player);
                        // The repost's own video is the first URL of the bean's list, so the list
                        // must hold at least one entry. The thumbnail, however, comes from the
                        // VIDEO_URL extra.
                        jzvdStd.setUp(""+userPerDynamic.getUrlList().get(0), "",0);
                        Glide.with(this).load(videoUrl).into(jzvdStd.thumbImageView);
                    }else {
                        tv_original_del.setVisibility(View.VISIBLE);
                        ll_video_original.setVisibility(View.GONE);
                        rl_video.setVisibility(View.GONE);
                        title.setVisibility(View.VISIBLE);
                        iv_videoDeyails_finish.setVisibility(View.GONE);
                    }
                }else {
                    dynamicStateVO = (DynamicStateVO) getIntent().getSerializableExtra("VO_BEAN");
                    if (dynamicStateVO!=null){
                        ll_video_original.setVisibility(View.VISIBLE);
                        Glide.with(this).
                                load(dynamicStateVO.getAvatar()).
                                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                                skipMemoryCache(true).
                                diskCacheStrategy(DiskCacheStrategy.NONE).
                                error(R.drawable.zw_class).
                                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                                placeholder(R.drawable.zw_class).
                                apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(img_head_original);
                        tv_name_original.setText(dynamicStateVO.getName());
                        tv_video_context_original.setText(dynamicStateVO.getContent());
                        jzvdStd =findViewById(R.id.player);
                        // Same as the personal-centre path, but the URL comes from the
                        // DynamicStateVO's pictures list, which again must be non-empty.
                        jzvdStd.setUp(""+dynamicStateVO.pictures.get(0), "",0);
                        Glide.with(this).load(videoUrl).into(jzvdStd.thumbImageView);
                    }else {
                        tv_original_del.setVisibility(View.VISIBLE);
                        ll_video_original.setVisibility(View.GONE);
                        rl_video.setVisibility(View.GONE);
                        title.setVisibility(View.VISIBLE);
                        iv_videoDeyails_finish.setVisibility(View.GONE);
                    }
                }
            }else {
                // A non-repost video plays the VIDEO_URL extra directly and uses the same URL for
                // its thumbnail.
                ll_video_original.setVisibility(View.GONE);
                jzvdStd =findViewById(R.id.player);
                jzvdStd.setUp(""+videoUrl, "",0);
                Glide.with(this).load(videoUrl).into(jzvdStd.thumbImageView);
            }
        }else if (type==0){//动态
            rcv_pic.setVisibility(View.VISIBLE);
            rl_video.setVisibility(View.GONE);
            wv_article.setVisibility(View.GONE);
            if (original==1){//原创
                if (from_personal==1){//来自个人中心
                    rcv_pic.setBackground(getResources().getDrawable(R.color.gray_light));
                    userPerDynamic= (UserPerDynamic) getIntent().getSerializableExtra("VO_BEAN");
                    if (userPerDynamic!=null){
                        ll_video_original.setVisibility(View.VISIBLE);
                        Glide.with(this).
                                load(userPerDynamic.getImage()).
                                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                                skipMemoryCache(true).
                                diskCacheStrategy(DiskCacheStrategy.NONE).
                                error(R.drawable.zw_class).
                                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                                placeholder(R.drawable.zw_class).
                                apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(img_head_original);
                        tv_name_original.setText(userPerDynamic.getUsername());
                        tv_video_context_original.setText(userPerDynamic.getContent());
                    }else {
                        tv_original_del.setVisibility(View.VISIBLE);
                        ll_video_original.setVisibility(View.GONE);
                    }
                }else {
                    rcv_pic.setBackground(getResources().getDrawable(R.color.gray_light));
                    dynamicStateVO = (DynamicStateVO) getIntent().getSerializableExtra("VO_BEAN");
                    if (dynamicStateVO!=null){
                        ll_video_original.setVisibility(View.VISIBLE);
                        Glide.with(this).
                                load(dynamicStateVO.getAvatar()).
                                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                                skipMemoryCache(true).
                                diskCacheStrategy(DiskCacheStrategy.NONE).
                                error(R.drawable.zw_class).
                                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                                placeholder(R.drawable.zw_class).
                                apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(img_head_original);
                        tv_name_original.setText(dynamicStateVO.getName());
                        tv_video_context_original.setText(dynamicStateVO.getContent());
                    }else {
                        tv_original_del.setVisibility(View.VISIBLE);
                        ll_video_original.setVisibility(View.GONE);
                    }
                }
            }else {
                ll_video_original.setVisibility(View.GONE);
            }
            // Hands the picture URLs to the grid; an absent PIC_LIST leaves the grid empty.
            topPicAdapter.setNewData(picList);
        }else if (type==2){//文章
            rcv_pic.setVisibility(View.GONE);
            rl_video.setVisibility(View.GONE);
            wv_article.setVisibility(View.VISIBLE);
            tv_article_title.setVisibility(View.VISIBLE);
            articalDetailPresenter = new ArticalDetailPresenter(new ArticleDetailPre());
            articalDetailPresenter.reqeust(articleId,userId);
            tv_article_title.setText(articleTitle);
            if (original==1){//原创
                if (from_personal==1){//来自个人中心
                    ll_video_original.setVisibility(View.VISIBLE);
                    // For an article repost the card's text line is hidden. The tag-stripped
                    // content set below therefore does not appear unless this visibility changes.
                    tv_video_context_original.setVisibility(View.GONE);
                    userPerDynamic= (UserPerDynamic) getIntent().getSerializableExtra("VO_BEAN");
                    if (userPerDynamic!=null){
                        ll_video_original.setVisibility(View.VISIBLE);
                        Glide.with(this).
                                load(userPerDynamic.getImage()).
                                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                                skipMemoryCache(true).
                                diskCacheStrategy(DiskCacheStrategy.NONE).
                                error(R.drawable.zw_class).
                                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                                placeholder(R.drawable.zw_class).
                                apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(img_head_original);
                        tv_name_original.setText(userPerDynamic.getUsername());
                        // delHTMLTag strips the markup because this is a plain TextView, whereas
                        // the WebView receives the raw HTML.
                        tv_video_context_original.setText(delHTMLTag((userPerDynamic.getContent())));
                    }else {
                        tv_original_del.setVisibility(View.VISIBLE);
                        ll_video_original.setVisibility(View.GONE);
                    }
                }else {
                    ll_video_original.setVisibility(View.VISIBLE);
                    tv_video_context_original.setVisibility(View.GONE);
                    dynamicStateVO = (DynamicStateVO) getIntent().getSerializableExtra("VO_BEAN");
                    if (dynamicStateVO!=null){
                        Glide.with(this).
                                load(dynamicStateVO.getAvatar()).
                                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                                skipMemoryCache(true).
                                diskCacheStrategy(DiskCacheStrategy.NONE).
                                error(R.drawable.zw_class).
                                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                                placeholder(R.drawable.zw_class).
                                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                                into(img_head_original);
                        tv_name_original.setText(dynamicStateVO.getName());
                        tv_video_context_original.setText(delHTMLTag((dynamicStateVO.getContent())));
                    }else {
                        tv_original_del.setVisibility(View.VISIBLE);
                        ll_video_original.setVisibility(View.GONE);
                    }
                }
            }else {
                ll_video_original.setVisibility(View.GONE);
            }
        }else if (type==3){//问答
            rcv_pic.setVisibility(View.GONE);
            rl_video.setVisibility(View.GONE);
            wv_article.setVisibility(View.VISIBLE);
            tv_answer_title.setVisibility(View.VISIBLE);
            ll_video_original.setVisibility(View.GONE);
            answerDetailPresenter = new AnswerDetailPresenter(new AnswerDetailPre());
            answerDetailPresenter.reqeust(articleId,userId);
        }
    }

    /**
     * Reads the header and state extras, sets the initial follow and like display, wires the
     * refresh, share, collect and like controls, and creates both comment adapters. For types 0
     * and 1 it also sends the detail request. The first comment page is requested before the
     * adapters are built.
     */
    @Override
    protected void initData() {
        avatar = getIntent().getStringExtra("HEAD_IMAGE");
        name = getIntent().getStringExtra("NAME");
        createTime = getIntent().getStringExtra("CREATE_TIME");
        content = getIntent().getStringExtra("CONTENT");
        videoUrl = getIntent().getStringExtra("VIDEO_URL");
        isFans = getIntent().getIntExtra("IS_FOCUS",-1);
        video_id = getIntent().getIntExtra("VIDEO_ID",-1);
        original = getIntent().getIntExtra("ORIGINAL",0);
        ShareContent = getIntent().getStringExtra("SHARE_CONTENT");
        ShareId = getIntent().getIntExtra("SHARE_ID",0);
        UserID = getIntent().getIntExtra("USER_ID",0);
        type = getIntent().getIntExtra("TYPE", -1);
        isLike = getIntent().getIntExtra("IS_LIKE",-1);
        isCollection = getIntent().getIntExtra("IS_COLLECTION",-1);
        // VideoUrl and videoCollectionID are set only for videos. The share intent therefore
        // carries a null VIDEO_URL for the other kinds.
        if (type==1){
            VideoUrl= getIntent().getStringExtra("VIDEO_URL");
            videoCollectionID = getIntent().getStringExtra("ONLY_ID");
        }
        userId= (Integer) SPUtils.getParam(VideoDetailsActivity.this, "userId", 0);

        // Pull-to-refresh empties the list for the current kind and rewinds to page 1 before
        // reloading. The list callbacks append to that list and call setNewData when PageNum is 1,
        // so the list and the adapter both restart from the first page.
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (type==2||type==3){
                    ArticleCommentList.clear();
                }else {
                    videoCommentList.clear();
                }
                PageNum=1;
                getCommentList();
            }
        });
        // Load-more does not touch PageNum. It requests whatever page the previous non-empty
        // response advanced it to.
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCommentList();
            }
        });
        // Reads userId fresh from SPUtils rather than using the field cached at startup, so a
        // login made after this screen opened is seen here.
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Integer) SPUtils.getParam(VideoDetailsActivity.this, "userId", 0)==0){
                    ToastUtils.showToast(VideoDetailsActivity.this,"请登录",Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent(VideoDetailsActivity.this, ForwardingActivity.class);
                intent.putExtra("SHARE_ID",ShareId);//要转发的id
                intent.putExtra("SHARE_CONTENT",ShareContent);//要转发的内容
                intent.putExtra("USER_ID",userId);//当前用户id
                intent.putExtra("TYPE",type);
                intent.putExtra("VIDEO_URL",VideoUrl);
                intent.putExtra("ARTICLE_ID",articleId);
                startActivity(intent);
            }
        });
        // Collecting toggles on the server. The third argument is a category code per kind: video
        // 3 with videoCollectionID, picture post 2, article 4 and Q&A 5, the last three with
        // articleId. CollectionPre reads the resulting state from the reply.
        tv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId==0){
                    ToastUtils.showToast(VideoDetailsActivity.this,"请登录",Toast.LENGTH_SHORT);
                    return;
                }
                if (type==1){//视频收藏
                    collectionPresenter=new CollectionPresenter(new CollectionPre());
                    collectionPresenter.reqeust(videoCollectionID,userId,3);
                }else if (type==0){//动态收藏
                    collectionPresenter=new CollectionPresenter(new CollectionPre());
                    collectionPresenter.reqeust(articleId,userId,2);
                }else if (type==2){//文章收藏
                    collectionPresenter=new CollectionPresenter(new CollectionPre());
                    collectionPresenter.reqeust(articleId,userId,4);
                }else if (type==3){//问答收藏
                    collectionPresenter=new CollectionPresenter(new CollectionPre());
                    collectionPresenter.reqeust(articleId,userId,5);
                }
            }
        });
        // Likes the item itself. Articles and Q&A post uniqueId, fromUserId, type1 2 and the
        // author's id. Picture posts and videos post the item's ShareId as dynamicStateId plus
        // userId. Each response flips the bottom icon and adjusts the count by one.
        tv_zan_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId==0){
                    ToastUtils.showToast(VideoDetailsActivity.this,"请登录",Toast.LENGTH_SHORT);
                    return;
                }
                if (type==2||type==3){ //文章点赞
                    ArticleLikePresenter = new articleLikePresenter(new ArticleLikePre4());
                    // The map field is shared scratch space for every JSON body in the class, so
                    // each request clears it first. Otherwise keys left by an earlier request
                    // would leak into this one. Gson serialises it at once, so later clears do not
                    // change a body already built.
                    map.clear();
                    map.put("uniqueId", articleId);
                    map.put("fromUserId", userId);
                    map.put("type1", 2);
                    map.put("toUserId",toUserId);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                    ArticleLikePresenter.reqeust(requestBody);
                }else {//动态点赞
                    likePresenter=new dynamicStateLikePresenter(new LikePre4());
                    map.clear();
                    map.put("dynamicStateId",ShareId);
                    map.put("userId",userId);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                    likePresenter.reqeust(requestBody);
                }
            }
        });
        topPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Articles and Q&A already requested their detail in initView; here the other two kinds
        // fetch theirs by VIDEO_ID.
        if (type==0||type==1){//视频或动态详情
            videoDynamicDetailPresenter=new VideoDynamicDetailPresenter(new VideoAndDynamicDetailPre());
            videoDynamicDetailPresenter.reqeust(video_id,userId);
        }

        // Initial like icon from the IS_LIKE extra. The -1 default leaves the layout's drawable,
        // and the detail callback may overwrite it with the server's value.
        if (isLike==1){
            tv_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise));
        }else if (isLike==0){
            tv_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise_no));
        }
        Glide.with(this).
                load(avatar).
                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.NONE).
                error(R.drawable.zw_class).
                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                placeholder(R.drawable.zw_class).
                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                into(img_head);
        tv_name.setText(name);
        // Without a CREATE_TIME extra the time line keeps its layout text.
        if (createTime!=null){
            tv_create_time.setText(DateUtils.getDatemd1(createTime));
        }
        tv_content.setText(content);
        // Articles and Q&A show their body in the WebView, so the plain text line is hidden for
        // them.
        if (type==2||type==3){
            tv_content.setVisibility(View.GONE);
        }else {
            tv_content.setVisibility(View.VISIBLE);
        }
       //0:未关注 1:已关注
        if (isFans==0){
            tv_focus.setVisibility(View.VISIBLE);
            tv_has_focused.setVisibility(View.GONE);
        }else if (isFans==1){
            tv_focus.setVisibility(View.GONE);
            tv_has_focused.setVisibility(View.VISIBLE);
        }else {
            tv_focus.setVisibility(View.GONE);
            tv_has_focused.setVisibility(View.GONE);
        }

        // Checked after the isFans branch so it overrides it: a viewer never sees follow controls
        // on their own item. This also hides them when neither id is known, since both default to
        // 0.
        if (toUserId==userId){
            tv_focus.setVisibility(View.GONE);
            tv_has_focused.setVisibility(View.GONE);
        }

        // The response lands in ArticleCommentOrderPre or VideoCommentOrderPre, which fill the
        // adapters created just below.
        getCommentList();

        // Two dialogs are created once and reused. dialog holds the reply list and dialog_write
        // the input box, and each open replaces the content view with a freshly inflated layout.
        dialog = new Dialog(VideoDetailsActivity.this,R.style.BottomDialog);
        dialog_write = new Dialog(VideoDetailsActivity.this,R.style.BottomDialog);
        videoDetailsCommentAdapter=new VideoDetailsCommentAdapter();
        articleDetailCommentAdapter=new ArticleDetailCommentAdapter();
        // Only one adapter is attached; the other still exists because click handlers and
        // callbacks reference both.
        if (type==2||type==3){
            rv_videoDetails_comments.setAdapter(articleDetailCommentAdapter);
        }else {
            rv_videoDetails_comments.setAdapter(videoDetailsCommentAdapter);
        }

        // Row taps in the picture/video comment list. The adapter is attached only for types 0 and
        // 1, yet the reply branch still tests the type.
        videoDetailsCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_zan://点赞
                        // LikePre later reads mPosition to find the row to update, so it is
                        // recorded before the request goes out.
                        mPosition=position;
                            likePresenter=new dynamicStateLikePresenter(new LikePre());
                            map.clear();
                            map.put("commentId", videoCommentList.get(position).getCommentId());
                            map.put("userId",userId);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                            likePresenter.reqeust(requestBody);
                        break;
                    // Requesting a comment's replies is also how the reply dialog opens. The
                    // detail callback calls show_reply_Dialog, which reads mPosition2 and
                    // detailCommentNum, both set here before the response can arrive.
                    case R.id.tv_video_comment://点击回复
                        if (type==2||type==3){
                            getCommentDetailList(userId,0,ArticleCommentList.get(position).getCommentId());
                            detailCommentNum = videoCommentList.get(position).getCommentNum();
                        }else {
                            getCommentDetailList(userId,videoCommentList.get(position).getCommentId(),"");
                            detailCommentNum = videoCommentList.get(position).getCommentNum();
                        }
                        mPosition2 = position;
                        break;
                }
            }
        });
        // Row taps in the article/Q&A comment list. Likes go through articleLikePresenter with the
        // comment's author as toUserId, and replies fetch the comment's detail by its string id.
        articleDetailCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_zan://点赞
                        mPosition=position;
                        ArticleLikePresenter = new articleLikePresenter(new ArticleLikePre());
                        map.clear();
                        map.put("uniqueId", ArticleCommentList.get(position).getCommentId());
                        map.put("fromUserId", userId);
                        map.put("type1", 2);
                        map.put("toUserId",ArticleCommentList.get(position).getUserId());
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                        ArticleLikePresenter.reqeust(requestBody);
                        break;
                    case R.id.tv_video_comment://点击回复
                        getCommentDetailList(userId,0,ArticleCommentList.get(position).getCommentId());
                        detailCommentNum = ArticleCommentList.get(position).getCommentNum();
                        mPosition2 = position;
                        break;
                }
            }
        });
    }

    /**
     * Handles the views registered in initView. Both back arrows finish the screen, and the write
     * bar opens a top-level comment box for the current item.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_videoDeyails_finish://返回上一页
                finish();
                break;
            case R.id.ll_write://写评论
                // -1 as commentId means the body carries no commentId, which marks a top-level
                // comment; video_id becomes the dynamicStateId for posts and videos.
                show_write_dialog(-1,video_id,userId);
                break;
            case R.id.iv_questionDeyails_finish://返回上一页
                finish();
                break;
            case R.id.tv_focus://关注
            // Follow and unfollow share one request builder; the id of the tapped view tells it
            // which direction to take.
            case R.id.tv_has_focused://取消关注
                getFocusRequest(v.getId()==R.id.tv_focus);
                break;
        }
    }

    /**
     * @Describe: 关注、取消关注作者
     */
    private void getFocusRequest(boolean focus) {
        // Follow and unfollow send the same body (fromUid, toUid and type 1) to different
        // presenters. The FocusPre instance remembers which direction was asked for, so it knows
        // which button to show afterwards.
        if (userId==0){
            ToastUtils.showToast(this,"请登录",Toast.LENGTH_SHORT);
            return;
        }
        map.clear();
        map.put("fromUid",userId);
        map.put("toUid",toUserId);
        map.put("type",1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        if (focus){
            new SocialFocusPresenter(new FocusPre(true)).reqeust(requestBody);
        }else {
            new SocialFocusUpdatePresenter(new FocusPre(false)).reqeust(requestBody);
        }
    }

    // 关注、取消关注回调
    public class FocusPre implements DataCall<Result> {
        /**
         * Direction of the request this callback answers: true for follow, false for unfollow.
         */
        private final boolean focus;
        FocusPre(boolean focus) {
            this.focus = focus;
        }
        @Override
        public void success(Result data) {
            // Only a 200 code swaps the two buttons. Any other code leaves them as they were and
            // shows the server's message.
            if (data.getCode()==200){
                tv_focus.setVisibility(focus ? View.GONE : View.VISIBLE);
                tv_has_focused.setVisibility(focus ? View.VISIBLE : View.GONE);
            }else {
                ToastUtils.showToast(VideoDetailsActivity.this,data.getMessage(),Toast.LENGTH_SHORT);
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(VideoDetailsActivity.this,"操作失败",Toast.LENGTH_SHORT);
        }
        @Override
        public void noWord(boolean b) {
        }
    }
    /**
     * Pauses whichever video the player library is currently playing, through its static call, and
     * records that this screen did so.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
        pausedOnLeave = true;
    }
    /**
     * Resumes only when this screen's own onPause ran first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pausedOnLeave) {
            JzvdStd.goOnPlayOnResume();
        }
    }
    /**
     * Releases every player the library holds when the screen goes away, so no audio continues
     * after it closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void initEvent() {

    }


    /**
     * @Describe: 获取评论列表
     */
    private void getCommentList() {
        // Both presenters are rebuilt on every call, but only the one matching the type sends a
        // request. Their argument orders differ: the article call takes (articleId, PageNum,
        // PageSize, userId), the post/video call (userId, video_id, PageSize, PageNum).
        socialVideoCommentPresenter=new SocialVideoCommentPresenter(new VideoCommentOrderPre());
        socialArticleCommentPresenter=new SocialArticleCommentPresenter(new ArticleCommentOrderPre());
        if (type==2||type==3){//文章、问答评论列表
            if (userId!=0){
                socialArticleCommentPresenter.reqeust(articleId,PageNum,PageSize,userId);
            }else {
                socialArticleCommentPresenter.reqeust(articleId,PageNum,PageSize,userId);
            }
        }else {//动态评论列表
            if (userId!=0){
                socialVideoCommentPresenter.reqeust(userId,video_id,PageSize,PageNum);
            }else {
                socialVideoCommentPresenter.reqeust(userId,video_id,PageSize,PageNum);
            }
        }
    }


    /**
     * @Describe:请求评论详情列表
     */
    private void getCommentDetailList(int userId ,int commentId,String articleCommentId) {
        // Fetches one comment's replies. Article and Q&A comments are identified by the string
        // articleCommentId and the others by the int commentId, so callers pass 0 or "" for the
        // unused one.
        socialArticleCommentDetailPresenter=new SocialArticleCommentDetailPresenter(new ArticleCommentDetailOrderPre());
        socialVideoCommentDetailPresenter=new SocialVideoCommentDetailPresenter(new VideoCommentDetailOrderPre());
        if (type==2||type==3){//文章、问答详情列表
            socialArticleCommentDetailPresenter.reqeust(articleCommentId,userId);
        }else {//动态视频评论列表
            if (userId!=0){
                socialVideoCommentDetailPresenter.reqeust(userId,commentId);
            }else {
                socialVideoCommentDetailPresenter.reqeust(userId,commentId);
            }
        }
    }

    /**
     * @Describe: 写评论
     */
    private void show_write_dialog(int commentId,int dynamicStateId ,int userId) {
        // Opens the bottom input box for a top-level comment. The box is one fifth of the screen
        // height across the full width; on a 2000-pixel-tall display that is 2000/5 = 400 pixels.
        if (userId==0){
            ToastUtils.showToast(this,"请登录",Toast.LENGTH_SHORT);
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.write_dialog, null);
        EditText et_dialog_write = (EditText) view.findViewById(R.id.et_dialog_write);
        TextView tv_dialog_write = (TextView) view.findViewById(R.id.tv_dialog_write);
        dialog_write.setContentView(view);
        dialog_write.getWindow().setGravity(Gravity.BOTTOM);  //dialog显示在底部
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int y = dm.heightPixels/5;
        int h = dm.heightPixels;
        dialog_write.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, y);  //设置弹出框的宽高
        dialog_write.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog_write.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog_write.show();
        tv_dialog_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty text is rejected; text made only of spaces is sent.
                String writeContent = et_dialog_write.getText().toString();
                if (writeContent.equals("")){
                    ToastUtils.showToast(VideoDetailsActivity.this,"评论不能为空",Toast.LENGTH_SHORT);
                }else {
                        // Both presenters are created, but the type picks which one sends. Their
                        // callbacks, DiscussPre and ArticleDiscussPre, reload the top-level list
                        // from page 1.
                        discussPresenter=new DiscussPresenter(new DiscussPre());
                        articleDiscussPresenter = new ArticleDiscussPresenter(new ArticleDiscussPre());
                        map.clear();
                        if (commentId!=-1){
                            map.put("commentId", commentId);
                        }
                        map.put("content",writeContent);
                        map.put("userStatus",1);
                        // Article and Q&A comments go to the author given by TO_USER_ID with type1
                        // 3 for Q&A and 1 for articles. Post and video comments carry only
                        // dynamicStateId and userId.
                        if (type==2||type==3){//文章、问答评论
                            map.put("uniqueId", articleId);
                            map.put("toUserId",toUserId);//回复谁
                            map.put("fromUserId",userId);//评论人id
                            if (type==3){
                                map.put("type1",3);//评论 类型
                            }else if (type==2){
                                map.put("type1",1);
                            }
                        }else {//视频、动态评论
                            if (dynamicStateId!=-1){
                                map.put("dynamicStateId", dynamicStateId);
                            }
                            map.put("userId",userId);
                        }
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                        if (type==2||type==3){//文章、问答评论
                            articleDiscussPresenter.reqeust(requestBody);
                        }else {
                            discussPresenter.reqeust(requestBody);
                        }
                }
            }
        });
    }

    /**
     * @Describe: 写二级评论
     */
    private void show_write_dialog2(int commentId,int dynamicStateId ,int userId,String articleCommentId) {
        // Opens the input box for a reply inside the reply dialog. It sends the same bodies as
        // show_write_dialog, but DiscussPre2 and ArticleDiscussPre2 refresh the reply list instead
        // of the main list.
        if (userId==0){
            ToastUtils.showToast(this,"请登录",Toast.LENGTH_SHORT);
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.write_dialog, null);
        dialog_write.setContentView(view);
        dialog_write.getWindow().setGravity(Gravity.BOTTOM);  //dialog显示在底部
        dialog_write.setContentView(view);
        dialog_write.getWindow().setGravity(Gravity.BOTTOM);  //dialog显示在底部
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Same sizing as the top-level box: full width and one fifth of the screen height.
        int y = dm.heightPixels/5;
        int h = dm.heightPixels;
        dialog_write.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, y);  //设置弹出框的宽高
        dialog_write.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog_write.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog_write.show();
        EditText et_dialog_write = (EditText) view.findViewById(R.id.et_dialog_write);
        TextView tv_dialog_write = (TextView) view.findViewById(R.id.tv_dialog_write);
        tv_dialog_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String writeContent = et_dialog_write.getText().toString();
                if (writeContent.equals("")){
                    ToastUtils.showToast(VideoDetailsActivity.this,"评论不能为空",Toast.LENGTH_SHORT);
                }else {
                    discussPresenter=new DiscussPresenter(new DiscussPre2());
                    articleDiscussPresenter = new ArticleDiscussPresenter(new ArticleDiscussPre2());
                    map.clear();
                    if (commentId!=-1){
                        map.put("commentId", commentId);
                    }
                    map.put("content",writeContent);
                    map.put("userStatus",1);
                    if (type==2||type==3){//文章、问答评论
                        map.put("uniqueId", articleId);
                        map.put("toUserId",toUserId);//回复谁
                        map.put("fromUserId",userId);//评论人id
                        // Q&A replies use type1 3 and article replies 1, as for top-level
                        // comments. parentId, added next, holds the same id as commentId.
                        map.put("type1",type==3?3:1);//评论 类型
                        map.put("parentId",commentId);
                    }else {//视频、动态评论
                        if (dynamicStateId!=-1){
                            map.put("dynamicStateId", dynamicStateId);
                        }
                        map.put("userId",userId);
                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                    if (type==2||type==3){//文章、问答评论
                        articleDiscussPresenter.reqeust(requestBody);
                    }else {
                        discussPresenter.reqeust(requestBody);
                    }
                }
            }
        });
    }

    /**
     * @Describe: 评论弹窗
     */
    private void show_reply_Dialog() {
        // Rebuilds the reply dialog from videoDetailsCommentBeans, the reply data stored by a
        // detail callback just before this call. The header shows the parent comment at mPosition2
        // of the list for the current kind. The dialog is the screen height minus an eighteenth:
        // on an 1800-pixel display, space is 100 and the dialog 1700 pixels tall.
        View view = LayoutInflater.from(this).inflate(R.layout.reply_dialog, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);  //dialog显示在底部
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int space = dm.heightPixels/18;
        int showSize= (dm.heightPixels)-space;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, showSize);  //设置弹出框的宽高
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        ImageView iv_alert_finish = view.findViewById(R.id.alert_finish);
        TextView tv_alert_giveLike = view.findViewById(R.id.tv_alert_giveLike);
        // Kept in fields rather than locals because the like callbacks LikePre2 and
        // ArticleLikePre2 update these views after this method has returned.
        rv_alert_comment = view.findViewById(R.id.rv_alert_comment);
        // This local shadows the activity's bound tv_title and points at the dialog's own header
        // line.
        TextView tv_title = view.findViewById(R.id.tv_title);
        ImageView img_dialog_head = view.findViewById(R.id.img_dialog_head);
        TextView tv_dialog_name = view.findViewById(R.id.tv_dialog_name);
        TextView tv_dialog_content = view.findViewById(R.id.tv_dialog_content);
        tv_dialog_zan = view.findViewById(R.id.tv_dialog_zan);
        tv_dialog_zan_bottom = view.findViewById(R.id.tv_dialog_zan_bottom);
        tv_dialog_zan_num = view.findViewById(R.id.tv_dialog_zan_num);
        RecyclerView rcv_dialog_head_zan = view.findViewById(R.id.rcv_dialog_head_zan);
        LinearLayout ll_dialog_write = view.findViewById(R.id.ll_dialog_write);
        ImageView img_dialog_share = view.findViewById(R.id.img_dialog_share);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_dialog_head_zan.setLayoutManager(linearLayoutManager);
        // New adapters on every open, so no state from a previous dialog survives.
        dialogHeadAdapter= new DialogHeadAdapter();
        rcv_dialog_head_zan.setAdapter(dialogHeadAdapter);
        dialogCommentAdapter= new DialogCommentAdapter();
        rv_alert_comment.setAdapter(dialogCommentAdapter);
        if (type==2||type==3){//文章、问答评论
            // Shows the reply count that the reply-tap handler recorded from the parent row.
            tv_title.setText(String.valueOf(detailCommentNum)+"条回复");
            tv_dialog_name.setText(ArticleCommentList.get(mPosition2).getUsername());
            tv_dialog_content.setText(ArticleCommentList.get(mPosition2).getContent());
            // Values other than 1 and 0 leave both icons with the layout's drawable.
            if (ArticleCommentList.get(mPosition2).getIsLike()==1){
                tv_dialog_zan.setBackground(getResources().getDrawable(R.drawable.top_praise));
                tv_dialog_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise));
            }else if (ArticleCommentList.get(mPosition2).getIsLike()==0){
                tv_dialog_zan.setBackground(getResources().getDrawable(R.drawable.top_praise_no));
                tv_dialog_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise_no));
            }
            tv_dialog_zan_num.setText(String.valueOf(ArticleCommentList.get(mPosition2).getLikeNum()));
            Glide.with(this).
                    load(ArticleCommentList.get(mPosition2).getImage()).
                    apply(RequestOptions.bitmapTransform(new CircleCrop())).
                    skipMemoryCache(true).
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                    error(R.drawable.zw_class).
                    apply(RequestOptions.bitmapTransform(new CircleCrop())).
                    placeholder(R.drawable.zw_class).
                    apply(RequestOptions.bitmapTransform(new CircleCrop())).
                    into(img_dialog_head);
        }else {                     //视频、动态评论
            tv_title.setText(String.valueOf(detailCommentNum)+"条回复");
            tv_dialog_name.setText(videoCommentList.get(mPosition2).getName());
            tv_dialog_content.setText(videoCommentList.get(mPosition2).getContent());
            if (videoCommentList.get(mPosition2).getIsLike()==1){
                tv_dialog_zan.setBackground(getResources().getDrawable(R.drawable.top_praise));
                tv_dialog_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise));
            }else if (videoCommentList.get(mPosition2).getIsLike()==0){
                tv_dialog_zan.setBackground(getResources().getDrawable(R.drawable.top_praise_no));
                tv_dialog_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise_no));
            }
            tv_dialog_zan_num.setText(String.valueOf(videoCommentList.get(mPosition2).getLikeNum()));
            Glide.with(this).
                    load(videoCommentList.get(mPosition2).getAvatar()).
                    apply(RequestOptions.bitmapTransform(new CircleCrop())).
                    skipMemoryCache(true).
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                    error(R.drawable.zw_class).
                    apply(RequestOptions.bitmapTransform(new CircleCrop())).
                    placeholder(R.drawable.zw_class).
                    apply(RequestOptions.bitmapTransform(new CircleCrop())).
                    into(img_dialog_head);
        }
        // The reply rows come straight from the detail response. mPosition3 and the reply-like
        // callbacks index into this same list.
        dialogCommentAdapter.setNewData(videoDetailsCommentBeans.getCommentMsgVOS());
        // Taps on a reply row. A like records mPosition3 so the callback can update that reply. A
        // reply opens the second-level input with the tapped reply's id as commentId.
        dialogCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_zan://点赞
                        if (userId==0){
                            ToastUtils.showToast(VideoDetailsActivity.this,"请登录",Toast.LENGTH_SHORT);
                            return;
                        }
                        mPosition3=position;
                        if (type==2||type==3){ //文章点赞
                            ArticleLikePresenter = new articleLikePresenter(new ArticleLikePre3());
                            map.clear();
                            map.put("uniqueId", videoDetailsCommentBeans.getCommentMsgVOS().get(position).getCommentId());
                            map.put("fromUserId", userId);
                            map.put("type1", 2);
                            map.put("toUserId",videoDetailsCommentBeans.getCommentMsgVOS().get(position).getUserId());
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                            ArticleLikePresenter.reqeust(requestBody);
                        }else {//动态点赞
                            likePresenter=new dynamicStateLikePresenter(new LikePre3());
                            map.clear();
                            map.put("commentId", videoDetailsCommentBeans.getCommentMsgVOS().get(position).getCommentId());
                            map.put("userId",userId);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                            likePresenter.reqeust(requestBody);
                        }
                        break;
                    case R.id.tv_video_comment://点击回复
                        if (type==2||type==3){//文章、问答回复
                            show_write_dialog2(videoDetailsCommentBeans.getCommentMsgVOS().get(position).getCommentId(),-1,userId,ArticleCommentList.get(mPosition2).getCommentId());
                        }else {
                            show_write_dialog2(videoDetailsCommentBeans.getCommentMsgVOS().get(position).getCommentId(),-1,userId,"");
                        }
                        break;
                }
            }
        });
        // The dialog's write bar replies to the parent comment at mPosition2. On the article path
        // its string id goes through Integer.valueOf, so the id must be a numeric string or a
        // NumberFormatException is thrown.
        ll_dialog_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type==2||type==3){//文章、问答回复
                    show_write_dialog2(Integer.valueOf(ArticleCommentList.get(mPosition2).getCommentId()),-1,userId,ArticleCommentList.get(mPosition2).getCommentId());
                }else {
                    show_write_dialog2(videoCommentList.get(mPosition2).getCommentId(),-1,userId,"");
                }
            }
        });
        // Likes the parent comment shown in the header. The callback moves both header icons and
        // the count together.
        tv_dialog_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type==2||type==3){ //文章点赞
                    ArticleLikePresenter = new articleLikePresenter(new ArticleLikePre2());
                    map.clear();
                    map.put("uniqueId", ArticleCommentList.get(mPosition2).getCommentId());
                    map.put("fromUserId", userId);
                    map.put("type1", 2);
                    map.put("toUserId",ArticleCommentList.get(mPosition2).getUserId());
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                    ArticleLikePresenter.reqeust(requestBody);
                }else {//动态点赞
                    likePresenter=new dynamicStateLikePresenter(new LikePre2());
                    map.clear();
                    map.put("commentId", videoCommentList.get(mPosition2).getCommentId());
                    map.put("userId",userId);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                    likePresenter.reqeust(requestBody);
                }
            }
        });
        // Same request as the header icon above, with a login check first.
        tv_dialog_zan_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId==0){
                    ToastUtils.showToast(VideoDetailsActivity.this,"请登录",Toast.LENGTH_SHORT);
                    return;
                }
                if (type==2||type==3){ //文章点赞
                    ArticleLikePresenter = new articleLikePresenter(new ArticleLikePre2());
                    map.clear();
                    map.put("uniqueId", ArticleCommentList.get(mPosition2).getCommentId());
                    map.put("fromUserId", userId);
                    map.put("type1", 2);
                    map.put("toUserId",ArticleCommentList.get(mPosition2).getUserId());
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                    ArticleLikePresenter.reqeust(requestBody);
                }else {//动态点赞
                    likePresenter=new dynamicStateLikePresenter(new LikePre2());
                    map.clear();
                    map.put("commentId", videoCommentList.get(mPosition2).getCommentId());
                    map.put("userId",userId);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                    likePresenter.reqeust(requestBody);
                }
            }
        });
        iv_alert_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dialog.dismiss();
            }
        });
       // Closes the reply dialog before leaving for the likers screen.
       tv_alert_giveLike.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               dialog.dismiss();
               ActivityUtils.skipActivity(VideoDetailsActivity.this,GiveLikeActivity.class);
           }
       });
       // Same forward flow as the screen's own share button. It shares the item this screen shows,
       // not the comment in the dialog.
       img_dialog_share.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if ((Integer) SPUtils.getParam(VideoDetailsActivity.this, "userId", 0)==0){
                   ToastUtils.showToast(VideoDetailsActivity.this,"请登录",Toast.LENGTH_SHORT);
                   return;
               }
               Intent intent = new Intent(VideoDetailsActivity.this, ForwardingActivity.class);
               intent.putExtra("SHARE_ID",ShareId);//要转发的id
               intent.putExtra("SHARE_CONTENT",ShareContent);//要转发的内容
               intent.putExtra("USER_ID",userId);//当前用户id
               intent.putExtra("TYPE",type);
               intent.putExtra("VIDEO_URL",VideoUrl);
               intent.putExtra("ARTICLE_ID",articleId);
               startActivity(intent);
           }
       });
    }

//    视频、动态详情回调
    public class VideoAndDynamicDetailPre implements DataCall<Result<VideoDynamicBean>> {
        /**
         * Handles the picture-post and video detail. It caches the like and comment counts in
         * parentZanNum and parentCommentNum, which the like and comment callbacks later adjust by
         * one instead of refetching. The refresh and load-more spinners stop whether or not the
         * code is 200.
         */
        @Override
        public void success(Result<VideoDynamicBean> data) {
            if (data.getCode()==200){
                videoDynamicBean=data.getData();
                tv_comment_num.setText("评论 "+String.valueOf(videoDynamicBean.getCommentNum()));
                tv_zan_num.setText(String.valueOf("赞 "+videoDynamicBean.getLikeNum()));
                parentZanNum=videoDynamicBean.getLikeNum();
                parentCommentNum=videoDynamicBean.getCommentNum();
                // Values other than 1 and 0 leave the collect icon unchanged.
                if (videoDynamicBean.getIsCollection()==1){
                    tv_collection.setBackground(getResources().getDrawable(R.drawable.sc_yes_hua));
                }else if (videoDynamicBean.getIsCollection()==0){
                    tv_collection.setBackground(getResources().getDrawable(R.drawable.sc_dynamic_no));
                }
                // The "no comments" label follows the server's count. INVISIBLE rather than GONE
                // keeps its space in the layout.
                if (videoDynamicBean.getCommentNum()==0){
                    tv_no_comment.setVisibility(View.VISIBLE);
                }else {
                    tv_no_comment.setVisibility(View.INVISIBLE);
                }
                if (videoDynamicBean.getIsLike()==1){
                    tv_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise));
                }else if (videoDynamicBean.getIsLike()==0){
                    tv_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise_no));
                }
            }
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
        @Override
        public void fail(ApiException e) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
        @Override
        public void noWord(boolean b) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }

//    文章详情回调
   public class ArticleDetailPre implements DataCall<Result<ArticalDetailBean>>{
       /**
        * Handles the article detail: the same counters and icons as the video callback, plus the
        * HTML body in the WebView.
        */
       @Override
       public void success(Result<ArticalDetailBean> data) {
           if (data.getCode()==200){
               articalDetailData=data.getData();
               tv_comment_num.setText("评论 "+String.valueOf(articalDetailData.getCommentNum()));
               tv_zan_num.setText(String.valueOf("赞 "+articalDetailData.getLikeNum()));
               parentZanNum=articalDetailData.getLikeNum();
               parentCommentNum=articalDetailData.getCommentNum();
               if (articalDetailData.getIsCollection()==1){
                   tv_collection.setBackground(getResources().getDrawable(R.drawable.sc_yes_hua));
               }else if (articalDetailData.getIsCollection()==0){
                   tv_collection.setBackground(getResources().getDrawable(R.drawable.sc_dynamic_no));
               }
               if (articalDetailData.getCommentNum()==0){
                   tv_no_comment.setVisibility(View.VISIBLE);
               }else {
                   tv_no_comment.setVisibility(View.INVISIBLE);
               }
               // A type1 of 0 takes the HTML from the detail itself; any other value reads it from
               // the nested ArticleVO, which must then be present.
               if (articalDetailData.getType1()==0){
                   initWebView(articalDetailData.getContent());
               }else {
                   initWebView(articalDetailData.getArticleVO().getContent());
               }
               if (articalDetailData.getIsLike()==1){
                   tv_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise));
               }else if (articalDetailData.getIsLike()==0){
                   tv_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise_no));
               }
           }
           srl_refresh.finishRefresh();
           srl_refresh.finishLoadMore();
       }
       @Override
       public void fail(ApiException e) {
           srl_refresh.finishRefresh();
           srl_refresh.finishLoadMore();
       }
       @Override
       public void noWord(boolean b) {
           srl_refresh.finishRefresh();
           srl_refresh.finishLoadMore();
       }
   }

//    问答详情回调
   public  class AnswerDetailPre implements DataCall<Result<AnswerDetailBean>> {
    /**
     * Handles the Q&A detail. It has no collect state, but it sets the Q&A title above the WebView
     * body.
     */
    @Override
    public void success(Result<AnswerDetailBean> data) {
        if (data.getCode()==200){
            answerDetailBean=data.getData();
            tv_comment_num.setText("评论 "+String.valueOf(answerDetailBean.getCommentNum()));
            tv_zan_num.setText(String.valueOf("赞 "+answerDetailBean.getLikeNum()));
            parentZanNum=answerDetailBean.getLikeNum();
            parentCommentNum=answerDetailBean.getCommentNum();
            if (answerDetailBean.getCommentNum()==0){
                tv_no_comment.setVisibility(View.VISIBLE);
            }else {
                tv_no_comment.setVisibility(View.INVISIBLE);
            }
            tv_answer_title.setText(answerDetailBean.getTitle());
            initWebView(answerDetailBean.getContent());
        }
        srl_refresh.finishRefresh();
        srl_refresh.finishLoadMore();
    }
    @Override
    public void fail(ApiException e) {
        srl_refresh.finishRefresh();
        srl_refresh.finishLoadMore();
    }
    @Override
    public void noWord(boolean b) {
        srl_refresh.finishRefresh();
        srl_refresh.finishLoadMore();
    }
}

//    网页js调用的接口
    private class AndroidJavaScript {
        /**
         * Object exposed to page scripts under the name "android" by initWebView. Its annotated
         * method is the only one a script can call.
         */
        Context mContxt;
        public AndroidJavaScript(Context mContxt) {
            this.mContxt = mContxt;
        }
        @JavascriptInterface
        public void returnAndroid(String result) {
            // An empty result does nothing. Any other text is shown as a toast and handed to
            // ReleaseArticleActivity as the "name" extra.
            if (!result.isEmpty()&&!result.equals("")){
                Toast.makeText(getApplication(),result,Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(VideoDetailsActivity.this, ReleaseArticleActivity.class);
                intent.putExtra("name", result);
                startActivity(intent);
            }
        }
    }
//   动态点赞回调
    public class LikePre4 implements DataCall<Result> {
        /**
         * Result of liking the item itself on the post/video path. The server returns the new
         * state as the string "1" or "0", and the count moves by one from the cached value. For
         * example, with parentZanNum 5, "1" shows 6 and stores 6, and a following "0" shows 5
         * again.
         */
        @Override
        public void success(Result data) {
            if(data.getCode()==200){
                // The cast requires the payload to be a String; Integer.valueOf then turns "1" or
                // "0" into the new state.
                if (Integer.valueOf((String)data.getData())==1){
                    tv_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise));
                    tv_zan_num.setText(String.valueOf("赞 "+(parentZanNum+1)));
                    parentZanNum=(parentZanNum+1);
                }else if (Integer.valueOf((String)data.getData())==0){
                    tv_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise_no));
                    tv_zan_num.setText(String.valueOf("赞 "+(parentZanNum-1)));
                    parentZanNum=(parentZanNum-1);
                }
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(VideoDetailsActivity.this,"点赞失败",Toast.LENGTH_SHORT);
        }
        @Override
        public void noWord(boolean b) {
        }
    }
//    动态二级评论点赞回调
    public class LikePre3 implements DataCall<Result> {
        /**
         * Result of liking a reply in the dialog on the post/video path. It updates the reply at
         * mPosition3 in the stored reply data and redraws the dialog list, without touching the
         * server's other numbers.
         */
        @Override
        public void success(Result data) {
            if(data.getCode()==200){
                if (Integer.valueOf((String)data.getData())==1){
                    videoDetailsCommentBeans.getCommentMsgVOS().get(mPosition3).setLikeNum(videoDetailsCommentBeans.getCommentMsgVOS().get(mPosition3).getLikeNum()+1);
                }else if (Integer.valueOf((String)data.getData())==0){
                    videoDetailsCommentBeans.getCommentMsgVOS().get(mPosition3).setLikeNum(videoDetailsCommentBeans.getCommentMsgVOS().get(mPosition3).getLikeNum()-1);
                }
                // The new like flag is copied from the reply, so the row's icon matches the server
                // even when the count change was skipped.
                videoDetailsCommentBeans.getCommentMsgVOS().get(mPosition3).setIsLike(Integer.valueOf((String)data.getData()));
                dialogCommentAdapter.notifyDataSetChanged();
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(VideoDetailsActivity.this,"点赞失败",Toast.LENGTH_SHORT);
        }
        @Override
        public void noWord(boolean b) {
        }
    }
//    文章点赞
    public class ArticleLikePre4 implements DataCall<Result> {
        /**
         * Article and Q&A counterpart of LikePre4: it flips the bottom icon and moves the cached
         * like count by one.
         */
        @Override
        public void success(Result data) {
            if(data.getCode()==200){
                if (Integer.valueOf((String)data.getData())==1){
                    tv_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise));
                    tv_zan_num.setText(String.valueOf("赞 "+(parentZanNum+1)));
                    parentZanNum=(parentZanNum+1);
                }else if (Integer.valueOf((String)data.getData())==0){
                    tv_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise_no));
                    tv_zan_num.setText(String.valueOf("赞 "+(parentZanNum-1)));
                    parentZanNum=(parentZanNum-1);
                }
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(VideoDetailsActivity.this,"点赞失败",Toast.LENGTH_SHORT);
        }
        @Override
        public void noWord(boolean b) {
        }
    }
//    文章二级评论点赞回调
    public class ArticleLikePre3 implements DataCall<Result> {
        /**
         * Article and Q&A counterpart of LikePre3, applied to the reply at mPosition3.
         */
        @Override
        public void success(Result data) {
            if(data.getCode()==200){
                if (Integer.valueOf((String)data.getData())==1){
                    videoDetailsCommentBeans.getCommentMsgVOS().get(mPosition3).setLikeNum(videoDetailsCommentBeans.getCommentMsgVOS().get(mPosition3).getLikeNum()+1);
                }else if (Integer.valueOf((String)data.getData())==0){
                    videoDetailsCommentBeans.getCommentMsgVOS().get(mPosition3).setLikeNum(videoDetailsCommentBeans.getCommentMsgVOS().get(mPosition3).getLikeNum()-1);
                }
                videoDetailsCommentBeans.getCommentMsgVOS().get(mPosition3).setIsLike(Integer.valueOf((String)data.getData()));
                dialogCommentAdapter.notifyDataSetChanged();
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(VideoDetailsActivity.this,"点赞失败",Toast.LENGTH_SHORT);
        }
        @Override
        public void noWord(boolean b) {
        }
    }
//   弹窗中文章评论点赞回调
    public class ArticleLikePre2 implements DataCall<Result> {
        /**
         * Result of liking the parent comment from the dialog header on the article path. Both
         * header icons change, and the count shown is the old row value plus or minus one. The row
         * is then updated so the main list agrees when it redraws.
         */
        @Override
        public void success(Result data) {
            if(data.getCode()==200){
                if (Integer.valueOf((String)data.getData())==1){
                    tv_dialog_zan.setBackground(getResources().getDrawable(R.drawable.top_praise));
                    tv_dialog_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise));
                    // The text is computed from the unchanged row value, so the display and the
                    // stored value end at the same number.
                    tv_dialog_zan_num.setText(String.valueOf(ArticleCommentList.get(mPosition2).getLikeNum()+1));
                    ArticleCommentList.get(mPosition2).setLikeNum(ArticleCommentList.get(mPosition2).getLikeNum()+1);
                }else if (Integer.valueOf((String)data.getData())==0){
                    tv_dialog_zan.setBackground(getResources().getDrawable(R.drawable.top_praise_no));
                    tv_dialog_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise_no));
                    tv_dialog_zan_num.setText(String.valueOf(ArticleCommentList.get(mPosition2).getLikeNum()-1));
                    ArticleCommentList.get(mPosition2).setLikeNum(ArticleCommentList.get(mPosition2).getLikeNum()-1);
                }
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(VideoDetailsActivity.this,"点赞失败",Toast.LENGTH_SHORT);
        }
        @Override
        public void noWord(boolean b) {
        }
    }
//    弹窗中动态评论点赞回调
    public class LikePre2 implements DataCall<Result> {
        /**
         * Post/video counterpart of ArticleLikePre2, reading and writing the row at mPosition2 in
         * videoCommentList.
         */
        @Override
        public void success(Result data) {
            if(data.getCode()==200){
                if (Integer.valueOf((String)data.getData())==1){
                    tv_dialog_zan.setBackground(getResources().getDrawable(R.drawable.top_praise));
                    tv_dialog_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise));
                    tv_dialog_zan_num.setText(String.valueOf(videoCommentList.get(mPosition2).getLikeNum()+1));
                    videoCommentList.get(mPosition2).setLikeNum(videoCommentList.get(mPosition2).getLikeNum()+1);
                }else if (Integer.valueOf((String)data.getData())==0){
                    tv_dialog_zan.setBackground(getResources().getDrawable(R.drawable.top_praise_no));
                    tv_dialog_zan_bottom.setBackground(getResources().getDrawable(R.drawable.top_praise_no));
                    tv_dialog_zan_num.setText(String.valueOf(videoCommentList.get(mPosition2).getLikeNum()-1));
                    videoCommentList.get(mPosition2).setLikeNum(videoCommentList.get(mPosition2).getLikeNum()-1);
                }
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(VideoDetailsActivity.this,"点赞失败",Toast.LENGTH_SHORT);
        }
        @Override
        public void noWord(boolean b) {
        }
    }
//    (文章、问答)二级评论
    public class ArticleDiscussPre2 implements DataCall<Result> {
        /**
         * After a second-level comment on an article is posted, the parent's replies are fetched
         * again. That callback dismisses and rebuilds the reply dialog, which is how the new reply
         * appears.
         */
        @Override
        public void success(Result data) {
            if(data.getCode()==200){
                getCommentDetailList(userId,0,ArticleCommentList.get(mPosition2).getCommentId());
                ToastUtils.showToast(VideoDetailsActivity.this,"发送成功",Toast.LENGTH_SHORT);
                if (dialog_write.isShowing()){
                    dialog_write.dismiss();
                }
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(VideoDetailsActivity.this,"评论失败",Toast.LENGTH_SHORT);
        }
        @Override
        public void noWord(boolean b) {
        }
    }
//    (视频、动态)二级评论
    public class DiscussPre2 implements DataCall<Result> {
        /**
         * Post/video counterpart of ArticleDiscussPre2, refetching by the parent's int commentId.
         */
        @Override
        public void success(Result data) {
            if(data.getCode()==200){
                getCommentDetailList(userId,videoCommentList.get(mPosition2).getCommentId(),"");
                ToastUtils.showToast(VideoDetailsActivity.this,"发送成功",Toast.LENGTH_SHORT);
                if (dialog_write.isShowing()){
                    dialog_write.dismiss();
                }
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(VideoDetailsActivity.this,"评论失败",Toast.LENGTH_SHORT);
        }
        @Override
        public void noWord(boolean b) {
        }
    }
//    (问答、文章)一级评论
    public class ArticleDiscussPre implements DataCall<Result> {
        /**
         * After a top-level article or Q&A comment is posted, the cached count goes up by one and
         * the list reloads from page 1. Clearing the list and resetting PageNum before the request
         * makes the response replace the rows rather than append a duplicate first page.
         */
        @Override
        public void success(Result data) {
            if(data.getCode()==200){
                parentCommentNum+=1;
                tv_comment_num.setText("评论 "+String.valueOf(parentCommentNum));
                tv_no_comment.setVisibility(View.INVISIBLE);
                ArticleCommentList.clear();
                PageNum=1;
                getCommentList();
                ToastUtils.showToast(VideoDetailsActivity.this,"发送成功",Toast.LENGTH_SHORT);
                if (dialog_write.isShowing()){
                    dialog_write.dismiss();
                }
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(VideoDetailsActivity.this,"评论失败",Toast.LENGTH_SHORT);
        }
        @Override
        public void noWord(boolean b) {
        }
    }
//    (视频、动态)一级评论
     public class DiscussPre implements DataCall<Result> {
        /**
         * Post/video counterpart of ArticleDiscussPre, clearing videoCommentList before the page-1
         * reload.
         */
        @Override
        public void success(Result data) {
            if(data.getCode()==200){
                parentCommentNum+=1;
                tv_comment_num.setText("评论 "+String.valueOf(parentCommentNum));
                tv_no_comment.setVisibility(View.INVISIBLE);
                videoCommentList.clear();
                PageNum=1;
                getCommentList();
                ToastUtils.showToast(VideoDetailsActivity.this,"发送成功",Toast.LENGTH_SHORT);
                if (dialog_write.isShowing()){
                    dialog_write.dismiss();
                }
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(VideoDetailsActivity.this,"评论失败",Toast.LENGTH_SHORT);
        }
        @Override
        public void noWord(boolean b) {
        }
    }
    //收藏监听
    public class CollectionPre implements DataCall<Result> {
        /**
         * The collect toggle returns "1" when the item is now collected and "0" when it was
         * removed; each case gets its own toast and icon. It also stops the refresh and load-more
         * spinners.
         */
        @Override
        public void success(Result data) {
            if(data.getCode()==200){
                if (Integer.valueOf((String)data.getData())==1){
                    ToastUtils.showToast(VideoDetailsActivity.this,"收藏成功",Toast.LENGTH_SHORT);
                    tv_collection.setBackground(getResources().getDrawable(R.drawable.sc_yes_hua));
                }else if (Integer.valueOf((String)data.getData())==0){
                    ToastUtils.showToast(VideoDetailsActivity.this,"取消成功",Toast.LENGTH_SHORT);
                    tv_collection.setBackground(getResources().getDrawable(R.drawable.sc_dynamic_no));
                }
            }
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(VideoDetailsActivity.this,"收藏失败",Toast.LENGTH_SHORT);
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
        @Override
        public void noWord(boolean b) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }
    //文章详情评论监听回调
     public class ArticleCommentOrderPre implements DataCall<Result<ArticleCommentType>> {
        /**
         * Appends one page of article or Q&A comments. The same items go to ArticleCommentList and
         * the adapter in the same order, which keeps adapter click positions valid as indexes into
         * the list.
         */
        @Override
        public void success(Result<ArticleCommentType> data) {
            if(data.getCode()==200){
                ArticleCommentType articleCommentType=data.getData();
                ArticleCommentList.addAll(articleCommentType.getList());
                // Page 1 replaces the adapter's rows and later pages are appended; refresh and the
                // comment callbacks reset PageNum to 1 for this reason.
                if (PageNum==1){
                    articleDetailCommentAdapter.setNewData(articleCommentType.getList());
                }else {
                    articleDetailCommentAdapter.addData(articleCommentType.getList());
                }
                // PageNum advances only past a non-empty page. With pages of 10, page 1 leaves
                // PageNum at 2; if page 2 comes back empty, PageNum stays 2 and the next load-more
                // asks for page 2 again.
                if (articleCommentType.getList().size()!=0){
                    PageNum++;
                }
            }
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
        @Override
        public void fail(ApiException e) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
        @Override
        public void noWord(boolean b) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }

    //视频（动态）详情评论监听回调
    public class VideoCommentOrderPre implements DataCall<Result<List<VideoCommentType>>> {
        /**
         * Post/video counterpart of ArticleCommentOrderPre. It keeps videoCommentList aligned with
         * the adapter and applies the same page-1 replace and advance-on-non-empty rules.
         */
        @Override
        public void success(Result<List<VideoCommentType>> data) {
            if(data.getCode()==200){
                List<VideoCommentType> videoDynamicCommentList=data.getData();
                videoCommentList.addAll(videoDynamicCommentList);
                if (PageNum==1){
                    videoDetailsCommentAdapter.setNewData(videoDynamicCommentList);
                }else {
                    videoDetailsCommentAdapter.addData(videoDynamicCommentList);
                }
                if (data.getData().size()!=0){
                    PageNum++;
                }
            }
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
        @Override
        public void fail(ApiException e) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
        @Override
        public void noWord(boolean b) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }

    //文章评论详情监听
    public class ArticleCommentDetailOrderPre implements DataCall<Result<VideoCommentDetailType>> {
        /**
         * Stores an article comment's replies and reopens the reply dialog with them. A dialog
         * that is already showing is dismissed first, so that show_reply_Dialog rebuilds it from
         * the new data.
         */
        @Override
        public void success(Result<VideoCommentDetailType> data) {
            if(data.getCode()==200){
                videoDetailsCommentBeans=data.getData();
                if (!dialog.isShowing()){
                }else {
                    dialog.dismiss();
                }
                show_reply_Dialog();
            }
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();

        }
        @Override
        public void fail(ApiException e) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
        @Override
        public void noWord(boolean b) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }
    //详情评论监听回调
    public class VideoCommentDetailOrderPre implements DataCall<Result<VideoCommentDetailType>> {
        /**
         * Post/video counterpart of ArticleCommentDetailOrderPre, with the same
         * dismiss-then-rebuild sequence.
         */
        @Override
        public void success(Result<VideoCommentDetailType> data) {
            if(data.getCode()==200){
                videoDetailsCommentBeans=data.getData();
                if (!dialog.isShowing()){
                }else {
                    dialog.dismiss();
                }
                show_reply_Dialog();
            }
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();

        }
        @Override
        public void fail(ApiException e) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
        @Override
        public void noWord(boolean b) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }
    //一级评论点赞回调
    public class LikePre implements DataCall<Result> {
        /**
         * Result of liking a top-level comment from the post/video adapter. It updates likeNum and
         * isLike of the row at mPosition in the list for the current kind, then redraws that
         * adapter.
         */
        @Override
        public void success(Result data) {
            if(data.getCode()==200){
                if (type==2||type==3){//文章点赞
                    if (Integer.valueOf((String)data.getData())==1){
                        ArticleCommentList.get(mPosition).setLikeNum(ArticleCommentList.get(mPosition).getLikeNum()+1);
                    }else if (Integer.valueOf((String)data.getData())==0){
                        ArticleCommentList.get(mPosition).setLikeNum(ArticleCommentList.get(mPosition).getLikeNum()-1);
                    }
                    ArticleCommentList.get(mPosition).setIsLike(Integer.valueOf((String)data.getData()));
                    articleDetailCommentAdapter.notifyDataSetChanged();
                }else {//视频、动态点赞
                    if (Integer.valueOf((String)data.getData())==1){
                        videoCommentList.get(mPosition).setLikeNum(videoCommentList.get(mPosition).getLikeNum()+1);
                    }else if (Integer.valueOf((String)data.getData())==0){
                        videoCommentList.get(mPosition).setLikeNum(videoCommentList.get(mPosition).getLikeNum()-1);
                    }
                    videoCommentList.get(mPosition).setIsLike(Integer.valueOf((String)data.getData()));
                    videoDetailsCommentAdapter.notifyDataSetChanged();
                }
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(VideoDetailsActivity.this,"点赞失败",Toast.LENGTH_SHORT);
        }
        @Override
        public void noWord(boolean b) {
        }
    }
    //文章一级评论点赞回调
    public class ArticleLikePre implements DataCall<Result> {
        /**
         * Result of liking a top-level comment from the article adapter. It does nothing unless
         * the type is 2 or 3, and otherwise updates the row at mPosition.
         */
        @Override
        public void success(Result data) {
            if(data.getCode()==200&&(type==2||type==3)){
                if (Integer.valueOf((String)data.getData())==1){
                    ArticleCommentList.get(mPosition).setLikeNum(ArticleCommentList.get(mPosition).getLikeNum()+1);
                }else if (Integer.valueOf((String)data.getData())==0){
                    ArticleCommentList.get(mPosition).setLikeNum(ArticleCommentList.get(mPosition).getLikeNum()-1);
                }
                ArticleCommentList.get(mPosition).setIsLike(Integer.valueOf((String)data.getData()));
                articleDetailCommentAdapter.notifyDataSetChanged();
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(VideoDetailsActivity.this,"点赞失败",Toast.LENGTH_SHORT);
        }
        @Override
        public void noWord(boolean b) {
        }
    }
    //在WebView中加载Html片段
    public void initWebView(String string) {
        // Prepares the WebView and loads an HTML fragment. Turning JavaScript on and registering
        // AndroidJavaScript as "android" lets the page call returnAndroid. SINGLE_COLUMN layout
        // and hidden scrollbars fit the text to the screen width, since the outer refresh layout
        // handles scrolling.
        WebSettings ws=wv_article.getSettings();
        //设置自适应屏幕
        ws.setLoadWithOverviewMode(true);
        //隐藏webview滚动条
        wv_article.setVerticalScrollBarEnabled(false);
        wv_article.setHorizontalScrollBarEnabled(false);
        ws.setTextSize(WebSettings.TextSize.NORMAL);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        wv_article.getSettings().setJavaScriptEnabled(true); //打开js交互
        wv_article.setWebViewClient(new WebViewClient());
        wv_article.addJavascriptInterface(new AndroidJavaScript(getApplication()), "android");
        // The fragment gets a prepended head whose style forces every image to 100% width with
        // !important, so wide images cannot overflow. It loads with a null base URL, so relative
        // links in the fragment have nothing to resolve against.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //图片宽度适配屏幕
        String data="</Div>"+ "<head><style>img{ width:100% !important;}"
                +"</style></head>"+string;
        //加载Html片段
        wv_article.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

    }
    /**
     * 删除HTML标签
     */
    public static String delHTMLTag(String htmlStr) {
        // Strips markup for plain-text display. The last pattern removes every run from a "<" to
        // the next ">", and the result is trimmed. For example, "<p>Hi <b>there</b></p> " becomes
        // "Hi there". Text outside tags, including entities such as &amp;, is left as is.
        String jsRegex = "", kjRegex = "", rowRegex = "<[^>]+>";
        Pattern pattern = Pattern.compile(jsRegex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(htmlStr);
        htmlStr = matcher.replaceAll("");
        pattern = Pattern.compile(kjRegex, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(htmlStr);
        htmlStr = matcher.replaceAll("");
        pattern = Pattern.compile(rowRegex, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(htmlStr);
        htmlStr = matcher.replaceAll(""); // 过滤html标签
        return htmlStr.trim(); // 返回文本字符串
    }
    private String name;
    private String avatar;
    /**
     * VIDEO_URL extra; it feeds the player and thumbnail in initView.
     */
    private String videoUrl;
    private String createTime;
    /**
     * Follow state from IS_FOCUS: 0 not followed, 1 followed, and any other value hides both
     * buttons.
     */
    private int isFans;
    /**
     * Id of the post or video. It keys the detail request, comment paging and the dynamicStateId
     * of new top-level comments.
     */
    private int video_id;
    private String content;
    /**
     * 1 when the item reposts another user's content, which shows the original author's card.
     */
    private int original;
    /**
     * Replaced in initView by the VO_BEAN extra, which may be null; the null case shows the
     * deleted notice.
     */
    private UserPerDynamic userPerDynamic= new UserPerDynamic();
    private DynamicStateVO dynamicStateVO = new DynamicStateVO();
    private VideoDynamicBean videoDynamicBean;
    private ArticalDetailBean articalDetailData;
    private AnswerDetailBean answerDetailBean;
    /**
     * Top-level comments of a picture post or video in adapter order. mPosition and mPosition2
     * index into it.
     */
    private List<VideoCommentType> videoCommentList= new ArrayList<>();
    /**
     * Top-level comments of an article or Q&A entry, kept in step with
     * articleDetailCommentAdapter.
     */
    private List<ArticleCommentType.CommentVO> ArticleCommentList= new ArrayList<>();
    /**
     * Set only for videos and sent with the share intent. It is separate from videoUrl, which
     * drives playback.
     */
    private String VideoUrl;
    /**
     * Id of the item for forwarding, and the dynamicStateId of post/video likes.
     */
    private int ShareId;
    // Only a video paused on leaving this screen plays on; the list's own video, paused before
    // this screen opened, stays paused.
    private boolean pausedOnLeave;
    private String ShareContent;
    private int UserID;
    private Dialog dialog;
    private Dialog dialog_write;
    /**
     * Replies of the comment whose dialog is open. Each detail response replaces it.
     */
    private VideoCommentDetailType videoDetailsCommentBeans;
    private DialogCommentAdapter dialogCommentAdapter;
    /**
     * Row of the top-level comment whose like is pending.
     */
    private int mPosition;
    /**
     * Row of the parent comment whose reply dialog is open; the dialog and its callbacks read it.
     */
    private int mPosition2;
    /**
     * Row within the reply dialog whose like is pending.
     */
    private int mPosition3;
    private List<String> picList= new ArrayList<>();
    private TextView tv_dialog_zan,tv_dialog_zan_bottom,tv_dialog_zan_num;
    /**
     * Next comment page to request. It starts at 1, is reset to 1 on refresh and after a new
     * comment, and grows only past non-empty pages.
     */
    private int PageNum=1;
    private int PageSize=10;
    /**
     * Stored login id, where 0 means not logged in. Both initView and initData read it.
     */
    private int userId;
    /**
     * Reply count of the comment whose dialog is open, shown in the dialog title.
     */
    private int detailCommentNum;
    private VideoDetailsCommentAdapter videoDetailsCommentAdapter;
    private ArticleDetailCommentAdapter articleDetailCommentAdapter;
    private RecyclerView rv_videoDetails_comments,rv_alert_comment;
    /**
     * Scratch map reused for every JSON request body; it is cleared before each use.
     */
    private Map<String, Object> map=new HashMap<>();
    private int isLike;
    private int isCollection;
    private String ArticleCommentId;
    private PopupWindow pop;
    private String questionTitle;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_zan_bottom)
    TextView tv_zan_bottom;
    @BindView(R.id.tv_collection)
    TextView tv_collection;
    @BindView(R.id.img_head_original)
    ImageView img_head_original;
    @BindView(R.id.tv_zan_num)
    TextView tv_zan_num;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.tv_name_original)
    TextView tv_name_original;
    @BindView(R.id.tv_video_context_original)
    TextView tv_video_context_original;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_focus)
    TextView tv_focus;
    @BindView(R.id.ll_video_original)
    LinearLayout ll_video_original;
    @BindView(R.id.tv_has_focused)
    TextView tv_has_focused;
    @BindView(R.id.iv_videoDeyails_finish)
    ImageView iv_videoDeyails_finish;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.rcv_pic)
    RecyclerView rcv_pic;
    @BindView(R.id.tv_original_del)
    TextView tv_original_del;
    @BindView(R.id.ll_write)
    LinearLayout ll_write;
    @BindView(R.id.iv_questionDeyails_finish)
    ImageView iv_questionDeyails_finish;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.wv_article)
    WebView wv_article;
    @BindView(R.id.tv_answer_title)
    TextView tv_answer_title;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.tv_no_comment)
    TextView tv_no_comment;
    /**
     * Title bar shown for every kind except a playable video, which uses its own back arrow.
     */
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tv_article_title)
    TextView tv_article_title;

    private SocialArticleCommentPresenter socialArticleCommentPresenter;
    private SocialArticleCommentDetailPresenter socialArticleCommentDetailPresenter;
    /**
     * Local copies of the item's comment and like counts. The detail callbacks seed them, and
     * later responses move them by one without refetching.
     */
    private int parentCommentNum;
    private int parentZanNum;
    private VideoDynamicDetailPresenter videoDynamicDetailPresenter;
    private ArticalDetailPresenter articalDetailPresenter;
    private dynamicStateLikePresenter likePresenter;
    private CollectionPresenter collectionPresenter;
    private TopPicAdapter topPicAdapter;
    private SocialVideoCommentDetailPresenter socialVideoCommentDetailPresenter;
    private DiscussPresenter discussPresenter;
    private ArticleDiscussPresenter articleDiscussPresenter;
    private AnswerDetailPresenter answerDetailPresenter;
    private DialogHeadAdapter dialogHeadAdapter;
    private articleLikePresenter ArticleLikePresenter;
    private String articleId;
    private String articleTitle;
    /**
     * Item kind from the TYPE extra: 0 picture post, 1 video, 2 article, 3 Q&A, and -1 when
     * absent.
     */
    private int type;
    /**
     * Author's id. It is the follow target, the toUserId of item likes and of article comments,
     * and the check that hides follow controls on one's own item.
     */
    private int toUserId;
    private List<LocalMedia> selectList = new ArrayList<>();
    private SocialVideoCommentPresenter socialVideoCommentPresenter;
    /**
     * ONLY_ID extra, read only for videos and sent as the collect target for type 1.
     */
    private String videoCollectionID;
}
