/*
 * Runs the order confirmation screen. It asks the server to verify the order and shows the
 * returned lines, totals, coupons and point options. The user can change the quantity, point
 * option, coupon and address, and the screen then places the order and opens PayActivity. The
 * launching intent picks one of two modes: productId 0 builds the order from cartIds, and any
 * other value orders a single product with a count. Quantity, point and coupon changes never edit
 * the displayed lists locally; each one leads to a new verify request, whose response clears and
 * refills verifyVOS, couponVOS and point. Request bodies come from the shared map field, which
 * Gson serializes to JSON.
 */
package com.solrotro.dolphins.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.DouOrderAdapter;
import com.solrotro.dolphins.adapter.SubmitOrderOneAdapter;
import com.solrotro.dolphins.adapter.YHQSubmitOrderAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.AddressItemBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.VerifyOrderBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.AddOrderPresenter;
import com.solrotro.dolphins.presenter.AddressListPresenter;
import com.solrotro.dolphins.presenter.CouponLogPresenter;
import com.solrotro.dolphins.presenter.VerifyOrderPresenter;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The activity is its own click listener for the views registered in initView, and it uses inner
 * DataCall classes to receive each presenter's response.
 */
public class SubmitOrderActivity extends Base_Activity implements View.OnClickListener {


    private ImageView iv_submit_finish;
    private LinearLayout ll_submit_location;
    private LinearLayout ll_submit_xuedou;
    private LinearLayout ll_submit_yhq;
    private ImageView iv_submit_zs;
    private TextView tv_submit_pay;
    private RecyclerView rv_submit_store;
    private LinearLayout ll_submit_noAddress;
    private TextView tv_submit_name;
    private TextView tv_submit_phone;
    private TextView tv_submit_default;
    private TextView tv_submit_address;
    private RecyclerView rv_submit_dou;
    private TextView tv_submit_money;
    private TextView tv_submit_moneyHJ;
    private TextView tv_submitOrder_yhMoney;
    private ImageView iv_submitOrder_checkXD;
    private TextView tv_submitOrder_xd;
    private TextView tv_submit_submitMoney;
    private ImageView iv_submitOrder_checkYH;
    private LinearLayout ll_submit_yesAddress;

    /**
     * Created once in initData and reused by show_XD_Dialog, so the point adapter's click handler
     * can dismiss the sheet that is currently open.
     */
    private Dialog dialogXD;
    private SubmitOrderOneAdapter submitOrderOneAdapter;
    private YHQSubmitOrderAdapter yhqSubmitOrderAdapter;
    private AddOrderPresenter addOrderPresenter;
    private VerifyOrderPresenter verifyOrderPresenter;
    private CouponLogPresenter couponLogPresenter;
    private DouOrderAdapter douOrderAdapter;
    private String cartIds;
    private int userId;
    private RecyclerView rv_yhq_item;
    /**
     * Order total as text from the last successful verify response. It stays null until that
     * response arrives, the pay button checks for this, and the value is passed on to PayActivity.
     */
    private String total;
    /**
     * Id of the chosen shipping address; 0 means none has been set yet, and submitting is refused.
     */
    private int userAddressId;
    /**
     * 0 selects cart mode (cartIds); any other value selects single-product mode.
     */
    private int productId;
    private LoadingDailog dialog1;
    /**
     * The verify callback clears and refills these same list objects instead of replacing them,
     * then notifies the adapters built on them.
     */
    private List<VerifyOrderBean.VerifyVOSBean> verifyVOS = new ArrayList<>();
    private List<VerifyOrderBean.CouponVOSBean> couponVOS = new ArrayList<>();
    private List<VerifyOrderBean.PointBean> point = new ArrayList<>();
    /**
     * sumPoint is the total from the last verify response and decides whether the point row is
     * enabled. userpoint is the value of the chosen option, 0 while nothing is chosen.
     */
    private int sumPoint;
    private int userpoint;
    /**
     * Shared request parameters for the verify, address and order requests. Gson turns the map
     * into JSON when a body is created, so later clear or put calls do not change a body that
     * already exists.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Quantity for single-product mode. It starts at 1 to match the first verify request, is
     * updated by the quantity callback, and is read again from the verified lines just before
     * submitting.
     */
    int MyNum = 1;
    private int submitOrderNumber;
    /**
     * Comma-joined product ids, rebuilt each time a coupon is picked.
     */
    String ids="";

