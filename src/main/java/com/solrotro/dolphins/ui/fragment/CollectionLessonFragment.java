/*
 * Shows the user's collected lessons in a paged list with pull-to-refresh and load-more, and lets
 * the user select items and remove them. Every list request posts JSON holding userId, the MyApp
 * coordinates, pageNum and pageSize to CollectProductListPresenter. Its callback,
 * CollectProductListPre, replaces the list when pageNum is 1 and appends to it otherwise. The
 * hosting CollectionActivity toggles edit mode through setData(String), which flips the per-item
 * flags and shows the edit bar. tv_clear and tv_delete send collected ids to DelCollectPresenter,
 * and a successful delete reloads the list from page 1. The shared map, pageNum and
 * browseHistoryBeans are reused by all of these paths.
 */
package com.solrotro.dolphins.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.CollectListAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.BrowseHistoryBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.CollectProductListPresenter;
import com.solrotro.dolphins.presenter.DelCollectPresenter;
import com.solrotro.dolphins.ui.ClassDetailsActivity;
import com.solrotro.dolphins.ui.CollectionActivity;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CollectionLessonFragment extends Base_Fragment implements View.OnClickListener  {
    private LinearLayout ll_collection_edit;
    private RelativeLayout rl_no_date;
    private RecyclerView rv_browseHis_item;
    private TextView tv_clear;
    private TextView tv_delete;
    private CollectListAdapter collectListAdapter;
    /**
     * True when the next onButtonDel call enters edit mode and false when it leaves it; a page-1
     * reload resets it to true.
     */
    private boolean tag = true;
    private String[] strings = new String[]{"课程","内容"};
    private Integer userId;
    /**
     * Mirrors everything loaded so far across pages. The delete buttons read ids and check flags
     * from it, and onButtonDel mutates it. addAll stores the same object references that the
     * adapter receives, so flag changes made here show up after notifyDataSetChanged.
     */
    private List<BrowseHistoryBean> browseHistoryBeans = new ArrayList<>();
    /**
     * The page to request next. It is 1 for any reload, is raised by load-more, and is lowered
     * again when a request fails.
     */
    private int pageNum=1;
    private int pageSize=10;

    private CollectProductListPresenter collectProductListPresenter;
    private DelCollectPresenter delCollectPresenter;
    private SmartRefreshLayout srl_refresh;

    /**
     * Reused id list for delete requests; cleared before each fill.
     */
    private List<Integer> listId =new ArrayList<>();
    /**
     * Last label passed in by setData(String); while it equals "取消", item clicks do not open
     * details.
     */
    private String editString;
    /**
     * Shared request map. It is cleared before each request, and Gson serializes it into the body
     * at once, so reusing it later does not change a body that has already been built.
     */
    Map<String, Object> map = new HashMap<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_lesson_collection;
    }

    @Override
    protected void initData() {
        // Falls back to 0 when no userId has been stored.
        userId = (Integer) SPUtils.getParam(getActivity(),"userId",0);
        collectListAdapter = new CollectListAdapter();
        rv_browseHis_item.setAdapter(collectListAdapter);
        collectProductListPresenter = new CollectProductListPresenter(new CollectProductListPre());
        collectListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // items are not opened while in edit mode
                if (!"取消".equals(editString)){
                    // Opens the lesson details screen with this item's productId as the
                    // "productId" extra.
                    BrowseHistoryBean item = (BrowseHistoryBean) adapter.getItem(position);
                    Intent intent=new Intent(getActivity(), ClassDetailsActivity.class);
                    intent.putExtra("productId",item.productId);
                    startActivity(intent);
                }
            }
        });

        delCollectPresenter = new DelCollectPresenter(new DelCollectPre());
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts at page 1, so the callback sees isRefresh and
                // replaces the list.
                pageNum = 1;
                map.clear();
                map.put("userId", userId);
                map.put("lat", MyApp.latitude);
                map.put("lon", MyApp.longitude);
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                collectProductListPresenter.reqeust(requestBody);
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before building the request; if the request fails, fail()
                // undoes this step.
                pageNum++;
                map.clear();
                map.put("userId", userId);
                map.put("lat", MyApp.latitude);
                map.put("lon", MyApp.longitude);
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                collectProductListPresenter.reqeust(requestBody);
            }
        });
    }

    @Override
    protected void initView(View view) {
        ll_collection_edit = view.findViewById(R.id.ll_collection_edit);
        rl_no_date = view.findViewById(R.id.rl_no_date);
        rv_browseHis_item = view.findViewById(R.id.rv_browseHis_item);
        tv_clear = view.findViewById(R.id.tv_clear);
        tv_delete = view.findViewById(R.id.tv_delete);
        srl_refresh = view.findViewById(R.id.srl_refresh);


        tv_clear.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

    }

    @Override
    protected void initEvent() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 so the result replaces the list rather than being appended.
        pageNum = 1;
        map.clear();
        map.put("userId", userId);
        map.put("lat", MyApp.latitude);
        map.put("lon", MyApp.longitude);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        collectProductListPresenter.reqeust(requestBody);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_clear:
                // Collects the collectProductId of every loaded item, checked or not, so one
                // request removes all of them.
                listId.clear();
                for (int i=0;i<browseHistoryBeans.size();i++){
                        listId.add(browseHistoryBeans.get(i).collectProductId);
                }
                map.clear();
                map.put("productIds", listId);
                map.put("userId", userId);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                delCollectPresenter.reqeust(requestBody);

                break;
            case R.id.tv_delete:
                // Only items whose isCheck flag is set are added; with nothing checked, the
                // request carries an empty productIds list.
                listId.clear();
                for (int i=0;i<browseHistoryBeans.size();i++){
                    if (browseHistoryBeans.get(i).isCheck){
                        listId.add(browseHistoryBeans.get(i).collectProductId);
                    }
                }
                map.clear();
                map.put("productIds", listId);
                map.put("userId", userId);
                RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                delCollectPresenter.reqeust(requestBody1);
                break;
        }
    }

    public void onButtonDel() {

        // Entering edit mode sets every item's tag to true, while leaving it sets every tag to
        // false; both branches clear the check marks, so no earlier selection carries over.
        if (tag){
            ll_collection_edit.setVisibility(View.VISIBLE);
            for (int i=0;i<browseHistoryBeans.size();i++){
                browseHistoryBeans.get(i).setTag(tag);
                browseHistoryBeans.get(i).setCheck(false);
            }
            collectListAdapter.notifyDataSetChanged();
            tag=false;
        }else {
            ll_collection_edit.setVisibility(View.GONE);
            for (int i=0;i<browseHistoryBeans.size();i++){
                browseHistoryBeans.get(i).setTag(tag);
                browseHistoryBeans.get(i).setCheck(false);
            }
            collectListAdapter.notifyDataSetChanged();
            tag=true;
        }

    }


    /**
     * Called with the host activity's edit label. Both recognised labels toggle edit mode through
     * onButtonDel, and any other string only updates editString. A null argument would throw at
     * equals.
     */
    public void setData(String editStr) {
        this.editString=editStr;
        if (editString.equals("编辑")){
            ToastUtils.showToast(getActivity(),"no check box",Toast.LENGTH_SHORT);
            onButtonDel();
        }else if (editString.equals("取消")){
            ToastUtils.showToast(getActivity(),"check box",Toast.LENGTH_SHORT);
            onButtonDel();
         }
    }
    

    /**
     * Updates the adapter from one page of results; a null page is counted as size 0.
     */
    private void setData(boolean isRefresh, List data){
        final int size = data == null ? 0 : data.size();
        if(isRefresh){
            // The empty view depends only on a refreshed page; an empty load-more page leaves the
            // list and the empty view as they are.
            if (size<=0){
                rl_no_date.setVisibility(View.VISIBLE);
            }else {
                rl_no_date.setVisibility(View.GONE);
            }
            // A refresh always leaves edit mode, so the next onButtonDel call enters it again.
            tag=true;
            ll_collection_edit.setVisibility(View.GONE);
            collectListAdapter.setNewData(data);
        }else {
            if (size>0){
                collectListAdapter.addData(data);
            }
        }

    }

    /**
     * Handles list responses. The pageNum that was set before the request decides whether the list
     * is replaced or appended, for example 1 means replace and 3 means append.
     */
    public class CollectProductListPre implements DataCall<Result<List<BrowseHistoryBean>>> {
        @Override
        public void success(Result<List<BrowseHistoryBean>> data) {
            if (data.getCode() == 200) {
                boolean isRefresh = pageNum == 1;
                if (isRefresh) {
                    // Clearing only on page 1 keeps earlier pages in the mirror list when more are
                    // loaded.
                    browseHistoryBeans.clear();
                }
                browseHistoryBeans.addAll(data.getData());
                setData(isRefresh, data.getData());
                ((CollectionActivity)getActivity()).setEditLabel("编辑");
            }
            // Both indicators are stopped whether or not the code is 200, so neither spinner stays
            // visible.
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }

        @Override
        public void fail(ApiException e) {
            // Rolls back a failed load-more so the next attempt asks for the same page; for
            // example, if page 3 fails, pageNum drops to 2 and the next load-more requests 3
            // again. Page 1 is never lowered below 1.
            if (pageNum > 1) {
                pageNum--;
            }
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
            ToastUtils.showToast(getActivity(),"网络好像有问题，请检查后重试",Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean hasword) {

        }
    }
    /**
     * Handles delete responses. On code 200 it reloads the list, and on any other code it shows
     * the server message.
     */
    public class DelCollectPre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            // After a delete, the list is fetched again from page 1.
            if (data.getCode() == 200) {
                // Builds the same page-1 request used by refresh, so the list is replaced with the
                // remaining items and edit mode is reset.
                pageNum = 1;
                map.clear();
                map.put("userId", userId);
                map.put("lat", MyApp.latitude);
                map.put("lon", MyApp.longitude);
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                collectProductListPresenter.reqeust(requestBody);
            }else {
                ToastUtils.showToast(getActivity(),data.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean hasword) {

        }
    }

}
