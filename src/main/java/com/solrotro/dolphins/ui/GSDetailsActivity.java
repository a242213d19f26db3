/*
 * Shows one shop's detail page. It posts a JSON shop-info request built from the shopId intent
 * extra, the stored userId and, when known, the device location. From the response it fills the
 * header, rating, address, focus buttons and promotional image strip, and a ViewPager below holds
 * three tabbed fragments for the same shop. Header taps open a dialer sheet, the chat screen or a
 * map-app chooser, or send a focus or focus-update request. Both focus callbacks re-run the
 * shop-info request on success, so the button state always comes from the server's isFans value.
 * ShopInfoPre copies response fields into activity fields that the click handlers read later, so
 * phone, chat and name values stay null until the first successful response.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.xl.ratingbar.MyRatingBar;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.JGDetailsPicAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.ShopInfoBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.ShopInfoPresenter;
import com.solrotro.dolphins.presenter.SocialFocusPresenter;
import com.solrotro.dolphins.presenter.SocialFocusUpdatePresenter;
import com.solrotro.dolphins.ui.fragment.PersonalQuestionFragment;
import com.solrotro.dolphins.ui.fragment.ShopContentFragment;
import com.solrotro.dolphins.ui.fragment.ShopLessionFragment;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.InternetUtil;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Description : 机构详情
 * PackageName : com.solrotro.dolphins.ui
 */
public class GSDetailsActivity extends Base_Activity {

    /**
     * Views marked with BindView are filled by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.iv_gsdetails_finish)
    ImageView iv_gsdetails_finish;
    /**
     * The tab bar and pager are not bound by ButterKnife; initView looks them up with
     * findViewById.
     */
    private TabLayout tb_gsdetails_tb;
    private ViewPager vp_gsdetails_vp;
    /**
     * The order here sets tab order and must match strings and MyAdapter.getCount, which returns a
     * fixed 3.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] strings = new String[]{"课程", "内容", "问答"};

    @BindView(R.id.iv_shopDetails_pic)
    ImageView iv_shopDetails_pic;
    @BindView(R.id.tv_shopDetails_name)
    TextView tv_shopDetails_name;
    @BindView(R.id.mrb_shopDetails_rating)
    MyRatingBar mrb_shopDetails_rating;
    @BindView(R.id.tv_shopDetails_rating)
    TextView tv_shopDetails_rating;
    @BindView(R.id.tv_shopDetails_introduction)
    TextView tv_shopDetails_introduction;
    @BindView(R.id.tv_shopDetails_location)
    TextView tv_shopDetails_location;
    @BindView(R.id.rv_gsdetails_pic)
    RecyclerView rv_gsdetails_pic;
    @BindView(R.id.ll_shopDetails_kf)
    LinearLayout ll_shopDetails_kf;
    @BindView(R.id.ll_shopDetails_call)
    LinearLayout ll_shopDetails_call;
    @BindView(R.id.ll_shopDetails_im)
    LinearLayout ll_shopDetails_im;

    /**
     * Built in initData and reused by every Glide load of the shop icon in ShopInfoPre.
     */
    private CornerTransform transformation;
    /**
     * Promotional image URLs from the last shop-info response. The same list backs the image
     * adapter and is passed to LookImageActivity, so a tapped position indexes the same entry in
     * both.
     */
    List<String> list = new ArrayList<>();
    private JGDetailsPicAdapter jgDetailsPicAdapter;

    @BindView(R.id.tv_shop_focus)
    TextView tv_shop_focus;
    @BindView(R.id.tv_shop_has_focus)
    TextView tv_shop_has_focus;
    private SocialFocusPresenter socialFocusPresenter;
    private SocialFocusUpdatePresenter socialFocusUpdatePresenter;

