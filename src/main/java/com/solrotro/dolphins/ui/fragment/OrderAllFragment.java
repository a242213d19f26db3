/*
 * Shows a paginated order list for the stored user, filtered by the position given to the
 * constructor, with pull-to-refresh, load-more and per-order actions: buy again, cancel, pay,
 * evaluate and refund. Every list load goes through QueryOrderPre, which appends to the shared
 * data list and toggles the empty-state view. Refresh, resume and a successful cancel clear data
 * and restart at page 1, while load-more advances pageNo, and a failed load of a later page rolls
 * pageNo back. onResume uses the adapter and presenter created in initData, so initData must have
 * run before it. The order actions launch other activities, except buy-again, which first adds the
 * products to the cart through AddCartPre.
 */
package com.solrotro.dolphins.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.OrderOneAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.QueryOrderBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.AddCartPresenter;
import com.solrotro.dolphins.presenter.CancelOrderPresenter;
import com.solrotro.dolphins.presenter.QueryOrderPresenter;
import com.solrotro.dolphins.presenter.SearchOrderPresenter;
import com.solrotro.dolphins.ui.CartActivity;
import com.solrotro.dolphins.ui.EvaluationActivity;
import com.solrotro.dolphins.ui.MoneyRefundActivity;
import com.solrotro.dolphins.ui.PayActivity;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @desc:全部
 */
public class OrderAllFragment extends Base_Fragment implements View.OnClickListener {

    private RecyclerView rv_order_item;
    private OrderOneAdapter orderOneAdapter;
    private QueryOrderPresenter queryOrderPresenter;
    private RelativeLayout no_date;
    private SmartRefreshLayout srl_refresh;
    /**
     * Page numbers start at 1. Each load-more increments this field before requesting, and a
     * failed or non-200 load of a page above 1 decrements it again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int type = 0;
    /**
     * Orders accumulated across all loaded pages. The list is handed to OrderOneAdapter in
     * initData, and every change to it here is followed by notifyDataSetChanged.
     */
    private List<QueryOrderBean> data = new ArrayList<>();
    private Dialog dialog;
    private CheckBox cb_alert_infoError;
    private CheckBox cb_alert_buYao;
    private CheckBox cb_alert_shopError;
    /**
     * Sent as the third argument of every order query, so each instance of this fragment lists a
     * different set of orders. A value of 0 also enables the loading dialog. The position
     * parameters of the adapter callbacks shadow this field.
     */
    private int position;
    private Integer userId;
    private CancelOrderPresenter cancelOrderPresenter;
    private AddCartPresenter addCartPresenter;
    /**
     * Ensures the loading dialog is shown at most once per fragment instance.
     */
    private boolean isShow = true;
    private LoadingDailog dialog1;
    private SearchOrderPresenter searchOrderPresenter;

    public OrderAllFragment(int position) {
        this.position = position;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_order_all;
    }

