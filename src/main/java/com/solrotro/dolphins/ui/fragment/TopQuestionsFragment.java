/*
 * Shows a paged list of questions in a pull-to-refresh RecyclerView and opens a question's details
 * when a row or its go button is tapped. Each request builds a TopQuestionPresenter around a fresh
 * QuestionListPre callback. That callback records the page it was made for, fills
 * questionListDataList and the adapter, and moves pageNum on. The adapter must exist before any
 * request is made, because the callback writes into it. questionListDataList must stay in step
 * with the adapter rows, because clicks look items up in it by position.
 */
package com.solrotro.dolphins.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.TopQuestionsAdapter;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.ArticleCommentType;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.TopQuestionPresenter;
import com.solrotro.dolphins.ui.QuestionsDetailsActivity;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;

public class TopQuestionsFragment extends Base_Fragment {
    /**
     * Injected by TopQuestionsFragment_ViewBinding; every callback outcome stops both its refresh
     * and its load-more indicators.
     */
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    private RecyclerView rv_top_item;
    private TopQuestionsAdapter topQuestionsAdapter;
    private TopQuestionPresenter topQuestionPresenter;
    /**
     * Holds the same rows as the adapter, in the same order, so a click position can be turned
     * into a question id.
     */
    private ArrayList<ArticleCommentType.CommentVO> questionListDataList = new ArrayList<>();
    /**
     * Next page to ask for; it starts at 1 and goes up by one for each non-empty page received.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int userId;

    @Override
    protected int initLayout() {
        return R.layout.fragment_top_questions;
    }

    @Override
    protected void initView(View mRoot) {
        rv_top_item = mRoot.findViewById(R.id.rv_top_item);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from page 1 each time the fragment is shown to the user, after reading the
        // stored userId, which defaults to 0 when none is saved; isVisible() keeps this from
        // running while the fragment's view is not shown.
        if (isVisibleToUser && isVisible()) {
            userId = (int) SPUtils.getParam(getActivity(),"userId",0);
            getQuestionList();
        }
    }

    @Override
    protected void initData() {
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getQuestionList();
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more asks for the current pageNum without resetting it, so the reply is
                // appended to what is already shown.
                topQuestionPresenter = new TopQuestionPresenter(new QuestionListPre());
                topQuestionPresenter.reqeust(pageNum, pageSize);
            }
        });
        //使用Adapter
        topQuestionsAdapter = new TopQuestionsAdapter();
        //RecyclerView设置适配器
        rv_top_item.setAdapter(topQuestionsAdapter);
        // Called only after the adapter is attached, because the success callback writes into
        // topQuestionsAdapter.
        getQuestionList();
        topQuestionsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The go button and a plain row tap both send the row's question id under the
                    // ANSWER_ID extra.
                    case R.id.tv_question_go:
                        Intent intent = new Intent(getActivity(), QuestionsDetailsActivity.class);
                        intent.putExtra("ANSWER_ID", questionListDataList.get(position).getQuestionId());
                        startActivity(intent);
                        break;

                }
            }
        });
        topQuestionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), QuestionsDetailsActivity.class);
                intent.putExtra("ANSWER_ID", questionListDataList.get(position).getQuestionId());
                startActivity(intent);
            }
        });
    }


    /**
     * 获取列表数据
     */
    private void getQuestionList() {
        topQuestionPresenter = new TopQuestionPresenter(new QuestionListPre());
        // Resetting to page 1 before the request makes success empty the list and take the
        // replace branch instead of appending.
        pageNum = 1;
        topQuestionPresenter.reqeust(pageNum, pageSize);
    }

    public class QuestionListPre implements DataCall<Result<ArticleCommentType>> {
        // Page this request was made for; a reply is applied only while it is still the next page.
        private final int mPage = pageNum;
        @Override
        public void success(Result<ArticleCommentType> result) {
            // Only code 200 replies for the page still due are applied. For example, two load-more
            // requests made while pageNum is 2 both record 2; the first reply moves pageNum to 3,
            // so the second is dropped instead of appending page 2 twice.
            if (result.getCode() == 200 && mPage == pageNum) {
                ArticleCommentType questionListData = result.getData();
                if (pageNum == 1) {
                    questionListDataList.clear();
                }
                questionListDataList.addAll(questionListData.getList());
                if (pageNum == 1) {
                    topQuestionsAdapter.setNewData(questionListData.getList());
                } else {
                    topQuestionsAdapter.addData(questionListData.getList());
                }
                // An empty page leaves pageNum unchanged, so the next load more asks for the same
                // page again.
                if (questionListData.getList().size() != 0) {
                    pageNum++;
                }
            }
            // Both indicators are stopped whichever gesture started the request, on success, fail
            // and noWord alike.
            srl_refresh.finishLoadMore();
            srl_refresh.finishRefresh();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(getActivity(), String.valueOf(e), Toast.LENGTH_SHORT);
            srl_refresh.finishLoadMore();
            srl_refresh.finishRefresh();
        }

        @Override
        public void noWord(boolean isNoWord) {
            srl_refresh.finishLoadMore();
            srl_refresh.finishRefresh();

        }
    }
}
