/*
 * Shows one order's details and the actions allowed in its current state. initData reads the order
 * number and ids from the launching intent and requests the order. OrderDetailsPre renders the
 * reply, choosing the status panel, buttons and group avatars from orderStatus and orderType.
 * Clicks and adapter callbacks lead to payment, a cancel sheet that posts a JSON body to
 * CancelOrderPresenter, or cart requests through AddCartPresenter, and the shared map, productIds
 * and oneProductId fields carry state from those actions into their callbacks. For unpaid orders a
 * MyCountDownTimer counts down the payment window and cancels on expiry, and a cancel that returns
 * code 200 reloads and redraws the details.
 */
package com.solrotro.dolphins.ui;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.OrderDetailsTwoAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.EventOrder;
import com.solrotro.dolphins.bean.OrderDetailsBean;
import com.solrotro.dolphins.bean.QueryOrderBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.ShoppingCartBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.AddCartPresenter;
import com.solrotro.dolphins.presenter.CancelOrderPresenter;
import com.solrotro.dolphins.presenter.OrderDetailsPresenter;
import com.solrotro.dolphins.presenter.ShoppingCartPresenter;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.DateUtils;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends Base_Activity implements View.OnClickListener {

    /**
     * One Dialog instance shared by the QR-code popup and the cancel-order sheet; each show method
     * replaces its content view, so only one of the two can be on screen at a time.
     */
    private Dialog dialog;
    private RecyclerView rv_submit_class;
    private TextView tv_orderDetails_gopay;
    private TextView tv_orderDetails_gopay1;
    /**
     * Checkboxes of the cancel sheet; they stay null until show_CANCEL_Dialog inflates it, and the
     * ll_alert_* cases in onClick only come from rows inside that sheet, so they run after the
     * fields are set.
     */
    private CheckBox cb_alert_infoError;
    private CheckBox cb_alert_buYao;
    private CheckBox cb_alert_shopError;
    private TextView tv_orderDetails_cancel;
    private ImageView iv_orderDetails_finish;
    private LinearLayout ll_orderDetails_location;
    private TextView tv_orderDetails_status;
    private TextView tv_orderDetails_statusInfo;
    private ImageView iv_orderDetails_statusPic;
    private TextView tv_orderDetails_userName;
    private TextView tv_orderDetails_userPhone;
    private TextView tv_orderDetails_userAddress;
    private TextView tv_orderDetails_shopName;
    private TextView tv_orderDetails_orderTime;
    private TextView tv_orderDetails_orderNum;
    private TextView tv_orderDetails_payType;
    private TextView tv_orderDetails_pointMoney;
    private TextView tv_orderDetails_dzpz;
    private TextView tv_orderDetails_goBuy;
    private TextView tv_orderDetails_evaluation;
    private TextView tv_orderDetails_totalMoney;
    private TextView tv_orderDetails_couponMoney;
    private TextView tv_orderDetails_orderMoney;
    private RelativeLayout rl_orderDetails_cart;
    private TextView tv_orderDetails_cartNum;
    private LinearLayout kf;
    private TextView tv_cv;

    private OrderDetailsTwoAdapter orderDetailsTwoAdapter;
    /**
     * Backing list of the adapter; OrderDetailsPre clears and refills it in place, so the adapter
     * keeps the same reference.
     */
    private List<OrderDetailsBean.OrderDetailsListBean> orderDetailsList = new ArrayList<>();

    /**
     * Starts as the intent's order number and is overwritten by the response; pay, cancel and
     * reload all send this field.
     */
    private String orderNum;         //订单编号
    /**
     * Stays 0 until the details load, so a pay tap before the reply passes "0" to PayActivity.
     */
    private BigDecimal orderMoney = new BigDecimal(0);//最终价格、去支付价格
    private int orderType;          //订单类型  2拼团订单
    /**
     * Whether this is empty decides AddCartPre's branch: buy-again fills it, re-enroll clears it.
     */
    String productIds = "";         //加入购物车的商品id
    /**
     * Request map reused by the cart and cancel requests; each user-triggered request clears it
     * first so keys from an earlier request don't end up in the JSON. The timeout cancels build
     * their own local maps instead.
     */
    Map<String, Object> map = new HashMap<>();
    private AddCartPresenter addCartPresenter;
    private ShoppingCartPresenter shoppingCartPresenter;
    private LinearLayout ll_order_bt;
    private EventOrder eventOrder = new EventOrder();
    private CancelOrderPresenter cancelOrderPresenter;
    private Integer userId;
    /**
     * Filled from the response and used for the reload after a cancel; the first request uses the
     * intent's shopId instead.
     */
    private int shopId;
    private OrderDetailsPresenter orderDetailsPresenter;
    private String phoneNumber = "";
    private TextView tv_payOrder_time;
    /**
     * Only created for unpaid orders; cancelled on every re-render and in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;
    private String orderID;
    private String totalMoney;
    private QueryOrderBean queryOrderBean = new QueryOrderBean();
    /**
     * Lets the timer's onFinish send the timeout cancel only once per activity instance, since
     * nothing sets it back to true.
     */
    private boolean cancelOrder = true;

    @BindView(R.id.tv_orderDetails_yqhy)
    TextView tv_orderDetails_yqhy;
    private LoadingDailog dialog1;//加载框
    @BindView(R.id.ll_wait_for_group)
    LinearLayout ll_wait_for_group;
    @BindView(R.id.ll_group_success)
    LinearLayout ll_group_success;
    @BindView(R.id.img_group_leader)
    ImageView img_group_leader;
    @BindView(R.id.img_group_people)
    ImageView img_group_people;
    @BindView(R.id.img_group_success_people)
    ImageView img_group_success_people;
    @BindView(R.id.img_add_group_success_people)
    ImageView img_add_group_success_people;
    @BindView(R.id.img_add_group_people)
    ImageView img_add_group_people;
    @BindView(R.id.tv_wait_for_finish_time_count)
    TextView tv_wait_for_finish_time_count;
    @BindView(R.id.tv_orderDetails_sqtk)
    TextView tv_orderDetails_sqtk;
    private LinearLayout ll_static;
    private ImageView iv_orderDetails_bg;

    /**
     * Reads the launch extras, shows the loading dialog and sends the details request, then
     * creates the other presenters and the adapter. It sets an adapter on rv_submit_class, so
     * initView must have run before it.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderID = getIntent().getStringExtra("orderId");
        totalMoney = getIntent().getStringExtra("totalMoney");
        // Null if the launcher passed no "data" extra; it is only forwarded to
        // MoneyRefundActivity.
        queryOrderBean = (QueryOrderBean) getIntent().getSerializableExtra("data");
        orderNum = intent.getStringExtra("orderNum");
        // This local shopId shadows the field and is only used for the first request; the field
        // gets its value from the response.
        int shopId = intent.getIntExtra("shopId", 0);
        // Falls back to 0 when no user id is stored.
        userId = (Integer) SPUtils.getParam(this, "userId", 0);
        orderDetailsPresenter = new OrderDetailsPresenter(new OrderDetailsPre());
        // Cancelable loading dialog; each of the three OrderDetailsPre callbacks dismisses it if
        // it is still showing.
        dialog1 = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        dialog1.show();
        orderDetailsPresenter.reqeust(orderNum,shopId,userId);
        cancelOrderPresenter = new CancelOrderPresenter(new CancelOrderPre());
        addCartPresenter = new AddCartPresenter(new AddCartPre());
        shoppingCartPresenter = new ShoppingCartPresenter(new ShoppingCartPre());
        orderDetailsTwoAdapter = new OrderDetailsTwoAdapter(this, orderDetailsList);
        rv_submit_class.setAdapter(orderDetailsTwoAdapter);
        orderDetailsTwoAdapter.setClick(new OrderDetailsTwoAdapter.Click() {
            @Override
            public void onLookErweima(String url, String code) {
                // Ignores a repeated tap inside the DoubleClickUtils window so the popup isn't
                // rebuilt twice.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                show_Erweima_Dialog(url, code);
            }

            @Override
            public void onButtonClickint(int position) {
                OrderDetailsBean.OrderDetailsListBean orderDetailsListBean = orderDetailsList.get(position);
                // Only items with orderStatus 9 react. productIds is cleared so AddCartPre takes
                // the cart-count branch instead of opening the cart, and oneProductId is kept for
                // the later cart button.
                if (orderDetailsListBean.orderStatus == 9) {   //报名失败 重新报名

                    productIds = "";
                    oneProductId = orderDetailsListBean.productId;
                    map.clear();
                    map.put("num", 1);
                    map.put("productIds", oneProductId);
                    map.put("userId", userId);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                    addCartPresenter.reqeust(requestBody);

                }
            }

            @Override
            public void onBaomingClick(int position) {
                // Shows the tapped position as text.
                ToastUtils.showToast(OrderDetailsActivity.this, position + "", Toast.LENGTH_SHORT);
            }

            @Override
            public void onRefundClick(int position) {

                // Forwards the extras this activity was launched with, not values from the
                // response, then closes this screen.
                Intent intent = new Intent(OrderDetailsActivity.this, MoneyRefundActivity.class);
                intent.putExtra("orderId",orderID);
                intent.putExtra("totalMoney",totalMoney);
                intent.putExtra("data", queryOrderBean);
                startActivity(intent);
                finish();

            }
        });
        // Same refund navigation as onRefundClick, bound to the refund button in the layout.
        tv_orderDetails_sqtk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(OrderDetailsActivity.this, MoneyRefundActivity.class);
                intent.putExtra("orderId",orderID);
                intent.putExtra("totalMoney",totalMoney);
                intent.putExtra("data", queryOrderBean);
                startActivity(intent);
                finish();

            }
        });
    }

    @Override
    protected void initView() {
        // Bottom-style dialog created once and reused by both popups.
        dialog = new Dialog(this, R.style.BottomDialog);
        rv_submit_class = (RecyclerView) findViewById(R.id.rv_submit_class);
        tv_orderDetails_gopay = (TextView) findViewById(R.id.tv_orderDetails_gopay);
        tv_orderDetails_gopay1 = (TextView) findViewById(R.id.tv_orderDetails_gopay1);
        tv_orderDetails_cancel = (TextView) findViewById(R.id.tv_orderDetails_cancel);
        iv_orderDetails_finish = (ImageView) findViewById(R.id.iv_orderDetails_finish);
        ll_orderDetails_location = (LinearLayout) findViewById(R.id.ll_orderDetails_location);
        tv_orderDetails_status = (TextView) findViewById(R.id.tv_orderDetails_status);
        tv_orderDetails_statusInfo = (TextView) findViewById(R.id.tv_orderDetails_statusInfo);
        ll_static = (LinearLayout) findViewById(R.id.ll_static);
        iv_orderDetails_statusPic = (ImageView) findViewById(R.id.iv_orderDetails_statusPic);
        tv_orderDetails_userName = (TextView) findViewById(R.id.tv_orderDetails_userName);
        tv_orderDetails_userPhone = (TextView) findViewById(R.id.tv_orderDetails_userPhone);
        tv_orderDetails_userAddress = (TextView) findViewById(R.id.tv_orderDetails_userAddress);
        tv_orderDetails_shopName = (TextView) findViewById(R.id.tv_orderDetails_shopName);
        tv_orderDetails_orderTime = (TextView) findViewById(R.id.tv_orderDetails_orderTime);
        tv_orderDetails_orderNum = (TextView) findViewById(R.id.tv_orderDetails_orderNum);
        tv_orderDetails_payType = (TextView) findViewById(R.id.tv_orderDetails_payType);
        tv_orderDetails_pointMoney = (TextView) findViewById(R.id.tv_orderDetails_pointMoney);
        tv_orderDetails_dzpz = (TextView) findViewById(R.id.tv_orderDetails_dzpz);
        tv_orderDetails_goBuy = (TextView) findViewById(R.id.tv_orderDetails_goBuy);
        tv_orderDetails_evaluation = (TextView) findViewById(R.id.tv_orderDetails_evaluation);
        tv_orderDetails_totalMoney = (TextView) findViewById(R.id.tv_orderDetails_totalMoney);
        tv_orderDetails_couponMoney = (TextView) findViewById(R.id.tv_orderDetails_couponMoney);
        tv_orderDetails_orderMoney = (TextView) findViewById(R.id.tv_orderDetails_orderMoney);
        rl_orderDetails_cart = (RelativeLayout) findViewById(R.id.rl_orderDetails_cart);
        tv_orderDetails_cartNum = (TextView) findViewById(R.id.tv_orderDetails_cartNum);
        kf = (LinearLayout) findViewById(R.id.kf);
        tv_cv = (TextView) findViewById(R.id.tv_cv);
        ll_order_bt = (LinearLayout) findViewById(R.id.ll_order_bt);
        tv_payOrder_time = findViewById(R.id.tv_payOrder_time);

        iv_orderDetails_bg = findViewById(R.id.iv_orderDetails_bg);

        // These views share the onClick switch below; the cancel sheet later registers its own
        // rows with the same listener.
        tv_orderDetails_gopay.setOnClickListener(this);
        tv_orderDetails_gopay1.setOnClickListener(this);
        tv_orderDetails_cancel.setOnClickListener(this);
        iv_orderDetails_finish.setOnClickListener(this);
        ll_orderDetails_location.setOnClickListener(this);
        tv_orderDetails_evaluation.setOnClickListener(this);
        tv_orderDetails_goBuy.setOnClickListener(this);
        rl_orderDetails_cart.setOnClickListener(this);
        kf.setOnClickListener(this);
        tv_cv.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Dispatches by view id. The ll_alert_* and alert_finish cases come from views inside the
     * cancel sheet, which registers this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //去支付
            case R.id.tv_orderDetails_gopay:
            case R.id.tv_orderDetails_gopay1:
                // A second tap inside the DoubleClickUtils window is dropped so PayActivity isn't
                // opened twice.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(this, PayActivity.class);
                // orderNum, not orderID, is sent under the "orderId" key.
                intent.putExtra("orderId",orderNum);
                // stripTrailingZeros plus toPlainString gives 25.50 -> "25.5" and 100.00 -> "100"
                // rather than "1E+2".
                intent.putExtra("total",orderMoney.stripTrailingZeros().toPlainString());
                startActivity(intent);
                break;
            //取消订单
            case R.id.tv_orderDetails_cancel:
                show_CANCEL_Dialog();
                break;
            //关闭页面
            case R.id.iv_orderDetails_finish:
                finish();
                break;
            //评价
            case R.id.tv_orderDetails_evaluation:
                Intent intentPingjia = new Intent(this, EvaluationActivity.class);
                // Uses only the first item of the order; with an empty list nothing opens.
                if (orderDetailsList.size() > 0) {
                    OrderDetailsBean.OrderDetailsListBean orderDetailsListBean = orderDetailsList.get(0);
                    intentPingjia.putExtra("productId", orderDetailsListBean.productId);
                    intentPingjia.putExtra("productName", orderDetailsListBean.productName);
                    intentPingjia.putExtra("productPic", orderDetailsListBean.productPic);
                    intentPingjia.putExtra("productType", orderDetailsListBean.productType);
                    intentPingjia.putExtra("id", orderDetailsListBean.id);
                    intentPingjia.putExtra("orderId", orderDetailsListBean.orderId);
                    intentPingjia.putExtra("shopId", orderDetailsListBean.shopId);
                    intentPingjia.putExtra("shopName", orderDetailsListBean.shopName);
                    startActivity(intentPingjia);
                }
                break;
            //再来一单
            case R.id.tv_orderDetails_goBuy:
                // Joins every item id with commas and then drops the last comma: ids 12 and 34
                // give "12,34," and then "12,34". With no items productIds stays empty, which
                // AddCartPre handles like the re-enroll case.
                productIds = "";
                for (int i = 0; i < orderDetailsList.size(); i++) {
                    productIds += orderDetailsList.get(i).productId + ",";
                }
                if (productIds.length() > 0) {
                    productIds = productIds.substring(0, productIds.length() - 1);
                }
                map.clear();
                map.put("num", 1);
                map.put("productIds", productIds);
                map.put("userId", userId);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                addCartPresenter.reqeust(requestBody);
                break;
            //购物车
            case R.id.rl_orderDetails_cart:
                // oneProductId is 0 unless a re-enroll tap has set it.
                MyApp.productIds = oneProductId + "";
                ActivityUtils.skipActivity(this, CartActivity.class);
                break;
            //打电话
            case R.id.kf:
                // Action sheet listing the shop phone taken from the response; picking it opens
                // the dialer with the number filled in rather than placing the call.
                new ActionSheetDialog(this).builder()
                        .addSheetItem(phoneNumber, ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_DIAL);
                                        Uri data = Uri.parse("tel:" + phoneNumber);
                                        intent.setData(data);
                                        startActivity(intent);
                                    }
                                }).show();
                break;
            //复制
            case R.id.tv_cv:
                // Copies the order number as shown on screen, which is the response's orderNum
                // once the details have loaded.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(tv_orderDetails_orderNum.getText());
                ToastUtils.showToast(this, "复制成功", Toast.LENGTH_SHORT);
                break;
            // These three cases make the reason rows act like radio buttons: tapping a row checks
            // its box and clears the other two.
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
            // Close button of the cancel sheet; the QR popup's close button has its own listener
            // instead.
            case R.id.alert_finish:
                dialog.dismiss();
                break;
        }
    }

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 218 dp
        // at density 2.75 is 599.5, plus 0.5 gives 600; 121 dp at density 1.5 is 181.5, giving
        // 182.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Shows a centered popup with a 170x170 QR bitmap made from fixed text and the given code.
     * Glide then loads url into the same ImageView with the person icon as placeholder and error
     * image, so the placeholder and then the loaded picture take the place of the generated
     * bitmap.
     */
    private void show_Erweima_Dialog(String url, String code) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.alert__erweima, null);
        // Setting a new content view on the shared dialog discards whatever the cancel sheet had
        // put there.
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        //生成二维码图片
        Bitmap bitmap = CodeUtils.createImage("易找课", 170,
                170, null);

        ImageView iv_alert_erweima = (ImageView) inflate.findViewById(R.id.iv_alert_erweima);
        ImageView alert_finish = (ImageView) inflate.findViewById(R.id.alert_finish);
        TextView tv_userCode = (TextView) inflate.findViewById(R.id.tv_userCode);
        iv_alert_erweima.setImageBitmap(bitmap);
        alert_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_userCode.setText(code);
        // skipMemoryCache makes each showing fetch the image from disk or network rather than from
        // memory.
        Glide.with(this).load(url).skipMemoryCache(true)
                .error(R.drawable.person_ic)
                .placeholder(R.drawable.person_ic)
                .into(iv_alert_erweima);
    }

    //取消订单弹窗
    private void show_CANCEL_Dialog() {
        // Fills the shared dialog with the cancel sheet, anchored at the bottom, full width and
        // transparent behind, with the BottomDialog_Animation style. It then wires the reason rows
        // and close button to onClick and the submit button to a cancel request.
        View inflate = LayoutInflater.from(this).inflate(R.layout.order_cancel_dialog, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels / 2;
        int i = screenHeight / 2;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 设置窗口弹出动画
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        LinearLayout ll_alert_infoError = (LinearLayout) inflate.findViewById(R.id.ll_alert_infoError);
        LinearLayout ll_alert_buYao = (LinearLayout) inflate.findViewById(R.id.ll_alert_buYao);
        LinearLayout ll_alert_shopError = (LinearLayout) inflate.findViewById(R.id.ll_alert_shopError);
        ImageView alert_finish = (ImageView) inflate.findViewById(R.id.alert_finish);
        // Each opening inflates a fresh layout and rebinds these fields to its boxes, so onClick
        // always toggles the boxes of the sheet currently shown.
        cb_alert_infoError = (CheckBox) inflate.findViewById(R.id.cb_alert_infoError);
        cb_alert_buYao = (CheckBox) inflate.findViewById(R.id.cb_alert_buYao);
        cb_alert_shopError = (CheckBox) inflate.findViewById(R.id.cb_alert_shopError);
        TextView tv_newaddress_save = (TextView) inflate.findViewById(R.id.tv_newaddress_save);
        CheckBox alert_isCart = (CheckBox) inflate.findViewById(R.id.alert_isCart);
        alert_finish.setOnClickListener(this);
        ll_alert_shopError.setOnClickListener(this);
        ll_alert_buYao.setOnClickListener(this);
        ll_alert_infoError.setOnClickListener(this);
        // Later tests overwrite earlier ones, so if several boxes end up checked the shopError
        // reason beats buYao, which beats infoError. With no reason a toast appears and the sheet
        // stays open.
        tv_newaddress_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String refundMsg = "";
                int addShoppingCart = 2;//1是否添加到购物车2为不添加

                if (cb_alert_infoError.isChecked()) {
                    refundMsg = "地址信息填写错误";
                }
                if (cb_alert_buYao.isChecked()) {
                    refundMsg = "不想要了";
                }
                if (cb_alert_shopError.isChecked()) {
                    refundMsg = "商品选错了";
                }
                // addShoppingCart is 1 when the box asks for the items to be put back in the cart,
                // otherwise 2.
                if (alert_isCart.isChecked()) {
                    addShoppingCart = 1;
                }

                if (refundMsg.isEmpty()) {
                    ToastUtils.showToast(OrderDetailsActivity.this, "请选择退款原因", Toast.LENGTH_SHORT);
                    return;
                }
                map.clear();
                map.put("addShoppingCart", addShoppingCart);
                map.put("refundMsg", refundMsg);
                map.put("orderNum", orderNum);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));

                // The sheet closes as soon as the request is sent; the outcome arrives in
                // CancelOrderPre.
                cancelOrderPresenter.reqeust(requestBody);
                dialog.dismiss();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        cancelOrderPresenter.unBind();
        addCartPresenter.unBind();
        orderDetailsPresenter.unBind();
        shoppingCartPresenter.unBind();
    }

    //查询订单详情
    public class OrderDetailsPre implements DataCall<Result<OrderDetailsBean>> {

        @Override
        public void success(Result<OrderDetailsBean> data) throws ParseException {
            if(dialog1.isShowing()){
                dialog1.dismiss();
            }
            if (data.getCode() == 200) {
                OrderDetailsBean orderDetailsBean = data.getData();
                OrderDetailsBean.TabOrderBean tabOrder = orderDetailsBean.tabOrder;

                orderDetailsList.clear();
                orderDetailsList.addAll(orderDetailsBean.orderDetailsList);
                orderDetailsTwoAdapter.notifyDataSetChanged();

                OrderDetailsBean.OrderInfoBean orderInfo = orderDetailsBean.orderInfo;

                List<OrderDetailsBean.BookingOrdersBean> bookingOrders = orderDetailsBean.bookingOrders;
                // The response's order number replaces the intent one for later pay, cancel, copy
                // and reload.
                orderNum = orderInfo.orderNum;
                orderMoney = orderInfo.orderMoney;
                phoneNumber = orderInfo.shopPhone;
                orderType = orderInfo.orderType;
                // Every optional view is hidden and any running timer cancelled first, so a reload
                // after a cancel starts from a blank state and only the status branch below turns
                // views back on.
                ll_wait_for_group.setVisibility(View.GONE);
                tv_orderDetails_gopay.setVisibility(View.GONE);
                ll_static.setVisibility(View.GONE);
                tv_orderDetails_userAddress.setVisibility(View.GONE);
                tv_orderDetails_cancel.setVisibility(View.GONE);
                tv_orderDetails_gopay1.setVisibility(View.GONE);
                tv_orderDetails_dzpz.setVisibility(View.GONE);
                tv_orderDetails_goBuy.setVisibility(View.GONE);
                tv_orderDetails_sqtk.setVisibility(View.GONE);
                tv_orderDetails_yqhy.setVisibility(View.GONE);
                tv_orderDetails_evaluation.setVisibility(View.GONE);
                ll_group_success.setVisibility(View.GONE);
                tv_payOrder_time.setVisibility(View.GONE);
                if (myCountDownTimer != null) {
                    myCountDownTimer.cancel();
                }
                // The bottom bar starts visible; statuses 2 and 3 may hide it again.
                ll_order_bt.setVisibility(View.VISIBLE);
                tv_orderDetails_userName.setText(tabOrder.studentName);
                tv_orderDetails_userPhone.setText(tabOrder.mobile);
                // The address line appears only when a province is present; its four parts are
                // joined with no separators.
                if (tabOrder.provinceName != null && !tabOrder.provinceName.isEmpty()) {
                    tv_orderDetails_userAddress.setVisibility(View.VISIBLE);
                    tv_orderDetails_userAddress.setText(tabOrder.provinceName + tabOrder.cityName + tabOrder.countyName + tabOrder.address);
                }
                // Status 1 (awaiting payment): shows the amount, the pay and cancel buttons and
                // the countdown.
                if (orderInfo.orderStatus == 1) {    //待付款
                    tv_orderDetails_status.setText("待付款");
                    ll_static.setVisibility(View.VISIBLE);
                    iv_orderDetails_statusPic.setImageResource(R.drawable.order_wait_pay);
                    tv_orderDetails_statusInfo.setText("需支付：¥ " + ActivityUtils.changTVsize(orderInfo.orderMoney.toString()));
                    tv_orderDetails_gopay.setVisibility(View.VISIBLE);
                    tv_orderDetails_cancel.setVisibility(View.VISIBLE);
                    tv_orderDetails_gopay1.setVisibility(View.VISIBLE);
                    tv_payOrder_time.setVisibility(View.VISIBLE);
                    long orderTime = DateUtils.dateToStamp(orderInfo.createTime);//获取到订单创建时间
                    // The payment window is 15 minutes, 900000 ms, after creation. Example:
                    // created at stamp T with the clock at T + 330000 gives 570000 ms, so the
                    // timer starts at 9 min 30 s; zero or less means the window has passed.
                    long chajia = orderTime + 1000 * 60 * 15 - DateUtils.getNowTime();//计算出订单支付剩余时间
                    if (chajia > 0) {// 判断是否大于0，
                        myCountDownTimer = new MyCountDownTimer(chajia, 1000, tv_payOrder_time);
                        myCountDownTimer.start();
                    } else {//如果不大于零，则直接取消订单
                        // The window has already passed, so the order is cancelled at once with a
                        // timeout reason and no cart re-add, using a local map so the shared one
                        // stays untouched; a code-200 reply reloads the details.
                        Map<String, Object> map = new HashMap<>();
                        map.put("addShoppingCart", 2);
                        map.put("refundMsg", "支付超时");
                        map.put("orderNum", orderNum);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                        cancelOrderPresenter.reqeust(requestBody);
                    }

                    // Header background heights differ by status: 218 dp here, 121 dp for statuses
                    // 2 and 3, and 146 dp for 9. Other statuses keep whatever height was last set,
                    // because the view persists across reloads.
                    ViewGroup.LayoutParams layoutParams4 = iv_orderDetails_bg.getLayoutParams();
                    layoutParams4.height = dip2px(OrderDetailsActivity.this, 218f);
                    iv_orderDetails_bg.setLayoutParams(layoutParams4);

                } else if (orderInfo.orderStatus == 2) {
                    // orderType 2 is a group order; its two member avatars come from bookingOrders
                    // at index 0 and 1.
                    if (orderType == 2) {
                        //拼团成功
                        ll_group_success.setVisibility(View.VISIBLE);
                        Glide.with(OrderDetailsActivity.this).load(bookingOrders.get(0).userAvatar).apply(bitmapTransform(new CircleCrop())).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(R.drawable.person_ic)
                                .apply(bitmapTransform(new CircleCrop()))
                                .placeholder(R.drawable.person_ic)
                                .apply(bitmapTransform(new CircleCrop()))
                                .into(img_group_success_people);
                        Glide.with(OrderDetailsActivity.this).load(bookingOrders.get(1).userAvatar).apply(bitmapTransform(new CircleCrop())).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic)
                                .into(img_add_group_success_people);
                    }
                    // Status 2 hides the whole bottom bar.
                    tv_orderDetails_status.setText("待使用");
                    ll_order_bt.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams2 = iv_orderDetails_bg.getLayoutParams();
                    layoutParams2.height = dip2px(OrderDetailsActivity.this, 121f);
                    iv_orderDetails_bg.setLayoutParams(layoutParams2);
                } else if (orderInfo.orderStatus == 3) {
                    if (orderType == 2) {
                        //拼团成功
                        ll_group_success.setVisibility(View.VISIBLE);
                        Glide.with(OrderDetailsActivity.this).load(bookingOrders.get(0).userAvatar).apply(bitmapTransform(new CircleCrop())).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(R.drawable.person_ic)
                                .apply(bitmapTransform(new CircleCrop()))
                                .placeholder(R.drawable.person_ic)
                                .apply(bitmapTransform(new CircleCrop()))
                                .into(img_group_success_people);
                        Glide.with(OrderDetailsActivity.this).load(bookingOrders.get(1).userAvatar).apply(bitmapTransform(new CircleCrop())).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic)
                                .into(img_add_group_success_people);
                    }
                    tv_orderDetails_status.setText("已完成");

                    // commentStatus of the first item decides: 0 shows the evaluate button, 1
                    // hides it together with the bottom bar, and other values leave the bar
                    // visible with the button still hidden.
                    if (orderDetailsBean.orderDetailsList != null && orderDetailsBean.orderDetailsList.size() > 0) {
                        if (orderDetailsBean.orderDetailsList.get(0).commentStatus == 0) {
                            tv_orderDetails_evaluation.setVisibility(View.VISIBLE);
                        } else if (orderDetailsBean.orderDetailsList.get(0).commentStatus == 1) {
                            tv_orderDetails_evaluation.setVisibility(View.GONE);
                            ll_order_bt.setVisibility(View.GONE);
                        }
                    } else {
                        tv_orderDetails_evaluation.setVisibility(View.GONE);
                    }

                    ViewGroup.LayoutParams layoutParams5 = iv_orderDetails_bg.getLayoutParams();
                    layoutParams5.height = dip2px(OrderDetailsActivity.this, 121f);
                    iv_orderDetails_bg.setLayoutParams(layoutParams5);

                } else if (orderInfo.orderStatus == 4) {
                    // Status 4 shows the leader avatar from index 0, fills the second slot only
                    // when a second booking exists, and shows the invite button.
                    tv_orderDetails_status.setText("待拼团");
                    ll_wait_for_group.setVisibility(View.VISIBLE);
                    Glide.with(OrderDetailsActivity.this).load(bookingOrders.get(0).userAvatar).apply(bitmapTransform(new CircleCrop())).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.person_ic)
                            .apply(bitmapTransform(new CircleCrop()))
                            .placeholder(R.drawable.person_ic)
                            .apply(bitmapTransform(new CircleCrop()))
                            .into(img_group_leader);
                    if (bookingOrders.size() > 1) {
                        Glide.with(OrderDetailsActivity.this).load(bookingOrders.get(1).userAvatar).apply(bitmapTransform(new CircleCrop())).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(R.drawable.person_ic)
                                .placeholder(R.drawable.person_ic)
                                .into(img_group_people);
                    }
                    tv_orderDetails_yqhy.setVisibility(View.VISIBLE);
                } else if (orderInfo.orderStatus == 7) {
                    // Statuses 7 and 8 only change the status text.
                    tv_orderDetails_status.setText("退款处理中");
                } else if (orderInfo.orderStatus == 8) {
                    tv_orderDetails_status.setText("已退款");
                } else if (orderInfo.orderStatus == 9) {
                    // Status 9 shows the cancel reason from refundMsg and the buy-again button.
                    tv_orderDetails_status.setText("已取消");
                    ll_static.setVisibility(View.VISIBLE);
                    iv_orderDetails_statusPic.setImageResource(R.drawable.order_wait_pay);
                    tv_orderDetails_statusInfo.setText("取消原因：" + orderDetailsBean.refundMsg);
                    tv_payOrder_time.setVisibility(View.GONE);
                    tv_orderDetails_goBuy.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams layoutParams3 = iv_orderDetails_bg.getLayoutParams();
                    layoutParams3.height = dip2px(OrderDetailsActivity.this, 146f);
                    iv_orderDetails_bg.setLayoutParams(layoutParams3);
                }
                // Kept for the reload that CancelOrderPre triggers.
                shopId = orderInfo.shopId;

                tv_orderDetails_shopName.setText(orderInfo.shopName);
                tv_orderDetails_orderNum.setText(orderInfo.orderNum);
                tv_orderDetails_orderTime.setText(orderInfo.createTime);
                // payType 1 is WeChat Pay and 2 is Alipay (as OrderInfoBean documents). Any other
                // value leaves the text as it is in the layout.
                if (orderInfo.payType == 1) {
                    tv_orderDetails_payType.setText("微信支付");
                } else if (orderInfo.payType == 2) {
                    tv_orderDetails_payType.setText("支付宝支付");
                }
                // Each amount line is only rewritten when the response has the value, so a null
                // leaves the layout text; point and coupon amounts are shown with a minus sign.
                if (orderInfo.point != null) {
                    tv_orderDetails_pointMoney.setText("-¥" + orderInfo.point.toString());
                }
                if (orderInfo.totalMoney != null) {
                    tv_orderDetails_totalMoney.setText("¥" + orderInfo.totalMoney.toString());
                }
                if (orderInfo.couponMoney != null) {
                    tv_orderDetails_couponMoney.setText("-¥" + orderInfo.couponMoney.toString());
                }
                if (orderInfo.orderMoney != null) {
                    tv_orderDetails_orderMoney.setText(ActivityUtils.changTVsize(orderInfo.orderMoney.toString()));
                }
            } else {
                ToastUtils.showToast(OrderDetailsActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }

        }

        @Override
        public void fail(ApiException e) {
            // Failure and no-data both only close the loader, leaving the screen as it was.
            if(dialog1.isShowing()){
                dialog1.dismiss();
            }
        }

        @Override
        public void noWord(boolean no) {
            if(dialog1.isShowing()){
                dialog1.dismiss();
            }
        }
    }

    //加入购物车
    private int oneProductId;
    /**
     * Handles the add-to-cart reply. Empty productIds means the single re-enroll path, so it
     * requests the cart list for the badge; otherwise the ids go to MyApp.productIds, productIds
     * is cleared and the cart screen opens.
     */
    public class AddCartPre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                if (productIds.isEmpty()) {
                    // Reuses the shared map with only userId for the cart query.
                    map.clear();
                    map.put("userId", userId);
                    RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                    shoppingCartPresenter.reqeust(requestBody1);
                } else {
                    MyApp.productIds = productIds;
                    productIds = "";
                    ActivityUtils.skipActivity(OrderDetailsActivity.this, CartActivity.class);
                }
            } else {
                ToastUtils.showToast(OrderDetailsActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(OrderDetailsActivity.this, "加入购物车失败，请稍后重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean no) {

        }
    }

    //取消订单
    public class CancelOrderPre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            // On code 200 the details are reloaded with the response's orderNum and shopId, so the
            // screen shows the new status; this serves the cancel sheet and both timeout paths.
            if (data.getCode() == 200) {
                orderDetailsPresenter.reqeust(orderNum,shopId,userId);
            } else {
                ToastUtils.showToast(OrderDetailsActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(OrderDetailsActivity.this, "取消订单失败，请稍后重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean no) {

        }
    }

    //查询购物车数量
    public class ShoppingCartPre implements DataCall<Result<List<ShoppingCartBean>>> {

        @Override
        public void success(Result<List<ShoppingCartBean>> data) {
            if (data.getCode() == 200) {
                // Counts units of items whose isValid is 0 across all groups: group A with num 2
                // (isValid 0) and num 1 (isValid 1) plus group B with num 3 (isValid 0) gives 5.
                // The cart button is only made visible on this path.
                List<ShoppingCartBean> data1 = data.getData();
                int i = 0;
                for (int j = 0; j < data1.size(); j++) {
                    List<ShoppingCartBean.ShoppingCartVOListBean> shoppingCartVOList = data1.get(j).getShoppingCartVOList();
                    for (int k = 0; k < shoppingCartVOList.size(); k++) {
                        if (shoppingCartVOList.get(k).getIsValid() == 0) {
                            i = i + shoppingCartVOList.get(k).getNum();
                        }
                    }
                }
                rl_orderDetails_cart.setVisibility(View.VISIBLE);
                tv_orderDetails_cartNum.setText(i + "");
            } else {
                ToastUtils.showToast(OrderDetailsActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean no) {

        }
    }


    /**
     * Counts down the payment window on the given TextView at the interval the caller passes and
     * sends the timeout cancel when it ends.
     */
    private class MyCountDownTimer extends CountDownTimer {
        private TextView textView;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView tv1) {
            super(millisInFuture, countDownInterval);
            textView = tv1;
        }

        //计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows elements 1 and 2 of the DateUtils.getMinuteSecond result as minutes and
            // seconds.
            String[] minuteSeconds = DateUtils.getMinuteSecond(millisUntilFinished);
            textView.setText("剩余：" + minuteSeconds[1] + "分" + minuteSeconds[2] + "秒");
        }

        //计时完毕的方法
        @Override
        public void onFinish() {
            // Guarded by cancelOrder, so only the first finish in this activity sends the request,
            // even if later reloads start new timers.
            if (cancelOrder) {
                cancelOrder = false;
                Map<String, Object> map = new HashMap<>();
                map.put("addShoppingCart", 2);
                map.put("refundMsg", "支付超时");
                map.put("orderNum", orderNum);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                cancelOrderPresenter.reqeust(requestBody);
            }
        }
    }

}
