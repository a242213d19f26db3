/*
 * Shows a paged, filterable list of sale items for the city and category held in MyApp, and opens
 * a product's details when an item is tapped. initData sets up the adapter and asks presenters for
 * the filter data: hot business areas, city districts, second-level categories and brands. It also
 * sends the first list request, and the DataCall inner classes fill the fragment's lists as
 * replies arrive. Four tabs open an ExpandView panel through onSX. Each panel callback writes the
 * choice into the shared filter fields, resets pageNum to 1 and calls onNetSaleList, which
 * rebuilds the JSON body from those fields. Load-more reuses the same fields with the current
 * pageNum, and listGeneration keeps replies for an earlier filter set out of the list.
 */
package com.solrotro.dolphins.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.OrdinaryAdapter;
import com.solrotro.dolphins.adapter.SaleClassAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.BrandListBean;
import com.solrotro.dolphins.bean.ClassBean;
import com.solrotro.dolphins.bean.FJBean;
import com.solrotro.dolphins.bean.FJBusinessBean;
import com.solrotro.dolphins.bean.FJDistrictBean;
import com.solrotro.dolphins.bean.HomeClassListBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.SaleClassBean;
import com.solrotro.dolphins.bean.ZNSortBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.BrandListPresenter;
import com.solrotro.dolphins.presenter.ClassTwoPresenter;
import com.solrotro.dolphins.presenter.FJBusinessPresenter;
import com.solrotro.dolphins.presenter.FJDistricBeanPresenter;
import com.solrotro.dolphins.presenter.ProductClassListPresenter;
import com.solrotro.dolphins.presenter.SaleListPresenter;
import com.solrotro.dolphins.ui.ClassDetailsActivity;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.ExpandView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * All filter state lives in fields, so every request, whether for page 1 or a later page, is
 * rebuilt from the same values.
 */
public class SaleItmeFragment extends Base_Fragment {