    /**
     * Reads the launch extras, sends the first verify request and the address-list request, and
     * wires the quantity and point-option callbacks. It uses rv_submit_store, so initView must
     * already have bound the views.
     */
    @Override
    protected void initData() {
        dialogXD = new Dialog(SubmitOrderActivity.this, R.style.BottomDialog);

        Intent intent = getIntent();
        cartIds = intent.getStringExtra("cartIds");
        userId = intent.getIntExtra("userId", 0);
        productId = intent.getIntExtra("productId", 0);

        verifyOrderPresenter = new VerifyOrderPresenter(new VerifyOrderPre());
        // First request: cart mode sends cartIds, while single-product mode sends productId with
        // num 1, the same as the initial MyNum.
        if(productId==0){
            map.put("cartIds", cartIds);
        }else{
            map.put("productId",productId);
            map.put("num",1);
        }
        map.put("userId", userId);
        // Loading dialog shown until the first verify response; every VerifyOrderPre callback
        // dismisses it if it is still showing.
        dialog1 = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        dialog1.show();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        verifyOrderPresenter.reqeust(body);

        AddressListPresenter addressListPresenter = new AddressListPresenter(new AddressListPre());
        // Clearing is fine here because the verify body above is already serialized, so the
        // address request carries only userId.
        map.clear();
        map.put("userId", userId);
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        addressListPresenter.reqeust(body);


        submitOrderOneAdapter = new SubmitOrderOneAdapter(SubmitOrderActivity.this, verifyVOS,productId);
        rv_submit_store.setAdapter(submitOrderOneAdapter);
        // The re-verify sent on a quantity change carries only productId, num and userId, with no
        // cartIds or point.
        submitOrderOneAdapter.setOnNumberChange(new SubmitOrderOneAdapter.OnNumberChange() {
            @Override
            public void onNumber(int number) {
                // MyNum and submitOrderNumber both take the new count.
                MyNum = number;
                submitOrderNumber = number;
                map.clear();
                map.put("productId", productId);
                map.put("num",number);
                map.put("userId", userId);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                verifyOrderPresenter.reqeust(body);
            }
        });

        yhqSubmitOrderAdapter = new YHQSubmitOrderAdapter();


        couponLogPresenter = new CouponLogPresenter(new CouponLogPre());
        addOrderPresenter = new AddOrderPresenter(new AddOrderPre());


        douOrderAdapter = new DouOrderAdapter(SubmitOrderActivity.this, point);
        // Single selection: every option is unchecked, the tapped one is checked, the sheet
        // closes, and the option's point value becomes userpoint.
        douOrderAdapter.setOnClick(new DouOrderAdapter.OnClick() {
            @Override
            public void onItemClick(int position) {

                for (int j = 0; j < point.size(); j++) {
                    point.get(j).setCheck(false);
                }
                point.get(position).setCheck(true);
                douOrderAdapter.notifyDataSetChanged();
                dialogXD.dismiss();
                userpoint = point.get(position).getPoint();

                //再次获取数据
                map.clear();
                // Every key goes in at once, so one request shape serves both modes. For example,
                // picking an option worth 2000 in cart mode sends point 2000 together with
                // productId 0 and the current num.
                map.put("cartIds", cartIds);
                map.put("userId", userId);
                map.put("point", userpoint);

                map.put("productId", productId);
                map.put("num",MyNum);

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                verifyOrderPresenter.reqeust(body);

                // The label shows the option's money with a minus sign straight away, before the
                // new verify response arrives.
                tv_submitOrder_xd.setText("-¥ " + point.get(position).getMoney().toString());

            }
        });
    }


