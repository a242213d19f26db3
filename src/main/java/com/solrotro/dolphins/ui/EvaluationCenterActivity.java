/*
 * Shows the signed-in user's evaluations as a paged list, ten rows per page, for the user id
 * stored in preferences. initData shows a loading dialog, requests page 1 and binds the adapter to
 * the shared evaluationCenterBeans list. Pull-to-refresh goes back to page 1 and load-more asks
 * for the next page. All three requests report to CommentListPre, which merges rows into that
 * list, switches between the list and the empty view, stops both refresh animations and closes the
 * dialog. pageNo is shared by the listeners and the callbacks, and a failed request steps it back.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.EvaluationCenterAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.EvaluationCenterBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.CommentListPresenter;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价中心
 */
public class EvaluationCenterActivity extends Base_Activity implements View.OnClickListener {


    private RecyclerView rv_evaluationCenter_item;
    private EvaluationCenterAdapter evaluationCenterAdapter;
    /**
     * Backing list given to the adapter; the callbacks change it in place and then notify, so it
     * must stay the same instance.
     */
    private List<EvaluationCenterBean> evaluationCenterBeans = new ArrayList<>();
    private CommentListPresenter commentListPresenter;
    /**
     * Page last requested: starts at 1, load-more raises it, refresh resets it, and fail() lowers
     * it again so a retry asks for the same page.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private SmartRefreshLayout srl_refresh;
    /**
     * Empty-state layout, shown in place of the refresh layout when no rows are loaded.
     */
    private RelativeLayout no_date;
    private LoadingDailog dialog1;


    @Override
    protected int getLayout() {
        return R.layout.activity_evaluation_center;
    }

    @Override
    protected void initView() {
        ImageView ivFinish = findViewById(R.id.iv_evaluationCenter_finish);
        rv_evaluationCenter_item = findViewById(R.id.rv_evaluationCenter_item);
        srl_refresh = findViewById(R.id.srl_refresh);
        no_date = findViewById(R.id.no_date);
        ivFinish.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Falls back to 0 when no userId has been saved; the cast expects the stored value to be
        // an Integer.
        Integer userId = (Integer) SPUtils.getParam(this, "userId", 0);
        commentListPresenter = new CommentListPresenter(new CommentListPre());
        // The dialog can be closed with back or by tapping outside, which is why each callback
        // checks isShowing before dismissing it.
        dialog1 = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        dialog1.show();
        commentListPresenter.reqeust(pageNo, pageSize, userId);
        evaluationCenterAdapter = new EvaluationCenterAdapter(evaluationCenterBeans, this);
        rv_evaluationCenter_item.setAdapter(evaluationCenterAdapter);

        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            //下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 results replace the list instead of being appended after the old rows.
                pageNo = 1;
                commentListPresenter.reqeust(pageNo, pageSize, userId);
            }
        });

        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            //上拉加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. For example, from page 2 this asks for
                // page 3, and if that fails fail() returns pageNo to 2.
                pageNo++;
                commentListPresenter.reqeust(pageNo, pageSize, userId);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_evaluationCenter_finish:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        commentListPresenter.unBind();
    }

    public class CommentListPre implements DataCall<Result<List<EvaluationCenterBean>>> {

        @Override
        public void success(Result<List<EvaluationCenterBean>> data) {
            // The user may already have cancelled the dialog, so it is dismissed only if it is
            // still showing.
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            if (data.getCode() == 200) {
                // On later pages the new rows are appended after those already loaded.
                if (pageNo == 1) {
                    evaluationCenterBeans.clear();
                }
                // A 200 response must carry a non-null list, because ArrayList.addAll throws on
                // null.
                evaluationCenterBeans.addAll(data.getData());
                evaluationCenterAdapter.notifyDataSetChanged();
                // Tests the whole accumulated list, not just this page, so an empty later page
                // leaves the earlier rows visible.
                if (evaluationCenterBeans.size() > 0) {
                    srl_refresh.setVisibility(View.VISIBLE);
                    no_date.setVisibility(View.GONE);
                } else {
                    srl_refresh.setVisibility(View.GONE);
                    no_date.setVisibility(View.VISIBLE);
                }
            } else {
                // On a non-200 code the server message is shown and the list is left unchanged.
                ToastUtils.showToast(EvaluationCenterActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
            // Both finish calls run whichever gesture started the request, so the active animation
            // always stops.
            srl_refresh.finishLoadMore();
            srl_refresh.finishRefresh();
        }

        @Override
        public void fail(ApiException e) {
            // The guard keeps pageNo at 1 or above when the first page fails.
            if (pageNo > 1) {
                pageNo--;
            }
            srl_refresh.finishLoadMore();
            srl_refresh.finishRefresh();
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
        }

        @Override
        public void noWord(boolean question) {
            srl_refresh.finishLoadMore();
            srl_refresh.finishRefresh();
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
        }
    }
}
