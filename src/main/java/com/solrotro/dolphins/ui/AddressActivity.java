/*
 * Shows the signed-in user's saved addresses and lets them set a default, edit, delete, add or,
 * when opened with type "submit", pick one to return to the caller. Each server action has its own
 * presenter and DataCall inner class. Every request body is built from the shared map after
 * clearing it. The list is fetched on each onResume and on pull-to-refresh, so changes made in the
 * add and edit screens show on return. Delete replies are matched to rows through mPendingDelIds.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.AddressItemAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.AddressItemBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.AddressListPresenter;
import com.solrotro.dolphins.presenter.DelAddressPresenter;
import com.solrotro.dolphins.presenter.UpdateAddressPresenter;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddressActivity extends Base_Activity implements View.OnClickListener {

    private RecyclerView rv_address_item;
    private ImageView iv_address_finish;
    private TextView tv_address_add;
    private Integer userId;
    /**
     * Ids of delete requests still waiting for a reply, in the order they were sent. The success
     * callback removes the row with the matching id.
     */
    private final LinkedList<Integer> mPendingDelIds = new LinkedList<>();
    private AddressListPresenter addressListPresenter;
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged,
     * never replaced.
     */
    private List<AddressItemBean> data = new ArrayList<>();
    private SmartRefreshLayout srl_refresh;
    private RelativeLayout no_date;
    private AddressItemAdapter addressItemAdapter;
    private DelAddressPresenter delAddressPresenter;
    /**
     * Scratch map reused for every request. Gson turns it into a String at once, so clearing it
     * for the next request does not alter a body already built.
     */
    private Map<String, Object> map = new HashMap<>();
    private UpdateAddressPresenter updateAddressPresenter;
    /**
     * Only the value "submit" changes behaviour: item taps then return the address instead of
     * doing nothing.
     */
    private String type;

    @Override
    protected void initData() {
        // Falls back to 0 when no user id was stored, and that 0 is then sent as userId.
        userId = (Integer) SPUtils.getParam(this, "userId", 0);
        type = getIntent().getStringExtra("type");
        // Needs rv_address_item from initView, so initView must have run first.
        addressItemAdapter = new AddressItemAdapter(this, data);
        rv_address_item.setAdapter(addressItemAdapter);
        // 删除地址
        delAddressPresenter = new DelAddressPresenter(new DelAddressPre());
        // 地址列表
        addressListPresenter = new AddressListPresenter(new AddressListPre());
        // 修改地址
        updateAddressPresenter = new UpdateAddressPresenter(new UpdateAddressPre());

        addressItemAdapter.setOnClick(new AddressItemAdapter.OnClick() {
            @Override
            public void onItemClick(int position) {
                // The null check keeps a launch without the extra from throwing. In every other
                // mode the tap is ignored.
                if(type != null && type.equals("submit")){
                    // The launching intent is reused as the result, so the caller gets its own
                    // extras back plus the chosen address's names, default flag and id.
                    Intent intent=getIntent();
                    Bundle bundle=new Bundle();
                    bundle.putString("name",data.get(position).getUserName());
                    bundle.putString("phone",data.get(position).getPhone());
                    bundle.putString("province",data.get(position).getProvince());
                    bundle.putString("city",data.get(position).getCity());
                    bundle.putString("county",data.get(position).getCounty());
                    bundle.putString("address",data.get(position).getAddress());
                    bundle.putInt("isDefault",data.get(position).getIsDefault());
                    bundle.putInt("userAddressId",data.get(position).getId());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onSetDefalt(int position) {
                // Sends the whole address back with isDefault set to 1. The region fields use the
                // province, city and county ids, unlike the picker result, which returns the
                // names.
                AddressItemBean addressItemBean =data.get(position);
                map.clear();
                map.put("isDefault",1);
                map.put("id",addressItemBean.getId());
                map.put("address",addressItemBean.getAddress());
                map.put("province",addressItemBean.getProvinceId());
                map.put("city",addressItemBean.getCityId());
                map.put("county",addressItemBean.getCountyId());
                map.put("phone",addressItemBean.getPhone());
                map.put("userName",addressItemBean.getUserName());
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                // On a 200 reply UpdateAddressPre reloads the list so the new default appears.
                updateAddressPresenter.reqeust(body);
            }

            @Override
            public void onSetEdit(int position) {
                Intent intent = new Intent(AddressActivity.this, UpdAddressActivity.class);
                // No reply is handled here; the onResume reload shows any edit once
                // UpdAddressActivity closes.
                intent.putExtra("bean", data.get(position));
                startActivity(intent);
            }

            @Override
            public void onSetDeL(int id, int position) {
                // The id is queued before the request so that DelAddressPre knows which row to drop.
                mPendingDelIds.add(id);
                // The reply handler finds the row by id rather than by position, so the right row
                // goes even if the list was reloaded or reordered in the meantime.
                map.clear();
                map.put("id", id);
                map.put("userId", userId);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                delAddressPresenter.reqeust(body);
            }
        });

        // Pull-to-refresh sends only userId; AddressListPre ends the spinner on every outcome.
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                map.clear();
                map.put("userId", userId);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                addressListPresenter.reqeust(body);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the request when initData has not yet created the presenter; otherwise each return
        // to this screen reloads the list.
        if(addressListPresenter != null){
            map.clear();
            map.put("userId", userId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
            addressListPresenter.reqeust(body);
        }

    }

    @Override
    protected void initView() {
        rv_address_item = findViewById(R.id.rv_address_item);
        iv_address_finish = findViewById(R.id.iv_address_finish);
        tv_address_add = findViewById(R.id.tv_address_add);
        srl_refresh = findViewById(R.id.srl_refresh);
        no_date = findViewById(R.id.no_date);
        iv_address_finish.setOnClickListener(this);
        tv_address_add.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_address;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_address_finish:
                finish();
                break;
            case R.id.tv_address_add:
                startActivity(new Intent(this, NewAddressActivity.class));
                break;
        }
    }


    /**
     * Replaces the whole list on a 200 reply and shows the empty placeholder when zero addresses
     * come back. On any other code the old rows stay and the server message is toasted. All three
     * callbacks call finishRefresh, so the pull spinner stops whatever the outcome.
     */
    public class AddressListPre implements DataCall<Result<List<AddressItemBean>>> {
        @Override
        public void success(Result<List<AddressItemBean>> listResult) {
            if (listResult.getCode() == 200) {
                data.clear();
                if (listResult.getData().size() > 0) {
                    no_date.setVisibility(View.GONE);
                } else {
                    no_date.setVisibility(View.VISIBLE);
                }
                data.addAll(listResult.getData());
                addressItemAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(AddressActivity.this, listResult.getMessage(), Toast.LENGTH_SHORT);
            }
            srl_refresh.finishRefresh();
        }

        @Override
        public void fail(ApiException e) {
            srl_refresh.finishRefresh();
        }

        @Override
        public void noWord(boolean show) {
            srl_refresh.finishRefresh();
        }

    }

    /**
     * Takes the oldest pending id for each reply, which relies on replies arriving in the order
     * the requests were sent. For example, deleting ids 7 then 9 queues [7, 9], and the first
     * reply removes id 7. fail also polls, so later replies stay aligned with their ids.
     */
    public class DelAddressPre implements DataCall<Result> {

        @Override
        public void success(Result result) {
            Integer delId = mPendingDelIds.poll();
            // A non-200 reply still uses up the id but removes nothing and shows no message.
            if (result.getCode() == 200) {
                for (int i = 0; i < data.size(); i++) {
                    // Removes at most one row. If the id is no longer in the list, nothing is
                    // removed and the adapter is still notified.
                    if (delId != null && delId.intValue() == data.get(i).getId()) {
                        data.remove(i);
                        break;
                    }
                }
                // Only turns the placeholder on; the next successful list load hides it again if
                // rows come back.
                if (data.isEmpty()) {
                    no_date.setVisibility(View.VISIBLE);
                }
                addressItemAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            mPendingDelIds.poll();
        }

        @Override
        public void noWord(boolean s) {

        }
    }

    /**
     * After a 200 reply the list is reloaded from the server rather than patched locally. Other
     * codes show the server message, and failures are silent.
     */
    public class UpdateAddressPre implements DataCall<Result> {
        @Override
        public void success(Result result) {
            if (result.getCode() == 200) {
                map.clear();
                map.put("userId", userId);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                addressListPresenter.reqeust(body);
            } else {
                ToastUtils.showToast(AddressActivity.this, result.getMessage(), Toast.LENGTH_SHORT);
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
