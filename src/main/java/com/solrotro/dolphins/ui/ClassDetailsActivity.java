/*
 * Shows one course product and drives buying it. initData wires the banner, the comment tags, two
 * scroll listeners and one presenter per server call, and onResume asks for the product details,
 * first fetching the user id when only a stored phone is known. ClassDetailsPre fills every
 * section from the reply into shared fields such as Data, shopId, couponVOS and productDetailsVOS,
 * which click handlers, bottom sheets and later callbacks read. Each flow, such as buying, adding
 * to cart, collecting or claiming a coupon, is split between an onClick branch that sends a
 * request and a DataCall inner class that handles the reply. A userId of null or 0 counts as
 * logged out and leads to the login screen instead.
 */
package com.solrotro.dolphins.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.android.tu.loadingdialog.LoadingDailog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.squareup.picasso.Picasso;
import com.xl.ratingbar.MyRatingBar;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.Adapter_group_buying_people_list;
import com.solrotro.dolphins.adapter.ClassDetailsClassAdapter;
import com.solrotro.dolphins.adapter.ClassDetailsCommentsAdapter;
import com.solrotro.dolphins.adapter.JiFenGoodsDetailTypesAdapter;
import com.solrotro.dolphins.adapter.LikeClassAdapter;
import com.solrotro.dolphins.adapter.YHQAlertAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.ClassDetailsBean;
import com.solrotro.dolphins.bean.LikeClassBean;
import com.solrotro.dolphins.bean.PLCheckBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.ShoppingCartBean;
import com.solrotro.dolphins.bean.UserInfoBean;
import com.solrotro.dolphins.bean.VideoMultyItem;
import com.solrotro.dolphins.bean.YHQItemBean;
import com.solrotro.dolphins.bean.YYBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.AddCartPresenter;
import com.solrotro.dolphins.presenter.AddCollectProductPresenter;
import com.solrotro.dolphins.presenter.AddOrderPresenter;
import com.solrotro.dolphins.presenter.CheckProductPresenter;
import com.solrotro.dolphins.presenter.ClassDetailsPresenter;
import com.solrotro.dolphins.presenter.CouponLogPresenter;
import com.solrotro.dolphins.presenter.LikeClassPresenter;
import com.solrotro.dolphins.presenter.ProductListeningPresenter;
import com.solrotro.dolphins.presenter.ShoppingCartPresenter;
import com.solrotro.dolphins.presenter.UserInfoPresenter;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.ChangPhoneUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.DateUtils;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.FlowLayout;
import com.solrotro.dolphins.utils.InternetUtil;
import com.solrotro.dolphins.utils.MyScrollView;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One onClick switch serves every view that initView registers with this activity as its listener.
 */
public class ClassDetailsActivity extends Base_Activity implements View.OnClickListener {

