package com.solrotro.dolphins.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.HomeJGAdapter;
import com.solrotro.dolphins.adapter.IndexTypeAdapter;
import com.solrotro.dolphins.adapter.MyFragmentPagerAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.BannerBean;
import com.solrotro.dolphins.bean.BrandListBean;
import com.solrotro.dolphins.bean.ClassBean;
import com.solrotro.dolphins.bean.HomeTopLineBean;
import com.solrotro.dolphins.bean.HotSearchBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.BannerPresenter;
import com.solrotro.dolphins.presenter.BrandListPresenter;
import com.solrotro.dolphins.presenter.ClassTwoPresenter;
import com.solrotro.dolphins.presenter.HomeTopLinePresenter;
import com.solrotro.dolphins.presenter.HotSearchPresenter;
import com.solrotro.dolphins.ui.ClassDetailsActivity;
import com.solrotro.dolphins.ui.FirstGSActivity;
import com.solrotro.dolphins.ui.SaleItmeActivity;
import com.solrotro.dolphins.ui.SettingCityActivity;
import com.solrotro.dolphins.ui.ShearActivity;
import com.solrotro.dolphins.ui.TheSessionListActivity;
import com.solrotro.dolphins.ui.WebViewActivity;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.ExpandView;
import com.solrotro.dolphins.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab. Top bar: city (SettingCityActivity, result "location" → MyApp.city), category
 * (ExpandView's home panel → MyApp.categoryId/categoryName), search (ShearActivity) and messages
 * (TheSessionListActivity, badge = unread IM messages). Header: banners, category icons and hot
 * categories (→ SaleItmeActivity filtered by that category), headlines, new / special
 * (SaleItmeActivity type "1"/"2"), all partners (FirstGSActivity) and the brand strip. Below, the
 * pager 推荐 / 限时优惠 / 口碑机构; its pages are rebuilt when the city or category changes, since
 * they read MyApp.city and MyApp.categoryId when they load.
 */
public class HomePageFragment extends Base_Fragment implements View.OnClickListener {

    private static final int REQUEST_CITY = 1;

    RelativeLayout rl_message;
    TextView tv_messageNum;
    View view_messageNum;
    ViewPager viewpager;
    RelativeLayout ll_recommended;
    RelativeLayout ll_preferential;
    RelativeLayout ll_not_yet_shipped;
    ImageView img_tj_line;
    ImageView img_xs_line;
    ImageView img_kb_line;

    private TextView tv_home_city;
    private TextView tv_home_category;
    private TextView tv_home_search;
    private TextView tv_home_topline;
    private ViewPager vp_home_banner;
    private GridView gv_home_type;
    private LinearLayout ll_home_hot;
    private RecyclerView rv_home_jg;
    private ExpandView ev_home_category;

    private final List<BannerBean> bannerList = new ArrayList<>();
    private final List<ClassBean> typeList = new ArrayList<>();
    private final List<BrandListBean> brandList = new ArrayList<>();
    private PagerAdapter bannerAdapter;
    private IndexTypeAdapter indexTypeAdapter;
    private HomeJGAdapter homeJGAdapter;
    private BannerPresenter bannerPresenter;
    private HotSearchPresenter hotSearchPresenter;
    private HomeTopLinePresenter homeTopLinePresenter;
    private BrandListPresenter brandListPresenter;
    private ClassTwoPresenter classTwoPresenter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initView(View view) {
        tv_home_city = view.findViewById(R.id.tv_home_city);
        tv_home_category = view.findViewById(R.id.tv_home_category);
        tv_home_search = view.findViewById(R.id.tv_home_search);
        tv_home_topline = view.findViewById(R.id.tv_home_topline);
        vp_home_banner = view.findViewById(R.id.vp_home_banner);
        gv_home_type = view.findViewById(R.id.gv_home_type);
        ll_home_hot = view.findViewById(R.id.ll_home_hot);
        rv_home_jg = view.findViewById(R.id.rv_home_jg);
        ev_home_category = view.findViewById(R.id.ev_home_category);
        int[] clickable = {R.id.tv_home_city, R.id.tv_home_category, R.id.tv_home_search, R.id.rl_message,
                R.id.tv_home_new, R.id.tv_home_special, R.id.tv_home_partner,
                R.id.ll_recommended, R.id.ll_preferential, R.id.ll_not_yet_shipped};
        for (int id : clickable) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // The profile region (SP "location", PersonInfoActivity) is the city until one is picked.
        if (MyApp.city == null || MyApp.city.isEmpty()) {
            MyApp.city = (String) SPUtils.getParam(getActivity(), "location", "");
        }
        showCity();
        tv_home_category.setText(MyApp.categoryName != null ? MyApp.categoryName : "全部分类");

        bannerAdapter = new BannerAdapter();
        vp_home_banner.setAdapter(bannerAdapter);
        indexTypeAdapter = new IndexTypeAdapter(getActivity(), R.layout.item_home_type, typeList);
        gv_home_type.setAdapter(indexTypeAdapter);
        homeJGAdapter = new HomeJGAdapter(brandList, getActivity());
        rv_home_jg.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_home_jg.setNestedScrollingEnabled(false);
        rv_home_jg.setAdapter(homeJGAdapter);
        setPages();
        selectTab(0);

        bannerPresenter = new BannerPresenter(new BannerPre());
        hotSearchPresenter = new HotSearchPresenter(new HotSearchPre());
        homeTopLinePresenter = new HomeTopLinePresenter(new HomeTopLinePre());
        brandListPresenter = new BrandListPresenter(new BrandListPre());
        classTwoPresenter = new ClassTwoPresenter(new ClassTwoPre());
        bannerPresenter.reqeust();
        hotSearchPresenter.reqeust();
        homeTopLinePresenter.reqeust();
        brandListPresenter.reqeust();
        classTwoPresenter.reqeust(MyApp.categoryId);
    }

    @Override
    protected void initEvent() {
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        gv_home_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openCategory(typeList.get(position).getId(), typeList.get(position).getName());
            }
        });
        ev_home_category.setHomeExpandOnclick(new ExpandView.HomeExpandOnclick() {
            @Override
            public void onClickHomeCategory(int categoryId2, String categoryName2) {
                MyApp.categoryId = categoryId2;
                MyApp.categoryName = categoryName2;
                tv_home_category.setText(categoryName2);
                ev_home_category.collapse();
                classTwoPresenter.reqeust(MyApp.categoryId);
                setPages();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_recommended:
                viewpager.setCurrentItem(0);
                return;
            case R.id.ll_preferential:
                viewpager.setCurrentItem(1);
                return;
            case R.id.ll_not_yet_shipped:
                viewpager.setCurrentItem(2);
                return;
            case R.id.tv_home_category:
                if (ev_home_category.isExpand()) {
                    ev_home_category.collapse();
                } else {
                    ev_home_category.setContentView(5, null, null, null, null, 0);
                    ev_home_category.expand();
                }
                return;
        }
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_home_city:
                // The picker shows MyApp.nowCity as its "当前城市": here, the city the lists use.
                MyApp.nowCity = MyApp.city;
                startActivityForResult(new Intent(getActivity(), SettingCityActivity.class), REQUEST_CITY);
                break;
            case R.id.tv_home_search:
                startActivity(new Intent(getActivity(), ShearActivity.class));
                break;
            case R.id.rl_message:
                startActivity(new Intent(getActivity(), TheSessionListActivity.class));
                break;
            case R.id.tv_home_new:
                startActivity(new Intent(getActivity(), SaleItmeActivity.class).putExtra("type", "1"));
                break;
            case R.id.tv_home_special:
                startActivity(new Intent(getActivity(), SaleItmeActivity.class).putExtra("type", "2"));
                break;
            case R.id.tv_home_partner:
                startActivity(new Intent(getActivity(), FirstGSActivity.class));
                break;
        }
    }

    /** SaleItmeActivity takes the category from the intent only with "fl" = "fl". */
    private void openCategory(int categoryId, String name) {
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        startActivity(new Intent(getActivity(), SaleItmeActivity.class)
                .putExtra("type", "1")
                .putExtra("fl", "fl")
                .putExtra("categoryId", categoryId)
                .putExtra("name", name));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK && data != null
                && data.getStringExtra("location") != null) {
            MyApp.city = data.getStringExtra("location");
            showCity();
            setPages();
        }
    }

    private void showCity() {
        tv_home_city.setText(MyApp.city != null && !MyApp.city.isEmpty() ? MyApp.city : "选择城市");
    }

    /** Puts fresh list pages in the pager (dropping the old ones), keeping the selected tab. */
    private void setPages() {
        int current = viewpager.getCurrentItem();
        FragmentManager fm = getChildFragmentManager();
        if (!fm.getFragments().isEmpty()) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment : fm.getFragments()) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
        viewpager.setAdapter(null);
        List<Fragment> pages = new ArrayList<>();
        pages.add(new RecommendToYouFragment());
        pages.add(new SaleItmeFragment());
        pages.add(new PublicPriceFragment());
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new MyFragmentPagerAdapter(fm, pages));
        viewpager.setCurrentItem(current);
    }

    private void selectTab(int position) {
        img_tj_line.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        img_xs_line.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        img_kb_line.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        showUnread();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUnread();
        }
    }

    /** Badge: the count up to 99, a dot above that, nothing at 0. */
    private void showUnread() {
        if (tv_messageNum == null) {
            return;
        }
        int unread = 0;
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            unread += conversation.getUnreadMsgCount();
        }
        tv_messageNum.setVisibility(unread > 0 && unread <= 99 ? View.VISIBLE : View.GONE);
        view_messageNum.setVisibility(unread > 99 ? View.VISIBLE : View.GONE);
        tv_messageNum.setText(String.valueOf(unread));
    }

    /**
     * One image per banner (bannerLink). A tap opens the course of a course banner
     * (bannerLinkType 1, clickLink its id), or a web clickLink.
     */
    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return bannerList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final BannerBean banner = bannerList.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(HomePageFragment.this).load(banner.bannerLink)
                    .placeholder(R.drawable.zw_class)
                    .error(R.drawable.zw_class)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (banner.bannerLinkType == 1 && banner.clickLink != null && banner.clickLink.matches("\\d+")) {
                        startActivity(new Intent(getActivity(), ClassDetailsActivity.class)
                                .putExtra("productId", Integer.parseInt(banner.clickLink)));
                    } else if (banner.clickLink != null && banner.clickLink.startsWith("http")) {
                        startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", banner.clickLink));
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public class BannerPre implements DataCall<Result<List<BannerBean>>> {
        @Override
        public void success(Result<List<BannerBean>> data) {
            if (data.getCode() == 200 && data.getData() != null && vp_home_banner != null) {
                bannerList.clear();
                bannerList.addAll(data.getData());
                bannerAdapter.notifyDataSetChanged();
                vp_home_banner.setVisibility(bannerList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void noWord(boolean s) {

        }

        @Override
        public void fail(ApiException e) {

        }
    }

    public class ClassTwoPre implements DataCall<Result<List<ClassBean>>> {
        @Override
        public void success(Result<List<ClassBean>> data) {
            if (data.getCode() == 200 && data.getData() != null && gv_home_type != null) {
                typeList.clear();
                typeList.addAll(data.getData());
                indexTypeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void noWord(boolean s) {

        }

        @Override
        public void fail(ApiException e) {

        }
    }

    public class HotSearchPre implements DataCall<Result<List<HotSearchBean>>> {
        @Override
        public void success(Result<List<HotSearchBean>> data) {
            if (data.getCode() != 200 || data.getData() == null || ll_home_hot == null) {
                return;
            }
            ll_home_hot.removeAllViews();
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            for (final HotSearchBean hot : data.getData()) {
                TextView textView = new TextView(getActivity());
                textView.setText(hot.name);
                textView.setTextSize(13);
                textView.setTextColor(getResources().getColor(R.color.color_app));
                textView.setPadding(pad, pad / 2, pad, pad / 2);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCategory(hot.id, hot.name);
                    }
                });
                ll_home_hot.addView(textView);
            }
        }

        @Override
        public void noWord(boolean s) {

        }

        @Override
        public void fail(ApiException e) {

        }
    }

    public class HomeTopLinePre implements DataCall<Result<List<HomeTopLineBean>>> {
        @Override
        public void success(Result<List<HomeTopLineBean>> data) {
            if (data.getCode() == 200 && data.getData() != null && !data.getData().isEmpty() && tv_home_topline != null) {
                tv_home_topline.setText("头条 · " + data.getData().get(0).getTitle());
                tv_home_topline.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void noWord(boolean s) {

        }

        @Override
        public void fail(ApiException e) {

        }
    }

    public class BrandListPre implements DataCall<Result<List<BrandListBean>>> {
        @Override
        public void success(Result<List<BrandListBean>> data) {
            if (data.getCode() == 200 && data.getData() != null && rv_home_jg != null) {
                brandList.clear();
                brandList.addAll(data.getData());
                homeJGAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void noWord(boolean s) {

        }

        @Override
        public void fail(ApiException e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerPresenter != null) {
            bannerPresenter.unBind();
            hotSearchPresenter.unBind();
            homeTopLinePresenter.unBind();
            brandListPresenter.unBind();
            classTwoPresenter.unBind();
        }
    }
}
