/*
 * Shows the user's refund orders in a list and lets them re-buy an order or open its details.
 * initData reads the saved user id, requests the first page through QueryOrderPresenter, and binds
 * the adapter to the data list that QueryOrderPre later fills. The adapter's click callbacks read
 * that same list by position: re-buy joins the order's product ids into a JSON body for
 * AddCartPresenter, and AddCartPre opens the cart once the server answers with code 200.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.RefundItemAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.QueryOrderBean;
import com.solrotro.dolphins.bean.RefundItemBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.AddCartPresenter;
import com.solrotro.dolphins.presenter.QueryOrderPresenter;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RefundActivity extends Base_Activity implements View.OnClickListener {

    private RecyclerView rv_refund_item;
    private ImageView iv_refund_finish;
    private RefundItemAdapter refundItemAdapter;
    int userId;
    private List<RefundItemBean> refundItemBeans = new ArrayList();
    /**
     * Passed to the adapter in initData; QueryOrderPre appends to it and the click handlers read
     * orders from it by adapter position.
     */
    private List<QueryOrderBean> data = new ArrayList<>();
    private AddCartPresenter addCartPresenter;
    /**
     * Comma-joined ids from the last re-buy tap, kept as a field so AddCartPre can hand them to
     * MyApp.productIds after the server accepts, then clear them.
     */
    private String productIds = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_refund;
    }

    @Override
    protected void initData() {
        // Saved user id, 0 when none is stored; the cast assumes the stored value is an Integer.
        userId = (int) SPUtils.getParam(this, "userId", 0);

        // initData relies on initView having already assigned rv_refund_item. The first page is
        // requested with pageNo 1, pageSize 10 and type 8 as plain arguments rather than the JSON
        // body that getRefundList builds.
        queryOrderPresenter = new QueryOrderPresenter(new QueryOrderPre());
        rv_refund_item.setLayoutManager(new LinearLayoutManager(this));
        refundItemAdapter = new RefundItemAdapter(this, data);
        rv_refund_item.setAdapter(refundItemAdapter);
        queryOrderPresenter.reqeust(pageNo, pageSize, type, userId);

        addCartPresenter = new AddCartPresenter(new AddCartPre());
        refundItemAdapter.setmOnCLick(new RefundItemAdapter.onCLick() {
            @Override
            public void onAgainBuy(int position) {
                // Reset first so ids from an earlier tap are not prefixed. For products 5 and 9
                // the loop yields "5,9," and the trim below gives "5,9"; an order with no detail
                // lines leaves "" and the trim is skipped.
                productIds = "";
                List<QueryOrderBean.OrderDetailsListBean> orderDetailsList = data.get(position).orderDetailsList;
                for (int i = 0; i < orderDetailsList.size(); i++) {
                    productIds = productIds + orderDetailsList.get(i).productId + ",";
                }
                if (productIds.length() > 0) {
                    productIds = productIds.substring(0, productIds.length() - 1);
                }

                // map is shared with getRefundList, so it is cleared first; otherwise type and
                // paging keys would go out with the cart request.
                map.clear();
                map.put("num", 1);
                map.put("productIds", productIds);
                map.put("userId", userId);
                // Gson turns the map into a single JSON object, which is sent as the request body.
                final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                addCartPresenter.reqeust(body);
            }

            @Override
            public void onItemClick(String orderNum, int position) {
            }

            @Override
            public void onRefundDetailClick(String orderNum, int shopId, int position) {
                Intent intent = new Intent(RefundActivity.this, OrderDetailsActivity.class);
                intent.putExtra("orderNum", orderNum);
                intent.putExtra("shopId", shopId);
                // orderId is filled from the item's orderNum, and the whole bean goes along under
                // the key data.
                intent.putExtra("orderId", data.get(position).orderNum);
                intent.putExtra("totalMoney", data.get(position).totalMoney.toString());
                intent.putExtra("data", data.get(position));
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        rv_refund_item = findViewById(R.id.rv_refund_item);
        iv_refund_finish = findViewById(R.id.iv_refund_finish);
        iv_refund_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refund_finish:
                finish();
                break;
        }
    }

    QueryOrderPresenter queryOrderPresenter;
    int pageSize = 10;
    int pageNo = 1;
    int type = 8;
    /**
     * Scratch request parameters reused by getRefundList and onAgainBuy; each of them clears it
     * before filling it.
     */
    Map<String, Object> map = new HashMap<>();

    //商品退款订单查询
    public void getRefundList() {
        map.clear();
        map.put("type", type);
        map.put("userId", userId);
        map.put("pageNum", pageNo);
        map.put("pageSize", pageSize);

        // Sends type, userId, pageNum and pageSize as a JSON body; the reply arrives through the
        // QueryOrderPre given to the presenter in initData.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        queryOrderPresenter.reqeust(requestBody);
    }

    /**
     * Receives order pages. Each success appends to the list rather than replacing it, so pages
     * build up in arrival order before the adapter is told to redraw.
     */
    public class QueryOrderPre implements DataCall<Result<List<QueryOrderBean>>> {
        @Override
        public void success(Result<List<QueryOrderBean>> data) {
            RefundActivity.this.data.addAll(data.getData());
            refundItemAdapter.notifyDataSetChanged();
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean noWord) {

        }
    }

    /**
     * Handles the add-to-cart reply: code 200 stores the joined ids in MyApp.productIds and opens
     * CartActivity, while any other code shows the server's message as a short toast. Failures and
     * noWord calls do nothing.
     */
    public class AddCartPre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                MyApp.productIds = productIds;
                productIds = "";
                ActivityUtils.skipActivity(RefundActivity.this, CartActivity.class);
            } else {
                ToastUtils.showToast(RefundActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
        }

        @Override
        public void noWord(boolean noWord) {
        }
    }
}