    /**
     * Applies a verify response: it refreshes the lines, coupons, point options and totals, and
     * enables or disables the coupon and point rows. A non-200 code only shows the server message
     * and leaves the previous data on screen.
     */
    public class VerifyOrderPre implements DataCall<Result<VerifyOrderBean>> {
        @Override
        public void success(Result<VerifyOrderBean> data) {
            if (dialog1.isShowing()) dialog1.dismiss();


            if (data.getCode() == 200) {
                VerifyOrderBean vo = data.getData();

                // All three lists are cleared first, so a response without coupons or points
                // empties those lists instead of keeping the old entries.
                point.clear();
                verifyVOS.clear();
                couponVOS.clear();

                verifyVOS.addAll(vo.getVerifyVOS());

                // The coupon row is tappable only when at least one coupon came back. A null or
                // empty list shows the grey 'none available' text and hides the arrow.
                if (vo.getCouponVOS() != null) {
                    if (vo.getCouponVOS().size() > 0) {
                        couponVOS.addAll(vo.getCouponVOS());
                        iv_submitOrder_checkYH.setVisibility(View.VISIBLE);
                        ll_submit_yhq.setClickable(true);
                        // stripTrailingZeros().toPlainString() drops trailing zeros without using
                        // scientific notation: 20.50 shows as 20.5, and 100.00 shows as 100 rather
                        // than 1E+2.
                        tv_submitOrder_yhMoney.setText("-¥ " + vo.getCouponMoney().stripTrailingZeros().toPlainString());
                        tv_submitOrder_yhMoney.setTextColor(Color.parseColor("#333333"));
                    } else {
                        tv_submitOrder_yhMoney.setText("无可用");
                        iv_submitOrder_checkYH.setVisibility(View.INVISIBLE);
                        ll_submit_yhq.setClickable(false);
                        tv_submitOrder_yhMoney.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    tv_submitOrder_yhMoney.setText("无可用");
                    iv_submitOrder_checkYH.setVisibility(View.INVISIBLE);
                    ll_submit_yhq.setClickable(false);
                    tv_submitOrder_yhMoney.setTextColor(Color.parseColor("#999999"));
                }
                // Replaces the coupon adapter's data with the refreshed list.
                setYHQItem(true, couponVOS);


                if (vo.getPoint() != null) {
                    point.addAll(vo.getPoint());
                }
                sumPoint = vo.getSumPoint();

                submitOrderOneAdapter.notifyDataSetChanged();
                // total keeps BigDecimal.toString() of the raw value, so 100.00 stays "100.00" for
                // PayActivity while the labels show 100.
                total = vo.getTotal().toString();
                tv_submit_money.setText("¥ " + vo.getTotalMoney().stripTrailingZeros().toPlainString());
                tv_submit_moneyHJ.setText(vo.getTotal().stripTrailingZeros().toPlainString());

                // A sumPoint below 1000 disables the row whatever options exist; for example, 800
                // shows the count with the 1000 threshold text. At 1000 or more, the row is
                // enabled only if point options came back.
                if (vo.getSumPoint() < 1000) {
                    tv_submitOrder_xd.setText("共" + vo.getSumPoint() + "，满1000可用");
                    tv_submitOrder_xd.setTextColor(Color.parseColor("#999999"));
                    iv_submitOrder_checkXD.setVisibility(View.INVISIBLE);
                    ll_submit_xuedou.setClickable(false);
                } else {
                    if (vo.getPoint() != null && vo.getPoint().size() > 0) {
                        tv_submitOrder_xd.setTextColor(Color.parseColor("#333333"));
                        iv_submitOrder_checkXD.setVisibility(View.VISIBLE);
                        ll_submit_xuedou.setClickable(true);
                        // A non-zero pointNum marks the option whose point equals it as checked,
                        // so reopening the sheet shows that option. The label text is left
                        // unchanged in this branch.
                        if (vo.getPointNum() != 0) {
                            for (int j = 0; j < point.size(); j++) {
                                if (point.get(j).getPoint() == vo.getPointNum()) {
                                    point.get(j).setCheck(true);
                                } else {
                                    point.get(j).setCheck(false);
                                }
                            }
                            douOrderAdapter.notifyDataSetChanged();
                        } else {
                            tv_submitOrder_xd.setText("请选择");
                        }
                    } else {
                        tv_submitOrder_xd.setText("无可用");
                        tv_submitOrder_xd.setTextColor(Color.parseColor("#999999"));
                        iv_submitOrder_checkXD.setVisibility(View.INVISIBLE);
                        ll_submit_xuedou.setClickable(false);
                    }
                }


                // The pay bar shows the same total as the summary.
                tv_submit_submitMoney.setText(vo.getTotal().stripTrailingZeros().toPlainString());
            } else {
                ToastUtils.showToast(SubmitOrderActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }

        }

        @Override
        public void fail(ApiException ex) {
            // Failure and noWord only close the loading dialog, and failure also shows a toast. If
            // no response has ever succeeded, total stays null and the pay button keeps refusing.
            if (dialog1.isShowing()) dialog1.dismiss();
            ToastUtils.showToast(SubmitOrderActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean msg) {
            if (dialog1.isShowing()) dialog1.dismiss();
        }
    }

    /**
     * Receives the coupon request's result. On success it sends a new verify request with the
     * current cart or product, quantity and userpoint, so the totals and coupon list are reloaded.
     * fail and noWord do nothing.
     */
    public class CouponLogPre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                map.put("cartIds", cartIds);
                map.put("userId", userId);
                map.put("point", userpoint);
                map.put("productId", productId);
                map.put("num", MyNum);

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                verifyOrderPresenter.reqeust(body);
            } else {
                ToastUtils.showToast(SubmitOrderActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException ex) {

        }

        @Override
        public void noWord(boolean msg) {

        }
    }

    /**
     * On success the response data is the new order id as a String. It opens PayActivity with that
     * id and the stored total, then finishes this screen so going back does not return to the
     * placed order.
     */
    public class AddOrderPre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                String orderId = (String) data.getData();

                Intent intent = new Intent(SubmitOrderActivity.this, PayActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("total", total);
                startActivity(intent);
                finish();
            } else {
                ToastUtils.showToast(SubmitOrderActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException ex) {
            ToastUtils.showToast(SubmitOrderActivity.this, "下单失败，请重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean msg) {

        }
    }








    /**
     * Shows the first returned address as the initial shipping address and records its id. An
     * empty list leaves the no-address layout and userAddressId 0, so paying stays blocked until
     * an address is picked.
     */
    public class AddressListPre implements DataCall<Result<List<AddressItemBean>>> {

        @Override
        public void success(Result<List<AddressItemBean>> data) {
            if (data.getCode() == 200) {
                List<AddressItemBean> list = data.getData();
                if (list.size() > 0) {
                    ll_submit_yesAddress.setVisibility(View.VISIBLE);
                    ll_submit_noAddress.setVisibility(View.GONE);
                    tv_submit_name.setText(list.get(0).getUserName());
                    tv_submit_phone.setText(list.get(0).getPhone());
                    userAddressId = list.get(0).getId();
                    // isDefault 1 shows the default tag and 0 hides it; any other value leaves its
                    // visibility unchanged.
                    if (list.get(0).getIsDefault() == 1) {
                        tv_submit_default.setVisibility(View.VISIBLE);
                    } else if (list.get(0).getIsDefault() == 0) {
                        tv_submit_default.setVisibility(View.GONE);
                    }

                    // The full line joins province, city, county and street with no separator, and
                    // it is shown only when the street part is non-empty.
                    if (list.get(0).getAddress() != null && !list.get(0).getAddress().isEmpty()) {
                        tv_submit_address.setVisibility(View.VISIBLE);
                        tv_submit_address.setText(list.get(0).getProvince() + list.get(0).getCity() + list.get(0).getCounty() + list.get(0).getAddress());
                    } else {
                        tv_submit_address.setVisibility(View.GONE);
                    }
                }
            } else {
                ToastUtils.showToast(SubmitOrderActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException ex) {

        }

        @Override
        public void noWord(boolean msg) {

        }
    }





    /**
     * Binds the views and registers this activity as the click listener for six of them, all
     * handled in onClick.
     */
    @Override
    protected void initView() {
        rv_submit_store = (RecyclerView) findViewById(R.id.rv_submit_store);
        iv_submit_finish = (ImageView) findViewById(R.id.iv_submit_finish);
        ll_submit_location = (LinearLayout) findViewById(R.id.ll_submit_location);
        ll_submit_xuedou = (LinearLayout) findViewById(R.id.ll_submit_xuedou);
        ll_submit_yhq = (LinearLayout) findViewById(R.id.ll_submit_yhq);
        iv_submit_zs = (ImageView) findViewById(R.id.iv_submit_zs);
        tv_submit_pay = (TextView) findViewById(R.id.tv_submit_pay);


        tv_submit_name = (TextView) findViewById(R.id.tv_submit_name);
        tv_submit_phone = (TextView) findViewById(R.id.tv_submit_phone);
        tv_submit_default = (TextView) findViewById(R.id.tv_submit_default);
        tv_submit_address = (TextView) findViewById(R.id.tv_submit_address);

        ll_submit_noAddress = (LinearLayout) findViewById(R.id.ll_submit_noAddress);
        ll_submit_yesAddress = (LinearLayout) findViewById(R.id.ll_submit_yesAddress);

        rv_submit_dou = (RecyclerView) findViewById(R.id.rv_submit_dou);


        tv_submit_money = (TextView) findViewById(R.id.tv_submit_money);
        tv_submit_moneyHJ = (TextView) findViewById(R.id.tv_submit_moneyHJ);

        tv_submitOrder_yhMoney = (TextView) findViewById(R.id.tv_submitOrder_YHMoney);
        iv_submitOrder_checkXD = (ImageView) findViewById(R.id.iv_submitOrder_checkXD);
        tv_submitOrder_xd = (TextView) findViewById(R.id.tv_submitOrder_XD);
        tv_submit_submitMoney = (TextView) findViewById(R.id.tv_submit_submitMoney);
        iv_submitOrder_checkYH = (ImageView) findViewById(R.id.iv_submitOrder_checkYH);


        iv_submit_finish.setOnClickListener(this);
        ll_submit_location.setOnClickListener(this);
        ll_submit_xuedou.setOnClickListener(this);
        ll_submit_yhq.setOnClickListener(this);
        iv_submit_zs.setOnClickListener(this);
        tv_submit_pay.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void initEvent() {

    }


    /**
     * Dispatches taps from the six views registered in initView.
     */
    @Override
    public void onClick(View v) {
        switch ( v.getId() ){
            case R.id.iv_submit_finish:
                finish();
                break;

            case R.id.ll_submit_location:
                // Request code 0 is the value onActivityResult checks before reading the picked
                // address.
                Intent intent = new Intent(SubmitOrderActivity.this, AddressActivity.class).putExtra("type","submit");
                startActivityForResult(intent, 0);
                break;

            case R.id.ll_submit_xuedou:
                show_XD_Dialog();
                break;

            case R.id.ll_submit_yhq:
                show_YHQ_Dialog();
                break;
            case R.id.iv_submit_zs:
                show_ZS_Dialog();
                break;

            case R.id.tv_submit_pay:
                // The order is placed only if the tap is not a rapid repeat, an address is set,
                // and a verify response has succeeded (total is non-null).
                if(DoubleClickUtils.isFastDoubleClick()){
                    return;
                }
                if(userAddressId==0){
                    ToastUtils.showToast(SubmitOrderActivity.this, "请填写收货地址", Toast.LENGTH_SHORT);
                    return;
                }
                if (total == null) {
                    ToastUtils.showToast(SubmitOrderActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT);
                    return;
                }
                // Cart mode sends cartIds, and adds point only when an option was chosen.
                // Single-product mode sends productId with the quantity read back from the
                // verified lines.
                if(productId==0){
                    map.put("cartIds", cartIds);
                    if(userpoint!=0){map.put("point", userpoint);}
                }else{
                    // MyNum ends as the num of the last verified line; for example, one line with
                    // num 3 sends num 3.
                    for (int i = 0; i < verifyVOS.size(); i++) {
                        for (int ii = 0; ii < verifyVOS.get(i).getVerifyCartVOS().size(); ii++) {
                            MyNum = verifyVOS.get(i).getVerifyCartVOS().get(ii).getNum();
                        }
                    }
                    map.put("productId",productId);
                    map.put("num",MyNum);
                }
                // userId and userAddressId are added in both modes.
                map.put("userId", userId);
                map.put("userAddressId", userAddressId);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                addOrderPresenter.reqeust(body);
                break;
        }
    }





    /**
     * Applies the address picked in AddressActivity (request 0, RESULT_OK). It updates
     * userAddressId and the address views using the same rules as AddressListPre; a missing extras
     * bundle leaves everything as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0) {
            //处理结果
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String name = bundle.getString("name");
                String phone = bundle.getString("phone");
                String province = bundle.getString("province");
                String city = bundle.getString("city");
                String county = bundle.getString("county");
                String address = bundle.getString("address");
                // Bundle.getInt returns 0 for a missing key. So a missing isDefault hides the
                // default tag, and a missing userAddressId blocks submitting.
                int isDefault = bundle.getInt("isDefault");
                userAddressId = bundle.getInt("userAddressId");

                ll_submit_yesAddress.setVisibility(View.VISIBLE);
                ll_submit_noAddress.setVisibility(View.GONE);
                tv_submit_name.setText(name);
                tv_submit_phone.setText(phone);
                if (isDefault == 1) {
                    tv_submit_default.setVisibility(View.VISIBLE);
                } else if (isDefault == 0) {
                    tv_submit_default.setVisibility(View.GONE);
                }
                if (address == null || address.isEmpty()) {
                    tv_submit_address.setVisibility(View.GONE);
                } else {
                    tv_submit_address.setVisibility(View.VISIBLE);
                    tv_submit_address.setText(province + city + county + address);
                }
            }
        }
    }

    /**
     * Shows the alert_gz layout in a new centred dialog sized to its content; the tv_finish view
     * closes it.
     */
    private void show_ZS_Dialog() {
        Dialog dialog;
        View view = LayoutInflater.from(this).inflate(R.layout.alert_gz, null);
        dialog = new Dialog(SubmitOrderActivity.this, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width1 = metrics.widthPixels * 70 / 75;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        //取消
        TextView tvalertFinish = (TextView) view.findViewById(R.id.tv_finish);

        tvalertFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the point-option sheet at the bottom of the screen on the shared dialogXD, inflating a
     * fresh layout each time and showing sumPoint. The sheet's list uses douOrderAdapter, whose
     * item click re-verifies and dismisses this same dialog.
     */
    private void show_XD_Dialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.submit_xd_dialog, null);
        dialogXD .setContentView(view);
        dialogXD .getWindow().setGravity(Gravity.BOTTOM);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height1 = metrics.heightPixels / 2 / 2;
        dialogXD .getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialogXD .getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogXD .getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialogXD .show();
        ImageView alert_finish = (ImageView) view.findViewById(R.id.alert_finish);
        // This local list is the one inside the sheet, separate from the rv_submit_dou field bound
        // in initView.
        RecyclerView rv_submit_dou = (RecyclerView) view.findViewById(R.id.rv_submit_dou);
        TextView tv_sumPoint = (TextView) view.findViewById(R.id.tv_sumPoint);
        tv_sumPoint.setText("学豆数：" + sumPoint );



        alert_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogXD .dismiss();
            }
        });

        rv_submit_dou.setAdapter(douOrderAdapter);
    }

    /**
     * Opens a new bottom dialog that lists couponVOS through yhqSubmitOrderAdapter, with the
     * coupon count in the title. Tapping a coupon sends the coupon request and closes the dialog;
     * the prices change only after CouponLogPre re-verifies.
     */
    private void show_YHQ_Dialog() {
        Dialog dialog;
        View view = LayoutInflater.from(this).inflate(R.layout.submit_yh_dialog, null);
        dialog = new Dialog(SubmitOrderActivity.this, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height1 = metrics.heightPixels / 2 / 2;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        ImageView alert_finish = (ImageView) view.findViewById(R.id.alert_finish);
        rv_yhq_item = (RecyclerView) view.findViewById(R.id.rv_yhq_item);
        TextView tv = (TextView) view.findViewById(R.id.alert_tv);


        alert_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv.setText("可用优惠券（" + couponVOS.size() + "）");
        rv_yhq_item.setAdapter(yhqSubmitOrderAdapter);

        // The listener is set again on every open, so it dismisses the dialog created by this
        // call.
        yhqSubmitOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VerifyOrderBean.CouponVOSBean item = (VerifyOrderBean.CouponVOSBean) adapter.getItem(position);

                // Collects the productId of every verified line, comma-separated. Products 3 and 7
                // build "3,7,", and the last comma is cut to give "3,7"; with no lines the string
                // stays empty.
                ids = "";
                for (int i = 0; i < verifyVOS.size(); i++) {
                    for (int ii = 0; ii < verifyVOS.get(i).getVerifyCartVOS().size(); ii++) {
                        ids += verifyVOS.get(i).getVerifyCartVOS().get(ii).getProductId()+",";
                    }
                }
                if(ids.length()>0){
                    ids = ids.substring(0,ids.length()-1);
                }
                // A local map is used, so this request does not touch the shared map field.
                Map map = new HashMap<>();
                map.put("couponId", item.getCouponId());
                map.put("userId", userId);
                map.put("productIds", ids);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                couponLogPresenter.reqeust(body);

                dialog.dismiss();
            }
        });
    }

    /**
     * Loads coupons into yhqSubmitOrderAdapter. When isNew is true the adapter's data is replaced
     * with list; otherwise list is appended only if it has items, and a null list counts as size
     * 0. VerifyOrderPre always calls it with isNew true.
     */
    private void setYHQItem(boolean isNew, List<VerifyOrderBean.CouponVOSBean> list) {
        int size = list == null ? 0 : list.size();

        if (isNew) {
            yhqSubmitOrderAdapter.setNewData(list);
        } else {
            if (size > 0) {
                yhqSubmitOrderAdapter.addData(list);
            }
        }
    }

}
