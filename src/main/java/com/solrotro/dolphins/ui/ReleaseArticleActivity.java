/*
 * Collects a title and a body, or only a body for answers, and checks them on send. It then posts
 * one JSON RequestBody through AnswerPresenter or SendArticlePresenter, chosen by type. Each
 * presenter reports to its own SendPre, which finishes the screen on code 200 and otherwise toasts
 * the server message. onDestroy unbinds both presenters.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.AnswerPresenter;
import com.solrotro.dolphins.presenter.SendArticlePresenter;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Write an article: article/publish {userId, title, content}; the optional "name" extra (from the
 * web pages' JS bridge) fills the title. With "TYPE" 2 it answers the question "ANSWER_ID" whose
 * text comes as "TITLE" (QuestionsDetailsActivity): que/answer {userId, questionId, content}.
 */
public class ReleaseArticleActivity extends Base_Activity implements View.OnClickListener {

    private TextView tv_release_finish;
    private TextView tv_release_title;
    private TextView tv_release_send;
    private EditText et_release_title;
    private EditText et_release_content;
    /**
     * Read once from the TYPE extra; it is 0 when the extra is absent, and every value except 2
     * means publishing an article.
     */
    private int type;
    /**
     * Kept as the raw String extra; it is null outside answer mode and is sent as-is in the
     * questionId field.
     */
    private String questionId;
    private SendArticlePresenter sendArticlePresenter;
    private AnswerPresenter answerPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_release_article;
    }

    @Override
    protected void initView() {
        tv_release_finish = findViewById(R.id.tv_release_finish);
        tv_release_title = findViewById(R.id.tv_release_title);
        tv_release_send = findViewById(R.id.tv_release_send);
        et_release_title = findViewById(R.id.et_release_title);
        et_release_content = findViewById(R.id.et_release_content);
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("TYPE", 0);
        questionId = getIntent().getStringExtra("ANSWER_ID");
        if (type == 2) {
            // The question is shown, not edited.
            tv_release_title.setText("回答问题");
            et_release_title.setText(getIntent().getStringExtra("TITLE"));
            et_release_title.setEnabled(false);
            et_release_content.setHint("请输入回答");
        } else if (getIntent().getStringExtra("name") != null) {
            et_release_title.setText(getIntent().getStringExtra("name"));
        }
        // Each presenter gets its own SendPre, but both react the same way, so success on either
        // one closes this screen.
        sendArticlePresenter = new SendArticlePresenter(new SendPre());
        answerPresenter = new AnswerPresenter(new SendPre());
    }

    @Override
    protected void initEvent() {
        tv_release_finish.setOnClickListener(this);
        tv_release_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_release_finish:
                finish();
                break;
            case R.id.tv_release_send:
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                String title = et_release_title.getText().toString().trim();
                String content = et_release_content.getText().toString().trim();
                // Trimmed input decides: whitespace-only content always fails, and an empty title
                // fails only for articles. For example, type 2 with title "" and content "ok" is
                // still sent.
                if (content.isEmpty() || (type != 2 && title.isEmpty())) {
                    ToastUtils.showToast(this, type == 2 ? "请输入回答" : "请输入标题和正文", Toast.LENGTH_SHORT);
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("userId", SPUtils.getParam(this, "userId", 0));
                map.put("content", content);
                // The map holds content plus exactly one of questionId or title, depending on
                // type.
                if (type == 2) {
                    map.put("questionId", questionId);
                } else {
                    map.put("title", title);
                }
                // Gson turns the map into JSON text, which is sent as an application/json body.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                // type is checked again to pick the endpoint that matches the fields put in the
                // map above.
                if (type == 2) {
                    answerPresenter.reqeust(body);
                } else {
                    sendArticlePresenter.reqeust(body);
                }
                break;
        }
    }

    public class SendPre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            // Only code 200 counts as sent; any other code shows the server's message and leaves
            // the input in place for another try.
            if (data.getCode() == 200) {
                ToastUtils.showToast(ReleaseArticleActivity.this, "发送成功", Toast.LENGTH_SHORT);
                finish();
            } else {
                ToastUtils.showToast(ReleaseArticleActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void noWord(boolean s) {
            // The flag decides whether the network toast appears; false shows nothing.
            if (s) {
                ToastUtils.showToast(ReleaseArticleActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, then both presenters are unbound, since initData always
        // creates both whatever the type.
        super.onDestroy();
        sendArticlePresenter.unBind();
        answerPresenter.unBind();
    }
}
