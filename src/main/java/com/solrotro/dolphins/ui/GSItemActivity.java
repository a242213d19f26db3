/*
 * Shows a paged list of stores for one brand, filtered by search text, and opens a store's details
 * when an item is tapped. initData reads the brand id and the first search text from the intent
 * and requests page 1 through StoreListPresenter. It then installs handlers for the keyboard
 * search key, pull-to-refresh and load-more, and each handler clears one shared map, refills it
 * and sends a new JSON body. Responses return to StoreListPre, which uses pageNum to choose
 * between replacing and appending through setGSList. initData uses views found in initView, so
 * initView has to run first.
 */
package com.solrotro.dolphins.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.GSItemAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.StoreListBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.StoreListPresenter;
import com.solrotro.dolphins.utils.DoubleClickUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//搜索页面
public class GSItemActivity extends Base_Activity implements View.OnClickListener {


    private RecyclerView rv_gsitem_item;
    private GSItemAdapter gsItemAdapter;
    private SmartRefreshLayout srl_refresh;
    private ImageView iv_gsitem_finish;
    private EditText et_gsitem_name;
    private RelativeLayout no_date;
    /**
     * Holds the page requested most recently. When it is 1, the next successful response replaces
     * the list instead of appending to it. Load-more raises it before sending, and a failed
     * request lowers it again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Holds the current search text. Refresh empties it, and load-more sends it again so that
     * later pages follow the same search.
     */
    private String shopName;


    @Override
    protected int getLayout() {
        return R.layout.activity_gsitem;
    }

    @Override
    protected void initEvent() {


    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing. It is sent as brandId by every request.
        final int id = intent.getIntExtra("id", 0);
        shopName = intent.getStringExtra("shopName");
        et_gsitem_name.setText(shopName);

        // The presenter and the map are final locals so that the anonymous listeners below can
        // capture them. Every later request reuses this same map.
        final StoreListPresenter storeListPresenter = new StoreListPresenter(new StoreListPre());
        final Map<String, Object> map = new HashMap<>();

        map.put("brandId", id);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("search", shopName);
        map.put("lon", MyApp.longitude);
        map.put("lat", MyApp.latitude);

        // Gson turns the map into a JSON object such as
        // {"brandId":3,"pageNum":1,"pageSize":10,...}, where 3 would be the id from the intent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        storeListPresenter.reqeust(body);

        /**
         * gs的adpter
         */
        gsItemAdapter = new GSItemAdapter();
        rv_gsitem_item.setAdapter(gsItemAdapter);

        /**
         * 列表item点击事件
         */
        gsItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped store's id is what GSDetailsActivity receives as shopId.
                StoreListBean item = (StoreListBean) adapter.getItem(position);
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(GSItemActivity.this, GSDetailsActivity.class).putExtra("shopId", item.id));
                // This screen closes after starting the details screen, so pressing back there
                // does not return to this list.
                finish();

            }
        });

        /**
         * 输入法搜索框点击的事件
         */
        et_gsitem_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; other editor actions change
                // nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideInput();
                    shopName = et_gsitem_name.getText().toString().trim();
                    // Blank input, after trimming, sends nothing and shows a toast. A non-blank
                    // query always restarts from page 1.
                    if (!TextUtils.isEmpty(shopName)) {
                        pageNum = 1;
                        map.clear();
                        map.put("brandId", id);
                        map.put("pageNum", pageNum);
                        map.put("pageSize", pageSize);
                        map.put("search", shopName);
                        map.put("longitude", MyApp.longitude);
                        map.put("latitude", MyApp.latitude);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                        storeListPresenter.reqeust(body);
                    } else {
                        Toast.makeText(GSItemActivity.this, "请输入机构哦！", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // still runs.
                return false;
            }
        });


        /**
         * 下拉刷新
         */
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh drops any search: it clears both shopName and the text box, then asks
                // for page 1 again.
                pageNum = 1;
                shopName = "";
                et_gsitem_name.setText("");
                map.clear();
                map.put("brandId", id);
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                map.put("shopName", shopName);
                map.put("longitude", MyApp.longitude);
                map.put("latitude", MyApp.latitude);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                storeListPresenter.reqeust(body);
            }
        });

        /**
         * 上拉加载
         */
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request is sent. On failure, StoreListPre.fail
                // lowers it again so the next load-more retries the same page. For example, with
                // pages 1 and 2 loaded, load-more sends page 3, and a failure returns pageNum to
                // 2.
                pageNum++;
                map.clear();
                map.put("brandId", id);
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                map.put("shopName", shopName);
                map.put("longitude", MyApp.longitude);
                map.put("latitude", MyApp.latitude);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                storeListPresenter.reqeust(body);
            }
        });
    }

    @Override
    protected void initView() {
        rv_gsitem_item = findViewById(R.id.rv_gsitem_item);
        iv_gsitem_finish = findViewById(R.id.iv_gsitem_finish);
        et_gsitem_name = findViewById(R.id.et_gsitem_name);
        srl_refresh = findViewById(R.id.srl_refresh);
        no_date = findViewById(R.id.no_date);

        iv_gsitem_finish.setOnClickListener(this);
    }

    public class StoreListPre implements DataCall<Result<List<StoreListBean>>> {
        @Override
        public void success(Result<List<StoreListBean>> data) {
            // Only code 200 changes the list; any other code just stops the spinners.
            if (data.getCode() == 200) {
                List<StoreListBean> storeListBeans = data.getData();
                // pageNum is read when the response arrives: 1 means replace, and anything higher
                // means append. For example, a response after one load-more sees 2 and appends.
                boolean flag = pageNum == 1;
                setGSList(flag, storeListBeans);
            }
            // Both finish calls run on every path, so neither the refresh header nor the load-more
            // footer keeps spinning, whichever one started the request.
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();

        }

        @Override
        public void fail(ApiException e) {
            // Never lowers it below 1, so a failed first page leaves pageNum at 1.
            if (pageNum > 1) {
                pageNum--;
            }
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }

        @Override
        public void noWord(boolean isNoWord) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }

    /**
     * 判断是否有数据
     *
     * @param refresh
     * @param storeList
     */
    private void setGSList(boolean refresh, List<StoreListBean> storeList) {
        // A null list counts as zero items.
        int size = storeList == null ? 0 : storeList.size();
        if (refresh) {
            // On refresh the adapter gets the list as it is, even when empty, and the empty-state
            // view shows only when there are no items.
            gsItemAdapter.setNewData(storeList);
            if (size > 0) {
                no_date.setVisibility(View.GONE);
            } else {
                no_date.setVisibility(View.VISIBLE);
            }

        } else if (size > 0) {
            gsItemAdapter.addData(storeList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gsitem_finish:
                finish();
                break;
        }
    }

    /**
     * 点击输入键收回键盘
     */
    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView can return null when the window has no decor yet; then there is no token
        // to hide the keyboard from, and nothing happens.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
