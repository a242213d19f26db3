/*
 * Shows the signed-in user's shopping cart and, below it, a paged two-column list of recommended
 * items. Server work runs through presenters, and each presenter answers through one of the inner
 * DataCall classes. Those callbacks edit the shared data and invalidList lists, notify the
 * adapters and usually call addprice. addprice adds up the checked items and asks the server to
 * verify them, which stores the total, the discount and a message. Checkout opens
 * SubmitOrderActivity only while that message is "success". The cart reloads on resume and when
 * the tab becomes visible; if no user id is stored, a phone lookup supplies one first.
 */
package com.solrotro.dolphins.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.ForYouAdapter;
import com.solrotro.dolphins.adapter.ShopCartOneAdapter;
import com.solrotro.dolphins.adapter.ShopCartValidAdapter;
import com.solrotro.dolphins.adapter.YHQAlertCartAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.CartCouponBean;
import com.solrotro.dolphins.bean.EventOrder;
import com.solrotro.dolphins.bean.HomeClassListBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.ShoppingCartBean;
import com.solrotro.dolphins.bean.UserInfoBean;
import com.solrotro.dolphins.bean.VerifyOrderBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.AddCartPresenter;
import com.solrotro.dolphins.presenter.CartCouponPresenter;
import com.solrotro.dolphins.presenter.CouponLogPresenter;
import com.solrotro.dolphins.presenter.DelCartPresenter;
import com.solrotro.dolphins.presenter.HomeClassListPresenter;
import com.solrotro.dolphins.presenter.ShoppingCartPresenter;
import com.solrotro.dolphins.presenter.UpdateNumPresenter;
import com.solrotro.dolphins.presenter.UserInfoPresenter;
import com.solrotro.dolphins.presenter.VerifyOrderPresenter;
import com.solrotro.dolphins.ui.ClassDetailsActivity;
import com.solrotro.dolphins.ui.SubmitOrderActivity;
import com.solrotro.dolphins.utils.ExpandViewTop;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Built with a showGuang flag that decides whether the no_guang link appears in the empty state;
 * views are looked up in initView and presenters are created in initData.
 */
public class ShopCartFragment extends Base_Fragment implements View.OnClickListener {

    private ShoppingCartPresenter shoppingCartPresenter;
    /**
     * Cart groups shown by shopCartOneAdapter; the code edits this list in place and then calls
     * notifyDataSetChanged, so it is never reassigned.
     */
    private List<ShoppingCartBean> data = new ArrayList<>();
    private RecyclerView rv_shopCart_list;
    private CheckBox cb_cart_all;
    private ShopCartOneAdapter shopCartOneAdapter;
    private TextView tv_cart_edit, tv_cart_del, tv_cart_js, tv_cart_moeny, no_text, no_guang;
    private LinearLayout ll_cart_hj;
    private LinearLayout ll_cart_button;
    private RelativeLayout rl_bg, rl_no_date;
    private ExpandViewTop expandView;
    private RecyclerView rv_shopCart_validList;
    private TextView tv_cart_clearClass, tv_cart_clearNum;
    private LinearLayout ll_cart_sxTitle;
    private UpdateNumPresenter updateNumPresenter;
    private DelCartPresenter delCartPresenter;
    private TextView tv_cart_zk;
    private UserInfoPresenter userInfoPresenter;
    private VerifyOrderPresenter verifyOrderPresenter;
    private ImageView no_image;
    private NestedScrollView net_scroll;
    /**
     * Shared request body reused by refresh, quantity changes, deletes, coupon queries and order
     * verification; each of these puts its own keys before serializing it.
     */
    private Map<String, Object> map = new HashMap<>();
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_yhq_item;
    private YHQAlertCartAdapter yhqAlertCartAdapter;
    private CartCouponPresenter cartCouponPresenter;
    private CouponLogPresenter couponLogPresenter;
    private ShopCartValidAdapter shopCartValidAdapter;
    /**
     * Cart items whose isValid is 1, shown by shopCartValidAdapter; ShoppingCartPre clears and
     * refills it on every cart load.
     */
    private List<ShoppingCartBean.ShoppingCartVOListBean> invalidList = new ArrayList<>();
    /**
     * Cart ids sent in the latest delete request; DelCartPre removes rows with these ids locally
     * once the server answers with code 200.
     */
    private List<Integer> delCartId = new ArrayList<>();
    private AddCartPresenter addCartPresenter;
    /**
     * Total and discount from the latest verify reply; addprice resets both to zero, and onSX
     * hands them to expandView for the discount breakdown.
     */
    BigDecimal money = new BigDecimal(0), moneyYH = new BigDecimal(0);
    /**
     * Holds the signed-in user's id as read from SPUtils or from the phone lookup; the reads here
     * default to -1 or 0 when nobody is signed in.
     */
    private Integer userId;
    private TextView tv_orderCart_name;
    private ImageView iv_orderCart_finish;
    private Dialog dialog;
    /**
     * message is the verify reply's message and is null while a verify is pending; name comes from
     * EventOrder; productIds is the comma string from the last coupon tap.
     */
    private String message, name, productIds;
    private TextView tv_cart;
    /**
     * The cart id and quantity from the last quantity change, kept so UpdateNumPre can apply them
     * only after the server accepts them.
     */
    private int mCartId, mNum;
    List<Integer> proids = new ArrayList<>();

