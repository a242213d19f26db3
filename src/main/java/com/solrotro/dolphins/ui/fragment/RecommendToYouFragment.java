/*
 * Shows a paged list of classes in a RecyclerView and opens a detail screen for the row that is
 * tapped. initData sets up the adapter and sends the first request. Each load-more gesture sends
 * another request with the category and location values read from MyApp plus the current pageNum.
 * Replies arrive in the inner HomeClassListPre callback, which replaces or appends adapter data,
 * advances pageNum and stops the refresh layout's indicators. Pull-to-refresh is switched off, so
 * the list only grows by loading more.
 */
package com.solrotro.dolphins.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.HomeClassAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.HomeClassListBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.HomeClassListPresenter;
import com.solrotro.dolphins.ui.ClassDetailsActivity;
import com.solrotro.dolphins.utils.DoubleClickUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendToYouFragment extends Base_Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView rv_home_class;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    private HomeClassListPresenter homeClassListPresenter;
   private List<HomeClassListBean> list;
   private HomeClassAdapter homeClassAdapter;
    private List<HomeClassListBean> homeClassListBeans = new ArrayList<>();
    private Observable<String> recommended;
    /**
     * The next page to request, starting at 1. It advances only in the success callback, after a
     * page has been shown.
     */
    private int pageNum = 1 ;
    private int pageSize = 10 ;



    @Override
    protected int initLayout() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // Refresh is disabled, so the list is filled only by the request at the end of this method
        // and by load-more. pageNum is reset to 1 so that this request replaces the list rather
        // than appending to it.
        srl_refresh.setEnableRefresh(false);
        pageNum=1;

        rv_home_class.setLayoutManager(new LinearLayoutManager(getActivity()));
        homeClassAdapter = new HomeClassAdapter();
        rv_home_class.setAdapter(homeClassAdapter);
        homeClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that comes too fast after the previous one is ignored, so the detail
                // screen does not open twice.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                HomeClassListBean item = (HomeClassListBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), ClassDetailsActivity.class);
                // The detail screen receives the tapped row's productId and type2 as extras.
                intent.putExtra("productId",item.productId);
                intent.putExtra("TYPE2",item.type2);
                startActivity(intent);
            }
        });

        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Each load-more builds a new presenter and a request map that matches the initial
                // one except for the current pageNum. For example, after the first page succeeds
                // it asks for page 2 with pageSize 10.
                homeClassListPresenter = new HomeClassListPresenter(new HomeClassListPre());
                Map<String,Object> map = new HashMap<>();
                map.put("categoryId", MyApp.categoryId);
                map.put("city",MyApp.city);
                map.put("latitude",MyApp.latitude);
                map.put("longitude",MyApp.longitude);
                map.put("pageNum",pageNum);
                map.put("pageSize",pageSize);
                homeClassListPresenter.reqeust(map);
            }
        });

        homeClassListPresenter =new HomeClassListPresenter(new HomeClassListPre());
        Map<String,Object> map = new HashMap<>();
        map.put("categoryId", MyApp.categoryId);
        map.put("city",MyApp.city);
        map.put("latitude",MyApp.latitude);
        map.put("longitude",MyApp.longitude);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        homeClassListPresenter.reqeust(map);


    }

    @Override
    protected void initEvent() {

    }

    public class HomeClassListPre implements DataCall<Result<List<HomeClassListBean>>> {
        @Override
        public void success(Result<List<HomeClassListBean>> result) {
              // Only code 200 changes the list. Any other code just stops the indicators below.
              if (result.getCode()==200){

                    List<HomeClassListBean> data = result.getData();
                    // Example: the first reply (pageNum 1) replaces the adapter data and sets
                    // pageNum to 2. A later reply with 10 items is appended and moves pageNum to
                    // 3. An empty reply leaves pageNum unchanged, so the next load-more asks for
                    // the same page again.
                    if (pageNum==1){
                        pageNum++;
                        homeClassAdapter.setNewData(data);
                    }else{
                        if (data.size() != 0){
                            pageNum++;
                            homeClassAdapter.addData(data);
                        }
                    }
              }
              // Both finish calls run whatever the reply, so the loading indicator is always
              // stopped. fail and noWord do the same without touching the data.
              srl_refresh.finishLoadMore();
              srl_refresh.finishRefresh();
        }

        @Override
        public void fail(ApiException e) {
            srl_refresh.finishLoadMore();
            srl_refresh.finishRefresh();
        }

        @Override
        public void noWord(boolean mag) {
            srl_refresh.finishLoadMore();
            srl_refresh.finishRefresh();
        }
    }

}
