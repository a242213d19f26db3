/*
 * Lists the user's social contacts of one kind, chosen by the TYPE extra, and lets each row open a
 * chat or change the follow relation. initView uses the ButterKnife-bound view fields, so those
 * bindings must already be in place when it runs. The list load, follow and follow-update requests
 * are all built from the shared map after clearing it. Follow and update replies with code 200
 * trigger a full list reload instead of a local change. Pull-to-refresh also reloads the list, and
 * load-more is switched off.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.SocialKindListAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.SocialListBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.SocialFocusPresenter;
import com.solrotro.dolphins.presenter.SocialFocusUpdatePresenter;
import com.solrotro.dolphins.presenter.SocialKindListPresenter;
import com.solrotro.dolphins.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddressKindListActivity extends Base_Activity implements View.OnClickListener {

    @BindView(R.id.img_address_back)
    ImageView img_address_back;
    @BindView(R.id.et_shear_name)
    EditText et_shear_name;
    @BindView(R.id.iv_shear_clear)
    ImageView iv_shear_clear;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rcv_address)
    RecyclerView rcv_address;
    @BindView(R.id.tv_address_title)
    TextView tv_address_title;

    /**
     * type picks the screen title and is also sent with the list request; userId falls back to 0
     * when none is stored.
     */
    private int type, userId;
    private SocialKindListAdapter adapter;
    private List<SocialListBean> mData = new ArrayList<>();
    /**
     * Each presenter field is replaced by a new instance on every request.
     */
    private SocialKindListPresenter socialKindListPresenter;
    private SocialFocusPresenter socialFocusPresenter;
    private SocialFocusUpdatePresenter socialFocusUpdatePresenter;
    private Map<String, Object> map = new HashMap<>();
    /**
     * Hold the last tapped row's values only long enough to store them for ChatActivity.
     */
    private String shopName,iconLink,shopId;

    @Override
    protected void initData() {
        userId = (int) SPUtils.getParam(AddressKindListActivity.this, "userId", 0);
        type = getIntent().getIntExtra("TYPE", 0);
        // Values 1, 2 and 3 set the title to follows, close friends and fans. Any other value
        // keeps the layout's title but is still sent to the server.
        if(type == 1){
            tv_address_title.setText("关注");
        }
        if(type == 2){
            tv_address_title.setText("密友");
        }
        if(type == 3){
            tv_address_title.setText("粉丝");
        }
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListRequest();
            }
        });
        // getListRequest sends no page fields, and load-more is switched off to match.
        srl_refresh.setEnableLoadMore(false);
        getListRequest();
        LinearLayoutManager l_manager = new LinearLayoutManager(this);
        rcv_address.setLayoutManager(l_manager);
        adapter = new SocialKindListAdapter(mData, AddressKindListActivity.this);
        rcv_address.setAdapter(adapter);
        // Every adapter callback passes a row position that is read against mData, which the list
        // callback refills in place.
        adapter.setmOnCLick(new SocialKindListAdapter.onCLick() {
            @Override
            public void onItemClick(int position) {
                // The tapped contact goes to ChatActivity through shared preferences (ICON_LINK,
                // SHOP_NAME, SHOP_ID) and its chat id as the "huanxinId" extra. A null avatar or
                // name leaves the earlier stored value in place.
                iconLink = mData.get(position).getAvatar();
                shopName = mData.get(position).getName();
                // String.valueOf never returns null, so SHOP_ID is written on every tap.
                shopId = String.valueOf(mData.get(position).getToUid());
                if (iconLink != null) {
                    SPUtils.putParam(AddressKindListActivity.this,"ICON_LINK",iconLink);
                }
                if (shopName != null) {
                    SPUtils.putParam(AddressKindListActivity.this,"SHOP_NAME",shopName);
                }
                if (shopId != null) {
                    SPUtils.putParam(AddressKindListActivity.this,"SHOP_ID",shopId);
                }
                startActivity(new Intent(AddressKindListActivity.this, ChatActivity.class)
                        .putExtra("huanxinId", mData.get(position).getHuanxinName()));
            }
            @Override
            public void onFocusClick(int position) {
                getFocusRequest(position);
            }

            // This callback and onEachUpdateFocusClick send the same update request for the row.
            @Override
            public void onUpdateFocusClick(int position) {
                getFocusUpdateRequest(position);
            }

            @Override
            public void onEachUpdateFocusClick(int position) {
                getFocusUpdateRequest(position);
            }
        });

        et_shear_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field holds text. Clearing through
                // iv_shear_clear fires this watcher again and hides the icon.
                int inputSize = s.length();
                if (inputSize > 0) {
                    iv_shear_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_shear_clear.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void initView() {
        img_address_back.setOnClickListener(this);
        et_shear_name.setOnClickListener(this);
        iv_shear_clear.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_address_kind_list;
    }
    @Override
    protected void initEvent() {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_address_back:
                finish();
                break;
            case R.id.et_shear_name:
                break;
            case R.id.iv_shear_clear:
                et_shear_name.setText("");
                break;
        }
    }
    // 请求列表
    private void getListRequest() {
        // A new presenter and callback are made on each call. The body carries fromUid and type,
        // where type is the TYPE extra.
        socialKindListPresenter = new SocialKindListPresenter(new SocialKindListPre());
        map.clear();
        map.put("fromUid", userId);
        map.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        socialKindListPresenter.reqeust(body);
    }

    // 关注 取消关注
    private void getFocusRequest(int position) {
        // The row's current mutualType is sent as type, together with both user ids; position must
        // be a valid index into mData.
        socialFocusPresenter = new SocialFocusPresenter(new SocialFocusPre());
        map.clear();
        map.put("fromUid", userId);
        map.put("toUid", mData.get(position).getToUid());
        map.put("type", mData.get(position).getMutualType());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        socialFocusPresenter.reqeust(body);
    }

    // 修改关注
    private void getFocusUpdateRequest(int position) {
        // Builds the same body as getFocusRequest but sends it through SocialFocusUpdatePresenter.
        socialFocusUpdatePresenter = new SocialFocusUpdatePresenter(new SocialUpdatePre());
        map.clear();
        map.put("fromUid", userId);
        map.put("toUid", mData.get(position).getToUid());
        map.put("type", mData.get(position).getMutualType());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        socialFocusUpdatePresenter.reqeust(body);
    }

    /**
     * Ends the refresh spinner first on every path. A 200 reply swaps the rows in place, while
     * other codes keep the old rows without a message.
     */
    public class SocialKindListPre implements DataCall<Result<List<SocialListBean>>> {

        @Override
        public void success(Result<List<SocialListBean>> listResult) {
            srl_refresh.finishRefresh();
            if (listResult.getCode() == 200) {
                List<SocialListBean> data = listResult.getData();
                mData.clear();
                mData.addAll(data);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            srl_refresh.finishRefresh();
        }

        @Override
        public void noWord(boolean s) {
            srl_refresh.finishRefresh();
        }
    }
    /**
     * On a 200 reply the whole list is fetched again so the row shows the server's new relation.
     * Failures and other codes change nothing on screen.
     */
    public class SocialFocusPre implements DataCall<Result> {

        @Override
        public void success(Result result) {
            if (result.getCode() == 200) {
                getListRequest();
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean s) {

        }
    }
    /**
     * Same reload-on-200 handling as SocialFocusPre, used for the update request.
     */
    public class SocialUpdatePre implements DataCall<Result> {
        @Override
        public void success(Result result) {
            if (result.getCode() == 200) {
                getListRequest();
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean s) {

        }
    }
}