    @BindView(R.id.rcv_for_you)
    RecyclerView rcv_for_you;
    private ForYouAdapter forYouAdapter;
    /**
     * pageNum is the next recommendation page to request; HomeClassListPre advances it only when a
     * page brings data.
     */
    private int pageNum = 1, pageSize = 10 ;
    private int showGuang;
    private HomeClassListPresenter homeClassListPresenter;
    /**
     * Mirror of the recommendation adapter's items, read by position in the click handlers.
     */
    List<HomeClassListBean> forYouList;
    public ShopCartFragment(int showGuang) {
        this.showGuang=showGuang;
    }


    @Override
    protected int initLayout() {
        return R.layout.fragment_shop_cart;
    }

    @Override
    protected void initData() {
        // Two staggered columns, scrolling vertically, for the recommendation cards.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcv_for_you.setLayoutManager(manager);
        forYouAdapter = new ForYouAdapter(getActivity());
        rcv_for_you.setAdapter(forYouAdapter);
        shoppingCartPresenter = new ShoppingCartPresenter(new ShoppingCartPre());
        userInfoPresenter = new UserInfoPresenter(new UserInfoPre());
        rl_no_date.setVisibility(View.GONE);
        no_image.setImageResource(R.drawable.no_cart);
        no_text.setText("购物车没有宝贝哦～");
        // -1 is the default here, so a missing login reads as -1 in this method and in the refresh
        // and add-to-cart handlers.
        userId = (Integer) SPUtils.getParam(getActivity(), "userId", -1);
        shopCartOneAdapter = new ShopCartOneAdapter(getActivity(), data);
        rv_shopCart_list.setAdapter(shopCartOneAdapter);
        shopCartValidAdapter = new ShopCartValidAdapter(getActivity(), invalidList);
        rv_shopCart_validList.setAdapter(shopCartValidAdapter);
        rv_shopCart_list.setItemAnimator(new DefaultItemAnimator());
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        addCartPresenter = new AddCartPresenter(new AddCartPre());
        forYouAdapter.setmOnCLick(new ForYouAdapter.onCLick() {
            @Override
            public void onShoppingClick(int position) {
                // Re-read on every tap because the user may have signed in or out since initData
                // ran.
                userId = (Integer) SPUtils.getParam(getActivity(), "userId", -1);
                if (userId.intValue() == -1) {
                    ToastUtils.showToast(getActivity(), "请先登录", Toast.LENGTH_SHORT);
                } else {
                    // A local map shadows the shared field, so this request leaves the shared body
                    // untouched.
                    Map<String, Object>map=new HashMap<>();
                    map.put("num", 1);
                    // Adds one unit of the tapped recommendation; on success AddCartPre reloads
                    // the cart so the new row shows up.
                    map.put("productIds", forYouList.get(position).productId);
                    map.put("userId", userId);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            new Gson().toJson(map));
                    addCartPresenter.reqeust(body);
                }
            }

            @Override
            public void onItemClick(String productId,int position) {

            }
        });

