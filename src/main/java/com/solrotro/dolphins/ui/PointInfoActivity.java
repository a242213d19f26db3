/*
 * Shows the signed-in user's paged list of point records, with pull-to-refresh and load-more.
 * initData builds a JSON body from the shared map (pageNum, pageSize, userId) and hands it to the
 * presenter. Refresh resets pageNum to 1 and load-more increments it, and each then sends the same
 * kind of body. Replies come back through the inner PointInfoPre callback, which uses pageNum to
 * choose between replacing and appending rows through setDate, and steps pageNum back when a page
 * fails. Each callback ends both the refresh and the load-more animation, since nothing records
 * which gesture started the request.
 */
package com.solrotro.dolphins.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.PointInfoAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.base.PointInfoBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.PointInfoPresenter;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 积分详情
 */
public class PointInfoActivity extends Base_Activity {


    @BindView(R.id.iv_ppint_finish)
    ImageView ivPpintFinish;
    @BindView(R.id.no_image)
    ImageView noImage;
    @BindView(R.id.no_text)
    TextView noText;
    @BindView(R.id.no_date)
    RelativeLayout noDate;
    @BindView(R.id.rv_point_item)
    RecyclerView rvPointItem;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Page counter shared by both listeners and the callback; it starts at 1 and only load-more
     * raises it.
     */
    private PointInfoPresenter pointInfoPresenter;
    private int pageNum = 1;
    private int pageSize = 10;


    /**
     * One map is reused for every request; each request overwrites all three keys before it is
     * serialized, so the body always carries the current page.
     */
    Map<String, Object> map = new HashMap<>();
    private PointInfoAdapter pointInfoAdapter;


    @Override
    protected int getLayout() {
        return R.layout.activity_point_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the layout and hooks onViewClicked to the back image.
        ButterKnife.bind(this);
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // userId is read from stored preferences with 0 as the fallback; it is captured once here
        // and reused by both listeners below.
        Integer userId = (Integer) SPUtils.getParam(this, "userId", 0);
        pointInfoPresenter = new PointInfoPresenter(new PointInfoPre());
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("userId", userId);
        // Gson turns the map into a JSON object sent as application/json, so the first page is
        // requested here before any pull gesture.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        pointInfoPresenter.reqeust(requestBody);
        pointInfoAdapter = new PointInfoAdapter();
        rvPointItem.setAdapter(pointInfoAdapter);

        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull always restarts at page 1, which makes the callback replace the list
                // instead of appending to it.
                pageNum = 1;
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                map.put("userId", userId);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                pointInfoPresenter.reqeust(requestBody);
            }
        });
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; if that page fails, the callback decrements it
                // again, so a failed page 3 leaves pageNum at 2 and the next pull-up asks for page
                // 3 again.
                pageNum++;
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                map.put("userId", userId);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                pointInfoPresenter.reqeust(requestBody);
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.iv_ppint_finish})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_ppint_finish:
                finish();
                break;
        }
    }


    public class PointInfoPre implements DataCall<Result<PointInfoBean>> {

        @Override
        public void success(Result<PointInfoBean> result) {
            if (result.getCode() == 200) {
                // Only the innermost list is checked for null; a 200 reply is expected to carry
                // data and pointInfos.
                List<PointInfoBean.PointInfosBean.ListBean> list = result.getData().pointInfos.list;
                boolean isFirst = pageNum == 1;
                // A non-empty page shows its rows, an empty first page clears the list and shows
                // the no-data panel, and an empty later page leaves the existing rows as they are.
                if (list != null && list.size() > 0) {
                    setDate(isFirst, list);
                    noDate.setVisibility(View.GONE);
                } else if (isFirst) {
                    pointInfoAdapter.setNewData(null);
                    noDate.setVisibility(View.VISIBLE);
                }
            } else {
                // Undoes the load-more increment on a non-200 code; the guard keeps page 1 from
                // going to 0.
                if (pageNum > 1) pageNum--;
                ToastUtils.showToast(PointInfoActivity.this, result.getMessage(), Toast.LENGTH_SHORT);
            }
            // Both are called because the same callback serves refresh and load-more.
            srlRefresh.finishLoadMore();
            srlRefresh.finishRefresh();
        }

        @Override
        public void fail(ApiException e) {
            if (pageNum > 1) pageNum--;
            srlRefresh.finishLoadMore();
            srlRefresh.finishRefresh();
        }

        @Override
        public void noWord(boolean flag) {
            // Only stops the indicators; pageNum is left unchanged here.
            srlRefresh.finishLoadMore();
            srlRefresh.finishRefresh();
        }
    }

    /**
     * With isFirst true it replaces the adapter data and shows either the no-data panel or the
     * list; otherwise it appends, and skips an empty or null list. The list is a raw type, so any
     * element type reaches the adapter.
     */
    private void setDate(boolean isFirst, List list) {
        int size = list == null ? 0 : list.size();
        if (isFirst) {
            pointInfoAdapter.setNewData(list);
            if (list == null) {
                noDate.setVisibility(View.VISIBLE);
                rvPointItem.setVisibility(View.GONE);
            } else {
                noDate.setVisibility(View.GONE);
                rvPointItem.setVisibility(View.VISIBLE);
            }
        } else {
            if (size > 0) {
                pointInfoAdapter.addData(list);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pointInfoPresenter is assigned in initData, so this call expects initData to have run.
        pointInfoPresenter.unBind();
    }
}
