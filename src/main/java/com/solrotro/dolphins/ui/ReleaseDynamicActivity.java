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
import com.solrotro.dolphins.presenter.addDynamicStatePresenter;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Text post (动态) from TopLineFragment's publish dialog. Sent like ReleaseVideoActivity's post
 * without media: addDynamicState {userId, content, pics null, type 0}.
 */
public class ReleaseDynamicActivity extends Base_Activity implements View.OnClickListener {

    private TextView tv_release_finish;
    private TextView tv_release_send;
    private EditText et_release_content;
    private addDynamicStatePresenter addDynamicStatePresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_release_dynamic;
    }

    @Override
    protected void initView() {
        tv_release_finish = findViewById(R.id.tv_release_finish);
        tv_release_send = findViewById(R.id.tv_release_send);
        et_release_content = findViewById(R.id.et_release_content);
    }

    @Override
    protected void initData() {
        addDynamicStatePresenter = new addDynamicStatePresenter(new AddDynamicStatePre());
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
                String content = et_release_content.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtils.showToast(this, "请输入内容", Toast.LENGTH_SHORT);
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("userId", SPUtils.getParam(this, "userId", 0));
                map.put("content", content);
                map.put("pics", null);
                map.put("type", 0);
                addDynamicStatePresenter.reqeust(RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)));
                break;
        }
    }

    public class AddDynamicStatePre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                ToastUtils.showToast(ReleaseDynamicActivity.this, "发送成功", Toast.LENGTH_SHORT);
                finish();
            } else {
                ToastUtils.showToast(ReleaseDynamicActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void noWord(boolean s) {
            if (s) {
                ToastUtils.showToast(ReleaseDynamicActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        addDynamicStatePresenter.unBind();
    }
}