        // Tapping a card opens its detail page, taking the product id from forYouList at the same
        // position.
        forYouAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ClassDetailsActivity.class);
                intent.putExtra("productId", forYouList.get(position).productId);
                startActivity(intent);
            }
        });

        // First recommendation page, sent with pageNum still 1, so HomeClassListPre replaces
        // rather than appends.
        homeClassListPresenter = new HomeClassListPresenter(new HomeClassListPre());
        Map<String,Object>map =new HashMap<>();
        map.put("categoryId",MyApp.categoryId);
        map.put("city",MyApp.city);
        map.put("latitude",MyApp.latitude);
        map.put("longitude",MyApp.longitude);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        homeClassListPresenter.reqeust(map);

        // Row callbacks from the cart adapter: quantity change, single delete, check toggle and
        // coupon list.
        shopCartOneAdapter.setOnNumberChange(new ShopCartOneAdapter.OnNumberChange() {
            @Override
            public void onNumber(int num, int shoppingCartId) {
                // Kept in fields because the update reply does not carry them and UpdateNumPre
                // needs them to patch the right row.
                mCartId = shoppingCartId;
                mNum = num;
                map.clear();
                map.put("cartId", shoppingCartId);
                map.put("num", num);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map));
                // updateNumPresenter is assigned a few lines below in this same method, after the
                // listener is attached.
                updateNumPresenter.reqeust(body);
            }

            @Override
            public void onDelShop(int shoppingCartId) {
                // delCartId is reset to just this id so that DelCartPre removes only this row when
                // the server confirms.
                delCartId.clear();
                delCartId.add(shoppingCartId);
                map.clear();
                map.put("cartIds", shoppingCartId);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map));
                delCartPresenter.reqeust(body);
            }

            @Override
            public void onOneCheck() {
                // Any check change re-runs the totals and the verify request.
                addprice();
            }

            @Override
            public void onYHQClick(String productIds) {
                // Saved so that CouponLogPre can request the coupon list again for the same
                // products after a coupon is claimed.
                ShopCartFragment.this.productIds = productIds;
                map.clear();
                map.put("productIds", productIds);
                map.put("userId", userId);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map));
                cartCouponPresenter.reqeust(body);
                // The dialog opens at once with whatever the coupon adapter holds; CartCouponPre
                // fills it through setYHQItem when the reply arrives.
                show_YHQ_Dialog();
            }
        });

        updateNumPresenter = new UpdateNumPresenter(new UpdateNumPre());
        delCartPresenter = new DelCartPresenter(new DelCartPre());
        // Replaces the DefaultItemAnimator set above, so cart list changes appear without
        // animation.
        rv_shopCart_list.setItemAnimator(null);
        yhqAlertCartAdapter = new YHQAlertCartAdapter();
        cartCouponPresenter = new CartCouponPresenter(new CartCouponPre());
        couponLogPresenter = new CouponLogPresenter(new CouponLogPre());
        verifyOrderPresenter = new VerifyOrderPresenter(new VerifyOrderPre());
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A local userId shadows the field; it is only used to build this request.
                Integer userId = (Integer) SPUtils.getParam(getActivity(), "userId", -1);
                if (userId.intValue() == -1) {
                    srl_refresh.finishRefresh();
                    ToastUtils.showToast(getActivity(), "请先登录", Toast.LENGTH_SHORT);
                } else {
                    // The select-all box and the list are cleared before the request so old
                    // selections cannot outlive the reload; ShoppingCartPre ends the refresh
                    // spinner.
                    cb_cart_all.setChecked(false);
                    data.clear();
                    shopCartOneAdapter.notifyDataSetChanged();
                    map.clear();
                    map.put("userId", userId);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            new Gson().toJson(map));
                    shoppingCartPresenter.reqeust(body);
                }
            }
        });
        // Load-more asks for the current pageNum, which HomeClassListPre advanced after the
        // previous non-empty page.
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                homeClassListPresenter = new HomeClassListPresenter(new HomeClassListPre());
                Map<String,Object>map =new HashMap<>();
                map.put("categoryId",MyApp.categoryId);
                map.put("city",MyApp.city);
                map.put("latitude",MyApp.latitude);
                map.put("longitude",MyApp.longitude);
                map.put("pageNum",pageNum);
                map.put("pageSize",pageSize);
                homeClassListPresenter.reqeust(map);

            }
        });
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Tapping inside the expanding panel toggles it the same way as tapping the discount
        // label.
        expandView.setExpandOnClickListener(new ExpandViewTop.ExpandOnClickListener() {
            @Override
            public void onclickitem() {
                onSX();
            }
        });
        // When MyApp.productIds holds ids, the back arrow and the order title replace tv_cart, and
        // ShoppingCartPre pre-checks the matching products.
        if (MyApp.productIds != null && !MyApp.productIds.equals("")) {
            tv_cart.setVisibility(View.GONE);
            iv_orderCart_finish.setVisibility(View.VISIBLE);
            tv_orderCart_name.setVisibility(View.VISIBLE);
        } else {
            tv_cart.setVisibility(View.VISIBLE);
            iv_orderCart_finish.setVisibility(View.GONE);
            tv_orderCart_name.setVisibility(View.GONE);
        }
        // The no_guang link posts "setHome" on EventBus when clicked.
        if (showGuang==1) no_guang.setVisibility(View.VISIBLE);


    }



    /**
     * Runs when the tab's visibility changes; the isVisible() check skips calls made before the
     * fragment's view is showing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isVisible()) {
            cb_cart_all.setChecked(false);
            String phone = (String) SPUtils.getParam(getActivity(), "phone", "");
            // Defaults to 0 here, unlike the -1 used in initData, so only null or 0 counts as
            // signed out in this method.
            Integer userId = (Integer) SPUtils.getParam(getActivity(), "userId", 0);
            if (userId == null || userId == 0) {
                // With a saved phone but no id, UserInfoPre looks up the id and then loads the
                // cart itself.
                if (phone != null && !phone.isEmpty()) {
                    userInfoPresenter.reqeust(phone);
                } else {
                    // Signed out with no phone: the bottom bar is hidden, the empty view is shown
                    // and both cart lists are emptied.
                    ll_cart_button.setVisibility(View.GONE);
                    rl_no_date.setVisibility(View.VISIBLE);
                    data.clear();
                    invalidList.clear();
                    shopCartOneAdapter.notifyDataSetChanged();
                    shopCartValidAdapter.notifyDataSetChanged();
                }
            } else {
                ShopCartFragment.this.userId = userId;
                Map<String, Object> map = new HashMap();
                map.put("userId", userId);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map));
                shoppingCartPresenter.reqeust(body);
            }

            // Recommendations restart from page 1 on every show, so HomeClassListPre replaces the
            // list instead of appending.
            pageNum = 1;
            homeClassListPresenter = new HomeClassListPresenter(new HomeClassListPre());
            Map<String,Object>map =new HashMap<>();
            map.put("categoryId",MyApp.categoryId);
            map.put("city",MyApp.city);
            map.put("latitude",MyApp.latitude);
            map.put("longitude",MyApp.longitude);
            map.put("pageNum",pageNum);
            map.put("pageSize",pageSize);
            homeClassListPresenter.reqeust(map);
        }

    }

    /**
     * Loads the cart the same way as setUserVisibleHint, but does not reload the recommendations.
     */
    @Override
    public void onResume() {
        super.onResume();
        cb_cart_all.setChecked(false);
        String phone = (String) SPUtils.getParam(getActivity(), "phone", "");
        Integer userId = (Integer) SPUtils.getParam(getActivity(), "userId", 0);
        if (userId == null || userId == 0) {
            if (phone != null && !phone.isEmpty()) {
                userInfoPresenter.reqeust(phone);
            } else {
                ll_cart_button.setVisibility(View.GONE);
                rl_no_date.setVisibility(View.VISIBLE);
                data.clear();
                invalidList.clear();
                shopCartOneAdapter.notifyDataSetChanged();
                shopCartValidAdapter.notifyDataSetChanged();
            }
        } else {
            this.userId = userId;
            Map<String, Object> map = new HashMap();
            map.put("userId", userId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new Gson().toJson(map));
            shoppingCartPresenter.reqeust(body);
        }

    }

    /**
     * Delivered on the main thread; keeps the name from a posted EventOrder and ignores a null
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventOrder order) {
        if (order != null) {
            this.name = order.getName();
        }
    }

    /**
     * Finds every view by id and sends clicks on the action views to onClick.
     */
    @Override
    protected void initView(View view) {
        rv_shopCart_list = (RecyclerView) view.findViewById(R.id.rv_shopCart_list);
        cb_cart_all = (CheckBox) view.findViewById(R.id.cb_cart_all);
        tv_cart_zk = (TextView) view.findViewById(R.id.tv_cart_zk);
        tv_cart_edit = (TextView) view.findViewById(R.id.tv_cart_edit);
        tv_cart_del = (TextView) view.findViewById(R.id.tv_cart_del);
        tv_cart_js = (TextView) view.findViewById(R.id.tv_cart_js);
        ll_cart_hj = (LinearLayout) view.findViewById(R.id.ll_cart_hj);
        rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        expandView = (ExpandViewTop) view.findViewById(R.id.expandView);
        rv_shopCart_validList = (RecyclerView) view.findViewById(R.id.rv_shopCart_validList);
        tv_cart_clearClass = (TextView) view.findViewById(R.id.tv_cart_clearClass);
        tv_cart_clearNum = (TextView) view.findViewById(R.id.tv_cart_clearNum);
        ll_cart_sxTitle = (LinearLayout) view.findViewById(R.id.ll_cart_sxTitle);
        tv_cart_moeny = (TextView) view.findViewById(R.id.tv_cart_moeny);
        rl_no_date = (RelativeLayout) view.findViewById(R.id.no_date);
        net_scroll = (NestedScrollView) view.findViewById(R.id.net_scroll);
        no_image = (ImageView) view.findViewById(R.id.no_image);
        no_text = (TextView) view.findViewById(R.id.no_text);
        srl_refresh = (SmartRefreshLayout) view.findViewById(R.id.srl_refresh);
        tv_cart = (TextView) view.findViewById(R.id.tv_cart);
        iv_orderCart_finish = (ImageView) view.findViewById(R.id.iv_orderCart_finish);
        tv_orderCart_name = (TextView) view.findViewById(R.id.tv_orderCart_name);
        ll_cart_button = (LinearLayout) view.findViewById(R.id.ll_cart_button);
        no_guang = (TextView) view.findViewById(R.id.no_guang);
        cb_cart_all.setOnClickListener(this);
        tv_cart_zk.setOnClickListener(this);
        tv_cart_edit.setOnClickListener(this);
        tv_cart_del.setOnClickListener(this);
        tv_cart_js.setOnClickListener(this);
        rl_bg.setOnClickListener(this);
        tv_cart_clearClass.setOnClickListener(this);
        iv_orderCart_finish.setOnClickListener(this);
        no_guang.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Sums the checked items across all groups, updates the checkout label and asks the server to
     * verify the selection. For example, checked items with ids 5 (num 2) and 9 (num 1) give
     * cartIds "5,9" and the label "结算(3)". The total and discount are filled in later by
     * VerifyOrderPre.
     */
    public void addprice() {
        money = new BigDecimal(0);
        moneyYH = new BigDecimal(0);
        // Starts false for an empty cart, so select-all is never checked when there is nothing to
        // select.
        boolean isCheck = !data.isEmpty();
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isCheck()) {
                isCheck = false;
            }
        }
        // The select-all box is checked only when every group reports itself checked.
        cb_cart_all.setChecked(isCheck);
        String cartIds = "";
        Integer num = 0;
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).getShoppingCartVOList().size(); j++) {
                ShoppingCartBean.ShoppingCartVOListBean listBean = data.get(i).getShoppingCartVOList().get(j);
                if (listBean.isCheck()) {
                    cartIds = cartIds + listBean.getShoppingCartId() + ",";
                    num = num + listBean.getNum();

                }
            }
        }
        if (num > 0) {
            tv_cart_js.setText("结算(" + num + ")");
        } else {
            tv_cart_js.setText("结算");
        }
        if (cartIds.length() > 0) {
            // Drops the trailing comma left by the join, turning "5,9," into "5,9".
            cartIds = cartIds.substring(0, cartIds.length() - 1);
        }
        // With nothing checked, no verify is sent: the shown total becomes 0 and the discount
        // label is hidden.
        if (cartIds.isEmpty()) {
            tv_cart_moeny.setText("0");
            tv_cart_zk.setVisibility(View.GONE);
            money = new BigDecimal(0);
            moneyYH = new BigDecimal(0);
            return;
        }
        // Cleared before the request, so checkout is refused until VerifyOrderPre stores the new
        // reply's message.
        message = null;
        map.put("cartIds", cartIds);
        map.put("userId", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        verifyOrderPresenter.reqeust(body);


    }

    /**
     * Handles clicks for the views wired in initView, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_guang:
                // Posts a plain string event on EventBus for whatever subscriber listens for it.
                EventBus.getDefault().post("setHome");
                break;
            case R.id.iv_orderCart_finish:
                getActivity().finish();
                break;
            case R.id.tv_cart_zk:
                onSX();
                break;
            // Tapping the dim backdrop collapses the panel and fades the backdrop out, matching
            // the collapse branch of onSX.
            case R.id.rl_bg:
                expandView.collapse();
                rl_bg.setVisibility(View.GONE);
                rl_bg.setBackgroundColor(getResources().getColor(R.color.color_bg));
                rl_bg.getBackground().setAlpha(0);
                break;
            case R.id.tv_cart_clearClass:
                show_Clear_Dialog();
                break;
            // Copies the box's new state onto every group and item; addprice then sets the box
            // again from the group flags.
            case R.id.cb_cart_all:
                CheckBox view = (CheckBox) v;
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheck(view.isChecked());
                    List<ShoppingCartBean.ShoppingCartVOListBean> shoppingCartVOList = data.get(i).getShoppingCartVOList();
                    for (int y = 0; y < shoppingCartVOList.size(); y++) {
                        shoppingCartVOList.get(y).setCheck(view.isChecked());
                    }

                }
                addprice();
                shopCartOneAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_cart_edit:
                // Switches between normal mode (checkout and total visible) and edit mode (delete
                // visible), using the button's text as the mode flag.
                if (tv_cart_edit.getText().toString().equals("编辑")) {
                    tv_cart_edit.setText("完成");
                    tv_cart_del.setVisibility(View.VISIBLE);
                    tv_cart_js.setVisibility(View.GONE);
                    ll_cart_hj.setVisibility(View.GONE);
                } else if (tv_cart_edit.getText().equals("完成")) {
                    tv_cart_edit.setText("编辑");
                    tv_cart_del.setVisibility(View.GONE);
                    tv_cart_js.setVisibility(View.VISIBLE);
                    ll_cart_hj.setVisibility(View.VISIBLE);
                }
                break;
            // Gathers every checked item into delCartId and a comma string and returns to normal
            // mode before sending; rows leave the screen only in DelCartPre.
            case R.id.tv_cart_del:
                String cartIds = "";
                delCartId.clear();
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < data.get(i).getShoppingCartVOList().size(); j++) {
                        ShoppingCartBean.ShoppingCartVOListBean listBean = data.get(i).getShoppingCartVOList().get(j);
                        if (listBean.isCheck()) {
                            cartIds = cartIds + listBean.getShoppingCartId() + ",";
                            delCartId.add(listBean.getShoppingCartId());
                        }
                    }
                }
                if (cartIds.length() > 0) {
                    cartIds = cartIds.substring(0, cartIds.length() - 1);

                }
                Log.d("====", "onClick: " + cartIds);
                tv_cart_edit.setText("编辑");
                tv_cart_del.setVisibility(View.GONE);
                tv_cart_js.setVisibility(View.VISIBLE);
                ll_cart_hj.setVisibility(View.VISIBLE);
                map.clear();
                map.put("cartIds", cartIds);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map));
                delCartPresenter.reqeust(body);
                break;
            // Checkout gathers the checked ids again rather than reusing the string built in
            // addprice.
            case R.id.tv_cart_js:
                String ids = "";
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < data.get(i).getShoppingCartVOList().size(); j++) {
                        ShoppingCartBean.ShoppingCartVOListBean listBean = data.get(i).getShoppingCartVOList().get(j);
                        if (listBean.isCheck()) {
                            ids = ids + listBean.getShoppingCartId() + ",";
                        }
                    }
                }
                if (ids.length() > 0) {
                    ids = ids.substring(0, ids.length() - 1);
                }
                if (ids.isEmpty()) {
                    ToastUtils.showToast(getActivity(), "您还没有选择宝贝哦！", Toast.LENGTH_SHORT);
                    return;
                }
                // Opens the order screen only when the latest verify message is exactly "success";
                // otherwise that message is shown as a toast.
                if (message != null && !message.isEmpty() && message.equals("success")) {
                    Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
                    intent.putExtra("cartIds", ids);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getActivity(), message, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Confirmation dialog for clearing every invalid item; a local Dialog is built on each call.
     */
    private void show_Clear_Dialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_shear_close, null);
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics m = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(m);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        TextView cannel = (TextView) view.findViewById(R.id.tv_cannel);
        TextView alertTitle = (TextView) view.findViewById(R.id.tv_alert_title);
        alertTitle.setText("确定清空失效课程？");
        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invalid-items header is hidden as soon as the user confirms.
                ll_cart_sxTitle.setVisibility(View.GONE);
                dialog.dismiss();
                String delIds = "";
                // Every invalid item's cart id is joined into one comma string, for example "4,8".
                // invalidList is emptied at once, before the server replies.
                for (int i = 0; i < invalidList.size(); i++) {
                    delIds = delIds + invalidList.get(i).getShoppingCartId() + ",";
                }
                if (delIds.length() > 0) {
                    delIds = delIds.substring(0, delIds.length() - 1);
                }
                Log.d("====", "onClick: " + delIds);
                invalidList.clear();
                shopCartValidAdapter.notifyDataSetChanged();
                map.clear();
                map.put("cartIds", delIds);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map));
                delCartPresenter.reqeust(body);
            }
        });
    }

    /**
     * Toggles the discount breakdown panel and dims the backdrop with alpha 100 out of 255 while
     * the panel is open.
     */
    public void onSX() {
        if (expandView.isExpand()) {
            expandView.collapse();
            rl_bg.setVisibility(View.GONE);
            rl_bg.setBackgroundColor(getResources().getColor(R.color.color_bg));
            rl_bg.getBackground().setAlpha(0);
        } else {
            // The panel content is rebuilt from the current discount and total each time it opens,
            // so it reflects the latest verify reply.
            expandView.setContentView(ExpandViewTop.TYPE_DISCOUNT, moneyYH, money);
            expandView.expand();
            rl_bg.setVisibility(View.VISIBLE);
            rl_bg.setBackgroundColor(getResources().getColor(R.color.color_bg));
            rl_bg.getBackground().setAlpha(100);
        }
    }

    /**
     * Bottom sheet listing coupons for the products in productIds, sized to three quarters of the
     * screen height.
     */
    private void show_YHQ_Dialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.yh_dialog, null);
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics m = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(m);
        // Half the height plus half of that: for a 2000px screen, 1000 + 500 = 1500px.
        int height = m.heightPixels / 2;
        height = height + height / 2;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        ImageView alert_finish = (ImageView) view.findViewById(R.id.alert_finish);
        // The same yhqAlertCartAdapter is attached on every opening, so the previous coupon list
        // shows until the new reply replaces it.
        rv_yhq_item = (RecyclerView) view.findViewById(R.id.rv_yhq_item);
        rv_yhq_item.setAdapter(yhqAlertCartAdapter);
        alert_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Tapping a coupon claims it for the current products and closes the sheet; CouponLogPre
        // then refreshes the coupon list.
        yhqAlertCartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CartCouponBean data = (CartCouponBean) adapter.getItem(position);
                Map<String, Object> logMap = new HashMap<>();
                logMap.put("couponId", data.getCouponId());
                logMap.put("userId", userId);
                logMap.put("productIds", productIds);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(logMap));
                couponLogPresenter.reqeust(body);
                dialog.dismiss();
            }
        });
    }

    /**
     * When isRefresh is true, the list is replaced, even with null; otherwise only a non-empty
     * list is appended. The only shown caller passes true.
     */
    private void setYHQItem(boolean isRefresh, List<CartCouponBean> data) {
        int listSize = data == null ? 0 : data.size();
        if (isRefresh) {
            yhqAlertCartAdapter.setNewData(data);
        } else {
            if (listSize > 0) {
                yhqAlertCartAdapter.addData(data);
            }
        }
    }

    /**
     * Requests the whole cart again for the stored userId; used when a delete fails, so the screen
     * matches the server again.
     */
    private void reloadCart() {
        Map<String, Object> reloadMap = new HashMap<>();
        reloadMap.put("userId", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(reloadMap));
        shoppingCartPresenter.reqeust(body);
    }

    /**
     * Handles the cart reply: splits out invalid items, pre-checks requested products, fills data
     * and runs addprice.
     */
    public class ShoppingCartPre implements DataCall<Result<List<ShoppingCartBean>>> {

        @Override
        public void success(Result<List<ShoppingCartBean>> result) {
            // The refresh spinner stops on every outcome, including a code other than 200.
            srl_refresh.finishRefresh();
            if (result.getCode() == 200) {
                List<ShoppingCartBean> listdaya = result.getData();
                // The empty view and the edit button depend on the group count before invalid
                // items are removed; a cart holding only invalid items still hides the empty view
                // here.
                if (listdaya.size() > 0) {
                    rl_no_date.setVisibility(View.GONE);
                    tv_cart_edit.setVisibility(View.VISIBLE);
                } else {
                    rl_no_date.setVisibility(View.VISIBLE);
                    tv_cart_edit.setVisibility(View.GONE);
                }
                invalidList.clear();
                for (int i = 0; i < listdaya.size(); i++) {
                    List<ShoppingCartBean.ShoppingCartVOListBean> list = listdaya.get(i).getShoppingCartVOList();
                    for (int j = 0; j < list.size(); j++) {
                        // Items with isValid == 1 go to invalidList and are removed from the cart
                        // list in place. j-- keeps the index on the item that shifted into slot j.
                        // When a group runs empty it is dropped and i-- keeps the outer loop from
                        // skipping the next group. The empty inner list then ends the inner loop
                        // on its own.
                        if (list.get(j).getIsValid() == 1) {
                            //失效
                            invalidList.add(list.get(j));
                            list.remove(j);
                            j--;
                            if (list.size() == 0) {
                                listdaya.remove(i);
                                i--;
                            }
                            continue;
                        }
                        // Marks items whose productId appears in the comma list MyApp.productIds;
                        // with "3,7", an item with productId 7 becomes checked. Empty pieces from
                        // doubled commas are skipped.
                        if (MyApp.productIds != null && !MyApp.productIds.equals("")) {
                            String[] splits = MyApp.productIds.split("\\,");
                            for (int k = 0; k < splits.length; k++) {
                                if (!splits[k].isEmpty() && list.size() > 0) {
                                    if (list.get(j).getProductId().equals(Integer.valueOf(splits[k]))) {
                                        list.get(j).setCheck(true);
                                    }
                                }
                            }
                        }
                    }
                }
                // The filtered groups replace the old contents of data in the same list object the
                // adapter was given.
                data.clear();
                data.addAll(listdaya);
                if (listdaya.size() > 0) {
                    ll_cart_button.setVisibility(View.VISIBLE);
                } else {
                    ll_cart_button.setVisibility(View.GONE);
                }
                shopCartOneAdapter.notifyDataSetChanged();
                shopCartValidAdapter.notifyDataSetChanged();
                // Runs after the adapters are notified, so pre-checked items are priced and
                // verified right away.
                addprice();
                if (invalidList.size() > 0) {
                    ll_cart_sxTitle.setVisibility(View.VISIBLE);
                    // The header shows the invalid item count, for example "失效课程2件" for two items.
                    tv_cart_clearNum.setText("失效课程" + invalidList.size() + "件");
                } else {
                    ll_cart_sxTitle.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void fail(ApiException e) {
            srl_refresh.finishRefresh();
        }

        @Override
        public void noWord(boolean noWord) {
            srl_refresh.finishRefresh();
        }
    }

    /**
     * Applies the new quantity to the row with mCartId only after the server answers with code
     * 200, so the shown count does not change first.
     */
    public class UpdateNumPre implements DataCall<Result> {

        @Override
        public void success(Result result) {
            if (result.getCode() == 200) {
                for (int i = 0; i < data.size(); i++) {
                    List<ShoppingCartBean.ShoppingCartVOListBean> list = data.get(i).getShoppingCartVOList();
                    for (int j = 0; j < list.size(); j++) {
                        ShoppingCartBean.ShoppingCartVOListBean bean = list.get(j);
                        if (bean.getShoppingCartId() == mCartId) {
                            bean.setNum(mNum);
                        }
                    }
                }
                shopCartOneAdapter.notifyDataSetChanged();
                addprice();
            } else {
                // On a code other than 200, the server's message is shown and the local quantity
                // stays as it was.
                ToastUtils.showToast(getActivity(), result.getMessage(), Toast.LENGTH_SHORT);
            }

        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean noWord) {

        }
    }

    /**
     * On success, removes every row whose id is in delCartId, then drops any group left empty and
     * refreshes the views and totals.
     */
    public class DelCartPre implements DataCall<Result> {

        @Override
        public void success(Result result) {
            if (result.getCode() == 200) {
                for (int i = 0; i < data.size(); i++) {
                    ShoppingCartBean bean = data.get(i);
                    for (int j = 0; j < bean.getShoppingCartVOList().size(); j++) {
                        ShoppingCartBean.ShoppingCartVOListBean listBean = bean.getShoppingCartVOList().get(j);
                        for (int y = 0; y < delCartId.size(); y++) {
                            if (listBean.getShoppingCartId().equals(delCartId.get(y))) {
                                bean.getShoppingCartVOList().remove(j);
                                // Removing at j shifts the next row into slot j, so j steps back
                                // to examine it.
                                j--;
                            }
                        }
                    }
                }
                // Second pass: empty groups are dropped, and i steps back after each removal so
                // the following group is not skipped.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getShoppingCartVOList().size() == 0) {
                        data.remove(i);
                        i--;
                    }
                }
                if (data.size() <= 0) {
                    rl_no_date.setVisibility(View.VISIBLE);
                    tv_cart_edit.setVisibility(View.GONE);
                } else {
                    rl_no_date.setVisibility(View.GONE);
                    tv_cart_edit.setVisibility(View.VISIBLE);
                }
                // Select-all is unchecked after a delete; the addprice call below may check it
                // again from the group flags.
                cb_cart_all.setChecked(false);
                if (data.size() > 0) {
                    ll_cart_button.setVisibility(View.VISIBLE);
                } else {
                    ll_cart_button.setVisibility(View.GONE);
                }
                shopCartOneAdapter.notifyDataSetChanged();
                shopCartValidAdapter.notifyDataSetChanged();
                addprice();
            } else {
                ToastUtils.showToast(getActivity(), result.getMessage(), Toast.LENGTH_SHORT);
                // A code other than 200 reloads the cart, because the rows and the server may
                // disagree.
                reloadCart();
            }
        }

        @Override
        public void fail(ApiException e) {
            // A failed request also reloads the cart, after a toast saying the delete failed.
            ToastUtils.showToast(getActivity(), "删除失败", Toast.LENGTH_SHORT);
            reloadCart();
        }

        @Override
        public void noWord(boolean noWord) {

        }
    }

    /**
     * Puts the returned coupons into the sheet's adapter, replacing the previous list.
     */
    public class CartCouponPre implements DataCall<Result<List<CartCouponBean>>> {
        private List<CartCouponBean> data;

        @Override
        public void success(Result<List<CartCouponBean>> result) {
            if (result.getCode() == 200) {
                List<CartCouponBean> data = result.getData();
                setYHQItem(true, data);
            }

        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean noWord) {

        }
    }

    /**
     * After a successful claim, shows the reply's data as a toast and asks for the coupon list
     * again with the same productIds and userId.
     */
    public class CouponLogPre implements DataCall<Result> {

        @Override
        public void success(Result result) {
            if (result.getCode() == 200) {
                ToastUtils.showToast(getActivity(), result.getData() + "", Toast.LENGTH_SHORT);
                map.clear();
                map.put("productIds", productIds);
                map.put("userId", userId);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map));
                cartCouponPresenter.reqeust(body);
            } else {
                ToastUtils.showToast(getActivity(), result.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean noWord) {

        }
    }

    /**
     * After a recommendation is added, the whole cart is reloaded so the new row and its group
     * appear.
     */
    public class AddCartPre implements DataCall<Result> {

        @Override
        public void success(Result result) {
            if (result.getCode() == 200) {
                ToastUtils.showToast(getActivity(), "加入购物车成功", Toast.LENGTH_SHORT);
                Map<String, Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("userId", userId);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(stringObjectMap));
                shoppingCartPresenter.reqeust(body);
            } else {
                ToastUtils.showToast(getActivity(), result.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean noWord) {

        }
    }

    /**
     * Stores the id found by the phone lookup in the field and then requests that user's cart.
     */
    public class UserInfoPre implements DataCall<Result<UserInfoBean>> {

        @Override
        public void success(Result<UserInfoBean> result) {
            if (result.getCode() == 200) {
                UserInfoBean data = result.getData();
                userId = data.getId();
                Map<String, Object> map = new HashMap();
                map.put("userId", data.getId());
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map));
                shoppingCartPresenter.reqeust(body);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean noWord) {

        }
    }

    /**
     * Stores the verify message that gates checkout and shows the total and the discount from the
     * reply.
     */
    public class VerifyOrderPre implements DataCall<Result<VerifyOrderBean>> {

        @Override
        public void success(Result<VerifyOrderBean> result) {
            if (result.getCode() == 200) {
                VerifyOrderBean data = result.getData();
                message = result.getMessage();
                // The discount label appears only when couponMoney is above zero; 5.00 is shown as
                // "优惠减¥5 优惠明细".
                if (Double.valueOf(data.getCouponMoney().stripTrailingZeros().toPlainString()) > 0) {
                    tv_cart_zk.setVisibility(View.VISIBLE);
                    tv_cart_zk.setText("优惠减¥" + data.getCouponMoney().stripTrailingZeros().toPlainString() + " 优惠明细");
                } else {
                    tv_cart_zk.setVisibility(View.GONE);
                }
                // stripTrailingZeros with toPlainString shows 120.50 as "120.5" and 100.00 as
                // "100", never in exponent form.
                tv_cart_moeny.setText(data.getTotal().stripTrailingZeros().toPlainString());
                money = data.getTotal();
                // Kept as BigDecimal for onSX to show in the breakdown panel.
                moneyYH = data.getCouponMoney();
            } else {
                // On a code other than 200, message stays null, so checkout remains blocked until
                // a later verify succeeds.
                ToastUtils.showToast(getActivity(), result.getMessage(), Toast.LENGTH_SHORT);
            }

        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean noWord) {

        }
    }

    /**
     * Ends the EventBus registration made in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops the recommendation adapter's timers when the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        forYouAdapter.cancelTimers();
    }

    /**
     * Page 1 replaces the list and later pages append; pageNum moves forward only when data
     * arrives, so an empty page is asked for again on the next load-more.
     */
    public class HomeClassListPre implements DataCall<Result<List<HomeClassListBean>>> {

        @Override
        public void success(Result<List<HomeClassListBean>> result) {
            if (result.getCode() == 200) {
                List<HomeClassListBean> page=result.getData();
                if (pageNum == 1) {
                    pageNum++;
                    // The forYouList field must hold the same items as forYouAdapter, because the
                    // click handlers look up forYouList by adapter position.
                    forYouList=new ArrayList<>(page);
                    // The adapter's timers are cancelled before the whole list is replaced.
                    forYouAdapter.cancelTimers();
                    forYouAdapter.setNewData(page);
                } else {
                    if (page.size() != 0) {
                        pageNum++;
                        forYouList.addAll(page);
                        forYouAdapter.addData(page);
                    }
                }
            }
            // Both spinners are stopped because either gesture may have started this request.
            srl_refresh.finishLoadMore();
            srl_refresh.finishRefresh();
        }

        @Override
        public void fail(ApiException e) {
            // Failure and the no-data callback also stop both spinners, so neither gesture is left
            // spinning.
            srl_refresh.finishLoadMore();
            srl_refresh.finishRefresh();
        }

        @Override
        public void noWord(boolean noWord) {
            srl_refresh.finishLoadMore();
            srl_refresh.finishRefresh();
        }
    }

}