    /**
     * Set in initData from the productId extra, with 2 when the extra is absent, and sent as id or
     * productId in every product request.
     */
    private int productId;
    private ImageView iv_finish;
    private CheckBox iv_sc;
    private ImageView iv_finish2;
    private FrameLayout fl_toolbar;
    private RelativeLayout rl_finish;
    private ImageView iv_share;
    private ImageView iv_share2;
    private RecyclerView rv_classDetails_banner;
    private TextView tv_classDetails_page;
    private TextView tv_classDetails_type1;
    private TextView tv_classDetails_className;
    private TextView tv_classDetails_person;
    private TextView tv_classDetails_newPrice;
    private TextView tv_classDetails_oldPrice;
    private TextView tv_classDetails_shopName;
    private TextView tv_classDetails_time;
    private TextView tv_classDetails_fen;
    private MyRatingBar mrb_classDetails_xing;
    private TextView tv_classDetails_jiang;
    private TextView tv_commentNum;
    private TextView tv_classDetails_introduction;
    private ImageView iv_classDetails_shopPic;
    private ImageView iv_classDetails_detailsPic;
    private TextView tv_classDetails_jiang1;
    private TextView tv_classDetails_allComment;
    private RecyclerView rv_classdetails_class;
    private RelativeLayout rl_share;
    private MyScrollView ns_view;
    private LinearLayout ll_classdetails_comment;
    private LinearLayout ll_classdetails_quan;
    private TextView tv_classdetails_class;
    private TextView tv_classdetails_mfst;
    private RecyclerView rv_classdetails_comments;
    private RecyclerView rv_classdetails_likeclass;
    private FlowLayout fl_classDetails_pl;
    private RecyclerView rv_yhq_item;
    private LinearLayout ll_cart;
    private CornerTransform transformation;
    private LinearLayout ll_classDetails_yh;
    private LinearLayout ll_classDetails_timeSale;
    private TextView tv_isValid;
    private TextView tv_classDetails_day;
    private TextView tv_classDetails_hour;
    private TextView tv_classDetails_minute;
    private TextView tv_classDetails_seconds;
    private TextView tv_classdetails_buy;
    private LinearLayout ll_bug_bg;
    private TextView tv_classdetails_cart;
    private ClassDetailsPresenter classDetailsPresenter;
    /**
     * Stored phone, or "0" when none is saved; onResume uses any other value to look up the user
     * id, and the booking sheet shows it masked and sends it.
     */
    private String phone;
    private String iconLink;
    private String huanxinId;
    /**
     * Views marked with BindView are filled by ButterKnife rather than by findViewById in
     * initView; initData and onClick use them, so binding must happen before either runs.
     */
    @BindView(R.id.ll_im)
    LinearLayout ll_im;
    @BindView(R.id.ll_how_to_play)
    LinearLayout ll_how_to_play;
    @BindView(R.id.rcv_tuan_list)
    RecyclerView rcv_tuan_list;
    @BindView(R.id.tv_dynamic_num)
    TextView tv_dynamic_num;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.tv_left_money)
    TextView tv_left_money;
    @BindView(R.id.tv_lesson_num)
    TextView tv_lesson_num;
    @BindView(R.id.tv_tuan_num)
    TextView tv_tuan_num;
    private String huanxinpass;
    private String shopName;
    private LikeClassPresenter likeClassPresenter;
    private LinearLayout ll_classDetails_bar;
    private LinearLayout ll_classDetails_pingjia;
    private LinearLayout ll_classDetails_xiangqing;
    private TextView tv_classdetails_dg;
    private TextView tv_classdetails_xq;
    private TextView tv_classdetails_pj;
    private TextView tv_classdetails_tj;
    private LinearLayout ll_classDetails_dagang;
    private LinearLayout ll_classDetails_hua;
    @BindView(R.id.wv_class)
    WebView wv_class;
    private ProductListeningPresenter productListeningPresenter;
    private TextView tv_yhq;
    /**
     * User id from SPUtils, 0 when none is stored; every gated action treats null or 0 as logged
     * out, and UserInfoPre may replace it with the server's id.
     */
    private Integer userId;
    private String shopId;
    private AddCollectProductPresenter addCollectProductPresenter;
    private CheckBox iv_sc1;
    private String phoneNumber;
    private AddCartPresenter addCartPresenter;
    /**
     * latitude, longitude and mAddressStr come from the last details reply and are read only to
     * build the map route links; before a reply they are 0.0, 0.0 and null.
     */
    private double latitude;
    private double longitude;
    private String mAddressStr;
    private TextView tv_classDetails_store;
    private TextView tv_classDetails_location;
    private LinearLayout ll_classDetails_call;
    private LinearLayout ll_classDetails_four;
    private LinearLayout ll_classDetails_three;
    private LinearLayout ll_classDetails_two;
    private LinearLayout ll_classDetails_one;
    private TextView tv_classdetails_tvdg;
    private TextView tv_classdetails_tvxq;
    private TextView tv_classdetails_tvpj;
    private TextView tv_classdetails_tvtj;
    private LinearLayout ll_classDetails_xq;
    private LinearLayout ll_classDetails_call1;
    /**
     * Despite its tv_ prefix this is a LinearLayout; a tap on it opens the same shop screen as
     * tv_classDetails_store.
     */
    private LinearLayout tv_classDetails_store1;
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    private Dialog dialog;
    private LoadingDailog dialog1;
    private CouponLogPresenter couponLogPresenter;
    private UserInfoPresenter userInfoPresenter;
    private ClassDetailsCommentsAdapter classDetailsCommentsAdapter;
    /**
     * Red, green and blue channels of the section-tab text colour; setScroll combines them with
     * the alpha it computes from the scroll position.
     */
    int noselect1 = 51;
    int noselect2 = 51;
    int noselect3 = 51;
    private ShoppingCartPresenter shoppingCartPresenter;
    private TextView tv_classDetails_cartNum;
    /**
     * Set only by ProductListeningPre, which is requested only when the details say listeningTest
     * is 1, so it stays null otherwise; show_ST_Dialog and AddOrderPre both check for null.
     */
    private YYBean yyBean;
    private ClassDetailsClassAdapter classDetailsClassAdapter1;
    private AddOrderPresenter addOrderPresenter;
    /**
     * Banner items in display order. The banner adapter is built over this list, so
     * ClassDetailsPre clears and refills it in place and then calls notifyDataSetChanged instead
     * of assigning a new list.
     */
    private List<VideoMultyItem> mList = new ArrayList<>();
    Map<String, Object> collectMap = new HashMap<>();
    /**
     * Checked state of the collect box before the latest tap toggled it; AddCollectProductPre.fail
     * puts both boxes back to this value.
     */
    private boolean collectedBefore;
    /**
     * At most one countdown is kept; ClassDetailsPre cancels the old one before starting another,
     * and onDestroy cancels the last.
     */
    private MyCountDownTimer countDownTimer;
    /**
     * Coupons from the last details reply, cleared on every reply, and the source of the coupon
     * sheet's list.
     */
    private List<ClassDetailsBean.CouponVOSBean> couponVOS = new ArrayList<>();
    /**
     * Picture links only, in banner order after the videos; LookImageActivity gets this list, and
     * the banner click converts a banner position into an index here.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Starts as an empty bean and is replaced on each successful details reply; cart routing,
     * order routing, the group list click and the outline sheet read it.
     */
    private ClassDetailsBean Data = new ClassDetailsBean();

    /**
     * Runs on every return to the screen, so the details, the collect state and the cart badge are
     * fetched again each time; without a network it only shows a toast and requests nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!InternetUtil.isNetworkConnected(ClassDetailsActivity.this)) {
            ToastUtils.showToast(ClassDetailsActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
            return;
        }

        // A stored phone with userId 0 means the id has to be fetched; UserInfoPre then sends a
        // second details request with the real id, while the request below still goes out with the
        // current userId.
        phone = (String) SPUtils.getParam(this, "phone", "0");
        if (!phone.equals("0")) {
            if (userId ==0) {
                userInfoPresenter = new UserInfoPresenter(new UserInfoPre());
                userInfoPresenter.reqeust(phone);
            }
        }

        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", productId);
        map1.put("userId", userId);
        RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map1));
        // A new loading dialog is built on each resume and can be cancelled by touching outside;
        // ClassDetailsPre closes whichever dialog dialog1 refers to when the reply arrives.
        dialog1 = new LoadingDailog.Builder(ClassDetailsActivity.this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        dialog1.show();
        classDetailsPresenter.reqeust(body1);
        loadCartNum();
    }

    /** The cart badge: ShoppingCartPre counts the logged-in user's places in the cart. */
    private void loadCartNum() {
        // Logged-out users send no cart request, so the badge keeps whatever visibility it already
        // had.
        if (userId != null && userId != 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", userId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
            shoppingCartPresenter.reqeust(body);
        }
    }

    @Override
    protected void initEvent() {

    }


    @Override
    protected int getLayout() {

        return R.layout.activity_class_details;
    }

    /**
     * Needs the views that initView looks up, and must run before onResume, which calls
     * classDetailsPresenter and shoppingCartPresenter created here.
     */
    @Override
    protected void initData() {
        ll_im.setVisibility(View.VISIBLE);


        adapter_group_buying_people_list = new Adapter_group_buying_people_list();
        rcv_tuan_list.setLayoutManager(new LinearLayoutManager(this));
        rcv_tuan_list.setAdapter(adapter_group_buying_people_list);

        // Read from the TYPE2 extra, -1 when absent; the type branching below and in
        // ClassDetailsPre uses Data.getType2() from the server instead.
        type2 = getIntent().getIntExtra("TYPE2", -1);
        userId = (Integer) SPUtils.getParam(this, "userId", 0);
        phone = (String) SPUtils.getParam(this, "phone", "0");
        productId = getIntent().getIntExtra("productId", 2);
        transformation = new CornerTransform(this, ActivityUtils.dip2px(this, 4));

        classDetailsPresenter = new ClassDetailsPresenter(new ClassDetailsPre());

        likeClassPresenter = new LikeClassPresenter(new LikeClassPre());

        productListeningPresenter = new ProductListeningPresenter(new ProductListeningPre());

        addCollectProductPresenter = new AddCollectProductPresenter(new AddCollectProductPre());

        addCartPresenter = new AddCartPresenter(new AddCartPre());

        couponLogPresenter = new CouponLogPresenter(new CouponLogPre());
        addOrderPresenter = new AddOrderPresenter(new AddOrderPre());
        shoppingCartPresenter = new ShoppingCartPresenter(new ShoppingCartPre());
        // Two presenters of the same kind with different callbacks: replies to
        // checkProductPresenter open the order screen that matches Data's type2, while replies to
        // checkProductPresenter2 always open the plain order screen.
        checkProductPresenter = new CheckProductPresenter(new CheckProductPre());
        checkProductPresenter2 = new CheckProductPresenter(new CheckProductPre2());
        // A single bottom dialog serves the share, booking, outline and coupon sheets; each show
        // method replaces its content view before showing it, so only one sheet can be open at a
        // time.
        dialog = new Dialog(this, R.style.BottomDialog);
        Rv_Toolbar();
        // A row's position indexes Data.getBookingOrderList(), the same list ClassDetailsPre gives
        // this adapter, so the order number sent with TYPE 4 belongs to the tapped group.
        adapter_group_buying_people_list.setmOnCLick(new Adapter_group_buying_people_list.onCLick() {
            @Override
            public void onGotoGroupClick(int position) {
                Intent intent = new Intent(ClassDetailsActivity.this, SubmitGroupOrderActivity.class);
                intent.putExtra("TYPE", 4);
                intent.putExtra("userId", userId);
                intent.putExtra("ORDER_NUM", Data.getBookingOrderList().get(position).getOrderNum());
                startActivity(intent);
            }

            @Override
            public void onItemClick(String url, int type) {
            }
        });

        // autoPlay asks snapHelper for the snapped view through this same layoutManager, and the
        // PagerSnapHelper makes the horizontal banner stop on one item at a time.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);    //设置为横向排列
        rv_classDetails_banner.setLayoutManager(layoutManager);
        jiFenGoodsDetailTypesAdapter = new JiFenGoodsDetailTypesAdapter(mList);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_classDetails_banner);
        rv_classDetails_banner.setAdapter(jiFenGoodsDetailTypesAdapter);

        // Example: with two videos and three pictures mList holds five items, so tapping position
        // 3 opens picture 3 - (5 - 3) = 1, the second link in images.
        jiFenGoodsDetailTypesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The videos come first in the banner, so a picture's index in images is its
                // position less their number.
                ActivityUtils.skipActivity(ClassDetailsActivity.this, LookImageActivity.class, images, position - (mList.size() - images.size()));

            }
        });
        rv_classDetails_banner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Players are released as soon as the banner starts settling after a drag, and
                // autoPlay runs only when it comes to rest, so playback follows the page the
                // banner stops on.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        autoPlay(recyclerView);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //手指点上去，还没松开
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Jzvd.releaseAllVideos();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with five banner items and index 2 first visible, the indicator reads
                // "3/5"; the total is mList's size, videos included.
                int firstVisibleItemPosition = ((LinearLayoutManager) rv_classDetails_banner.getLayoutManager()).findFirstVisibleItemPosition();
                tv_classDetails_page.setText((firstVisibleItemPosition + 1) + "/" + mList.size());
            }
        });
        yhqAlertAdapter = new YHQAlertAdapter();

        // 评论标签
        listPL.add(new PLCheckBean("全部",true, 0));
        listPL.add(new PLCheckBean("服务态度",false,1));
        listPL.add(new PLCheckBean("课堂秩序",false,2));
        listPL.add(new PLCheckBean("师资专业",false,3));
        listPL.add(new PLCheckBean("学习效果",false,4));

        // This one LayoutParams object is shared by every tag view, so all tags get wrap-content
        // size and the same margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 20, 10);
        //避免重复添加 所以清除一下
        if (fl_classDetails_pl != null) {
            fl_classDetails_pl.removeAllViews();
        }
        // Each listPL entry becomes a single-line tag whose checked flag picks its background and
        // text colour; only the first entry starts checked. A tap opens CommentAllActivity with
        // that entry's id as sortId, e.g. 3 for the fourth tag.
        for (int i = 0; i < listPL.size(); i++) {
            TextView tv = new TextView(this);
            //设置布局的padding
            tv.setPadding(34, 14, 34, 14);
            tv.setText(listPL.get(i).getName());
            tv.setTextSize(13f);
            tv.setSingleLine();
            if (listPL.get(i).isCheck){
                tv.setBackgroundResource(R.drawable.check_pl_yes);
                tv.setTextColor(Color.parseColor("#F39800"));
            } else {
                tv.setBackgroundResource(R.drawable.check_pl_no);
                tv.setTextColor(Color.parseColor("#333333"));
            }
            tv.setLayoutParams(params);
            // 将定义好的控件添加到布局中即可
            fl_classDetails_pl.addView(tv, params);

            // The loop index is copied into a final local because the anonymous listener can only
            // capture effectively final variables.
            int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ClassDetailsActivity.this, CommentAllActivity.class);
                    intent.putExtra("productId", productId);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("sortId", listPL.get(finalI).getId());
                    startActivity(intent);
                }
            });
        }
        // Adds MyScrollView's own scroll callback next to the platform listener that Rv_Toolbar
        // set on the same view; the first drives the section bar, the second the toolbar.
        setScroll();


    }

    private JiFenGoodsDetailTypesAdapter jiFenGoodsDetailTypesAdapter;

    /**
     * Starts the video of the snapped banner item. A snapped view that is a RelativeLayout is
     * treated as a picture and all players are released; any other view is taken as a
     * BaseViewHolder holding a JzvdStd with id player. With nothing snapped it does nothing.
     */
    private void autoPlay(RecyclerView mRecyclerView) {
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView != null) {
            if (snapView instanceof RelativeLayout) {
                Jzvd.releaseAllVideos();
                return;
            } else {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(snapView);
                if (holder != null) {
                    BaseViewHolder holder1 = (BaseViewHolder) holder;
                    JzvdStd videoPlayer = (JzvdStd) holder1.getView(R.id.player);
                    videoPlayer.startVideo();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When JzvdStd.backPress reports that the player handled the key, the activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All players are released here so no banner video keeps playing while the screen is
        // hidden.
        JzvdStd.releaseAllVideos();
    }


    /**
     * Looks up each plain view by id and registers this activity as the click listener. The
     * section bar starts GONE; setScroll shows it once the page has scrolled.
     */
    @Override
    protected void initView() {

        tv_classdetails_dg = findViewById(R.id.tv_classdetails_dg);
        tv_classdetails_xq = findViewById(R.id.tv_classdetails_xq);
        tv_classdetails_pj = findViewById(R.id.tv_classdetails_pj);
        tv_classdetails_tj = findViewById(R.id.tv_classdetails_tj);
        ll_classDetails_pingjia = findViewById(R.id.ll_classDetails_pingjia);
        ll_classDetails_xiangqing = findViewById(R.id.ll_classDetails_xiangqing);
        ll_classDetails_dagang = findViewById(R.id.ll_classDetails_dagang);
        ll_classDetails_hua = findViewById(R.id.ll_classDetails_hua);
        tv_classdetails_tvdg = findViewById(R.id.tv_classdetails_tvdg);
        tv_classdetails_tvxq = findViewById(R.id.tv_classdetails_tvxq);
        tv_classdetails_tvpj = findViewById(R.id.tv_classdetails_tvpj);
        tv_classdetails_tvtj = findViewById(R.id.tv_classdetails_tvtj);
        rl_finish = findViewById(R.id.rl_finish);
        rv_classdetails_class = findViewById(R.id.rv_classdetails_class);
        rv_classdetails_comments = findViewById(R.id.rv_classdetails_comments);
        rv_classdetails_likeclass = findViewById(R.id.rv_classdetails_likeclass);
        ns_view = findViewById(R.id.ns_view);
        fl_toolbar = findViewById(R.id.fl_toolbar);
        iv_finish = findViewById(R.id.iv_finish);
        iv_finish2 = findViewById(R.id.iv_finish2);
        iv_sc = findViewById(R.id.iv_sc);
        iv_sc1 = findViewById(R.id.iv_sc2);
        iv_share = findViewById(R.id.iv_share);
        iv_share2 = findViewById(R.id.iv_share2);
        ll_classdetails_quan = findViewById(R.id.ll_classdetails_quan);
        tv_classdetails_class = findViewById(R.id.tv_classdetails_class);
        tv_classdetails_mfst = findViewById(R.id.tv_classdetails_mfst);
        rl_share = findViewById(R.id.rl_share);
        ll_classdetails_comment = findViewById(R.id.ll_classdetails_comment);
        tv_classdetails_buy = findViewById(R.id.tv_classdetails_buy);
        ll_bug_bg = findViewById(R.id.ll_bug_bg);
        tv_classdetails_cart = findViewById(R.id.tv_classdetails_cart);
        ll_classDetails_bar = findViewById(R.id.ll_classDetails_bar);
        ll_classDetails_bar.setVisibility(View.GONE);
        ll_classDetails_one = findViewById(R.id.ll_classDetails_one);
        ll_classDetails_two = findViewById(R.id.ll_classDetails_two);
        ll_classDetails_three = findViewById(R.id.ll_classDetails_three);
        ll_classDetails_four = findViewById(R.id.ll_classDetails_four);
        tv_classDetails_location = findViewById(R.id.tv_classDetails_location);
        ll_classDetails_call = findViewById(R.id.ll_classDetails_call);
        fl_classDetails_pl = findViewById(R.id.fl_classDetails_pl);


        tv_classDetails_store = findViewById(R.id.tv_classDetails_store);
        tv_classDetails_store1 = findViewById(R.id.tv_classDetails_store1);
        ll_classDetails_call1 = findViewById(R.id.ll_classDetails_call1);
        tv_classDetails_className = findViewById(R.id.tv_classDetails_className);

        tv_classDetails_newPrice = findViewById(R.id.tv_classDetails_newPrice);
        tv_classDetails_oldPrice = findViewById(R.id.tv_classDetails_oldPrice);
        tv_classDetails_shopName = findViewById(R.id.tv_classDetails_shopName);
        iv_classDetails_shopPic = findViewById(R.id.iv_classDetails_shopPic);
        tv_classDetails_introduction = findViewById(R.id.tv_classDetails_introduction);
        tv_classDetails_jiang = findViewById(R.id.tv_classDetails_jiang);
        iv_classDetails_detailsPic = findViewById(R.id.iv_classDetails_detailsPic);
        rv_classDetails_banner = findViewById(R.id.rv_classDetails_banner);
        tv_classDetails_allComment = findViewById(R.id.tv_classDetails_allComment);
        tv_classDetails_time = findViewById(R.id.tv_classDetails_time);
        tv_classDetails_jiang1 = findViewById(R.id.tv_classDetails_jiang1);
        tv_classDetails_person = findViewById(R.id.tv_classDetails_person);
        mrb_classDetails_xing = findViewById(R.id.mrb_classDetails_xing);
        tv_classDetails_fen = findViewById(R.id.tv_classDetails_fen);
        tv_classDetails_type1 = findViewById(R.id.tv_classDetails_type1);
        ll_classDetails_yh = findViewById(R.id.ll_classDetails_yh);
        ll_classDetails_xq = findViewById(R.id.ll_classDetails_xq);
        ll_classDetails_timeSale = findViewById(R.id.ll_classDetails_timeSale);
        tv_classDetails_page = findViewById(R.id.tv_classDetails_page);
        tv_classDetails_day = findViewById(R.id.tv_classDetails_day);
        tv_classDetails_hour = findViewById(R.id.tv_classDetails_hour);
        tv_classDetails_minute = findViewById(R.id.tv_classDetails_minute);
        tv_classDetails_seconds = findViewById(R.id.tv_classDetails_seconds);
        ll_cart = findViewById(R.id.ll_cart);
        tv_isValid = findViewById(R.id.tv_isValid);
        tv_yhq = findViewById(R.id.tv_yhq);
        tv_jian_money = findViewById(R.id.tv_jian_money);
        tv_classDetails_cartNum = findViewById(R.id.tv_classDetails_cartNum);
        tv_commentNum = findViewById(R.id.tv_commentNum);


        ll_classDetails_one.setOnClickListener(this);
        ll_classDetails_two.setOnClickListener(this);
        ll_classDetails_three.setOnClickListener(this);
        ll_classDetails_four.setOnClickListener(this);
        rl_finish.setOnClickListener(this);
        ll_classdetails_quan.setOnClickListener(this);
        tv_classdetails_class.setOnClickListener(this);
        tv_classdetails_mfst.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        ll_classdetails_comment.setOnClickListener(this);
        ll_bug_bg.setOnClickListener(this);

        tv_classdetails_cart.setOnClickListener(this);
        tv_classDetails_location.setOnClickListener(this);
        ll_classDetails_call.setOnClickListener(this);
        tv_classDetails_store.setOnClickListener(this);
        tv_classDetails_store1.setOnClickListener(this);
        ll_classDetails_call1.setOnClickListener(this);

        tv_classDetails_allComment.setOnClickListener(this);
        tv_classDetails_time.setOnClickListener(this);
        iv_sc.setOnClickListener(this);
        iv_sc1.setOnClickListener(this);
        ll_classDetails_xq.setOnClickListener(this);
        ll_classDetails_timeSale.setOnClickListener(this);
        ll_cart.setOnClickListener(this);
        iv_classDetails_detailsPic.setOnClickListener(this);

        ll_how_to_play.setOnClickListener(this);
        ll_im.setOnClickListener(this);
    }

    /**
     * Section offsets are recomputed from the current view heights on every click, so they follow
     * content that changed size after the details loaded.
     */
    @Override
    public void onClick(View v) {
        int bar = ll_classDetails_bar.getHeight();
        int toolbar = fl_toolbar.getHeight();
        int hua = ll_classDetails_hua.getHeight();
        int dagang = ll_classDetails_dagang.getHeight();
        int xiaxin = ll_classDetails_xiangqing.getHeight();
        int pingjia = ll_classDetails_pingjia.getHeight();
        // Example: hua 800, bar 100 and toolbar 150 give one = 550; with dagang 400, xiangqing
        // 1200 and pingjia 600, three = 950, four = 2150 and five = 2750. setScroll computes the
        // same thresholds.
        int one = hua - bar - toolbar;
        int three = dagang + hua - bar - toolbar;
        int four = three + xiaxin;
        int five = four + pingjia;

        switch (v.getId()) {
            case R.id.ll_classDetails_one:
                // The extra pixel puts scrollY strictly past the threshold, because setScroll
                // switches markers only when scrollY is greater than it; landing exactly on it
                // would keep the previous marker.
                ns_view.smoothScrollTo(0, one + 1);
                break;
            case R.id.ll_classDetails_two:
                ns_view.smoothScrollTo(0, three + 1);
                break;
            case R.id.ll_classDetails_three:
                ns_view.smoothScrollTo(0, four + 1);
                break;
            case R.id.ll_classDetails_four:
                ns_view.smoothScrollTo(0, five + 1);
                break;
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_classDetails_store:
            case R.id.tv_classDetails_store1:
                // A tap that DoubleClickUtils reports as a fast double click is ignored; otherwise
                // the shop screen opens with the shopId from the last details reply.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                } else {
                    startActivity(new Intent(ClassDetailsActivity.this, GSDetailsActivity.class).putExtra("shopId", shopId));
                }
                break;
            case R.id.ll_classDetails_call:
            case R.id.ll_classDetails_call1:
                // phoneNumber comes from the details reply; ACTION_DIAL opens the dialer with the
                // number filled in and leaves placing the call to the user.
                new ActionSheetDialog(ClassDetailsActivity.this)
                        .builder()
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
            case R.id.tv_classDetails_location:
                // Offers two map apps. Each item checks the app's package with isInstalled and, if
                // found, opens a route to the stored coordinates and address through that app's
                // own link scheme; otherwise it shows a toast.
                new ActionSheetDialog(ClassDetailsActivity.this)
                        .builder()
                        .addSheetItem("高德地图", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        if (isInstalled("com.autonavi.minimap")) {
                                            //当有高德地图应用时

                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setPackage("com.autonavi.minimap");

                                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                                            intent.setData(Uri.parse("androidamap://route?" +
                                                    "sourceApplication=2131755080" +
                                                    "&sname=我的位置" + "&dlat=" + latitude +
                                                    "&dlon=" + longitude + "&dname=" + mAddressStr +
                                                    "&dev=0" + "&m=0" + "&t=1"));
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(ClassDetailsActivity.this, "您没有安装高德地图，无法调用", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                        .addSheetItem("百度地图", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        //当有百度地图应用时
                                        if (isInstalled("com.baidu.BaiduMap")) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);

                                            intent.setData(Uri.parse("baidumap://map/direction?" +
                                                    "origin=" + "我的位置" +
                                                    "&destination=name:" + mAddressStr + "|latlng:" + latitude + "," + longitude +
                                                    "&mode=transit" +
                                                    "&sy=3" +
                                                    "&index=0" +
                                                    "&target=1"));
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(ClassDetailsActivity.this, "您没有安装百度地图，无法调用", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }).show();
                break;
            case R.id.tv_classdetails_cart:

                if (!InternetUtil.isNetworkConnected(ClassDetailsActivity.this)) {
                    ToastUtils.showToast(ClassDetailsActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
                }

                // Logged in: a type2 3 product goes through checkProductPresenter2, whose reply
                // opens the plain order screen, so this button buys without a group; any other
                // product is added to the cart with num 1 and AddCartPre refreshes the badge.
                if (userId != null && userId != 0) {

                    if (Data.getType2() == 3) {
                        checkProductPresenter2.reqeust(productId);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("num", 1);
                        map.put("productIds", productId);
                        map.put("userId", userId);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                        addCartPresenter.reqeust(body);
                    }
                } else {
                    // Every gated action in this class passes types 1 to the login screen.
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    } else {

                        Intent intent = new Intent(ClassDetailsActivity.this, OneClickLoginActivity.class);
                        intent.putExtra("types", 1);
                        startActivity(intent);
                    }
                }


                break;
            case R.id.tv_classdetails_class:
                show_CLASS_Dialog();
                break;
            case R.id.tv_classdetails_mfst:
                show_ST_Dialog();
                break;
            case R.id.rl_share:
                show_Shear_Dialog();
                break;
            case R.id.ll_classDetails_xq:
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                } else {
                    startActivity(new Intent(ClassDetailsActivity.this, GSDetailsActivity.class).putExtra("shopId", shopId));
                }
                break;
            case R.id.iv_classDetails_detailsPic:
                ActivityUtils.skipActivity(ClassDetailsActivity.this, LookImageActivity.class, imageDetails, 0);
                break;

            case R.id.ll_im:
                startActivity(new Intent(ClassDetailsActivity.this, ChatActivity.class)
                        .putExtra("huanxinId",huanxinId)
                        .putExtra("shopName",shopName)
                        .putExtra("iconLink",iconLink)
                        .putExtra("shopId",shopId)
                );
                break;
            case R.id.iv_sc:
            case R.id.iv_sc2:
                if (!InternetUtil.isNetworkConnected(ClassDetailsActivity.this)) {
                    ToastUtils.showToast(ClassDetailsActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
                }

                // A CheckBox has already toggled itself when onClick runs, so for a logged-out
                // user the toggle is undone on both boxes before the login screen opens.
                if (userId == null || userId == 0) {
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    } else {
                        iv_sc.setChecked(false);
                        iv_sc1.setChecked(false);
                        Intent intent = new Intent(ClassDetailsActivity.this, OneClickLoginActivity.class);
                        intent.putExtra("types", 1);
                        startActivity(intent);
                    }
                } else {
                    // collectMap is a shared field and is cleared first, so only productId and
                    // userId are sent.
                    collectedBefore = !((CheckBox) v).isChecked();
                    collectMap.clear();
                    collectMap.put("productId", productId);
                    collectMap.put("userId", userId);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(collectMap));
                    // The server decides the new state: AddCollectProductPre sets both boxes from
                    // its reply, and its fail restores collectedBefore.
                    addCollectProductPresenter.reqeust(body);
                }

                break;
            case R.id.ll_how_to_play:
                startActivity(new Intent(ClassDetailsActivity.this,GroupHowToPlayActivity.class));
                break;
            case R.id.tv_classDetails_allComment:
            case R.id.ll_classdetails_comment:

                Intent intent = new Intent(ClassDetailsActivity.this, CommentAllActivity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("productId", productId);
                startActivity(intent);

                break;
            case R.id.ll_cart:
                if (userId == null || userId == 0) {
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    } else {

                        Intent intent1 = new Intent(ClassDetailsActivity.this, OneClickLoginActivity.class);
                        intent1.putExtra("types", 1);
                        startActivity(intent1);
                    }
                } else {
                    Intent intent1 = new Intent(ClassDetailsActivity.this, CartActivity.class);
                    // MyApp.productIds is app-wide state and is set to "0" before CartActivity
                    // opens.
                    MyApp.productIds = "0";
                    startActivity(intent1);
                }
                break;
            case R.id.ll_bug_bg:


                if (!InternetUtil.isNetworkConnected(ClassDetailsActivity.this)) {
                    ToastUtils.showToast(ClassDetailsActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
                }
                if (userId == null || userId == 0) {
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    } else {

                        Intent intent1 = new Intent(ClassDetailsActivity.this, OneClickLoginActivity.class);
                        intent1.putExtra("types", 1);
                        startActivity(intent1);
                    }
                } else {
                    // The availability check runs first; only on code 200 does CheckProductPre
                    // open the group or plain order screen, otherwise it shows a toast.
                    checkProductPresenter.reqeust(productId);
                }


                break;
            case R.id.ll_classdetails_quan:
                show_YHQ_Dialog();
                break;
        }
    }


    /**
     * 减法运算
     */
    public static String sub(String v1, String v2, int scale) {
        // A scale of 0 is accepted; only a negative scale throws.
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        // Both strings go through the BigDecimal parser, so a non-numeric value throws
        // NumberFormatException. Example: sub("10.255", "0.1", 2) gives 10.155, rounded half-up to
        // "10.16".
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();

    }

    /**
     * True only for a strict greater-than, so equal amounts give false; compareTo ignores scale,
     * so 100 and 100.00 count as equal.
     */
    public static boolean compare(BigDecimal numA, BigDecimal numB) {
        /**
         * 我要进行 numA > numB 的比较
         * 若返回值为 1 ，则说明量前者比量后者大
         * 若返回值为 -1，则说明量前者比量后者小
         * 若返回值为 0 ，则代表量前者与量后者相等。
         * */
        return numA.compareTo(numB) > 0;
    }

    /**
     * Puts the share layout into the shared bottom dialog at full width and wrap-content height,
     * with a transparent window background so only the layout's own background shows.
     */
    private void show_Shear_Dialog() {
        //对需要放置在 底部或者其他部位的dialog 设置show动画
        View v = LayoutInflater.from(this).inflate(R.layout.shear_dialog, null);

        dialog.setContentView(v);
        Window dlgwin = dialog.getWindow();
        dlgwin.setGravity(Gravity.BOTTOM);

        dlgwin.setBackgroundDrawableResource(android.R.color.transparent);
        dlgwin.setWindowAnimations(R.style.BottomDialog_Animation);
        dlgwin.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private List<YHQItemBean> yhqItemBeanList = new ArrayList<>();
    private YHQAlertAdapter yhqAlertAdapter;

    /**
     * Sheet behind tv_classdetails_mfst, which ClassDetailsPre shows only when listeningTest is 1;
     * it shows the masked phone and, once yyBean has arrived, its store and subscribe gift texts.
     */
    private void show_ST_Dialog() {

        View v = LayoutInflater.from(this).inflate(R.layout.st_dialog, null);

        dialog.setContentView(v);
        Window dlgwin = dialog.getWindow();
        dlgwin.setGravity(Gravity.BOTTOM);

        dlgwin.setBackgroundDrawableResource(android.R.color.transparent);
        dlgwin.setWindowAnimations(R.style.BottomDialog_Animation);
        dlgwin.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        ImageView alert_finish = v.findViewById(R.id.alert_finish);
        TextView alert_qryy = v.findViewById(R.id.alert_qryy);
        TextView alert_subscribeGift = v.findViewById(R.id.alert_subscribeGift);
        TextView alert_storeGift = v.findViewById(R.id.alert_storeGift);
        TextView alert_phone = v.findViewById(R.id.alert_phone);
        alert_phone.setText(ChangPhoneUtils.changPhoneNumber(phone));

        if (yyBean != null) {
            alert_storeGift.setText(yyBean.getStoreGift());
            alert_subscribeGift.setText(yyBean.getSubscribeGift());
        }

        alert_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirm sends mobileNum, productId and userId through addOrderPresenter and closes the
        // sheet at once; AddOrderPre then opens the result screen or toasts the server message.
        alert_qryy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (userId == null || userId == 0) {
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    } else {

                        Intent intent = new Intent(ClassDetailsActivity.this, OneClickLoginActivity.class);
                        intent.putExtra("types", 1);
                        startActivity(intent);
                    }
                } else {
                    Map<String, Object> objectMap = new HashMap<>();
                    objectMap.put("mobileNum", phone);
                    objectMap.put("productId", productId);
                    objectMap.put("userId", userId);
                    RequestBody body11 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(objectMap));
                    addOrderPresenter.reqeust(body11);
                    dialog.dismiss();
                }


            }
        });
    }
    private List<ClassDetailsBean.ProductDetailsVOSBean> productDetailsVOS = new ArrayList<>();

    /**
     * Sized to three quarters of the screen by two integer halvings: heightPixels 2001 gives 1000
     * + 500 = 1500.
     */
    private void show_CLASS_Dialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.class_dialog, null);

        dialog.setContentView(v);
        Window dlgwin = dialog.getWindow();
        dlgwin.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels / 2;
        int height1 = height / 2;
        int h = height + height1;
        dlgwin.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, h);
        dlgwin.setBackgroundDrawableResource(android.R.color.transparent);
        dlgwin.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();

        RecyclerView rv_class_item = v.findViewById(R.id.rv_class_item);
        TextView alert_jiang = v.findViewById(R.id.alert_jiang);

        WebView wv_class_detail = v.findViewById(R.id.wv_class_detail);
        // The outline HTML is loaded without a base URL, so relative links in it have nothing to
        // resolve against.
        wv_class_detail.loadDataWithBaseURL(null,Data.getClassOutline(),"text/html", "utf-8", null);
        alert_jiang.setText("共" + productDetailsVOS.size() + "讲");

        // Built once and reused on later openings, over the productDetailsVOS field that
        // ClassDetailsPre refills in place, with mode 0 where the page's own outline list uses 1.
        if (classDetailsClassAdapter1 == null) {
            classDetailsClassAdapter1 = new ClassDetailsClassAdapter(ClassDetailsActivity.this,productDetailsVOS, 0);
        }
        rv_class_item.setAdapter(classDetailsClassAdapter1);
        ImageView alert_finish = v.findViewById(R.id.alert_finish);
        alert_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private List<String> imageDetails = new ArrayList<>();
    private BigDecimal nowPrice = new BigDecimal(0);
    /**
     * Coupon sheet, three quarters of the screen high like the outline sheet; rv_yhq_item is
     * reassigned on every opening to the list in the newly inflated layout.
     */
    private void show_YHQ_Dialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.yh_dialog, null);

        dialog.setContentView(v);
        Window dlgwin = dialog.getWindow();
        dlgwin.setGravity(Gravity.BOTTOM);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels / 2;
        int height1 = height / 2;
        int h = height + height1;
        dlgwin.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, h);

        dlgwin.setBackgroundDrawableResource(android.R.color.transparent);
        dlgwin.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();

        ImageView alert_finish = v.findViewById(R.id.alert_finish);
        rv_yhq_item = v.findViewById(R.id.rv_yhq_item);
        RelativeLayout no_date = v.findViewById(R.id.no_date);
        ImageView no_image = v.findViewById(R.id.no_image);
        TextView no_text = v.findViewById(R.id.no_text);
        no_image.setImageResource(R.drawable.no_yhq);
        no_text.setText("没有优惠券哦～");

        alert_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // With coupons, setYHQItem replaces the adapter data and the empty view is hidden; with
        // none, the empty view is shown and the adapter data is not touched.
        if (couponVOS != null && couponVOS.size() > 0) {
            setYHQItem(true, couponVOS);
            no_date.setVisibility(View.GONE);
        } else {
            no_date.setVisibility(View.VISIBLE);
        }
        rv_yhq_item.setAdapter(yhqAlertAdapter);


        // The listener is set again on each opening, replacing the previous one. A tap closes the
        // sheet first, then either sends a logged-out user to log in or claims the tapped coupon
        // by its couponId, and CouponLogPre toasts the result.
        yhqAlertAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dialog.dismiss();

                if (userId == null || userId == 0) {
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    } else {

                        Intent intent = new Intent(ClassDetailsActivity.this, OneClickLoginActivity.class);
                        intent.putExtra("types", 1);
                        startActivity(intent);
                    }
                } else {
                    ClassDetailsBean.CouponVOSBean couponVOSBean = (ClassDetailsBean.CouponVOSBean) adapter.getItem(position);

                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("couponId", couponVOSBean.getCouponId());
                    map1.put("userId", userId);
                    RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map1));
                    couponLogPresenter.reqeust(body1);
                }


            }
        });
    }

    int type2 = -1;

    /**
     * Fades the toolbar from clear to white over the first 1.5 toolbar heights of scroll, measured
     * as its bottom edge, then swaps in the second icon set. Example: a bottom of 160 gives h =
     * 240, so scrollY 120 gives alpha 127; past 240 the background is opaque.
     */
    public void Rv_Toolbar() {
        ns_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                float h = fl_toolbar.getBottom() * 1.5f;
                if (scrollY <= h) {
                    float scale = (float) scrollY / h;
                    float alpha = (255 * scale);
                    fl_toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    iv_finish.setVisibility(View.VISIBLE);
                    iv_finish2.setVisibility(View.GONE);
                    iv_sc.setVisibility(View.VISIBLE);
                    iv_sc1.setVisibility(View.GONE);
                    iv_share.setVisibility(View.VISIBLE);
                    iv_share2.setVisibility(View.GONE);

                } else {
                    fl_toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    iv_finish.setVisibility(View.GONE);
                    iv_finish2.setVisibility(View.VISIBLE);
                    iv_sc.setVisibility(View.GONE);
                    iv_sc1.setVisibility(View.VISIBLE);
                    iv_share.setVisibility(View.GONE);
                    iv_share2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * isUp replaces the adapter data with list; otherwise a non-empty list is appended and an
     * empty or null one is ignored. The only call in this class passes true.
     */
    private void setYHQItem(boolean isUp, List list) {
        int size = list == null ? 0 : list.size();
        if (isUp) {
            yhqAlertAdapter.setNewData(list);
        } else {
            if (size > 0) {
                yhqAlertAdapter.addData(list);
            }
        }
    }

    /**
     * Callback of the details request. Every outcome closes the loading dialog, and only code 200
     * rebuilds the page and then asks for the related-course list.
     */
    public class ClassDetailsPre implements DataCall<Result<ClassDetailsBean>> {

        @Override
        public void success(Result<ClassDetailsBean> data) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            if (data.getCode() == 200) {

                ClassDetailsBean classDetailsBean = data.getData();
                // Data is replaced before any view is filled, so click handlers and later
                // callbacks read the new bean.
                Data = data.getData();
                Log.i("huanxinId",String.valueOf(classDetailsBean.getUsername()));
                tv_lesson_num.setText(String.valueOf(Data.getProductNum()));
                tv_fans_num.setText(String.valueOf(Data.getFansNum()));
                tv_dynamic_num.setText(String.valueOf(Data.getOriginalNum()));
                huanxinId = classDetailsBean.getUsername();
                huanxinpass = classDetailsBean.getHuanxinpass();
                iconLink = classDetailsBean.getIconLink();
                shopName = classDetailsBean.getShopName();
                shopId = classDetailsBean.getShopId();

                // Non-null shop icon, name and id are also written to SPUtils under ICON_LINK,
                // SHOP_NAME and SHOP_ID, so they remain stored after this screen closes.
                if (iconLink!=null) {
                    SPUtils.putParam(ClassDetailsActivity.this, "ICON_LINK", iconLink);
                }
                if (shopName!=null) {
                    SPUtils.putParam(ClassDetailsActivity.this, "SHOP_NAME", shopName);
                }
                if (shopId!=null) {
                    SPUtils.putParam(ClassDetailsActivity.this, "SHOP_ID", shopId);
                }
                phoneNumber = classDetailsBean.getPhoneNumber();
                shopId = classDetailsBean.getShopId();
                mAddressStr = classDetailsBean.getCourseInstitutionAddr();
                nowPrice = classDetailsBean.getNowPrice();
                latitude = classDetailsBean.getLatitude();
                longitude = classDetailsBean.getLongitude();
                Integer isCollect = classDetailsBean.getIsCollect();

                // A null isCollect leaves both boxes as they were; 0 unchecks and 1 checks both,
                // keeping the two toolbar icon sets in step.
                if (isCollect != null) {
                    if (classDetailsBean.getIsCollect() == 0) {
                        iv_sc.setChecked(false);
                        iv_sc1.setChecked(false);
                    } else if (isCollect == 1) {
                        iv_sc.setChecked(true);
                        iv_sc1.setChecked(true);

                    }
                }

                if (classDetailsBean.getListeningTest() != null) {

                    // Only a listeningTest of 1 shows the booking button and requests yyBean; any
                    // other value hides the button, and null leaves it as it was.
                    if (classDetailsBean.getListeningTest() == 1) {
                        tv_classdetails_mfst.setVisibility(View.VISIBLE);
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("productId", productId);
                        map1.put("userId", userId);
                        RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map1));
                        productListeningPresenter.reqeust(body1);
                    } else {
                        tv_classdetails_mfst.setVisibility(View.GONE);
                    }
                }

                // isValid 0 shows white button texts and makes both buttons clickable; 1 shows
                // tv_isValid, switches to the other two text colours and makes both unclickable.
                // Other values change nothing.
                if (classDetailsBean.getIsValid() == 0) {
                    tv_isValid.setVisibility(View.GONE);
                    tv_classdetails_cart.setTextColor(Color.parseColor("#ffffffff"));
                    tv_classdetails_buy.setTextColor(Color.parseColor("#ffffffff"));
                    tv_classdetails_cart.setClickable(true);
                    ll_bug_bg.setClickable(true);

                } else if (classDetailsBean.getIsValid() == 1) {
                    tv_isValid.setVisibility(View.VISIBLE);
                    tv_classdetails_cart.setTextColor(Color.parseColor("#FFE780"));
                    tv_classdetails_buy.setTextColor(Color.parseColor("#FFB367"));
                    tv_classdetails_cart.setClickable(false);
                    ll_bug_bg.setClickable(false);

                }
                // Banner order is fixed: every video item comes first, then one image item per
                // comma-separated link. images holds only the links.
                String[] bannerLink = classDetailsBean.getBannerLink().split("\\,");
                // Both lists are cleared in place before refilling, so the reload on every resume
                // does not duplicate banner items.
                mList.clear();
                images.clear();


                // getGoodsVideos() must return a list, even an empty one, for this check to run.
                if (classDetailsBean.getGoodsVideos().size() != 0) {
                    for (int i = 0; i < classDetailsBean.getGoodsVideos().size(); i++) {
                        mList.add(new VideoMultyItem(null, 1, classDetailsBean.getGoodsVideos().get(i).getVideoUrl()));
                    }
                }

                // Example: one video and bannerLink "a,b" give mList [video, a, b] and images [a,
                // b].
                for (int i = 0; i < bannerLink.length; i++) {
                    mList.add(new VideoMultyItem(null, 2, bannerLink[i]));

                    images.add(bannerLink[i]);
                }
                jiFenGoodsDetailTypesAdapter.notifyDataSetChanged();

                tv_classDetails_person.setText("已有" + classDetailsBean.getPeopleNum() + "人购买");
                tv_classDetails_className.setText(classDetailsBean.getGoodsName());
                // substring(5) drops the first five characters of each date string, so both
                // strings must be at least five characters long or StringIndexOutOfBoundsException
                // is thrown.
                tv_classDetails_time.setText(classDetailsBean.getStartDate().substring(5) + "-" +
                        classDetailsBean.getEndDate().substring(5));
                tv_classDetails_jiang1.setText("共" + classDetailsBean.getClassNum() + "讲");
                // stripTrailingZeros followed by toPlainString turns 99.50 into "99.5" and 100.00
                // into "100"; toPlainString keeps the second from printing as 1E+2.
                tv_classDetails_newPrice.setText(classDetailsBean.getNowPrice().stripTrailingZeros().toPlainString());
                if (classDetailsBean.getBookingOrderList() != null) {
                    tv_tuan_num.setText(String.valueOf(classDetailsBean.getBookingOrderList().size()));
                }
                if (classDetailsBean.getOriginalPrice() != null) {
                    tv_classDetails_oldPrice.setText("¥" + classDetailsBean.getOriginalPrice().stripTrailingZeros().toPlainString());
                }
                // The strike-through flag is ORed into the paint's existing flags, so other flags
                // stay set; it is applied even when no original price was set.
                tv_classDetails_oldPrice.getPaint().setFlags(tv_classDetails_oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
                tv_classDetails_location.setText(classDetailsBean.getCourseInstitutionAddr());
                tv_classDetails_shopName.setText(classDetailsBean.getShopName());

                tv_classDetails_introduction.setText(classDetailsBean.getIntroduction());

                mrb_classDetails_xing.setStar(classDetailsBean.getRatings());
                tv_classDetails_fen.setText(classDetailsBean.getRatings()+"分");

                transformation.setExceptCorner(false, false, false, false);

                // Memory and disk caching are both off, so the shop icon is fetched again on every
                // details reply.
                Glide.with(ClassDetailsActivity.this).load(classDetailsBean.getIconLink()).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation).into(iv_classDetails_shopPic);

                // The outline list is refilled in place, which keeps the outline sheet's reused
                // adapter current; the page's own outline adapter is rebuilt here on each reply.
                productDetailsVOS.clear();
                productDetailsVOS.addAll(classDetailsBean.getProductDetailsVOS());
                //大纲
                ClassDetailsClassAdapter classDetailsClassAdapter = new ClassDetailsClassAdapter(ClassDetailsActivity.this, productDetailsVOS, 1);
                rv_classdetails_class.setAdapter(classDetailsClassAdapter);
                tv_classDetails_jiang.setText("共" + productDetailsVOS.size() + "讲");

                // A null classOutline hides the outline section; otherwise the page WebView shows
                // it and the outline sheet loads the same HTML when opened.
                if (Data.getClassOutline() == null) {
                    ll_classDetails_dagang.setVisibility(View.GONE);
                } else {
                    ll_classDetails_dagang.setVisibility(View.VISIBLE);
                    wv_class.loadDataWithBaseURL(null,Data.getClassOutline(),"text/html", "utf-8", null);
                }

                // getGoodsPic() must not be null. An empty value skips loading, but it is still
                // stored in imageDetails for the full-screen viewer.
                if (!classDetailsBean.getGoodsPic().equals("")) {
                    Picasso.with(ClassDetailsActivity.this).load(classDetailsBean.getGoodsPic()).into(iv_classDetails_detailsPic);
                }
                imageDetails.clear();
                imageDetails.add(classDetailsBean.getGoodsPic());

                //评论
                List<ClassDetailsBean.CommentVOSBeanX> commentVOSBeans = classDetailsBean.getCommentVOS();

                // The count shown is the size of the returned comment list, not a separate total
                // from the server.
                tv_commentNum.setText(commentVOSBeans.size() + "");


                classDetailsCommentsAdapter = new ClassDetailsCommentsAdapter(ClassDetailsActivity.this, commentVOSBeans);
                rv_classdetails_comments.setAdapter(classDetailsCommentsAdapter);

                // Clearing first means a product without coupons leaves this list empty, so the
                // coupon sheet shows its empty view.
                couponVOS.clear();
                if (classDetailsBean.getCouponVOS()!= null && classDetailsBean.getCouponVOS().size() > 0) {
                    couponVOS.addAll(classDetailsBean.getCouponVOS());
                }
                if (classDetailsBean.getType1() != null) {

                    if (classDetailsBean.getType1() == 1) {
                        tv_classDetails_type1.setText("面授");
                    } else if (classDetailsBean.getType1() == 2) {
                        tv_classDetails_type1.setText("线上");
                    }
                }
                // The group-buying views are hidden before branching so that only the type2 3
                // branch shows them again after a reload.
                tv_jian_money.setVisibility(View.GONE);
                tv_left_money.setVisibility(View.GONE);
                ll_tuan_list.setVisibility(View.GONE);
                // Type 1 offers only the first coupon. Without one, the plain buy label is used.
                // If the user already has it (isGet 1), or its threshold is above the current
                // price, the plain label stays; otherwise the price after the discount and a
                // coupon-buy label are shown.
                if (classDetailsBean.getType2() == 1) {

                    ll_classDetails_yh.setVisibility(View.GONE);
                    ll_classDetails_timeSale.setVisibility(View.GONE);
                    tv_left_money.setVisibility(View.GONE);
                    if (classDetailsBean.getCouponVOS()!= null && classDetailsBean.getCouponVOS().size() > 0) {
                        ll_classdetails_quan.setVisibility(View.VISIBLE);
                        tv_yhq.setText("课程券满" + classDetailsBean.getCouponVOS().get(0).getStandard().stripTrailingZeros().toPlainString() + "减" + classDetailsBean.getCouponVOS().get(0).getDiscounts().stripTrailingZeros().toPlainString());

                        if (classDetailsBean.getCouponVOS().get(0).getIsGet() != null) {

                            if (classDetailsBean.getCouponVOS().get(0).getIsGet() == 1) {
                                tv_classdetails_buy.setText("立即购买");
                            } else {

                                // Example: standard 100, price 120, discount 20: 100 > 120 is
                                // false, so the price after the discount shows 100; with standard
                                // 150 the plain label is kept.
                                if (compare(classDetailsBean.getCouponVOS().get(0).getStandard(), classDetailsBean.getNowPrice())) {
                                    tv_classdetails_buy.setText("立即购买");
                                } else {
                                    tv_jian_money.setVisibility(View.VISIBLE);
                                    tv_jian_money.setText("到手价" + classDetailsBean.getNowPrice().subtract(classDetailsBean.getCouponVOS().get(0).getDiscounts()).stripTrailingZeros().toPlainString());
                                    tv_classdetails_buy.setText("领券购买");
                                }
                            }
                        } else {
                            tv_classdetails_buy.setText("立即购买");
                        }
                    } else {
                        ll_classdetails_quan.setVisibility(View.GONE);
                        tv_classdetails_buy.setText("立即购买");
                    }


                } else if (classDetailsBean.getType2() == 2) {
                    // Type 2 shows the countdown block; timeRemaining is in milliseconds and the
                    // timer ticks once a second.
                    tv_classdetails_buy.setText("立即购买");
                    ll_classDetails_yh.setVisibility(View.VISIBLE);
                    ll_classDetails_timeSale.setVisibility(View.GONE);
                    ll_classdetails_quan.setVisibility(View.GONE);
                    long timeRemaining = classDetailsBean.getTimeRemaining();
                    // The old timer is cancelled first because the details reload on every resume,
                    // and two timers would write to the same four views.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new MyCountDownTimer(timeRemaining, 1000);
                    countDownTimer.start();
                } else if (classDetailsBean.getType2() == 3) {
                    // Type 3 shows the group list and both price labels, puts the lower price in
                    // the main price field and hides the original price; the buy button then
                    // starts a group and the cart button buys alone.
                    tv_left_money.setVisibility(View.VISIBLE);
                    tv_classdetails_cart.setVisibility(View.VISIBLE);
                    tv_jian_money.setVisibility(View.VISIBLE);
                    tv_classdetails_buy.setVisibility(View.VISIBLE);
                    ll_classDetails_yh.setVisibility(View.GONE);
                    ll_tuan_list.setVisibility(View.VISIBLE);
                    ll_classdetails_quan.setVisibility(View.GONE);
                    tv_classDetails_newPrice.setText(classDetailsBean.getLowPrice().stripTrailingZeros().toPlainString());
                    tv_classDetails_oldPrice.setVisibility(View.GONE);
                    tv_left_money.setText("¥"+classDetailsBean.getNowPrice());
                    tv_jian_money.setText("¥"+classDetailsBean.getLowPrice());
                    tv_classdetails_buy.setText("我要开团");
                    tv_classdetails_cart.setText("单独购买");
                    adapter_group_buying_people_list.setNewData(classDetailsBean.getBookingOrderList());
                }
                // The related-course list asks for page 1 with 10 items in this product's
                // category, once per successful details reply.
                Map<String, Object> map2 = new HashMap<>();
                map2.put("pageNum", 1);
                map2.put("pageSize", 10);
                map2.put("categoryId", Data.getCategoryId());
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map2));
                likeClassPresenter.reqeust(body);
            }
        }

        /**
         * fail and noWord only close the loading dialog, so the page keeps whatever it showed
         * before.
         */
        @Override
        public void fail(ApiException e) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }

        }

        @Override
        public void noWord(boolean notLogin) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }

        }
    }

    /**
     * Each successful reply gets a new adapter; any other outcome leaves the list as it was.
     */
    public class LikeClassPre implements DataCall<Result<List<LikeClassBean>>> {

        @Override
        public void success(Result<List<LikeClassBean>> data) {
            if (data.getCode() == 200) {
                List<LikeClassBean> likeClassBeans = data.getData();
                //猜你喜欢
                LikeClassAdapter likeClassAdapter = new LikeClassAdapter(ClassDetailsActivity.this, likeClassBeans);
                rv_classdetails_likeclass.setAdapter(likeClassAdapter);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean notLogin) {

        }
    }

    /**
     * Keeps the gift data for the booking sheet and the result screen; a code other than 200 shows
     * the server message.
     */
    public class ProductListeningPre implements DataCall<Result<YYBean>> {

        @Override
        public void success(Result<YYBean> data) {
            if (data.getCode() == 200) {
                yyBean = data.getData();
            } else {
                ToastUtils.showToast(ClassDetailsActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean notLogin) {

        }
    }

    /**
     * On code 200 the reply data is read as a String: "0" checks both boxes, "1" unchecks both,
     * and any other value changes nothing.
     */
    public class AddCollectProductPre implements DataCall<Result> {

        @Override
        public void success(Result data) {

            if (data.getCode() == 200) {

                String s = (String) data.getData();

                if (s.equals("0")) {
                    iv_sc.setChecked(true);
                    iv_sc1.setChecked(true);
                    ToastUtils.showToast(ClassDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT);
                } else if (s.equals("1")) {
                    iv_sc.setChecked(false);
                    iv_sc1.setChecked(false);
                    ToastUtils.showToast(ClassDetailsActivity.this, "取消收藏", Toast.LENGTH_SHORT);
                }

            } else {
                // A code other than 200 leaves the boxes as the tap toggled them and only shows
                // the server message.
                ToastUtils.showToast(ClassDetailsActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            iv_sc.setChecked(collectedBefore);
            iv_sc1.setChecked(collectedBefore);
            ToastUtils.showToast(ClassDetailsActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean notLogin) {

        }
    }

    /**
     * After a successful add, loadCartNum asks for the cart again so the badge reflects the new
     * item.
     */
    public class AddCartPre implements DataCall<Result> {

        @Override
        public void success(Result data) {

            if (data.getCode() == 200) {

                ToastUtils.showToast(ClassDetailsActivity.this, "加入购物车成功", Toast.LENGTH_SHORT);
                loadCartNum();
            } else {
                ToastUtils.showToast(ClassDetailsActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean notLogin) {

        }
    }

    /**
     * Reports the coupon claim result; the coupon sheet has already closed before this runs.
     */
    public class CouponLogPre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                ToastUtils.showToast(ClassDetailsActivity.this, "领取成功", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToast(ClassDetailsActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }

        }

        @Override
        public void fail(ApiException e) {

            Log.d("kkkkkkk", "success: ");


        }

        @Override
        public void noWord(boolean notLogin) {

        }
    }


    /**
     * Callback of the user lookup that onResume starts when a phone is stored but userId is 0.
     */
    public class UserInfoPre implements DataCall<Result<UserInfoBean>> {

        @Override
        public void success(Result<UserInfoBean> data) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }

            if (data.getCode() == 200) {
                UserInfoBean userInfoBean = data.getData();
                // A returned id replaces userId and is stored, so later screens and resumes skip
                // the lookup.
                if (userInfoBean.getId() != null) {
                    userId = userInfoBean.getId();
                    SPUtils.putParam(ClassDetailsActivity.this, "userId", userInfoBean.getId());
                }


                // The details are requested again with the new userId, and a new loading dialog
                // replaces the one dialog1 referred to.
                Map<String, Object> map1 = new HashMap<>();
                map1.put("id", productId);
                map1.put("userId", userId);
                RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map1));
                dialog1 = new LoadingDailog.Builder(ClassDetailsActivity.this)
                        .setMessage("加载中...")
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .create();
                dialog1.show();
                classDetailsPresenter.reqeust(body1);

            }

        }

        @Override
        public void fail(ApiException e) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }

        }

        @Override
        public void noWord(boolean notLogin) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }

        }
    }

    /**
     * Drives the type 2 sale countdown, writing days, hours, minutes and seconds into the four
     * countdown views once a second.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The four array entries are read as day, hour, minute and second texts, in that
            // order.
            String[] dayMinuteSecond = DateUtils.getDayMinuteSecond(millisUntilFinished);
            tv_classDetails_day.setText("距结束还剩" + dayMinuteSecond[0] + "天");
            tv_classDetails_hour.setText(dayMinuteSecond[1]);
            tv_classDetails_minute.setText(dayMinuteSecond[2]);
            tv_classDetails_seconds.setText(dayMinuteSecond[3]);
        }

        /**
         * At the end, the day text is cleared and each of the three time boxes gets one fixed
         * character.
         */
        @Override
        public void onFinish() {
            tv_classDetails_day.setText("");
            tv_classDetails_hour.setText("已");
            tv_classDetails_minute.setText("结");
            tv_classDetails_seconds.setText("速");
        }
    }


    /**
     * 检测某Apk是否安装
     */
    private boolean isInstalled(String packagename) {
        // Scans every installed package with flags 0 for an exact name match; an empty or null
        // result gives false.
        List<PackageInfo> packageInfos = getApplication().getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo packageInfo : packageInfos) {
                if (packageInfo.packageName.equals(packagename)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drives the section bar: its alpha grows with scroll, it is hidden at alpha 0, and the tab
     * marker follows the same thresholds that onClick scrolls to.
     */
    public void setScroll() {
        ns_view.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: at density 3, dpToPx(100) is 300, so scrollY 150 gives 0.50 and alpha
                // 50; scrollY 900 gives 300, capped at 255. div3 truncates to two decimals, so the
                // alpha moves in whole steps.
                Double mul = mul(div3(scrollY, dpToPx(100), 2), 100d);
                if (mul.intValue() >= 255) {
                    mul = 255d;
                }
                tv_classdetails_tvdg.setTextColor(Color.argb(mul.intValue(), noselect1, noselect2, noselect3));
                tv_classdetails_tvxq.setTextColor(Color.argb(mul.intValue(), noselect1, noselect2, noselect3));
                tv_classdetails_tvpj.setTextColor(Color.argb(mul.intValue(), noselect1, noselect2, noselect3));
                tv_classdetails_tvtj.setTextColor(Color.argb(mul.intValue(), noselect1, noselect2, noselect3));
                ll_classDetails_bar.setBackgroundColor(Color.argb(mul.intValue(), 250, 250, 250));
                // At alpha 0, which includes any scrollY of 0 or less, the bar is GONE, so it
                // takes no touches at the top of the page.
                if (mul.intValue() == 0) {
                    ll_classDetails_bar.setVisibility(View.GONE);
                } else {
                    ll_classDetails_bar.setVisibility(View.VISIBLE);
                }


                int bar = ll_classDetails_bar.getHeight();
                int toolbar = fl_toolbar.getHeight();
                int hua = ll_classDetails_hua.getHeight();
                int dagang = ll_classDetails_dagang.getHeight();
                int xiaxin = ll_classDetails_xiangqing.getHeight();
                int pingjia = ll_classDetails_pingjia.getHeight();

                int one = hua - bar - toolbar;
                int three = dagang + hua - bar - toolbar;
                int four = three + xiaxin;
                int five = four + pingjia;


                // The checks run from the deepest section upward, so only the last section passed
                // gets a visible marker; at or above one, every marker is INVISIBLE.
                if (scrollY > five) {

                    tv_classdetails_pj.setVisibility(View.INVISIBLE);
                    tv_classdetails_xq.setVisibility(View.INVISIBLE);
                    tv_classdetails_dg.setVisibility(View.INVISIBLE);
                    tv_classdetails_tj.setVisibility(View.VISIBLE);


                } else if (scrollY > four) {

                    tv_classdetails_tj.setVisibility(View.INVISIBLE);
                    tv_classdetails_xq.setVisibility(View.INVISIBLE);
                    tv_classdetails_dg.setVisibility(View.INVISIBLE);
                    tv_classdetails_pj.setVisibility(View.VISIBLE);

                } else if (scrollY > three) {

                    tv_classdetails_tj.setVisibility(View.INVISIBLE);
                    tv_classdetails_pj.setVisibility(View.INVISIBLE);
                    tv_classdetails_dg.setVisibility(View.INVISIBLE);
                    tv_classdetails_xq.setVisibility(View.VISIBLE);

                } else if (scrollY > one) {

                    tv_classdetails_tj.setVisibility(View.INVISIBLE);
                    tv_classdetails_pj.setVisibility(View.INVISIBLE);
                    tv_classdetails_xq.setVisibility(View.INVISIBLE);
                    tv_classdetails_dg.setVisibility(View.VISIBLE);

                } else {
                    tv_classdetails_tj.setVisibility(View.INVISIBLE);
                    tv_classdetails_pj.setVisibility(View.INVISIBLE);
                    tv_classdetails_xq.setVisibility(View.INVISIBLE);
                    tv_classdetails_dg.setVisibility(View.INVISIBLE);

                }
            }
        });
    }
    /**
     * 双精度相除，保留 scale 位小数（多余位舍去）
     */
    public static double div3(double v1, double v2, int scale) {
        // A dividend of 0 or less returns 0 before dividing. The values go through Double.toString
        // so 0.1 becomes exactly 0.1 instead of its binary expansion, and ROUND_DOWN drops the
        // extra digits.
        if (v1 <= 0) {
            return 0d;
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * 提供（相对）精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static Double mul(Double v1, Double v2) {
        // The factors go through Double.toString for the same reason as in div3, then the exact
        // product is turned back into a double.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adds 0.5 before the cast, away from zero for negatives, to round: 100 dp at density
        // 2.625 is 262.5 + 0.5, which gives 263.
        return (int) (dp * density + (dp >=0 ?.5f:-.5f));
    }

    /**
     * Every presenter is unbound and both timer sources are stopped; userInfoPresenter is checked
     * for null because onResume creates it only when a lookup is needed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        productListeningPresenter.unBind();
        addCollectProductPresenter.unBind();
        addCartPresenter.unBind();
        couponLogPresenter.unBind();
        addOrderPresenter.unBind();
        classDetailsPresenter.unBind();
        likeClassPresenter.unBind();
        shoppingCartPresenter.unBind();
        checkProductPresenter.unBind();
        checkProductPresenter2.unBind();
        if (userInfoPresenter != null) {
            userInfoPresenter.unBind();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        adapter_group_buying_people_list.cancelTimers();

    }

    /**
     * Success opens YYDetailsActivity with the gift texts, or nulls when yyBean never arrived; any
     * other code shows the server message.
     */
    public class AddOrderPre implements DataCall<Result> {

        @Override
        public void success(Result result) {

            if (result.getCode() == 200) {
                startActivity(new Intent(ClassDetailsActivity.this, YYDetailsActivity.class)
                        .putExtra("storeGift", yyBean != null ? yyBean.getStoreGift() : null)
                        .putExtra("subscribeGift", yyBean != null ? yyBean.getSubscribeGift() : null)
                        .putExtra("type", "details")
                );

            } else {
                ToastUtils.showToast(ClassDetailsActivity.this, result.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean notLogin) {

        }
    }


    private List<PLCheckBean> listPL = new ArrayList<>();
    /**
     * Shows the price after the coupon for type 1 and the group price for type 3; ClassDetailsPre
     * hides it on every reply before deciding.
     */
    private TextView tv_jian_money;
    @BindView(R.id.ll_tuan_list)
    LinearLayout ll_tuan_list;
    private Adapter_group_buying_people_list adapter_group_buying_people_list;
    private CheckProductPresenter checkProductPresenter;
    private CheckProductPresenter checkProductPresenter2;
    /**
     * Reply to the buy button's availability check. Type2 3 opens the group order screen with TYPE
     * 3; any other type opens the plain order screen. A code other than 200 shows the unavailable
     * toast.
     */
    public class CheckProductPre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                if (Data.getType2() == 3) {
                    Intent intent = new Intent(ClassDetailsActivity.this, SubmitGroupOrderActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("productId", productId);
                    intent.putExtra("TYPE",  Data.getType2());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ClassDetailsActivity.this, SubmitOrderActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("productId", productId);

                    startActivity(intent);
                }
            } else {
                ToastUtils.showToast(ClassDetailsActivity.this,"商品已经下架了～",Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean notLogin) {

        }
    }

    /**
     * Reply to the cart button's check for a type 3 product: code 200 always opens the plain order
     * screen, so the purchase is made without a group.
     */
    public class CheckProductPre2 implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                Intent intent = new Intent(ClassDetailsActivity.this, SubmitOrderActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("productId", productId);
                startActivity(intent);

            } else {
                ToastUtils.showToast(ClassDetailsActivity.this,"商品已经下架了～",Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean notLogin) {

        }
    }

    /**
     * Sums num over every cart entry whose isValid is 0, across all groups, and shows the badge
     * only when the total is above zero.
     */
    public class ShoppingCartPre implements DataCall<Result<List<ShoppingCartBean>>> {

        @Override
        public void success(Result<List<ShoppingCartBean>> listResult) {
            if (listResult.getCode() == 200) {
                List<ShoppingCartBean> data = listResult.getData();
                int numCount = 0;
                for (int i = 0; i < data.size(); i++) {
                    List<ShoppingCartBean.ShoppingCartVOListBean> shoppingCartVOList = data.get(i).getShoppingCartVOList();

                    for (int j = 0; j < shoppingCartVOList.size(); j++) {

                        // Example: one group with entries of num 2 (isValid 0) and num 1 (isValid
                        // 1) and another with num 3 (isValid 0) gives a badge of 5.
                        if (shoppingCartVOList.get(j).getIsValid() == 0) {
                            numCount += shoppingCartVOList.get(j).getNum();
                        }

                    }
                }
                if (numCount > 0) {
                    tv_classDetails_cartNum.setVisibility(View.VISIBLE);
                    tv_classDetails_cartNum.setText(numCount + "");
                } else {
                    tv_classDetails_cartNum.setVisibility(View.GONE);
                }

            } else {
                ToastUtils.showToast(ClassDetailsActivity.this, listResult.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
        }

        @Override
        public void noWord(boolean notLogin) {
        }
    }

}