    /**
     * pageNum and pageSize are only sent in shop-info requests; nothing shown changes them from 1
     * and 10.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private String shopId;
    private ShopInfoPresenter shopInfoPresenter;
    /**
     * Starts as an empty bean so getSellerUserId can be called before any response arrives;
     * ShopInfoPre replaces it on each successful load.
     */
    private ShopInfoBean mData = new ShopInfoBean();
    private String phoneNumber;
    private String huanxinId;
    private String huanxinpass;
    private String iconLink;
    private String shopName;
    /**
     * Shared by getFocusRequest and getFocusUpdateRequest, each of which clears it first so no key
     * from the other request leaks into the body.
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * Runs on every resume, so the offline toast repeats each time the user returns here; it does
     * not stop any request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!InternetUtil.isNetworkConnected(this)) {
            ToastUtils.showToast(this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_gsdetails;
    }

    @Override
    protected void initEvent() {

    }

    /**
     * The focus callbacks replace shopInfoPresenter with a new instance, so this unbinds whichever
     * instance the field holds last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        shopInfoPresenter.unBind();
    }

    /**
     * shopId must be a decimal integer string, because Integer.valueOf below throws
     * NumberFormatException otherwise, including on null.
     */
    @Override
    protected void initData() {
        shopId = getIntent().getStringExtra("shopId");
        shopInfoPresenter = new ShopInfoPresenter(new ShopInfoPre());
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("shopId", shopId);
        // The cast expects SPUtils to return an Integer; 0 is the default when no user has logged
        // in.
        map.put("userId", (Integer) SPUtils.getParam(GSDetailsActivity.this, "userId", 0));
        // lat and lon are added only when longitude is non-zero; latitude is not checked on its
        // own.
        if (MyApp.longitude != 0) {
            map.put("lat", MyApp.latitude);
            map.put("lon", MyApp.longitude);
        }
        // The body is a JSON object such as shopId "12" (a string, since shopId is a String),
        // userId 5 and pageNum 1; Gson's key order is not relied on.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(mediaType, json);
        shopInfoPresenter.reqeust(requestBody);

        // Corner radius is 4 dp converted to pixels for this screen's density.
        transformation = new CornerTransform(this, ActivityUtils.dip2px(this, 4));

        // Only the content and question fragments receive the shop id. The trailing 2 passed to
        // PersonalQuestionFragment is its second constructor argument.
        fragmentList.add(new ShopLessionFragment());
        fragmentList.add(new ShopContentFragment(Integer.valueOf(shopId)));
        fragmentList.add(new PersonalQuestionFragment(Integer.valueOf(shopId), 2));
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
        vp_gsdetails_vp.setAdapter(myAdapter);
        tb_gsdetails_tb.setupWithViewPager(vp_gsdetails_vp);
        // With three pages a limit of 3 keeps every page alive, so switching tabs does not rebuild
        // fragments.
        vp_gsdetails_vp.setOffscreenPageLimit(3);

        //设置宣传图片recyclerView属性
        jgDetailsPicAdapter = new JGDetailsPicAdapter();
        // The adapter starts empty; setData fills it once ShopInfoPre parses the image list.
        rv_gsdetails_pic.setAdapter(jgDetailsPicAdapter);
        jgDetailsPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the whole list plus the tapped index so the viewer can open at that
                // image.
                ActivityUtils.skipActivity(GSDetailsActivity.this, LookImageActivity.class, list, position);
            }
        });
    }

    @Override
    protected void initView() {
        tb_gsdetails_tb = findViewById(R.id.tb_gsdetails_tb);
        vp_gsdetails_vp = findViewById(R.id.vp_gsdetails_vp);
    }

    /**
     * One ButterKnife handler serves all listed ids; the switch picks the action.
     */
    @OnClick({R.id.tv_shop_focus, R.id.tv_shop_has_focus, R.id.iv_gsdetails_finish, R.id.ll_shopDetails_kf,
            R.id.ll_shopDetails_call, R.id.ll_shopDetails_im, R.id.tv_shopDetails_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_gsdetails_finish:
                finish();
                break;
            case R.id.ll_shopDetails_call:
                // The sheet's only item is the shop phone as text. ACTION_DIAL opens the dialer
                // with the number filled in and does not place the call.
                new ActionSheetDialog(GSDetailsActivity.this).builder()
                        .addSheetItem(phoneNumber, ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int i) {
                                        //用intent启动拨打电话
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + phoneNumber));
                                        startActivity(intent);
                                    }
                                }).show();
                break;
            // Each non-null value is saved under its key, so a null leaves any earlier stored
            // value in place, while the intent extras below carry the current values including
            // nulls.
            case R.id.ll_shopDetails_im:
                if (iconLink != null) {
                    SPUtils.putParam(GSDetailsActivity.this, "ICON_LINK", iconLink);
                }
                if (shopName != null) {
                    SPUtils.putParam(GSDetailsActivity.this, "SHOP_NAME", shopName);
                }
                if (shopId != null) {
                    // 用来记录聊天界面参数
                    SPUtils.putParam(GSDetailsActivity.this, "SHOP_ID", shopId);
                }

                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("huanxinId", huanxinId);
                intent.putExtra("shopName", shopName);
                intent.putExtra("iconLink", iconLink);
                intent.putExtra("shopId", shopId);
                GSDetailsActivity.this.startActivity(intent);
                break;
            // The customer-service entry is bound but has no action.
            case R.id.ll_shopDetails_kf:
                break;
            // Only one of the focus and has-focus views is visible at a time, as set by
            // ShopInfoPre, so the tap chooses between the two requests.
            case R.id.tv_shop_focus:
                getFocusRequest();
                break;
            case R.id.tv_shop_has_focus:
                getFocusUpdateRequest();
                break;
            // Offers two map apps. Each checks its package with isInstalled and, if it is missing,
            // shows a toast instead of starting anything.
            case R.id.tv_shopDetails_location:
                new ActionSheetDialog(GSDetailsActivity.this).builder()
                        .addSheetItem("高德地图", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int i) {
                                        if (isInstalled("com.autonavi.minimap")) {//传入指定应用包名
                                            // The destination is the trimmed address text from the
                                            // view, passed through Uri.encode so spaces and
                                            // Chinese characters survive in the query string.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?sname=我的位置&dname=" + Uri.encode(tv_shopDetails_location.getText().toString().trim()) + "&dev=0&t=0"));
                                            // Limiting the intent to this package keeps other apps
                                            // that handle the same scheme from taking it.
                                            intent.setPackage("com.autonavi.minimap");
                                            startActivity(intent);
                                        } else {//未安装
                                            Toast.makeText(GSDetailsActivity.this, "您没有安装高德地图，无法调用", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                        .addSheetItem("百度地图", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int i) {
                                        if (isInstalled("com.baidu.BaiduMap")) {//传入指定应用包名
                                            Intent intent = new Intent();
                                            // The src parameter is this app's own package name,
                                            // and the route mode is fixed to driving.
                                            intent.setData(Uri.parse("baidumap://map/direction?destination=" + Uri.encode(tv_shopDetails_location.getText().toString().trim()) + "&mode=driving&src=" + getPackageName()));
                                            startActivity(intent);

                                        } else {//未安装
                                            Toast.makeText(GSDetailsActivity.this, "您没有安装百度地图，无法调用", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                        .show();
                break;
        }
    }

    /**
     * Sends a focus request from the stored user to the shop's seller. type 3 is sent as is.
     * Without a login (userId 0) it only shows a toast.
     */
    private void getFocusRequest() {
        //判断是否登陆,userId是否存在
        if ((Integer) SPUtils.getParam(this, "userId", 0) == 0) {
            ToastUtils.showToast(this, "请登录", Toast.LENGTH_SHORT);
        } else {
            socialFocusPresenter = new SocialFocusPresenter(new SocialFocusPre());
            map.clear();
            map.put("fromUid", (Integer) SPUtils.getParam(this, "userId", 0));
            // mData only holds the seller id after a shop-info response; before that the empty
            // bean's value is sent.
            map.put("toUid", mData.getSellerUserId());
            map.put("type", 3);
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            String json = new Gson().toJson(map);
            RequestBody requestBody = RequestBody.create(mediaType, json);
            socialFocusPresenter.reqeust(requestBody);
        }
    }

    /**
     * Builds the same body as getFocusRequest but sends it through SocialFocusUpdatePresenter,
     * used when the has-focus view is tapped.
     */
    private void getFocusUpdateRequest() {
        //判断是否登陆,userId是否存在
        if ((Integer) SPUtils.getParam(this, "userId", 0) == 0) {
            ToastUtils.showToast(this, "请登录", Toast.LENGTH_SHORT);
        } else {
            socialFocusUpdatePresenter = new SocialFocusUpdatePresenter(new SocialUpdatePre());
            map.clear();
            map.put("fromUid", (Integer) SPUtils.getParam(this, "userId", 0));
            map.put("toUid", mData.getSellerUserId());
            map.put("type", 3);
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            String json = new Gson().toJson(map);
            RequestBody requestBody = RequestBody.create(mediaType, json);
            socialFocusUpdatePresenter.reqeust(requestBody);
        }
    }

    /**
     * Scans every installed package for an exact name match. It returns false when the list is
     * null or nothing matches.
     */
    private boolean isInstalled(String packageName) {
        PackageManager manager = getApplication().getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> installedPackages = manager.getInstalledPackages(0);
        if (installedPackages != null) {
            for (PackageInfo info : installedPackages) {
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * ButterKnife.bind runs after super.onCreate, so bound views are null in any code that runs
     * inside super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Pages come from fragmentList and titles from strings by the same position.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }

        @Override
        public int getCount() {
            // The count is fixed, so the list and title array must both have at least three
            // entries.
            return 3;
        }
    }

    /**
     * Handles the shop-info response and is the only place that fills the header and picks which
     * focus view shows. Non-200 codes, fail and noWord do nothing, so the screen keeps whatever it
     * last showed.
     */
    public class ShopInfoPre implements DataCall<Result<ShopInfoBean>> {
        @Override
        public void success(Result<ShopInfoBean> data) {
            if (data.getCode() == 200) {
                // The chat, phone and name fields are copied here for the click handlers. isFans 0
                // shows the focus view and 1 shows the has-focus view; any other value leaves both
                // unchanged.
                ShopInfoBean data1 = data.getData();
                mData = data1;
                huanxinId = data1.huanXinId;
                huanxinpass = data1.huanxinpass;
                iconLink = data1.iconLink;
                shopName = data1.shopName;
                // 关注
                if (data1.getIsFans() == 0) {
                    tv_shop_focus.setVisibility(View.VISIBLE);
                    tv_shop_has_focus.setVisibility(View.GONE);
                } else if (data1.getIsFans() == 1) {
                    tv_shop_focus.setVisibility(View.GONE);
                    tv_shop_has_focus.setVisibility(View.VISIBLE);
                }
                Log.i("huanxinId", String.valueOf(huanxinId));
                transformation.setExceptCorner(false, false, false, false);
                // Memory and disk caches are both skipped, so the icon is fetched again on each
                // load. zw_class shows while loading and on failure.
                Glide.with(GSDetailsActivity.this)
                        .load(data1.iconLink)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(transformation)
                        .error(R.drawable.zw_class)
                        .placeholder(R.drawable.zw_class)
                        .into(iv_shopDetails_pic);

                tv_shopDetails_name.setText(data1.shopName);
                mrb_shopDetails_rating.setStar(data1.ratings);
                tv_shopDetails_rating.setText(data1.ratings + "分");
                tv_shopDetails_introduction.setText(data1.introduction);
                tv_shopDetails_location.setText(data1.shopAddr);
                // phoneNumber is set only here, so the call sheet shows no number until the first
                // successful response.
                phoneNumber = data1.phoneNumber;

                // Clearing first keeps a reload from a focus callback from doubling the image
                // list.
                list.clear();
                // The split gives one image per comma-separated entry; "a.jpg,b.jpg" gives two. An
                // empty string yields one empty entry, and trailing commas add nothing. A null
                // field adds nothing.
                if (data1.promotionalImagesVideo != null) {
                    String[] split = data1.promotionalImagesVideo.split("\\,");
                    for (int i = 0; i < split.length; i++) {
                        list.add(split[i]);
                    }
                }
                // true makes setData replace the adapter's contents rather than append to them.
                setData(true, list);
            }
        }

        @Override
        public void fail(ApiException e) {
        }

        @Override
        public void noWord(boolean isNoWord) {
        }
    }

    //网络请求关注
    public class SocialFocusPre implements DataCall<Result> {
        /**
         * On code 200 it rebuilds the shop-info request with the same keys as initData, so the
         * refreshed isFans value switches the buttons. Other codes leave them as they are.
         */
        @Override
        public void success(Result result) {
            if (result.getCode() == 200) {
                // A new presenter replaces the field, and onDestroy later unbinds only this latest
                // one.
                shopInfoPresenter = new ShopInfoPresenter(new ShopInfoPre());
                Map<String, Object> map = new HashMap<>();
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                map.put("shopId", shopId);
                map.put("userId", (Integer) SPUtils.getParam(GSDetailsActivity.this, "userId", 0));
                if (MyApp.longitude != 0) {
                    map.put("lat", MyApp.latitude);
                    map.put("lon", MyApp.longitude);
                }
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                String json = new Gson().toJson(map);
                RequestBody requestBody = RequestBody.create(mediaType, json);
                shopInfoPresenter.reqeust(requestBody);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean isNoWord) {

        }
    }

    //网络请求更新关注
    public class SocialUpdatePre implements DataCall<Result> {
        /**
         * Same refresh as SocialFocusPre, run after a successful focus-update request so the
         * buttons reflect the new state.
         */
        @Override
        public void success(Result result) {
            if (result.getCode() == 200) {
                shopInfoPresenter = new ShopInfoPresenter(new ShopInfoPre());
                Map<String, Object> map = new HashMap<>();
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                map.put("shopId", shopId);
                map.put("userId", (Integer) SPUtils.getParam(GSDetailsActivity.this, "userId", 0));
                if (MyApp.longitude != 0) {
                    map.put("lat", MyApp.latitude);
                    map.put("lon", MyApp.longitude);
                }
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                String json = new Gson().toJson(map);
                RequestBody requestBody = RequestBody.create(mediaType, json);
                shopInfoPresenter.reqeust(requestBody);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean isNoWord) {

        }
    }

    /**
     * isClean replaces the adapter data even when the list is null or empty. Otherwise the data is
     * appended only when it has at least one entry, so a null or empty list changes nothing.
     */
    private void setData(boolean isClean, List dataSubset) {
        int size = dataSubset == null ? 0 : dataSubset.size();
        if (isClean) {
            jgDetailsPicAdapter.setNewData(dataSubset);
        } else if (size > 0) {
            jgDetailsPicAdapter.addData(dataSubset);
        }
    }
}
