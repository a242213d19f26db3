/*
 * Lists a shop's products page by page from ShopInfoPresenter, with pull-to-refresh and load-more.
 * The first load, refresh and load-more each build the same JSON body. It holds pageNum, pageSize,
 * the shopId from the host activity's intent, the stored userId and, when known, the location.
 * ShopInfoPre appends each reply to productList, which the adapter shows directly. Load-more
 * advances pageNum before asking, and the callbacks step it back when a page is not delivered.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.ShopDetailsClassAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.ShopInfoBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.ShopInfoPresenter;
import com.solrotro.dolphins.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShopLessionFragment extends Base_Fragment {

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rv_shopDetails_class)
    RecyclerView rv_shopDetails_class;
    private ShopDetailsClassAdapter shopDetailsClassAdapter;
    private ShopInfoPresenter shopInfoPresenter;
    /**
     * Read as a string from the host activity's intent, not from fragment arguments.
     */
    private String shopId;

    /**
     * Passed to the adapter itself, so changes here show after notifyDataSetChanged.
     */
    private List<ShopInfoBean.ProductListBean> productList = new ArrayList<>();
    private int pageNum = 1;
    private int pageSize = 10;
    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                // Clearing and redrawing before the request empties the screen at once; the reply
                // then refills it from page 1.
                productList.clear();
                shopDetailsClassAdapter.notifyDataSetChanged();
                Map map=new HashMap();
                map.put("pageNum",pageNum);
                map.put("pageSize",pageSize);
                map.put("shopId", shopId);
                map.put("userId",(int)SPUtils.getParam(getActivity(),"userId",0));
                // A longitude of exactly 0.0 counts as no location, and then lat and lon are left
                // out of the body.
                if (MyApp.longitude!=0.0){
                    map.put("lat",MyApp.latitude);
                    map.put("lon",MyApp.longitude);
                }
                RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map));
                shopInfoPresenter.reqeust(body);
            }
        });
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request, and stepped back if that
                // request fails.
                pageNum+=1;
                Map map=new HashMap();
                map.put("pageNum",pageNum);
                map.put("pageSize",pageSize);
                map.put("shopId", shopId);
                map.put("userId",(int)SPUtils.getParam(getActivity(),"userId",0));
                if (MyApp.longitude!=0.0){
                    map.put("lat",MyApp.latitude);
                    map.put("lon",MyApp.longitude);
                }
                RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map));
                shopInfoPresenter.reqeust(body);
            }
        });
        // The listeners above read shopId and shopInfoPresenter only when they fire, so setting
        // both below them is enough. shopInfoPresenter must exist before the first body is sent.
        shopId=getActivity().getIntent().getStringExtra("shopId");
        shopDetailsClassAdapter=new ShopDetailsClassAdapter(getActivity(),productList);
        rv_shopDetails_class.setAdapter(shopDetailsClassAdapter);

        // The first load sends the same body as a refresh, starting at page 1 with 10 per page.
        productList.clear();
        pageNum=1;
        shopInfoPresenter=new ShopInfoPresenter(new ShopInfoPre());
        Map map=new HashMap();
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        map.put("shopId",shopId);
        map.put("userId",(int)SPUtils.getParam(getActivity(),"userId",0));
        if (MyApp.longitude!=0.0){
            map.put("lat",MyApp.latitude);
            map.put("lon",MyApp.longitude);
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map));
        shopInfoPresenter.reqeust(body);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_shop_lession;
    }

    public class ShopInfoPre implements DataCall<Result<ShopInfoBean>> {
        @Override
        public void success(Result<ShopInfoBean> result) {
            // Code 200 appends data.productList even for page 1, because refresh has already
            // cleared the list. Any other code undoes a load-more's advance: a refused page 3 puts
            // pageNum back to 2.
            if (result.getCode()==200){
                ShopInfoBean data = result.getData();
                productList.addAll(data.productList);
                shopDetailsClassAdapter.notifyDataSetChanged();
            } else if (pageNum > 1) {
                pageNum -= 1;
            }
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
        }

        @Override
        public void fail(ApiException e) {
            // A failure also undoes the load-more advance. Page 1 is never stepped below 1.
            if (pageNum > 1) {
                pageNum -= 1;
            }
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
        }

        @Override
        public void noWord(boolean b) {
            // Only stops the spinners; pageNum keeps any advance.
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the presenter built in initData, so initData must have run before the fragment
        // is destroyed.
        shopInfoPresenter.unBind();
    }
}
