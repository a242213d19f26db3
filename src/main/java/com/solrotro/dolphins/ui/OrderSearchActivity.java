/*
 * Searches the signed-in user's orders by a typed keyword and lets the user act on each result.
 * initData binds the views, reads the stored userId, builds three presenters with inner callback
 * classes, and sends a query when the keyboard's search key is pressed. QueryOrderPre refills the
 * shared data list that OrderOneAdapter shows, and the row callbacks read that same list by
 * position. From a row the user can open the evaluation or payment screen, open a bottom dialog to
 * cancel the order, or put the order's products back in the cart. CancelOrderPre re-runs the last
 * query on success, and AddCartPre passes the joined product ids to MyApp before opening the cart.
 */
package com.solrotro.dolphins.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.OrderOneAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.QueryOrderBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.AddCartPresenter;
import com.solrotro.dolphins.presenter.CancelOrderPresenter;
import com.solrotro.dolphins.presenter.SearchOrderPresenter;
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
 * Implements OnClickListener so the three reason rows in the cancel dialog can use this activity
 * as their shared click handler.
 */
public class OrderSearchActivity extends Base_Activity implements View.OnClickListener {

    @BindView(R.id.iv_orderSearch_finish)
    ImageView ivOrderSearchFinish;
    @BindView(R.id.et_orderSearch_name)
    EditText etOrderSearchName;
    @BindView(R.id.iv_order_clear)
    ImageView ivOrderClear;
    @BindView(R.id.no_date)
    RelativeLayout noDate;
    @BindView(R.id.rv_order_item)
    RecyclerView rvOrderItem;
    private SearchOrderPresenter searchOrderPresenter;
    /**
     * Given to the adapter at creation and later filled in place by QueryOrderPre.success. Row
     * callbacks index into it with the adapter position.
     */
    private List<QueryOrderBean> data = new ArrayList<>();
    /**
     * Last non-empty trimmed query sent. CancelOrderPre reuses it to refresh the results after a
     * cancel.
     */
    private String search;
    private Integer userId;
    private LoadingDailog dialog1;
    private OrderOneAdapter orderOneAdapter;
    /**
     * These three fields point at the checkboxes of the most recently built cancel dialog. They
     * are set only in show_CANCEL_Dialog, which onClick and the confirm button depend on.
     */
    private CheckBox cb_alert_infoError;
    private CheckBox cb_alert_buYao;
    private CheckBox cb_alert_shopError;
    private CancelOrderPresenter cancelOrderPresenter;
    private AddCartPresenter addCartPresenter;

    /**
     * Reused for every add-to-cart request and cleared before each fill. The cancel request builds
     * its own local map.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Comma-joined product ids of the order being bought again. It is a field so AddCartPre can
     * hand it to MyApp after the request returns.
     */
    private String productIds = "";

