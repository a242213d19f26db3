/*
 * Shows one question with its answers. initData and onResume ask QuestionAnswerPresenter for the
 * details, and AnswerPre stores the reply in Data and answersList, then fills the header and the
 * answer list. Header taps (follow, unfollow, collect, answer) and answer-row taps (follow,
 * unfollow, share, like) each build a fresh presenter with an inner DataCall callback. That
 * callback changes the header views or the tapped row in answersList, but only when the reply code
 * is 200. Request bodies are JSON made by Gson from the shared map, and row callbacks find their
 * row through mPosition.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.TopAnswerAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.QuestionAnswerBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.CollectionPresenter;
import com.solrotro.dolphins.presenter.QuestionAnswerPresenter;
import com.solrotro.dolphins.presenter.SocialFocusPresenter;
import com.solrotro.dolphins.presenter.SocialFocusUpdatePresenter;
import com.solrotro.dolphins.presenter.articleLikePresenter;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Handles clicks on the header buttons and the collect row itself. Answer-row clicks go through
 * the adapter's child-click listener, which is set in initData.
 */
public class QuestionsDetailsActivity extends Base_Activity implements View.OnClickListener {

    private RecyclerView rv_questionDeyails_item;

    /**
     * Created in initView and used in initData, so initView must have run before initData or the
     * listener call has no adapter.
     */
    private TopAnswerAdapter topAnswerAdapter;
    private articleLikePresenter ArticleLikePresenter;
    /**
     * Shared by header and row follow taps. Each tap replaces it with a presenter bound to the
     * matching callback, so it only holds the latest one.
     */
    private SocialFocusPresenter socialFocusPresenter;
    /**
     * Row index recorded when a follow or like request starts. The follow callbacks read it to
     * update that row, so a second tap before the reply arrives moves the update to the later
     * row. LikePre copies it when it is created.
     */
    private int mPosition;
    private SocialFocusUpdatePresenter socialFocusUpdatePresenter;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_focus)
    TextView tv_focus;
    @BindView(R.id.tv_has_focused)
    TextView tv_has_focused;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_answer_num)
    TextView tv_answer_num;
    @BindView(R.id.tv_sc2)
    TextView tv_sc2;
    @BindView(R.id.ll_collection)
    LinearLayout ll_collection;//问题详情页下的收藏
    /**
     * Read once in initData from preferences. It is 0 when no login is stored.
     */
    private int userId;
    private String questionId;
    /**
     * Header data for the question. It stays null until onResume runs or the first detail reply
     * arrives.
     */
    private QuestionAnswerBean Data;

    private QuestionAnswerPresenter questionAnswerPresenter;
    private CollectionPresenter collectionPresenter;
    /**
     * The activity's own list of the answer beans, in adapter order. Row callbacks change a bean
     * in it by index and then hand the list to the adapter.
     */
    private ArrayList<QuestionAnswerBean.answersBean> answersList = new ArrayList<>();
    /**
     * Reused for every request body. Each handler clears it first, so keys from an earlier request
     * don't leak into the next one.
     */
    Map<String, Object> map = new HashMap<>();
    private String ShareContent;
    private String VideoUrl;
    private int ShareId;

    @Override
    protected void initData() {
        // The "ANSWER_ID" extra carries the question id that every detail and collect request
        // uses.
        questionId = getIntent().getStringExtra("ANSWER_ID");
        userId = (int) SPUtils.getParam(QuestionsDetailsActivity.this, "userId", 0);
        //问题详情接口
        questionAnswerPresenter = new QuestionAnswerPresenter(new AnswerPre());
        questionAnswerPresenter.reqeust(userId, questionId);
        // position is the adapter position and is used directly as an index into answersList,
        // which holds the same rows in the same order.
        topAnswerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_has_focused: //取消关注
                        getFocusUpdateRequest(position);
                        break;
                    case R.id.tv_focus://关注
                        getFocusRequest(position);
                        break;
                    case R.id.ll_share:
                        // Reads the stored id at tap time instead of the userId field, so the
                        // check sees the current login state.
                        int loginUserId = (int) SPUtils.getParam(QuestionsDetailsActivity.this, "userId", 0);
                        if (loginUserId == 0) {
                            ToastUtils.showToast(QuestionsDetailsActivity.this, "请登录", Toast.LENGTH_SHORT);
                            return;
                        }
                        ShareContent = answersList.get(position).getContent();

                        // Reset first so that an answer without media does not carry over the
                        // previous share's URL.
                        VideoUrl = null;
                        // Only the first URL of the answer is forwarded. If the list is null or
                        // empty, VIDEO_URL is sent as null.
                        if (answersList.get(position).getUrlList() != null && answersList.get(position).getUrlList().size() > 0) {
                            VideoUrl = answersList.get(position).getUrlList().get(0);
                        }

                        Intent intent = new Intent(QuestionsDetailsActivity.this, ForwardingActivity.class);
                        intent.putExtra("SHARE_CONTENT", ShareContent);
                        intent.putExtra("USER_ID", loginUserId);
                        intent.putExtra("TYPE", 3);
                        intent.putExtra("VIDEO_URL", VideoUrl);
                        intent.putExtra("ARTICLE_ID", answersList.get(position).getAnswerId());
                        startActivity(intent);

                        break;
                    case R.id.tv_zan://点赞
                        // This must be set before LikePre is created, because LikePre copies
                        // mPosition in its field initializer.
                        mPosition = position;
                        LikePre likePre = new LikePre();
                        ArticleLikePresenter = new articleLikePresenter(likePre);
                        map.clear();
                        map.put("uniqueId", answersList.get(position).getAnswerId());//答案id
                        map.put("fromUserId", userId);//用户自己id
                        map.put("type1", 1);//点赞类型
                        map.put("toUserId", answersList.get(position).getUserId());//被点赞用户id
                        // Gson writes the four map entries as one JSON object. Key order follows
                        // HashMap iteration, not the order of the put calls.
                        RequestBody BodyLike = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                        ArticleLikePresenter.reqeust(BodyLike);
                        break;
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Both follow buttons start hidden, and initTopView shows one of them once isFans is
        // known.
        tv_focus.setVisibility(View.GONE);
        tv_has_focused.setVisibility(View.GONE);
        ImageView iv_questionDeyails_finish = findViewById(R.id.iv_questionDeyails_finish);
        ImageView iv_questionDeyails_answer = findViewById(R.id.iv_questionDeyails_answer);
        rv_questionDeyails_item = findViewById(R.id.rv_questionDeyails_item);
        iv_questionDeyails_finish.setOnClickListener(this);
        iv_questionDeyails_answer.setOnClickListener(this);
        //关注
        tv_focus.setOnClickListener(this);
        //取消关注
        tv_has_focused.setOnClickListener(this);
        //收藏
        ll_collection.setOnClickListener(this);

        // The adapter is created here, and initData then attaches the row click listener to it.
        topAnswerAdapter = new TopAnswerAdapter();
        rv_questionDeyails_item.setAdapter(topAnswerAdapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_questions_details;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_questionDeyails_finish:
                finish();
                break;
            case R.id.iv_questionDeyails_answer:
                //跳转到发布文章页回答问题
                Intent intent = new Intent(QuestionsDetailsActivity.this, ReleaseArticleActivity.class);
                // The question id goes out under the same extra key this screen reads, with TYPE 2
                // for the answer screen.
                intent.putExtra("ANSWER_ID", questionId);
                intent.putExtra("TYPE", 2);
                // Until the first detail reply arrives, Data is the empty bean from onResume, so the
                // title comes from its defaults.
                intent.putExtra("TITLE", Data.getContent());
                startActivity(intent);
                break;
            case R.id.tv_focus://关注
                SocialTopFocusPre socialTopFocusPre = new SocialTopFocusPre();
                socialFocusPresenter = new SocialFocusPresenter(socialTopFocusPre);
                map.clear();
                map.put("fromUid", userId);//自己id
                // Header follow and unfollow target the question's author from Data, unlike the
                // row handlers, which target the answer's author.
                map.put("toUid", Data.getUserId());//被关注人id
                map.put("type", 1);
                RequestBody FocusBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                socialFocusPresenter.reqeust(FocusBody);
                break;
            case R.id.tv_has_focused://取消关注
                SocialTopUpdatePre socialTopUpdatePre = new SocialTopUpdatePre();
                socialFocusUpdatePresenter = new SocialFocusUpdatePresenter(socialTopUpdatePre);
                map.clear();
                map.put("fromUid", userId);//自己id
                map.put("toUid", Data.getUserId());//被关注人id
                map.put("type",1);
                RequestBody MyUpdateFocusBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                socialFocusUpdatePresenter.reqeust(MyUpdateFocusBody);
                break;
            case R.id.ll_collection:
                //收藏问题详情
                collectionPresenter = new CollectionPresenter(new CollectionPre());
                // CollectionPre receives the reply and reads from it whether the question is now
                // collected or uncollected.
                collectionPresenter.reqeust(questionId, userId, 5);
                break;
        }
    }

    /**
     * Callback for the header follow request. On code 200 it swaps to the "followed" button;
     * otherwise it shows the server message. fail does nothing, so a failed request leaves the
     * buttons as they were.
     */
    public class SocialTopFocusPre implements DataCall<Result> {


        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                tv_focus.setVisibility(View.GONE);
                tv_has_focused.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(QuestionsDetailsActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean noWord) {

        }
    }

    /**
     * Callback for the header unfollow request. It mirrors SocialTopFocusPre and shows the follow
     * button again on code 200.
     */
    public class SocialTopUpdatePre implements DataCall<Result> {


        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                tv_focus.setVisibility(View.VISIBLE);
                tv_has_focused.setVisibility(View.GONE);
            } else {
                ToastUtils.showToast(QuestionsDetailsActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean noWord) {

        }
    }

    /**
     * Follows the author of the tapped answer and records the row in mPosition so that
     * SocialFocusPre can update it.
     */
    private void getFocusRequest(int position) {
        mPosition = position;
        SocialFocusPre socialFocusPre = new SocialFocusPre();
        socialFocusPresenter = new SocialFocusPresenter(socialFocusPre);
        map.clear();
        map.put("fromUid", userId);
        map.put("toUid", answersList.get(position).getUserId());
        map.put("type", 1);
        RequestBody FocusBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        socialFocusPresenter.reqeust(FocusBody);
    }

    /**
     * Reads mPosition when the reply arrives, not when the request was sent.
     */
    public class SocialFocusPre implements DataCall<Result> {


        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                // For example, a follow on row 2 that gets code 200 sets answersList[2].isFans to
                // 1, and the adapter then redraws the button.
                answersList.get(mPosition).setIsFans(1);
                // The adapter gets answersList again and is redrawn in full, so the changed bean
                // shows.
                topAnswerAdapter.setNewData(answersList);
                topAnswerAdapter.notifyDataSetChanged();

            } else {
                ToastUtils.showToast(QuestionsDetailsActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean noWord) {

        }
    }

    /**
     * Unfollows the author of the tapped answer and records the row in mPosition for
     * SocialUpdatePre.
     */
    private void getFocusUpdateRequest(int position) {
        mPosition = position;
        SocialUpdatePre socialUpdatePre = new SocialUpdatePre();
        socialFocusUpdatePresenter = new SocialFocusUpdatePresenter(socialUpdatePre);
        map.clear();
        map.put("fromUid", userId);
        map.put("toUid", answersList.get(position).getUserId());
        map.put("type", 1);
        RequestBody MyUpdateFocusBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        socialFocusUpdatePresenter.reqeust(MyUpdateFocusBody);
    }

    public class SocialUpdatePre implements DataCall<Result> {


        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                // Sets the row back to "not followed".
                answersList.get(mPosition).setIsFans(0);
                topAnswerAdapter.setNewData(answersList);
                topAnswerAdapter.notifyDataSetChanged();

            } else {
                ToastUtils.showToast(QuestionsDetailsActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean noWord) {

        }
    }

    /**
     * Callback for the like request. The row index is fixed when this object is built, so later
     * taps cannot move its update to a different row.
     */
    public class LikePre implements DataCall<Result> {

        private final int position = mPosition;

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                // The reply data is a string read as the new like state. For example, likeNum 5
                // with reply "1" becomes 6, and with reply "0" it becomes 4. Any other value
                // leaves the count unchanged.
                if (Integer.valueOf((String) data.getData()) == 1) {
                    answersList.get(position).setLikeNum(answersList.get(position).getLikeNum() + 1);
                } else if (Integer.valueOf((String) data.getData()) == 0) {
                    answersList.get(position).setLikeNum(answersList.get(position).getLikeNum() - 1);
                }
                // isLike always takes the reply value, including values other than 0 and 1. A
                // non-200 reply changes nothing and shows no message.
                answersList.get(position).setIsLike(Integer.valueOf((String) data.getData()));
                topAnswerAdapter.setNewData(answersList);
                topAnswerAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(QuestionsDetailsActivity.this, "点赞失败", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean noWord) {

        }
    }

    /**
     * Callback for the question-detail request, which both initData and onResume send.
     */
    public class AnswerPre implements DataCall<Result<QuestionAnswerBean>> {


        @Override
        public void success(Result<QuestionAnswerBean> data) {
            if (data.getCode() == 200) {
                Data = data.getData();
                QuestionAnswerBean dataData = data.getData();
                // Clearing first means each refresh from onResume replaces the rows instead of
                // appending duplicates.
                answersList.clear();
                answersList.addAll(dataData.getAnswers());
                // The adapter gets the reply's own list. answersList holds the same bean objects,
                // so row updates change the beans the adapter shows, and the later
                // setNewData(answersList) calls rebind the adapter to the activity's list.
                topAnswerAdapter.setNewData(dataData.getAnswers());
                //头部布局
                initTopView();
            }
        }

        @Override
        public void fail(ApiException e) {
            // Shows the exception's string form. The header and the list keep whatever they showed
            // before.
            ToastUtils.showToast(QuestionsDetailsActivity.this, String.valueOf(e), Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean noWord) {

        }
    }

    /**
     * Fills the header from Data. The avatar skips Glide's memory and disk caches, so it is
     * fetched again on every call. The follow branch makes one button visible and hides the other.
     */
    private void initTopView() {
        //头像
        Glide.with(this).load(Data.getImage()).apply(RequestOptions.bitmapTransform(new CircleCrop())).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.person_ic).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.person_ic).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_head);
        //姓名
        tv_name.setText(Data.getUsername());
        //内容
        tv_content.setText(Data.getContent());
        //answer的数量
        tv_answer_num.setText(String.valueOf(Data.getNum()));
        //是否收藏
        if (Data.getIsCollection() == 1) {
            // An isCollection value other than 1 or 0 leaves the previous background in place.
            tv_sc2.setBackground(getResources().getDrawable(R.drawable.sc_yes_hua));
        } else if (Data.getIsCollection() == 0) {
            tv_sc2.setBackground(getResources().getDrawable(R.drawable.sc_dynamic_no));
        }
        //是否关注提问者
        if (Data.getIsFans() == 0) {
            // An isFans value other than 0 or 1 leaves both buttons as they were, which is hidden
            // from initView on the first load.
            tv_focus.setVisibility(View.VISIBLE);
            tv_has_focused.setVisibility(View.GONE);
        } else if (Data.getIsFans() == 1) {
            tv_has_focused.setVisibility(View.VISIBLE);
            tv_focus.setVisibility(View.GONE);
        }
    }


    /**
     * Callback for the collect toggle. Reply data "1" means the question is now collected and "0"
     * means it is not, and the background icon is updated to match. A non-200 reply is ignored
     * without any message.
     */
    public class CollectionPre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                if (Integer.valueOf((String) data.getData()) == 1) {
                    ToastUtils.showToast(QuestionsDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT);
                    tv_sc2.setBackground(getResources().getDrawable(R.drawable.sc_yes_hua));
                } else if (Integer.valueOf((String) data.getData()) == 0) {
                    ToastUtils.showToast(QuestionsDetailsActivity.this, "取消成功", Toast.LENGTH_SHORT);
                    tv_sc2.setBackground(getResources().getDrawable(R.drawable.sc_dynamic_no));

                }
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(QuestionsDetailsActivity.this, "收藏失败", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean noWord) {

        }
    }

    /**
     * Creates an empty Data if none is loaded yet and fetches the details again each time the
     * screen returns to the front, so answers and counts are current after the answer or share
     * screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Data == null) {
            Data = new QuestionAnswerBean();
        }
        //问题详情接口
        questionAnswerPresenter = new QuestionAnswerPresenter(new AnswerPre());
        questionAnswerPresenter.reqeust(userId, questionId);
    }
}
