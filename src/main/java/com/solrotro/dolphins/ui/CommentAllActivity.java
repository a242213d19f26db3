/*
 * Shows a paged list of comments for one shop, filtered by a row of category tags and by an
 * optional switch that narrows the list to one product. initData reads shopId, productId and
 * sortId from the launching intent, builds the adapter over the data list and makes the first
 * request. It then wires the tags, the switch and pull-to-refresh. Every filter change and every
 * refresh clears data, resets pageNum to 1 and calls onNetCommentAll, while load-more only raises
 * pageNum, so its results are appended. onNetCommentAll posts the current page, sort and switch
 * state as JSON through the presenter, and CommentAllPre appends the reply and ends the loading
 * animation.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.ClassDetailsCommentsAllAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.CommentAllBean;
import com.solrotro.dolphins.bean.PLCheckBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.CommentAllPresenter;
import com.solrotro.dolphins.utils.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommentAllActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_comment_finish;
    private RecyclerView rv_comment_commentitem;
    private CommentAllPresenter commentAllPresenter;
    private FlowLayout fl_commentAll_pl;
    /**
     * Tag models in display order; each entry's id is the sort value sent with requests, and its
     * index matches the TextView at the same index in textViews.
     */
    private List<PLCheckBean> listPL = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();
    /**
     * List handed to the adapter; it is only cleared and appended in place, never reassigned, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<CommentAllBean> data = new ArrayList<>();
    private ClassDetailsCommentsAllAdapter classDetailsCommentsAllAdapter;
    /**
     * 1-based page index; load-more raises it before requesting, and CommentAllPre lowers it again
     * when a later page fails, so the next load-more asks for the same page.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int sort = 0;
    private Map<String,Object> map = new HashMap<>();
    private String shopId;
    private int productId;
    private LinearLayout ll_nowClass;
    private CheckBox cb_class;
    /**
     * When true, requests also carry productId; the ll_nowClass row toggles it together with
     * cb_class.
     */
    private boolean nowClass = false;
    private SmartRefreshLayout srl_refresh;
    private RelativeLayout no_date;
    private LinearLayout ll_data;

    @Override
    protected int getLayout() {
        return R.layout.activity_comment_all;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        // Defaults to 0 when the extra is missing; it is sent only while nowClass is true.
        productId = intent.getIntExtra("productId",0);
        // sortId picks both the filter for the first request and the initially highlighted tag; 0
        // matches the 全部 tag.
        sort = intent.getIntExtra("sortId",0);
        commentAllPresenter = new CommentAllPresenter(new CommentAllPre());
        classDetailsCommentsAllAdapter = new ClassDetailsCommentsAllAdapter(CommentAllActivity.this, data);
        rv_comment_commentitem.setAdapter(classDetailsCommentsAllAdapter);
        // The first page is requested with the intent's sort before the tag row is built, so the
        // loop below must highlight the same tag that this request used.
        onNetCommentAll();
        // A view holds one click listener, so this replaces any earlier one on ll_nowClass; the
        // handler flips nowClass and the checkbox together and restarts from page 1.
        ll_nowClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!nowClass){
                    cb_class.setChecked(true);
                    nowClass = true;
                }else {
                    cb_class.setChecked(false);
                    nowClass = false;
                }
                data.clear();
                classDetailsCommentsAllAdapter.notifyDataSetChanged();
                pageNum = 1;
                onNetCommentAll();
            }
        });
        listPL.add(new PLCheckBean("全部",true,0));
        listPL.add(new PLCheckBean("服务态度",false,1));
        listPL.add(new PLCheckBean("课堂秩序",false,2));
        listPL.add(new PLCheckBean("师资专业",false,3));
        listPL.add(new PLCheckBean("学习效果",false,4));
        // Highlights only the tag whose id equals sort; for example, sortId 3 checks 师资专业, and a
        // sort outside 0–4 leaves every tag unchecked.
        for (int i = 0; i < listPL.size(); i++) {
            if (sort==listPL.get(i).getId()){
                listPL.get(i).setCheck(true);
            }else {
                listPL.get(i).setCheck(false);
            }
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 20, 10);
        if (fl_commentAll_pl!=null){
            fl_commentAll_pl.removeAllViews();
        }
        // Adds one TextView per tag to the flow layout and to textViews in the same order, which
        // keeps listPL and textViews index-aligned for the click handler.
        for (int i = 0; i < listPL.size(); i++) {
            final TextView textView = new TextView(this);
            textView.setPadding(34,14,34,14);
            textView.setText(listPL.get(i).getName());
            textView.setTextSize(13);
            textView.setSingleLine();
            if (listPL.get(i).isCheck){
                textView.setBackgroundResource(R.drawable.check_pl_yes);
                textView.setTextColor(Color.parseColor("#F39800"));
            }else {
                textView.setBackgroundResource(R.drawable.check_pl_no);
                textView.setTextColor(Color.parseColor("#333333"));
            }
            textView.setLayoutParams(layoutParams);
            fl_commentAll_pl.addView(textView,layoutParams);
            // finalI captures this tag's index for the listener, because the changing loop
            // variable cannot be used inside the anonymous class.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every tag to the unselected style before styling the tapped one, so
                    // exactly one tag is highlighted after a tap.
                    for (int j = 0; j < listPL.size(); j++) {
                        listPL.get(j).setCheck(false);
                        textViews.get(j).setBackgroundResource(R.drawable.check_pl_no);
                        textViews.get(j).setTextColor(Color.parseColor("#333333"));
                    }
                    listPL.get(finalI).setCheck(true);
                    textViews.get(finalI).setBackgroundResource(R.drawable.check_pl_yes);
                    textViews.get(finalI).setTextColor(Color.parseColor("#F39800"));
                    // The tapped tag's id becomes the sort filter, and the list restarts from page
                    // 1 so that results from another filter are not mixed in.
                    int id = listPL.get(finalI).getId();
                    sort = id;
                    data.clear();
                    classDetailsCommentsAllAdapter.notifyDataSetChanged();
                    pageNum = 1;
                    onNetCommentAll();
                }
            });
            textViews.add(textView);
        }
        //拉刷新
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh discards the loaded pages and reloads page 1 with the current filters.
                data.clear();
                classDetailsCommentsAllAdapter.notifyDataSetChanged();
                pageNum = 1;
                onNetCommentAll();
            }
        });
        //加载更多
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the existing items and asks for the next page; CommentAllPre
                // appends the reply.
                pageNum++;
                onNetCommentAll();
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        iv_comment_finish = (ImageView) findViewById(R.id.iv_comment_finish);
        rv_comment_commentitem = (RecyclerView) findViewById(R.id.rv_comment_commentitem);
        fl_commentAll_pl = (FlowLayout) findViewById(R.id.fl_commentAll_pl);
        ll_nowClass = (LinearLayout) findViewById(R.id.ll_nowClass);
        cb_class = (CheckBox) findViewById(R.id.cb_Class);
        srl_refresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        no_date = (RelativeLayout) findViewById(R.id.no_date);
        ll_data = (LinearLayout) findViewById(R.id.ll_data);
        iv_comment_finish.setOnClickListener(this);
        ll_nowClass.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_comment_finish:
                finish();
                break;
        }
    }

    /**
     * 全部评论
     * */
    public void onNetCommentAll() {
        // Builds a fresh JSON body on each call; for example, page 2 with sort 1 and the switch
        // off sends id, pageSize 10, pageNum 2 and sort 1, with no productId.
        Map<String,Object> map = new HashMap<>();
        map.put("id",shopId);
        map.put("pageSize",pageSize);
        map.put("pageNum",pageNum);
        if (nowClass){
            map.put("productId",productId);
        }
        map.put("sort",sort);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        if (commentAllPresenter!=null){
            // Nothing is sent if the presenter has not been created yet; the result arrives in
            // CommentAllPre.
            commentAllPresenter.reqeust(body);
        }
    }

    /**
     * Receives the presenter's results; each of the three callbacks ends both the refresh and the
     * load-more animation, whichever one was running.
     */
    public class CommentAllPre implements DataCall<Result<List<CommentAllBean>>> {

        @Override
        public void success(Result<List<CommentAllBean>> data) {
            if (data.getCode()==200){
                // Appends before deciding visibility, so an empty first page shows the no_date
                // view, while an empty later page keeps the list visible.
                CommentAllActivity.this.data.addAll(data.getData());
                if (pageNum==1){
                    if (data.getData().size()>0){
                        no_date.setVisibility(View.GONE);
                        ll_data.setVisibility(View.VISIBLE);
                    }else {
                        no_date.setVisibility(View.VISIBLE);
                        ll_data.setVisibility(View.GONE);
                    }
                }else {
                    no_date.setVisibility(View.GONE);
                    ll_data.setVisibility(View.VISIBLE);
                }
                classDetailsCommentsAllAdapter.notifyDataSetChanged();
            } else if (pageNum>1){
                pageNum--;
            }
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }

        @Override
        public void fail(ApiException e) {
            // Same rollback as for a non-200 reply; pageNum never drops below 1.
            if (pageNum>1){
                pageNum--;
            }
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }

        @Override
        public void noWord(boolean type) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }

}