    @Override
    protected void initData() {
        // Binding has to come first, because every later step uses the bound views.
        ButterKnife.bind(this);

        //获取焦点，并显示输入法
        ActivityUtils.showInput(this, etOrderSearchName);

        // Defaults to 0 when no user id is stored, so requests would then carry userId 0.
        userId = (Integer) SPUtils.getParam(this, "userId", 0);

        searchOrderPresenter = new SearchOrderPresenter(new QueryOrderPre());

        // Shown just before a search request and dismissed by each of QueryOrderPre's three
        // callbacks.
        dialog1 = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();

        orderOneAdapter = new OrderOneAdapter(this, data);
        rvOrderItem.setAdapter(orderOneAdapter);

        cancelOrderPresenter = new CancelOrderPresenter(new CancelOrderPre());
        addCartPresenter = new AddCartPresenter(new AddCartPre());

        etOrderSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Shows the clear icon only while the field holds at least one character.
            @Override
            public void afterTextChanged(Editable editable) {
                //监听文本变化
                if (editable.length() > 0) {
                    ivOrderClear.setVisibility(View.VISIBLE);
                } else {
                    ivOrderClear.setVisibility(View.GONE);
                }
            }
        });

        //设置对输入法中搜索按钮的监听
        etOrderSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //判断是否是“搜索”键
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the keyboard first, so the results or the toast are not covered.
                    hideInput();
                    search = etOrderSearchName.getText().toString().trim();

                    // The query is trimmed, so input of only spaces becomes empty. That case shows
                    // a toast and sends no request.
                    if (!TextUtils.isEmpty(search)) {
                        dialog1.show();
                        searchOrderPresenter.reqeust(search, userId);
                    } else {
                        Toast.makeText(OrderSearchActivity.this, "请输入商品哟！", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returns false for every action, including search, so the editor action is never
                // reported as handled.
                return false;
            }
        });

        //子控件监听
        orderOneAdapter.setmOnCLick(new OrderOneAdapter.onCLick() {
            @Override
            public void onItemClick(String orderState, int i) {
            }

            @Override
            public void onPJOrder(int i) {
                Intent intent = new Intent(OrderSearchActivity.this, EvaluationActivity.class);
                // Only the first product of the order is passed to the evaluation screen.
                QueryOrderBean.OrderDetailsListBean orderDetailsListBean = data.get(i).orderDetailsList.get(0);
                intent.putExtra("productId", orderDetailsListBean.productId);
                intent.putExtra("productName", orderDetailsListBean.productName);
                intent.putExtra("productPic", orderDetailsListBean.productPic);
                intent.putExtra("productType", orderDetailsListBean.productType);
                intent.putExtra("id", orderDetailsListBean.id);
                intent.putExtra("shopId", orderDetailsListBean.shopId);
                intent.putExtra("shopName", orderDetailsListBean.shopName);
                startActivity(intent);
            }

            @Override
            public void onRefundClick(int i) {
            }

            @Override
            public void onCancelOrder(int i) {
                // The cancel dialog is keyed by the order number taken from the order's first
                // detail entry.
                show_CANCEL_Dialog(data.get(i).orderDetailsList.get(0).orderNum);
            }

            @Override
            public void onPayOrder(int i) {
                Intent intent = new Intent(OrderSearchActivity.this, PayActivity.class);
                intent.putExtra("orderId", data.get(i).orderNum);
                // stripTrailingZeros plus toPlainString gives the shortest plain form, e.g. 12.50
                // becomes "12.5" and 100.00 becomes "100" rather than "1E+2".
                intent.putExtra("total", data.get(i).totalMoney.stripTrailingZeros().toPlainString());
                startActivity(intent);
            }

            @Override
            public void onAgainBuy(int i) {
                //再次购买 返回再次下单
                productIds = "";
                List<QueryOrderBean.OrderDetailsListBean> orderDetailsList = data.get(i).orderDetailsList;
                // Appends each id and a comma, e.g. ids 5 and 9 give "5,9,". The next step trims
                // this to "5,9".
                for (int j = 0; j < orderDetailsList.size(); j++) {
                    productIds += orderDetailsList.get(j).productId + ",";
                }
                // When the order has no details the string stays "". The length check then skips
                // substring(0, -1), which would throw.
                if (productIds.length() > 0) {
                    productIds = productIds.substring(0, productIds.length() - 1);
                }

                map.clear();
                // Sends a quantity of 1 together with the whole comma-joined id list.
                map.put("num", 1);
                map.put("productIds", productIds);
                map.put("userId", userId);

                // The map is serialized with Gson and sent as a UTF-8 JSON body.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map));
                addCartPresenter.reqeust(body);
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_search;
    }

    @Override
    protected void initView() {
        
    }

    @Override
    protected void initEvent() {
        
    }


    /**
     * Bound to both icons through ButterKnife. Clearing the text triggers afterTextChanged, which
     * hides the clear icon again.
     */
    @OnClick({R.id.iv_orderSearch_finish, R.id.iv_order_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_orderSearch_finish:
                finish();
                break;
            case R.id.iv_order_clear:
                etOrderSearchName.setText("");
                break;
        }
    }

    //查询
    public class QueryOrderPre implements DataCall<Result<List<QueryOrderBean>>> {

        /**
         * Only code 200 changes the screen. Any other code just closes the loading dialog and
         * leaves the previous results and views as they were.
         */
        @Override
        public void success(Result<List<QueryOrderBean>> data) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            if (data.getCode() == 200) {
                // Clears and refills the list the adapter holds, then notifies it, so the adapter
                // keeps the same list instance.
                OrderSearchActivity.this.data.clear();
                OrderSearchActivity.this.data.addAll(data.getData());
                orderOneAdapter.notifyDataSetChanged();

                // An empty result shows the no-data layout in place of the list.
                if (OrderSearchActivity.this.data.size() > 0) {
                    noDate.setVisibility(View.GONE);
                    rvOrderItem.setVisibility(View.VISIBLE);
                } else {
                    noDate.setVisibility(View.VISIBLE);
                    rvOrderItem.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void fail(ApiException e) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
        }

        @Override
        public void noWord(boolean b) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
        }
    }

    /**
     * Builds a new bottom dialog on each call and points the checkbox fields at this dialog's
     * views. Confirming posts a cancel request with the chosen reason and the cart flag.
     */
    private void show_CANCEL_Dialog(String orderNum) {
        Dialog dialog = new Dialog(OrderSearchActivity.this, R.style.BottomDialog);
        View view = LayoutInflater.from(OrderSearchActivity.this).
                inflate(R.layout.order_cancel_dialog, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        //获取窗口大小
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕管理器
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取屏幕尺寸（像素）
        final int screenHeight = dm.heightPixels / 2 / 2;

        //初始化界面样式
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own shape show at the bottom of the
        // screen.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        dialog.show();

        LinearLayout llInfoError = (LinearLayout) view.findViewById(R.id.ll_alert_infoError);
        LinearLayout llBuYao = (LinearLayout) view.findViewById(R.id.ll_alert_buYao);
        LinearLayout llShopError = (LinearLayout) view.findViewById(R.id.ll_alert_shopError);
        ImageView ivFinish = (ImageView) view.findViewById(R.id.alert_finish);
        cb_alert_infoError = (CheckBox) view.findViewById(R.id.cb_alert_infoError);
        cb_alert_buYao = (CheckBox) view.findViewById(R.id.cb_alert_buYao);
        cb_alert_shopError = (CheckBox) view.findViewById(R.id.cb_alert_shopError);
        TextView tvSave = (TextView) view.findViewById(R.id.tv_newaddress_save);

        // Checked sends addShoppingCart 1, unchecked sends 2.
        CheckBox alert_isCart = (CheckBox) view.findViewById(R.id.alert_isCart);

        // The reason rows go to this activity's onClick, which keeps exactly one reason checked;
        // the close button dismisses this dialog.
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        llShopError.setOnClickListener(this);
        llBuYao.setOnClickListener(this);
        llInfoError.setOnClickListener(this);

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each later test overwrites msg, so if more than one box were checked the
                // shop-error reason would win. onClick normally keeps only one box checked.
                String msg = "";
                if (cb_alert_infoError.isChecked()) {
                    msg = "地址信息填写错误";
                }
                if (cb_alert_buYao.isChecked()) {
                    msg = "不想要了";
                }
                if (cb_alert_shopError.isChecked()) {
                    msg = "商品选错了";
                }

                int isCart = 2;
                if (alert_isCart.isChecked()) {
                    isCart = 1;
                }

                // With no reason picked, a toast is shown and the dialog stays open.
                if (msg.isEmpty()) {
                    ToastUtils.showToast(OrderSearchActivity.this, "请选择退款原因", Toast.LENGTH_SHORT);
                } else {
                    // This local map hides the field of the same name, so the add-to-cart map is
                    // left untouched.
                    Map<String, Object> map = new HashMap<>();
                    map.put("addShoppingCart", isCart);
                    map.put("refundMsg", msg);
                    map.put("orderNum", orderNum);

                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            new Gson().toJson(map));
                    cancelOrderPresenter.reqeust(body);

                    // The dialog closes as soon as the request is sent, before any response comes
                    // back.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Makes the three reason rows act like radio buttons. Tapping a row checks its box and
     * unchecks the other two.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_alert_buYao:
                cb_alert_infoError.setChecked(false);
                cb_alert_buYao.setChecked(true);
                cb_alert_shopError.setChecked(false);
                break;
            case R.id.ll_alert_infoError:
                cb_alert_infoError.setChecked(true);
                cb_alert_buYao.setChecked(false);
                cb_alert_shopError.setChecked(false);
                break;
            case R.id.ll_alert_shopError:
                cb_alert_infoError.setChecked(false);
                cb_alert_buYao.setChecked(false);
                cb_alert_shopError.setChecked(true);
                break;
        }
    }


    /**
     * 隐藏键盘
     */
    protected void hideInput() {
        // peekDecorView returns null if the window's decor view has not been created yet. In that
        // case nothing is hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    /**
     * After a successful cancel it repeats the last search so the changed order state is shown.
     * The loading dialog is not shown for this refresh.
     */
    public class CancelOrderPre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                searchOrderPresenter.reqeust(search, userId);
            } else {
                ToastUtils.showToast(OrderSearchActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            // A failure shows a fixed retry message. A non-200 code shows the server's own message
            // instead.
            ToastUtils.showToast(OrderSearchActivity.this, "取消订单失败，请稍后重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean b) {

        }
    }

    //再次下单
    public class AddCartPre implements DataCall<Result> {

        /**
         * On code 200 the id list is stored in MyApp, reset here, and the cart screen opens. On
         * other codes productIds is kept until the next onAgainBuy resets it.
         */
        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                MyApp.productIds = productIds;
                productIds = "";
                ActivityUtils.skipActivity(OrderSearchActivity.this, CartActivity.class);
            } else {
                ToastUtils.showToast(OrderSearchActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            productIds = "";
            ToastUtils.showToast(OrderSearchActivity.this, "加入购物车失败，请稍后重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean b) {

        }
    }
}