    @Override
    protected void initView(View view) {
        rv_order_item = view.findViewById(R.id.rv_order_item);
        no_date = view.findViewById(R.id.no_date);
        srl_refresh = view.findViewById(R.id.srl_refresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume discards the loaded pages and requests page 1 again, so the list reflects
        // changes made in the activities launched from it.
        data.clear();
        orderOneAdapter.notifyDataSetChanged();
        pageNo = 1;
        queryOrderPresenter.reqeust(pageNo, pageSize, position, userId);
    }

    /**
     * Request map reused for every add-to-cart body and cleared before each use.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    protected void initData() {
        // Resolves to 0 when no user is stored, and that 0 is still sent with each order query.
        userId = (Integer) SPUtils.getParam(getActivity(), "userId", 0);
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        Log.d("kkkkk", "initData: " + position);
        queryOrderPresenter = new QueryOrderPresenter(new QueryOrderPre());
        dialog1 = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true).create();
        // Only the fragment built with position 0 shows the loading dialog. QueryOrderPre
        // dismisses it on success, failure or noWord.
        if (position == 0) {
            if (isShow) {
                dialog1.show();
                isShow = false;
            }
        }
        // Built with its own QueryOrderPre, so any result it delivers is appended to data like a
        // normal page load.
        searchOrderPresenter = new SearchOrderPresenter(new QueryOrderPre());
        orderOneAdapter = new OrderOneAdapter(getActivity(), data);
        rv_order_item.setAdapter(orderOneAdapter);
        addCartPresenter = new AddCartPresenter(new AddCartPre());
        orderOneAdapter.setmOnCLick(new OrderOneAdapter.onCLick() {
            @Override
            public void onAgainBuy(int position) {
                // Joins the product ids of every detail line with commas and then drops the
                // trailing comma: ids 12 and 15 give "12,15," and then "12,15". With no detail
                // lines the string stays empty, and the length check avoids calling substring(0,
                // -1).
                productIds = "";
                List<QueryOrderBean.OrderDetailsListBean> orderDetailsList = data.get(position).orderDetailsList;
                for (int i = 0; i < orderDetailsList.size(); i++) {
                    productIds = productIds + orderDetailsList.get(i).productId + ",";
                }
                if (productIds.length() > 0) {
                    productIds = productIds.substring(0, productIds.length() - 1);
                }
                map.clear();
                map.put("num", 1);
                map.put("productIds", productIds);
                map.put("userId", userId);
                // The JSON body carries the keys num (always 1), productIds and userId. productIds
                // is kept in the field so that AddCartPre can pass it on after the response.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map));
                addCartPresenter.reqeust(requestBody);

            }

            @Override
            public void onItemClick(String orderId, int type) {
            }

            @Override
            public void onCancelOrder(int position) {
                // Cancels using the orderNum of the first detail line, which requires the order to
                // have at least one.
                show_CANCEL_Dialog(data.get(position).orderDetailsList.get(0).orderNum);
            }

            @Override
            public void onPayOrder(int position) {
                Intent intent1 = new Intent(getActivity(), PayActivity.class);
                intent1.putExtra("orderId", data.get(position).orderNum);
                // stripTrailingZeros plus toPlainString turns 25.50 into "25.5" and 30.00 into
                // "30". Without toPlainString, 30.00 would print as "3E+1".
                intent1.putExtra("total", data.get(position).totalMoney.stripTrailingZeros().toPlainString());
                startActivity(intent1);
            }

            @Override
            public void onPJOrder(int position) {
                Intent intent1 = new Intent(getActivity(), EvaluationActivity.class);
                // Evaluation is opened for the first detail line only, even when the order holds
                // several products.
                QueryOrderBean.OrderDetailsListBean orderDetailsListBean = data.get(position).orderDetailsList.get(0);
                intent1.putExtra("productId", orderDetailsListBean.productId);
                intent1.putExtra("productName", orderDetailsListBean.productName);
                intent1.putExtra("productPic", orderDetailsListBean.productPic);
                intent1.putExtra("productType", orderDetailsListBean.productType);
                intent1.putExtra("orderId", orderDetailsListBean.orderId);
                intent1.putExtra("id", orderDetailsListBean.id);
                intent1.putExtra("shopId", orderDetailsListBean.shopId);
                intent1.putExtra("shopName", orderDetailsListBean.shopName);
                startActivity(intent1);
            }

            @Override
            public void onRefundClick(int position) {
                Intent intent1 = new Intent(getActivity(), MoneyRefundActivity.class);
                intent1.putExtra("orderId", data.get(position).orderNum);
                // Unlike the pay path, toString keeps the scale, so 25.50 is sent as "25.50". The
                // whole bean is passed as an extra, which the putExtra overload allows only
                // because it is Serializable or Parcelable.
                intent1.putExtra("totalMoney", data.get(position).totalMoney.toString());
                intent1.putExtra("data", data.get(position));
                startActivity(intent1);
            }


        });
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets the list the same way onResume does.
                data.clear();
                orderOneAdapter.notifyDataSetChanged();
                pageNo = 1;
                queryOrderPresenter.reqeust(pageNo, pageSize, position, userId);
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the failure paths in QueryOrderPre
                // must undo it to avoid skipping a page.
                pageNo++;
                queryOrderPresenter.reqeust(pageNo, pageSize, position, userId);
            }
        });
        cancelOrderPresenter = new CancelOrderPresenter(new CancelOrderPre());
    }

    private String productIds = "";

    /**
     * Handles the buy-again response. On code 200 it stores the joined ids in MyApp.productIds
     * before clearing the field and then opens CartActivity. Otherwise it shows the server's
     * message.
     */
    public class AddCartPre implements DataCall<Result> {

        @Override
        public void success(Result data) {

            if (data.getCode() == 200) {
                // Reads the productIds field when the response arrives, so a second buy-again sent
                // before this response would already have overwritten it.
                MyApp.productIds = productIds;
                productIds = "";
                ActivityUtils.skipActivity(getActivity(), CartActivity.class);
            } else {
                ToastUtils.showToast(getActivity(), data.getMessage(), Toast.LENGTH_SHORT);
            }

        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean msg) {

        }
    }

    /**
     * Reuses the single bottom dialog created in initData and replaces its content view on every
     * call. The checkbox fields are rebound to the new view, so the fragment's onClick always acts
     * on the dialog currently shown.
     */
    private void show_CANCEL_Dialog(String orderNum) {
        LinearLayout ll_alert_infoError;
        LinearLayout ll_alert_buYao;
        LinearLayout ll_alert_shopError;
        ImageView dialog_finish;

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_cancel_dialog, null);
        dialog.setContentView(view);
        // 获取Dialog的Window对象
        Window window = dialog.getWindow();
        // 设置Dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        // 获取屏幕的高度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        // 计算屏幕高度的一半
        int dialogHeight = screenHeight / 2;
        int padding = dialogHeight / 2;
        // The dialog spans the full screen width, and its height wraps the inflated content at the
        // bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置Dialog的背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 设置Dialog的入场和出场动画
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        ll_alert_infoError = view.findViewById(R.id.ll_alert_infoError);
        ll_alert_buYao = view.findViewById(R.id.ll_alert_buYao);
        ll_alert_shopError = view.findViewById(R.id.ll_alert_shopError);
        dialog_finish = view.findViewById(R.id.alert_finish);
        cb_alert_infoError = view.findViewById(R.id.cb_alert_infoError);
        cb_alert_buYao = view.findViewById(R.id.cb_alert_buYao);
        cb_alert_shopError = view.findViewById(R.id.cb_alert_shopError);
        TextView tv_newaddress_save = view.findViewById(R.id.tv_newaddress_save);
        CheckBox alert_isCart = view.findViewById(R.id.alert_isCart);
        // Row clicks go to the fragment's onClick, which checks one reason box and unchecks the
        // other two.
        dialog_finish.setOnClickListener(this);
        ll_alert_shopError.setOnClickListener(this);
        ll_alert_buYao.setOnClickListener(this);
        ll_alert_infoError.setOnClickListener(this);

        tv_newaddress_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If several boxes are checked at once, the last test wins: shop error beats
                // "don't want it", which beats address error.
                String refundMsg = "";
                if (cb_alert_infoError.isChecked()) {
                    refundMsg = "地址信息填写错误";
                }
                if (cb_alert_buYao.isChecked()) {
                    refundMsg = "不想要了";
                }
                if (cb_alert_shopError.isChecked()) {
                    refundMsg = "商品选错了";
                }
                // The cart flag is sent as 1 when the box is checked and 2 otherwise.
                int addShoppingCart = alert_isCart.isChecked() ? 1 : 2;
                if (refundMsg.isEmpty()) {
                    ToastUtils.showToast(getActivity(), "请选择退款原因", Toast.LENGTH_SHORT);
                    return;
                }
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("addShoppingCart", addShoppingCart);
                hashMap.put("refundMsg", refundMsg);
                hashMap.put("orderNum", orderNum);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(hashMap));
                // The dialog closes right after the request is sent, and the outcome is reported
                // only through CancelOrderPre.
                cancelOrderPresenter.reqeust(requestBody);
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Handles only the cancel dialog's close button and its three reason rows.
        switch (v.getId()) {
            case R.id.alert_finish:
                dialog.dismiss();
                break;
            case R.id.ll_alert_infoError:
                cb_alert_infoError.setChecked(true);
                cb_alert_buYao.setChecked(false);
                cb_alert_shopError.setChecked(false);
                break;
            case R.id.ll_alert_buYao:
                cb_alert_infoError.setChecked(false);
                cb_alert_buYao.setChecked(true);
                cb_alert_shopError.setChecked(false);
                break;
            case R.id.ll_alert_shopError:
                cb_alert_infoError.setChecked(false);
                cb_alert_buYao.setChecked(false);
                cb_alert_shopError.setChecked(true);
                break;
        }

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Receives every order-list page. On code 200 it appends the page and picks the empty view or
     * the list from the total accumulated size, not the page size, so an empty later page keeps
     * the list visible. While data is empty the refresh layout is gone, so only onResume or a
     * cancel reloads the list.
     */
    public class QueryOrderPre implements DataCall<Result<List<QueryOrderBean>>> {
        @Override
        public void success(Result<List<QueryOrderBean>> data) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            if (data.getCode() == 200) {
                OrderAllFragment.this.data.addAll(data.getData());
                orderOneAdapter.notifyDataSetChanged();
                if (OrderAllFragment.this.data.size() > 0) {
                    no_date.setVisibility(View.GONE);
                    srl_refresh.setVisibility(View.VISIBLE);
                } else {
                    no_date.setVisibility(View.VISIBLE);
                    srl_refresh.setVisibility(View.GONE);
                }
            } else if (pageNo > 1) {
                pageNo--;
            }
            // Both finish calls run in every case so the indicator stops whichever gesture,
            // refresh or load-more, started the request.
            srl_refresh.finishLoadMore();
            srl_refresh.finishRefresh();
        }

        @Override
        public void fail(ApiException e) {
            // A failed load of page 3 returns pageNo to 2, so the next load-more asks for page 3
            // again. Page 1 is never decremented.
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
        public void noWord(boolean msg) {
            // Stops the indicators without changing pageNo or data.
            srl_refresh.finishLoadMore();
            srl_refresh.finishRefresh();
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
        }
    }

    /**
     * Handles the cancel response. On code 200 it clears data and reloads from page 1 so the
     * cancelled order shows its new state, and otherwise it shows the server's message.
     */
    public class CancelOrderPre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                pageNo = 1;
                OrderAllFragment.this.data.clear();
                orderOneAdapter.notifyDataSetChanged();
                queryOrderPresenter.reqeust(pageNo, pageSize, position, userId);
            } else {
                ToastUtils.showToast(getActivity(), data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean msg) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
