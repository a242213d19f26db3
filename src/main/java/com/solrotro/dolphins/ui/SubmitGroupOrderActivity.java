/*
 * Shows the checkout screen for a group-buy order and submits it, either starting a new group
 * (TYPE 3, keyed by productId) or joining an existing one (TYPE 4, keyed by order number).
 * initData reads the intent extras, sends a verify request and an address-list request, and wires
 * the points picker. The verify callback fills in prices, points options and avatars and stores
 * total, while the address comes from the first listed address or from AddressActivity. Pay needs
 * both userAddressId and total; it then posts the order and, on code 200, opens PayActivity. The
 * shared map field is reused as the JSON body for every request.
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

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.DouGroupOrderAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.AddressItemBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.VerifyGroupOrderBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.AddGroupOrderPresenter;
import com.solrotro.dolphins.presenter.AddressListPresenter;
import com.solrotro.dolphins.presenter.VerifyGroupOrderPresenter;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.MyAddSubView;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

public class SubmitGroupOrderActivity extends Base_Activity implements View.OnClickListener {

    @BindView(R.id.iv_submit_finish)
    public ImageView iv_submit_finish;
    @BindView(R.id.ll_submitTwo_cart)
    public LinearLayout ll_submitTwo_cart;
    @BindView(R.id.tv_submitTwo_num)
    public TextView tv_submitTwo_num;
    @BindView(R.id.tv_submitTwo_price)
    public TextView tv_submitTwo_price;
    @BindView(R.id.tv_submitTwo_jiang)
    public TextView tv_submitTwo_jiang;
    @BindView(R.id.img_submitTwo_type1)
    public ImageView img_submitTwo_type1;
    @BindView(R.id.tv_submitTwo_title)
    public TextView tv_submitTwo_title;
    @BindView(R.id.tv_submitTwo_time)
    public TextView tv_submitTwo_time;
    @BindView(R.id.tv_submitOne_name)
    public TextView tv_submitOne_name;
    @BindView(R.id.iv_submitTwo_pic)
    public ImageView iv_submitTwo_pic;
    @BindView(R.id.ll_submit_noAddress)
    public LinearLayout ll_submit_noAddress;
    @BindView(R.id.tv_submit_submitMoney)
    public TextView tv_submit_submitMoney;
    @BindView(R.id.tv_submitOrder_XD)
    public TextView tv_submitOrder_XD;
    @BindView(R.id.ll_submit_xuedou)
    public LinearLayout ll_submit_xuedou;
    @BindView(R.id.tv_submit_money)
    public TextView tv_submit_money;
    @BindView(R.id.iv_submitOrder_checkXD)
    public ImageView iv_submitOrder_checkXD;
    /**
     * Built over the same list instance as the point field, so clearing and refilling that list in
     * the verify callback changes what the picker shows without a new adapter.
     */
    private DouGroupOrderAdapter douGroupOrderAdapter;

    @BindView(R.id.ll_submit_location)
    LinearLayout ll_submit_location;
    @BindView(R.id.tv_submit_name)
    TextView tv_submit_name;
    @BindView(R.id.tv_submit_phone)
    TextView tv_submit_phone;
    @BindView(R.id.tv_submit_address)
    TextView tv_submit_address;
    @BindView(R.id.ll_submit_yesAddress)
    LinearLayout ll_submit_yesAddress;
    @BindView(R.id.tv_submit_default)
    TextView tv_submit_default;
    @BindView(R.id.tv_submit_pay)
    public TextView tv_submit_pay;
    /**
     * A value of 0 means no address is chosen, and pay refuses to submit. It is set by
     * AddressListPre from the first listed address or by onActivityResult after the user picks
     * one.
     */
    private int userAddressId;
    private int userId;
    /**
     * Read from the intent and sent only in the re-verify request made when a points option is
     * picked.
     */
    private String cartIds;
    /**
     * Created once in initData so that show_XD_Dialog can swap in fresh content on each open and
     * the adapter's item click can dismiss the same dialog.
     */
    private Dialog dialogXD;
    private AddGroupOrderPresenter addGroupOrderPresenter;
    /**
     * Stays null until a verify request succeeds, and pay is blocked while it is null. It holds
     * BigDecimal.toString() of the total, so a total of 99.00 is kept as "99.00", and it is passed
     * as-is to PayActivity.
     */
    private String total;
    /**
     * Replaced with a new loading dialog by each request, so callbacks always dismiss the most
     * recently created one.
     */
    private LoadingDailog dialog1;
    private MyAddSubView mab_submitTwo_cartNum;
    private VerifyGroupOrderPresenter verifyGroupOrderPresenter;
    /**
     * Stays 0 until a points option is picked. The pay request only sends "point" when this is
     * not 0.
     */
    private int userpoint = 0;
    /**
     * The points options from the latest verify response. Items are marked checked in place to
     * drive the adapter's selection display.
     */
    private List<VerifyGroupOrderBean.PointBean> point = new ArrayList<>();
    /**
     * The user's total points, shown in the picker header. The verify callback disables the picker
     * when this is under 1000.
     */
    private int sumPoint;
    @BindView(R.id.tv_tuan_information)
    public TextView tv_tuan_information;
    @BindView(R.id.img_user_Avatar)
    public ImageView img_user_Avatar;
    @BindView(R.id.tv_create_tuan)
    public TextView tv_create_tuan;
    @BindView(R.id.img_user_add_people)
    public ImageView img_user_add_people;
    @BindView(R.id.ll_sub_order_tuan)
    public LinearLayout ll_sub_order_tuan;
    @BindView(R.id.iv_submit_zs)
    ImageView iv_submit_zs;
    /**
     * A single map reused for every request body. Each body is serialized from the map's contents
     * at the moment it is built, so the order of put, clear and toJson calls decides what each
     * request sends.
     */
    Map<String, Object> map = new HashMap<>();
    private int productId;
    private String orderNum;
    /**
     * Comes from the "TYPE" extra and defaults to -1. A value of 3 sends productId, and 4 sends
     * the order number; with any other value neither key is set by the type branches.
     */
    private int type;
    @BindView(R.id.tv_submit_moneyHJ)
    public TextView tv_submit_moneyHJ;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_submit_finish:
                finish();
                break;
            case R.id.ll_submit_location:
                Intent intent = new Intent(SubmitGroupOrderActivity.this, AddressActivity.class).putExtra("type", "submit");
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_submit_xuedou:
                show_XD_Dialog();
                break;
            case R.id.iv_submit_zs:
                show_ZS_Dialog();
                break;
            case R.id.tv_submit_pay:
                // A quick second tap returns here, so one tap cannot post two orders.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (userAddressId == 0) {
                    ToastUtils.showToast(this, "请填写收货地址", Toast.LENGTH_SHORT);
                    return;
                }
                // total is still null when the verify request has not succeeded yet or has failed.
                if (total == null) {
                    ToastUtils.showToast(this, "加载失败，请重试", Toast.LENGTH_SHORT);
                    return;
                }
                // A new presenter is built for each accepted tap, with AddGroupOrderPre as its
                // callback.
                addGroupOrderPresenter = new AddGroupOrderPresenter(new AddGroupOrderPre());
                // Starting a group sends productId with an empty order number. Joining sends the
                // order number with a null productId.
                if (type == 3) {
                    map.put("productId", productId);
                    map.put("orderNum", "");
                } else if (type == 4) {
                    map.put("productId", null);
                    map.put("orderNum", orderNum);
                }
                // Points are sent only after an option was picked. The map is not cleared in this
                // branch, so keys left by the last request, such as cartIds and num from a points
                // re-verify, are serialized along with these.
                if (userpoint != 0) {
                    map.put("point", userpoint);
                }
                map.put("userId", userId);
                map.put("userAddressId", userAddressId);
                // Cancelable, also by touching outside, so the user can hide it while the order
                // request is still running.
                dialog1 = new LoadingDailog.Builder(this)
                        .setMessage("加载中...")
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .create();
                dialog1.show();

                // The body is serialized now, after all keys above have been put into the map.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                addGroupOrderPresenter.reqeust(body);
                break;
        }
    }

    /**
     * Opens a centered dialog from the alert_gz layout that wraps its content. Its tv_finish view
     * dismisses it.
     */
    private void show_ZS_Dialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.alert_gz, null);
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels * 70 / 75;// 宽度占比
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView tv_finish = view.findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_submit_group_order;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // Looked up by hand rather than bound, and initData calls setOnNumberChangeListener on it,
        // so this must run before initData.
        mab_submitTwo_cartNum = findViewById(R.id.mab_submitTwo_cartNum);
    }

    @Override
    protected void initData() {
        // Created before any request so that show_XD_Dialog and the item click always have a
        // dialog to use.
        dialogXD = new Dialog(this, R.style.BottomDialog);
        Intent intent = getIntent();
        cartIds = intent.getStringExtra("cartIds");
        userId = intent.getIntExtra("userId", 0);
        productId = intent.getIntExtra("productId", 0);
        // -1 when the extra is absent, which matches neither group branch below.
        type = intent.getIntExtra("TYPE", -1);
        orderNum = intent.getStringExtra("ORDER_NUM");
        mab_submitTwo_cartNum.setOnNumberChangeListener(new MyAddSubView.OnNumberChangeListener() {
            @Override
            public void onNumberChange(int oldValue, int newValue) {

            }
        });
        // Kept in a field because the points item click sends a second verify request through the
        // same presenter.
        verifyGroupOrderPresenter = new VerifyGroupOrderPresenter(new VerifyGroupOrderPre());
        if (type == 3) {
            map.put("productId", productId);
            map.put("orderNum", "");
        } else if (type == 4) {
            map.put("productId", null);
            map.put("orderNum", orderNum);
        }
        // The first verify has no points choice and no address yet, so both are sent as null.
        map.put("point", null);
        map.put("userId", userId);
        map.put("userAddressId", null);
        dialog1 = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        dialog1.show();
        // The body is built before map.clear() below, so the verify request keeps productId,
        // orderNum and userId, while the address-list request gets only userId.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        verifyGroupOrderPresenter.reqeust(body);
        AddressListPresenter addressListPresenter = new AddressListPresenter(new AddressListPre());
        map.clear();
        map.put("userId", userId);
        // Its result goes to AddressListPre, which may fill in a default address and
        // userAddressId.
        addressListPresenter.reqeust(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)));

        douGroupOrderAdapter = new DouGroupOrderAdapter(this, point);
        douGroupOrderAdapter.setOnClick(new DouGroupOrderAdapter.OnClick() {
            @Override
            public void onItemClick(int position) {
                // Single choice: every option is unchecked before the tapped one is checked.
                for (int i = 0; i < point.size(); i++) {
                    point.get(i).setCheck(false);
                }
                point.get(position).setCheck(true);
                douGroupOrderAdapter.notifyDataSetChanged();
                dialogXD.dismiss();
                // This value is sent as "point" by both this re-verify and a later pay tap.
                userpoint = point.get(position).getPoint();
                // The map is cleared and rebuilt for the re-verify, and it sends cartIds,
                // productId, orderNum and num 1 whatever the type. The response runs through
                // VerifyGroupOrderPre again and updates total.
                map.clear();
                map.put("cartIds", cartIds);
                map.put("userId", userId);
                map.put("point", userpoint);
                map.put("productId", productId);
                map.put("orderNum", orderNum);
                map.put("num", 1);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                verifyGroupOrderPresenter.reqeust(body);
                // Shows the money value of the chosen option as a deduction, for example "-¥ 10"
                // for a money value of 10.
                tv_submitOrder_XD.setText("-¥ " + point.get(position).getMoney().toString());
            }
        });
        // All five clickable views share onClick, which branches on the view id.
        iv_submit_finish.setOnClickListener(this);
        ll_submit_location.setOnClickListener(this);
        ll_submit_xuedou.setOnClickListener(this);
        iv_submit_zs.setOnClickListener(this);
        tv_submit_pay.setOnClickListener(this);
    }

    /**
     * Reuses dialogXD as a bottom sheet but inflates a fresh view each time, so the new
     * RecyclerView must be given the shared adapter again on every open.
     */
    private void show_XD_Dialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.submit_xd_dialog, null);
        dialogXD.setContentView(view);
        dialogXD.getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels / 2 / 2;
        dialogXD.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own background and shape show.
        dialogXD.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogXD.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialogXD.show();
        ImageView alert_finish = view.findViewById(R.id.alert_finish);
        RecyclerView rv_submit_dou = view.findViewById(R.id.rv_submit_dou);
        TextView tv_sumPoint = view.findViewById(R.id.tv_sumPoint);
        // sumPoint holds the value from the latest verify response, so it shows 0 if no verify has
        // succeeded.
        tv_sumPoint.setText("学豆数：" + sumPoint);
        alert_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogXD.dismiss();
            }
        });
        rv_submit_dou.setAdapter(douGroupOrderAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String name = bundle.getString("name");
                    String phone = bundle.getString("phone");
                    String province = bundle.getString("province");
                    String city = bundle.getString("city");
                    String county = bundle.getString("county");
                    String address = bundle.getString("address");
                    int isDefault = bundle.getInt("isDefault");
                    // Bundle.getInt returns 0 when the key is missing, which pay then treats as no
                    // address.
                    userAddressId = bundle.getInt("userAddressId");

                    ll_submit_yesAddress.setVisibility(View.VISIBLE);
                    ll_submit_noAddress.setVisibility(View.GONE);
                    tv_submit_name.setText(name);
                    tv_submit_phone.setText(phone);
                    // An isDefault value other than 0 or 1 leaves the label's visibility
                    // unchanged.
                    if (isDefault == 1) {
                        tv_submit_default.setVisibility(View.VISIBLE);
                    } else if (isDefault == 0) {
                        tv_submit_default.setVisibility(View.GONE);
                    }
                    // The full address line is shown only when the street part is non-empty.
                    // Province, city, county and street are joined with no separators.
                    if (address != null && !address.isEmpty()) {
                        tv_submit_address.setVisibility(View.VISIBLE);
                        tv_submit_address.setText(province + city + county + address);
                    } else {
                        tv_submit_address.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Handles both the first verify from initData and each re-verify after a points option is
     * picked, and rebuilds the price and points display each time.
     */
    public class VerifyGroupOrderPre implements DataCall<Result<VerifyGroupOrderBean>> {

        @Override
        public void success(Result<VerifyGroupOrderBean> data) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            if (data.getCode() == 200) {
                VerifyGroupOrderBean bean = data.getData();
                // The list is cleared and refilled in place, so the adapter holding it sees the
                // new options.
                point.clear();
                if (bean.getPoint() != null) {
                    point.addAll(bean.getPoint());
                }
                sumPoint = bean.getSumPoint();
                // total keeps the raw BigDecimal string, while the labels use
                // stripTrailingZeros().toPlainString(), so 12.50 shows as "12.5" and 100.00 shows
                // as "100", not "1E+2".
                total = bean.getTotal().toString();
                tv_submit_money.setText("¥ " + bean.getTotal().stripTrailingZeros().toPlainString());
                tv_submit_moneyHJ.setText(bean.getTotal().stripTrailingZeros().toPlainString());
                // Under 1000 points the row is greyed and unclickable, for example sumPoint 800
                // shows "共800，满1000可用". This check comes before the options check, so it applies
                // even when options are returned.
                if (bean.getSumPoint() < 1000) {
                    tv_submitOrder_XD.setText("共" + bean.getSumPoint() + "，满1000可用");
                    tv_submitOrder_XD.setTextColor(Color.parseColor("#999999"));
                    iv_submitOrder_checkXD.setVisibility(View.INVISIBLE);
                    ll_submit_xuedou.setClickable(false);
                } else if (bean.getPoint() != null && bean.getPoint().size() > 0) {
                    tv_submitOrder_XD.setTextColor(Color.parseColor("#333333"));
                    iv_submitOrder_checkXD.setVisibility(View.VISIBLE);
                    ll_submit_xuedou.setClickable(true);
                    if (bean.getPointNum() != 0) {
                        for (int i = 0; i < point.size(); i++) {
                            if (point.get(i).getPoint() == bean.getPointNum()) {
                                point.get(i).setCheck(true);
                            } else {
                                point.get(i).setCheck(false);
                            }
                        }
                        douGroupOrderAdapter.notifyDataSetChanged();
                    } else {
                        tv_submitOrder_XD.setText("请选择");
                    }
                } else {
                    tv_submitOrder_XD.setText("无可用");
                    tv_submitOrder_XD.setTextColor(Color.parseColor("#999999"));
                    iv_submitOrder_checkXD.setVisibility(View.INVISIBLE);
                    ll_submit_xuedou.setClickable(false);
                }
                Picasso.with(SubmitGroupOrderActivity.this).load(bean.getShowPic()).into(iv_submitTwo_pic);
                // A type1 of 1 or 2 picks one of two course-type icons, and any other value leaves
                // the image as it was.
                if (bean.getType1() == 1) {
                    Picasso.with(SubmitGroupOrderActivity.this).load(R.drawable.class_type_ms).into(img_submitTwo_type1);
                } else if (bean.getType1() == 2) {
                    Picasso.with(SubmitGroupOrderActivity.this).load(R.drawable.class_type_xs).into(img_submitTwo_type1);
                }
                tv_submitTwo_title.setText(bean.getGoodsName());
                tv_submitTwo_time.setText(bean.getStartDate() + "至" + bean.getEndDate());
                tv_submitTwo_jiang.setText("共" + bean.getClassNum() + "讲");
                // These lines run after the points branch and set the amount labels again from the
                // same total.
                tv_submitTwo_price.setText(bean.getTotal().stripTrailingZeros().toPlainString());
                tv_submit_money.setText(bean.getTotal().stripTrailingZeros().toPlainString());

                tv_submit_submitMoney.setText(bean.getTotal().stripTrailingZeros().toPlainString());
                tv_submit_moneyHJ.setText(bean.getTotal().stripTrailingZeros().toPlainString());

                // Starting a group shows the group strip, the user's own avatar and the quantity
                // control, and hides the cart row.
                if (type == 3) {
                    ll_sub_order_tuan.setVisibility(View.VISIBLE);
                    tv_create_tuan.setText("您正在开团");
                    tv_tuan_information.setVisibility(View.VISIBLE);
                    mab_submitTwo_cartNum.setVisibility(View.VISIBLE);
                    ll_submitTwo_cart.setVisibility(View.GONE);
                    if (bean.getAvatar() != null) {
                        Glide.with(SubmitGroupOrderActivity.this)
                                .load(bean.getAvatar())
                                .apply(bitmapTransform(new CircleCrop()))
                                .error(R.drawable.person_ic)
                                .apply(bitmapTransform(new CircleCrop()))
                                .placeholder(R.drawable.person_ic)
                                .apply(bitmapTransform(new CircleCrop()))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(img_user_Avatar);
                    }
                } else if (type == 4) {
                    tv_create_tuan.setText("为您加入仅差" + String.valueOf(1) + "人的团");
                    tv_tuan_information.setVisibility(View.INVISIBLE);
                    mab_submitTwo_cartNum.setVisibility(View.GONE);
                    ll_submitTwo_cart.setVisibility(View.VISIBLE);
                    Glide.with(SubmitGroupOrderActivity.this)
                            .load(bean.getGroupAvatar())
                            .apply(bitmapTransform(new CircleCrop()))
                            .error(R.drawable.person_ic)
                            .apply(bitmapTransform(new CircleCrop()))
                            .placeholder(R.drawable.person_ic)
                            .apply(bitmapTransform(new CircleCrop()))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(img_user_Avatar);
                    Glide.with(SubmitGroupOrderActivity.this)
                            .load(bean.getAvatar())
                            .apply(bitmapTransform(new CircleCrop()))
                            .error(R.drawable.person_ic)
                            .apply(bitmapTransform(new CircleCrop()))
                            .placeholder(R.drawable.person_ic)
                            .apply(bitmapTransform(new CircleCrop()))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(img_user_add_people);
                }
            } else {
                // A non-200 code keeps the earlier display and total and shows the server message.
                ToastUtils.showToast(SubmitGroupOrderActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            ToastUtils.showToast(SubmitGroupOrderActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT);
        }

        /**
         * Only hides the loading dialog, with no message.
         */
        @Override
        public void noWord(boolean no) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
        }
    }

    /**
     * Preselects the first address in the returned list. An empty list leaves the no-address view
     * and userAddressId at 0 until the user picks one.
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
                    if (list.get(0).getIsDefault() == 1) {
                        tv_submit_default.setVisibility(View.VISIBLE);
                    } else if (list.get(0).getIsDefault() == 0) {
                        tv_submit_default.setVisibility(View.GONE);
                    }
                    if (list.get(0).getAddress() != null && !list.get(0).getAddress().isEmpty()) {
                        tv_submit_address.setVisibility(View.VISIBLE);
                        tv_submit_address.setText(list.get(0).getProvince() + list.get(0).getCity() + list.get(0).getCounty() + list.get(0).getAddress());
                    } else {
                        tv_submit_address.setVisibility(View.GONE);
                    }
                }
            } else {
                ToastUtils.showToast(SubmitGroupOrderActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        /**
         * A failure shows nothing. The no-address view stays, and pay asks for an address.
         */
        @Override
        public void fail(ApiException e) {
        }

        @Override
        public void noWord(boolean no) {

        }
    }

    /**
     * Typed with a raw Result, so the payload arrives as Object and is cast to the order id.
     */
    public class AddGroupOrderPre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            if (data.getCode() == 200) {
                // The cast expects the payload of a successful order request to be a String order
                // id.
                String orderId = (String) data.getData();
                Intent intent = new Intent(SubmitGroupOrderActivity.this, PayActivity.class);
                intent.putExtra("orderId", orderId);
                // Passes the total from the latest verify response, including any points
                // re-verify.
                intent.putExtra("total", total);
                intent.putExtra("GROUP_ORDER", "GROUP_ORDER");
                startActivity(intent);
                // This screen is finished after PayActivity starts, so going back skips the
                // submitted checkout.
                finish();
            } else {
                ToastUtils.showToast(SubmitGroupOrderActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
        }

        @Override
        public void noWord(boolean no) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
        }
    }
}