    @BindView(R.id.ll_shearresult_sort)
    LinearLayout llShearresultSort;
    @BindView(R.id.tv_shearresult_name)
    TextView tvShearresultName;
    @BindView(R.id.iv_shearresult_finish)
    ImageView ivShearresultFinish;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.rv_shearresult_class)
    RecyclerView rvShearresultClass;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    @BindView(R.id.rl_no_date)
    RelativeLayout rlNoDate;

    @BindView(R.id.tv_shearResult_fujin)
    TextView tvShearResultFujin;
    @BindView(R.id.iv_shearResult_fj)
    ImageView ivShearResultFj;
    @BindView(R.id.tv_shearResult_km)
    TextView tvShearResultKm;
    @BindView(R.id.iv_shearResult_km)
    ImageView ivShearResultKm;
    @BindView(R.id.tv_znSort)
    TextView tvZnSort;
    @BindView(R.id.iv_shearResult_znpx)
    ImageView ivShearResultZnpx;
    @BindView(R.id.tv_shearresult_sx)
    TextView tvShearresultSx;
    @BindView(R.id.iv_shearResult_sx)
    ImageView ivShearResultSx;
    @BindView(R.id.expandView)
    ExpandView expandView;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.tv_shearResult_jd)
    TextView tvShearResultJd;


    /**
     * Only one of the two adapters is created, chosen by type in initData; the other stays null,
     * which is why onDestroyView checks each.
     */
    private OrdinaryAdapter ordinaryAdapter;
    private SaleClassAdapter saleClassAdapter;
    private SaleListPresenter saleListPresenter;
    /**
     * Scratch body shared by onNetSaleList and onNetPtList; each clears it first, so no key from
     * an earlier request or from the other builder survives.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Next page to ask for. Filter callbacks reset it to 1, and SaleListPre advances it only after
     * a non-empty page. With pageSize 10, a first page of 10 items moves it to 2, and the next
     * load-more asks for page 2.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    // Bumped for each page-1 request; sale list replies from an older generation are dropped.
    private int listGeneration;
    /**
     * Group of hot business areas, kept so onclickFJitem can tell it apart by identity; it is null
     * until FJBusinessPre gets a non-empty reply.
     */
    private FJBean hotBusinessBean;


    /**
     * Tab whose panel onSX last opened, 1 to 4, or 0 before any; it lets a second tap on the same
     * tab close the panel.
     */
    private int tag = 0;

    /**
     * Options for the sort panel; their ids 1 to 5 are what onclickZNSort stores in sort.
     */
    private List<ZNSortBean> znSortBeanList = new ArrayList<>();
    /**
     * Groups for the location panel: index 0 is the distance group built in initData, followed by
     * hot areas and districts as their replies come in.
     */
    private List<FJBean> fjBeans = new ArrayList<>();

    private List<BrandListBean> brandListBeans = new ArrayList<>();
    private List<ClassBean> dataFL = new ArrayList<>();

    /**
     * Options of the distance group. All but the first are shown with 米 appended and sent as the
     * distance; the first clears the distance.
     */
    private String[] name = {"附近【智能排序】", "100", "500", "1000", "2000", "3000"};

    private String city;

    //筛选所使用的参数

    private String distance;//距离
    private int sort;//智能排序 1 高价优先 2 低价优先 3 好评优先 4 人气优先 5
    private List<Integer> brandId1 = new ArrayList<>();//品牌id
    private List<Integer> classType1 = new ArrayList<>();//类型
    private String popularBusinessArea;//热门商区
    private String street;//街道
    /**
     * 0 means no category, and onNetSaleList then leaves categoryId out of the body.
     */
    private int categoryId;//宝贝分类
    /**
     * Sent as the discounts value; the value 2 also makes onNetSaleList leave city out.
     */
    private int discounts;//是否优惠
    private String nowPriceStart;//最低价格
    private String nowPriceEnd;//最高价格
    private String goodsName;//商品名称搜索
    private String categoryName;//一级菜单品类型
    private ProductClassListPresenter productClassListPresenter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_sale_item;
    }

    @Override
    protected void initView(View view) {

    }


    private String type;

    @Override
    protected void initData() {

        // Pull-to-refresh is off, so new pages come only from load-more and from filter changes.
        rvShearresultClass.setFocusable(true);
        srl_refresh.setEnableRefresh(false);
        ll_search.setVisibility(View.GONE);

        // City and category are read from MyApp once, when initData runs.
        city = MyApp.city;
        categoryId = MyApp.categoryId;
        // type is set to "1" here, which picks OrdinaryAdapter below and the type 1 branches
        // elsewhere.
        type = "1";

        tvShearresultName.setText(goodsName);

        tvShearResultJd.setText(MyApp.categoryName);
        // onNetSaleList replaces this presenter at once, because pageNum is 1 there, and that call
        // starts generation 1.
        saleListPresenter = new SaleListPresenter(new SaleListPre());


        if (type.equals("1")) {
            tvShearResultJd.setVisibility(View.VISIBLE);
            ordinaryAdapter = new OrdinaryAdapter();
            rvShearresultClass.setAdapter(ordinaryAdapter);
            // 2 is the starting value, so the first request leaves city out.
            discounts = 2;
            onNetSaleList(discounts);
            ordinaryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // A second tap that comes too fast is dropped, so one tap opens one detail
                    // screen.
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    SaleClassBean data = (SaleClassBean) adapter.getItem(position);
                    startActivity(new Intent(getActivity(), ClassDetailsActivity.class).putExtra("productId", data.productId));
                }
            });

        } else if (type.equals("2")) {
            tvShearResultJd.setVisibility(View.GONE);
            saleClassAdapter = new SaleClassAdapter();
            rvShearresultClass.setAdapter(saleClassAdapter);
            discounts = 2;
            onNetSaleList(discounts);
            saleClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    SaleClassBean data = (SaleClassBean) adapter.getItem(position);
                    startActivity(new Intent(getActivity(), ClassDetailsActivity.class).putExtra("productId", data.productId));
                }
            });
        }

        // Builds the fixed distance group; every option gets the same second value.
        List<FJBean.FJRightBean> list = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            list.add(new FJBean.FJRightBean(name[i], 1011));
        }


        // The group at index 0 and its first option start checked, which matches distance being
        // unset.
        fjBeans.add(0, new FJBean("附近", list));
        fjBeans.get(0).setCheck(true);
        fjBeans.get(0).districts.get(0).setCheck(true);
        // No order is enforced between these replies; the panel shows whatever groups have arrived
        // by the time it is opened.
        new FJBusinessPresenter(new FJBusinessPre()).reqeust(city);//热门商区
        FJDistricBeanPresenter fjDistricBeanPresenter = new FJDistricBeanPresenter(new FJDistricBeanPre());
        // When the city name contains 市, its last character is cut before the district request, so
        // a name ending in 市 is sent without it. Any other city name skips the request, and the
        // panel gets no district groups.
        if (city != null && !city.equals("") && city.contains("市")) {
            //获取市辖区
            fjDistricBeanPresenter.reqeust(city.substring(0, city.length() - 1), 3);
        }
        //获取二级菜单
        new ClassTwoPresenter(new ClassTwoPre()).reqeust(MyApp.categoryId);

        //获取品牌类型
        new BrandListPresenter(new BrandListPre()).reqeust();


        // All options start unchecked, and sort starts at 0, so the first request sends sort 0.
        znSortBeanList.add(new ZNSortBean("智能排序", 1, false));
        znSortBeanList.add(new ZNSortBean("高价优先", 2, false));
        znSortBeanList.add(new ZNSortBean("低价优先", 3, false));
        znSortBeanList.add(new ZNSortBean("好评优先", 4, false));
        znSortBeanList.add(new ZNSortBean("人气优先", 5, false));

        // Each panel callback keeps the same order: store the choice, reset pageNum to 1 so
        // onNetSaleList starts a new generation, send the request, then close the panel with
        // onSX(5).
        expandView.setSxExpandOnClick(new ExpandView.ExpandOnClickListener() {

            @Override
            public void onclickFJitem(int firstPosition, int position) {
                // firstPosition picks the group in fjBeans, and position picks the option within
                // it.
                FJBean.FJRightBean fjRightBean = fjBeans.get(firstPosition).districts.get(position);
                // The group decides which location filter applies: index 0 is distance, the hot
                // business area group is a business area, anything else is a street. Each choice
                // clears the other two, so only one location filter is sent.
                if (firstPosition == 0) {
                    //附近
                    if (fjRightBean.name.equals("附近【智能排序】")) {
                        // An empty distance is still sent, since onNetSaleList drops only null and
                        // "0".
                        distance = "";
                        tvShearResultFujin.setText("附近");
                    } else {
                        distance = fjRightBean.name;
                        // For example, option 500 sets distance to "500" and shows 500米 on the
                        // tab.
                        tvShearResultFujin.setText(fjRightBean.name + "米");
                    }
                    popularBusinessArea = "";
                    street = "";

                } else if (fjBeans.get(firstPosition) == hotBusinessBean) {
                    //热门商区
                    popularBusinessArea = fjRightBean.name;
                    distance = "";
                    street = "";
                    tvShearResultFujin.setText(fjRightBean.name);
                } else {
                    //街道
                    popularBusinessArea = "";
                    distance = "";
                    street = fjRightBean.name;
                    tvShearResultFujin.setText(fjRightBean.name);
                }
                pageNum = 1;
                onNetSaleList(discounts);
                onSX(5);
            }

            @Override
            public void onclickKMitem(int id, String data) {
                // For type 1 the 全部 entry carries MyApp.categoryId, so picking it returns to the
                // top category rather than dropping the filter.
                categoryId = id;
                tvShearResultKm.setText(data);
                pageNum = 1;
                onNetSaleList(discounts);
                onSX(5);

            }

            @Override
            public void onclickZNSort(int sortId, String data) {

                // sortId is one of the ids 1 to 5 from znSortBeanList.
                sort = sortId;
                tvZnSort.setText(data);
                pageNum = 1;
                onNetSaleList(discounts);
                onSX(5);
            }

            @Override
            public void onSxClass(List<Integer> listBrandID, int purpose, String priceEnd, String priceStart, List<Integer> listType) {
                // The lists are cleared and refilled rather than reassigned, so the fragment keeps
                // its own lists apart from the ones passed in.
                brandId1.clear();
                classType1.clear();
                brandId1.addAll(listBrandID);
                classType1.addAll(listType);
                // purpose becomes discounts and is sent as the discounts value.
                discounts = purpose;
                nowPriceStart = priceStart;
                nowPriceEnd = priceEnd;
                pageNum = 1;
                if (type.equals("1")) {
                    onNetSaleList(discounts);
                    // For type 1, any brand, type, price bound or a non-zero discounts counts as
                    // an active filter; only when none is set is the filter tab text set back to
                    // grey.
                    if (listBrandID.size() > 0 || discounts != 0 || !priceEnd.isEmpty() || !priceStart.isEmpty() || listType.size() > 0) {

                    } else {
                        tvShearresultSx.setTextColor(Color.parseColor("#333333"));
                    }

                } else if (type.equals("2")) {
                    onNetSaleList(discounts);
                    // For type 2, discounts is not counted among the active filters.
                    if (listBrandID.size() > 0 || !priceEnd.isEmpty() || !priceStart.isEmpty() || listType.size() > 0) {

                    } else {
                        tvShearresultSx.setTextColor(Color.parseColor("#333333"));
                    }

                }

                onSX(5);
            }
        });

        // Load-more sends the current pageNum with the same filters. If page 1 came back empty,
        // pageNum is still 1, so this starts a new generation, and its reply replaces the list
        // instead of appending to it.
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onNetSaleList(discounts);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancelTimers is called on whichever adapter exists when the view goes away.
        if (ordinaryAdapter != null) {
            ordinaryAdapter.cancelTimers();
        }
        if (saleClassAdapter != null) {
            saleClassAdapter.cancelTimers();
        }
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.tv_shearResult_fujin, R.id.tv_shearResult_km, R.id.tv_znSort, R.id.tv_shearresult_sx, R.id.iv_shearresult_finish, R.id.ll_search, R.id.rl_bg})
    public void onViewClicked(View view) {
        // Tabs 1 to 4 hand ExpandView only the list their panel shows, with null for the others,
        // and onSX then opens, switches or closes the panel.
        switch (view.getId()) {

            case R.id.tv_shearResult_fujin:
                //附近

                expandView.setContentView(1, fjBeans, null, null, null, 0);
                onSX(1);
                break;
            case R.id.tv_shearResult_km:
                expandView.setContentView(2, null, dataFL, null, null, 0);
                onSX(2);
                break;
            case R.id.tv_znSort:
                //智能排序

                expandView.setContentView(3, null, null, znSortBeanList, null, 0);
                onSX(3);
                break;
            //筛选
            case R.id.tv_shearresult_sx:
                if (type.equals("1")) {
                    // The last argument is 0 for type 1 and 1 for type 2. brandListBeans is still
                    // empty if BrandListPre has not replied yet.
                    expandView.setContentView(4, null, null, null, brandListBeans, 0);
                } else if (type.equals("2")) {
                    expandView.setContentView(4, null, null, null, brandListBeans, 1);
                }

                onSX(4);
                break;
            // Tapping the dim backdrop closes the panel but leaves tab colours, arrows and tag as
            // they were, so a later tap on the same tab reopens it.
            case R.id.rl_bg:
                //关闭显示
                expandView.collapse();
                rlBg.setVisibility(View.GONE);
                rlBg.setBackgroundColor(getResources().getColor(R.color.color_bg));
                rlBg.getBackground().setAlpha(0);

                break;
        }
    }

    /**
     * Handles sale list pages. Load-more and refresh are finished on success, failure and noWord
     * alike for the current list generation, so the footer never keeps spinning.
     */
    public class SaleListPre implements DataCall<Result<List<SaleClassBean>>> {
        /**
         * Captured when this callback is built, which onNetSaleList does only for page 1; later
         * pages reuse the same instance and so the same generation.
         */
        private final int generation = listGeneration;

        @Override
        public void success(Result<List<SaleClassBean>> data) {
            // Example: page 1 goes out as generation 3, and the user then picks a new sort, which
            // starts generation 4. When the generation 3 reply lands, 3 differs from 4, so it is
            // dropped.
            if (generation != listGeneration) return;
            if (data.getCode() == 200) {
                List<SaleClassBean> saleList = data.getData();
                // Read before pageNum moves on, so page 1 replaces the list and later pages append
                // to it.
                boolean isRefresh = pageNum == 1;
                if (type.equals("1")) {
                    setData1(isRefresh, saleList);
                } else if (type.equals("2")) {
                    setData2(isRefresh, saleList);
                }
                // An empty or null page leaves pageNum unchanged, so the next load-more asks for
                // the same page again.
                pageNum = (saleList == null || saleList.size() == 0) ? pageNum : (pageNum + 1);

            }
            srl_refresh.finishLoadMore();
            srl_refresh.finishRefresh();

        }

        @Override
        public void fail(ApiException e) {
            if (generation != listGeneration) return;
            srl_refresh.finishLoadMore();
            srl_refresh.finishRefresh();

        }


        @Override
        public void noWord(boolean no) {
            if (generation != listGeneration) return;
            srl_refresh.finishLoadMore();
            srl_refresh.finishRefresh();

        }
    }


    public class FJDistricBeanPre implements DataCall<Result<FJDistrictBean>> {

        @Override
        public void success(Result<FJDistrictBean> data) {
            // Each top-level district becomes a group, with its sub-districts as options that all
            // carry 0 as the second value. A null body or a non-200 code adds nothing, and
            // failures are ignored, so the panel simply lacks district groups.
            if (data.getCode() == 200) {
                FJDistrictBean fjDistrictBean = data.getData();
                if (fjDistrictBean != null) {
                    List<FJDistrictBean.DistrictsBeanX> districts = fjDistrictBean.getDistricts();
                    for (int i = 0; i < districts.size(); i++) {
                        List<FJBean.FJRightBean> listSQ = new ArrayList<>();
                        List<FJDistrictBean.DistrictsBeanX.DistrictsBean> districts1 = districts.get(i).getDistricts();
                        for (int j = 0; j < districts1.size(); j++) {
                            listSQ.add(j, new FJBean.FJRightBean(districts1.get(j).getName(), 0));
                        }
                        // Appended: the hot business areas go in at index 1 whenever they arrive,
                        // so the district groups follow them; onclickFJitem tells the groups apart
                        // to pick the filter.
                        fjBeans.add(new FJBean(districts.get(i).getName(), listSQ));

                    }
                }
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean b) {

        }
    }

    //获取附近热门
    public class FJBusinessPre implements DataCall<Result<List<FJBusinessBean>>> {
        /**
         * Options gathered from the reply; initData builds one instance of this callback.
         */
        List<FJBean.FJRightBean> listSQ = new ArrayList<>();

        @Override
        public void success(Result<List<FJBusinessBean>> data) {

            if (data.getCode() == 200) {
                List<FJBusinessBean> fjBeans1 = data.getData();
                // An empty reply adds no group and leaves hotBusinessBean null.
                if (fjBeans1 != null && fjBeans1.size() > 0) {
                    for (int i = 0; i < fjBeans1.size(); i++) {
                        listSQ.add(new FJBean.FJRightBean(fjBeans1.get(i).getName(), fjBeans1.get(i).getId()));
                    }
                    hotBusinessBean = new FJBean("热门商区", listSQ);
                    // Index 1 puts the group right after the distance group even when district
                    // groups are already in the list, since add shifts them to the right.
                    fjBeans.add(1, hotBusinessBean);

                }
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean b) {

        }
    }


    public class BrandListPre implements DataCall<Result<List<BrandListBean>>> {
        @Override
        public void success(Result<List<BrandListBean>> data) {

            if (data.getCode() == 200) {
                // Appended, not replaced; initData makes the only brand request.
                brandListBeans.addAll(data.getData());
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean b) {

        }
    }


    public class ClassTwoPre implements DataCall<Result<List<ClassBean>>> {

        @Override
        public void success(Result<List<ClassBean>> data) {

            if (data.getCode() == 200) {
                // dataFL is cleared first, so a repeat reply does not stack entries.
                dataFL.clear();
                List<ClassBean> data1 = data.getData();
                for (int i = 0; i < data.getData().size(); i++) {
                    // The entry whose name equals categoryName is checked and its name is shown on
                    // the category tab; all others are unchecked.
                    if (categoryName != null && categoryName.equals(data1.get(i).getName())) {
                        data1.get(i).setCheck(true);
                        tvShearResultKm.setText(categoryName);
                    } else {
                        data1.get(i).setCheck(false);
                    }
                }
                if (type.equals("1")) {
                    // 全部 starts checked only when categoryName is set but empty; a null
                    // categoryName leaves it unchecked. For type 2 it carries id 0, which
                    // onNetSaleList leaves out.
                    if (categoryName != null && categoryName.isEmpty()) {
                        dataFL.add(0, new ClassBean(MyApp.categoryId, "全部", true));
                    } else {
                        dataFL.add(0, new ClassBean(MyApp.categoryId, "全部", false));
                    }
                } else if (type.equals("2")) {
                    dataFL.add(0, new ClassBean(0, "全部", true));
                }
                // Added after 全部, so positions in the panel are one higher than in the server
                // list.
                dataFL.addAll(data.getData());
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
     * Fills the list from onNetPtList replies through setData1. Unlike SaleListPre, it has no
     * generation check and does not touch pageNum or the load-more footer.
     */
    public class ProductClassListPre implements DataCall<Result<List<HomeClassListBean>>> {
        @Override
        public void success(Result<List<HomeClassListBean>> data) {
            if (data.getCode() == 200) {
                List<HomeClassListBean> classList = data.getData();
                if (classList.size() > 0) {
                    rlNoDate.setVisibility(View.GONE);
                } else {
                    rlNoDate.setVisibility(View.VISIBLE);

                }
                boolean isRefresh = pageNum == 1 ? true : false;
                setData1(isRefresh, classList);

            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean networkError) {

        }

    }


    /**
     * Builds the sale list request from the filter fields and the current pageNum, then sends it.
     * A page-1 call starts a new generation with a new SaleListPre, so replies to earlier requests
     * are dropped; later pages reuse the current presenter.
     */
    public void onNetSaleList(int isPreferenceType) {
        if (pageNum == 1) {
            listGeneration++;
            saleListPresenter = new SaleListPresenter(new SaleListPre());
        }
        map.clear();
        // Coordinates are read from MyApp on each call.
        map.put("lat", MyApp.latitude);
        map.put("lon", MyApp.longitude);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("search", goodsName);
        map.put("discounts", isPreferenceType);
        // city is sent only when isPreferenceType is not 2; with the starting value 2 it is left
        // out.
        if (isPreferenceType != 2) map.put("city", city);
        if (categoryId != 0) map.put("categoryId", categoryId);//宝贝分类
        // distance is left out when it is null or "0"; the empty string set by the first distance
        // option is still sent.
        if (distance != null && !distance.equals("0")) map.put("distance", distance);///距离
        // Null values, such as unset price bounds, are skipped by Gson's default settings, so they
        // don't appear in the JSON.
        map.put("nowPriceEnd", nowPriceEnd);///最高价格
        map.put("nowPriceStart", nowPriceStart);//最低价格
        map.put("popularBusinessArea", popularBusinessArea);////热门商圈
        map.put("sort", sort);//智能排序 1 高价优先 2 低价优先 3 好评优先 4 人气优先 5
        map.put("street", street);//街道
        // Brand and type ids go as JSON arrays, and only when their lists are non-empty.
        if (brandId1.size() > 0) map.put("brandId", brandId1);//品牌
        if (classType1.size() > 0) map.put("type", classType1);//类型
        // The map is serialised to JSON and sent with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        saleListPresenter.reqeust(body);
    }

    /**
     * Builds the same filters for productClassListPresenter under other key names, and always
     * sends city and categoryId, even when categoryId is 0.
     */
    public void onNetPtList() {
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("latitude", MyApp.latitude);
        map.put("longitude", MyApp.longitude);
        map.put("categoryId", categoryId);
        if (distance != null && !distance.equals("0")) map.put("nearbyMeters", distance);
        map.put("city", city);
        map.put("street", street);
        map.put("goodsName", goodsName);
        map.put("intelligentSorting", sort);
        map.put("popularBusinessArea", popularBusinessArea);//热门商圈
        if (brandId1.size() > 0) map.put("brandIds", brandId1);//品牌
        map.put("offers", discounts);  ///是否有优惠
        if (classType1.size() > 0) map.put("type1s", classType1);//类型
        map.put("priceFrom", nowPriceStart);//最低价格
        map.put("priceTo", nowPriceEnd);//最高价格
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        productClassListPresenter.reqeust(body);
    }


    //设置列表adapter的数据

    private void setData2(boolean isRefresh, List data) {
        // On a refresh, the adapter's timers are cancelled before the data is swapped, and the
        // empty view follows the new size. On a later page, only a non-empty list is appended, and
        // the empty view stays as it was.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            saleClassAdapter.cancelTimers();
            saleClassAdapter.setNewData(data);
            if (data != null && data.size() > 0) {
                rlNoDate.setVisibility(View.GONE);
            } else {
                rlNoDate.setVisibility(View.VISIBLE);
            }
        } else {
            if (size > 0) {
                saleClassAdapter.addData(data);
            }
        }
    }

    /**
     * Works like setData2 but for OrdinaryAdapter; a null list counts as empty.
     */
    private void setData1(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            ordinaryAdapter.cancelTimers();
            ordinaryAdapter.setNewData(data);
            if (data != null && data.size() > 0) {
                rlNoDate.setVisibility(View.GONE);
            } else {
                rlNoDate.setVisibility(View.VISIBLE);
            }
        } else {
            if (size > 0) {
                ordinaryAdapter.addData(data);
            }
        }
    }


    /**
     * pos 1 to 4 opens the panel for that tab, turns its text orange and swaps its arrow; 5 closes
     * the panel and resets all tabs. Example: tapping tab 2 with tag 0 expands the panel and sets
     * tag to 2. Tapping tab 2 again while it is open finds tag equal and isExpand true, so the
     * panel collapses and tag stays 2. Tapping tab 3 then expands the panel on tab 3.
     */
    public void onSX(int pos) {
        // pos 5 returns early and leaves tag as it was.
        if (pos == 5) {
            expandView.collapse();
            rlBg.setVisibility(View.GONE);
            rlBg.setBackgroundColor(getResources().getColor(R.color.color_bg));
            rlBg.getBackground().setAlpha(0);
            tvShearResultFujin.setTextColor(Color.parseColor("#ff333333"));
            tvShearResultKm.setTextColor(Color.parseColor("#ff333333"));
            tvZnSort.setTextColor(Color.parseColor("#ff333333"));
            tvShearresultSx.setTextColor(Color.parseColor("#ff333333"));

            ivShearResultFj.setImageResource(R.drawable.sj_btn);
            ivShearResultKm.setImageResource(R.drawable.sj_btn);
            ivShearResultZnpx.setImageResource(R.drawable.sj_btn);
            ivShearResultSx.setImageResource(R.drawable.sj_btn);
            return;
        }

        if (tag == pos) {
            if (expandView.isExpand()) {
                expandView.collapse();
                rlBg.setVisibility(View.GONE);
                rlBg.setBackgroundColor(getResources().getColor(R.color.color_bg));
                rlBg.getBackground().setAlpha(0);
                tvShearResultFujin.setTextColor(Color.parseColor("#ff333333"));
                tvShearResultKm.setTextColor(Color.parseColor("#ff333333"));
                tvZnSort.setTextColor(Color.parseColor("#ff333333"));
                tvShearresultSx.setTextColor(Color.parseColor("#ff333333"));

                ivShearResultFj.setImageResource(R.drawable.sj_btn);
                ivShearResultKm.setImageResource(R.drawable.sj_btn);
                ivShearResultZnpx.setImageResource(R.drawable.sj_btn);
                ivShearResultSx.setImageResource(R.drawable.sj_btn);
                return;
            } else {
                expandView.expand();
                rlBg.setVisibility(View.VISIBLE);
                rlBg.setBackgroundColor(getResources().getColor(R.color.color_bg));
                // Alpha 100 out of 255 dims the content behind the panel, while 0 makes the
                // backdrop clear.
                rlBg.getBackground().setAlpha(100);
            }
        } else {
            expandView.expand();
            rlBg.setVisibility(View.VISIBLE);
            rlBg.setBackgroundColor(getResources().getColor(R.color.color_bg));
            rlBg.getBackground().setAlpha(100);
        }
        if (pos == 1) {
            tvShearResultFujin.setTextColor(Color.parseColor("#F39800"));
            tvShearResultKm.setTextColor(Color.parseColor("#ff333333"));
            tvZnSort.setTextColor(Color.parseColor("#ff333333"));
            tvShearresultSx.setTextColor(Color.parseColor("#ff333333"));

            ivShearResultFj.setImageResource(R.drawable.sj_btn_no);
            ivShearResultKm.setImageResource(R.drawable.sj_btn);
            ivShearResultZnpx.setImageResource(R.drawable.sj_btn);
            ivShearResultSx.setImageResource(R.drawable.sj_btn);
        } else if (pos == 2) {
            tvShearResultFujin.setTextColor(Color.parseColor("#ff333333"));
            tvShearResultKm.setTextColor(Color.parseColor("#F39800"));
            tvZnSort.setTextColor(Color.parseColor("#ff333333"));
            tvShearresultSx.setTextColor(Color.parseColor("#ff333333"));

            ivShearResultFj.setImageResource(R.drawable.sj_btn);
            ivShearResultKm.setImageResource(R.drawable.sj_btn_no);
            ivShearResultZnpx.setImageResource(R.drawable.sj_btn);
            ivShearResultSx.setImageResource(R.drawable.sj_btn);
        } else if (pos == 3) {
            tvShearResultFujin.setTextColor(Color.parseColor("#ff333333"));
            tvShearResultKm.setTextColor(Color.parseColor("#ff333333"));
            tvZnSort.setTextColor(Color.parseColor("#F39800"));
            tvShearresultSx.setTextColor(Color.parseColor("#ff333333"));

            ivShearResultFj.setImageResource(R.drawable.sj_btn);
            ivShearResultKm.setImageResource(R.drawable.sj_btn);
            ivShearResultZnpx.setImageResource(R.drawable.sj_btn_no);
            ivShearResultSx.setImageResource(R.drawable.sj_btn);
        } else if (pos == 4) {
            tvShearResultFujin.setTextColor(Color.parseColor("#ff333333"));
            tvShearResultKm.setTextColor(Color.parseColor("#ff333333"));
            tvZnSort.setTextColor(Color.parseColor("#ff333333"));
            tvShearresultSx.setTextColor(Color.parseColor("#F39800"));

            ivShearResultFj.setImageResource(R.drawable.sj_btn);
            ivShearResultKm.setImageResource(R.drawable.sj_btn);
            ivShearResultZnpx.setImageResource(R.drawable.sj_btn);
            ivShearResultSx.setImageResource(R.drawable.sj_btn_no);
        }
        // Reached only on the paths that leave the panel open.
        tag = pos;
    }
}
