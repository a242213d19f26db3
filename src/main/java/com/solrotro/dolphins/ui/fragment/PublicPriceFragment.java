/*
 * Shows a paged list of stores and a drop-down filter panel (ExpandView) for location, sort order
 * and brand, class, price or discount filters. initData sends the first page request, fills the
 * sort and "nearby" option lists itself, and asks presenters for business areas, districts and
 * brands, whose replies add to the shared lists the panel displays. Each filter callback stores
 * its choice in fields, resets pageNum to 1 and calls onNetSaleList, which builds the JSON body
 * from those fields. Each page-1 request gets a new presenter whose StoreListPre records the
 * current listGeneration, so a reply to an older query is ignored. A successful non-empty page
 * advances pageNum, and load-more then asks for the next page with the same filters.
 */
package com.solrotro.dolphins.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.PublicPriceAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.BrandListBean;
import com.solrotro.dolphins.bean.FJBean;
import com.solrotro.dolphins.bean.FJBusinessBean;
import com.solrotro.dolphins.bean.FJDistrictBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.StoreListBean;
import com.solrotro.dolphins.bean.ZNSortBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.BrandListPresenter;
import com.solrotro.dolphins.presenter.FJBusinessPresenter;
import com.solrotro.dolphins.presenter.FJDistricBeanPresenter;
import com.solrotro.dolphins.presenter.StoreListPresenter;
import com.solrotro.dolphins.ui.GSDetailsActivity;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.ExpandView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PublicPriceFragment extends Base_Fragment {

    @BindView(R.id.iv_shearResult_fj)
    ImageView ivShearResultFj;
    @BindView(R.id.tv_shearResult_fujin)
    TextView tvShearResultFujin;
    @BindView(R.id.iv_shearResult_znpx)
    ImageView ivShearResultZnpx;
    @BindView(R.id.tv_znSort)
    TextView tvZnSort;
    @BindView(R.id.iv_shearResult_sx)
    ImageView ivShearResultSx;
    @BindView(R.id.tv_shearresult_sx)
    TextView tvShearresultSx;
    @BindView(R.id.expandView)
    ExpandView expandView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;


    /**
     * Next 1-based page to request. Filter changes reset it to 1, and only a successful reply with
     * a non-empty list moves it forward.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private String city;
    private String goodsName;//搜索词
    /**
     * Sent as "discounts" and also used as the filter panel's purpose value; when it is 2 the
     * request leaves out "city".
     */
    private int discounts;//判断全部和折扣
    private String nowPriceEnd;//结束
    private String nowPriceStart;//开始
    /**
     * Sent as "categoryId" only when it is non-zero.
     */
    private int categoryId;
    private String categoryName;
    private int sort;//1 智能排序 2高价优先 3 低价优先 4好评优先 5人气优先
    /**
     * Set to "1" in initData. It chooses the filter panel's last argument (0 for "1", 1 for "2")
     * and which empty-filter check onSxClass makes.
     */
    private String type;
    /**
     * Name of the chosen nearby entry, e.g. "500". It is sent unless it is null or "0", so the
     * empty string set for the default entry is sent as "".
     */
    private String distance;
    /**
     * Only one of distance, popularBusinessArea and street is non-empty after a location pick;
     * onclickFJitem clears the other two.
     */
    private String popularBusinessArea;
    private String street;
    /**
     * Group built from the business-area reply. Compared by identity in onclickFJitem because its
     * index depends on which reply arrives first.
     */
    private FJBean businessGroup;

    /**
     * Passed by reference to ExpandView.setContentView, so entries added later by the replies show
     * the next time the panel opens.
     */
    private List<ZNSortBean> znSortBeanList = new ArrayList<>();
    private List<BrandListBean> brandListBeans = new ArrayList<>();
    private List<FJBean> fjBeans = new ArrayList<>();
    /**
     * Entries of the default "nearby" group. The first clears the distance filter; the others
     * become the distance value and are labelled with "米".
     */
    private String[] name = {"附近【智能排序】", "100", "500", "1000", "2000", "3000"};

    /**
     * Copies of the last brand and class selections, sent as "brandId" and "type" only when
     * non-empty.
     */
    private List<Integer> brandId1 = new ArrayList<>();
    private List<Integer> classType1 = new ArrayList<>();

    private PublicPriceAdapter gsItemAdapter;

    /**
     * Replaced on each page-1 request so its callback carries the new generation; load-more
     * requests reuse the current one.
     */
    StoreListPresenter storeListPresenter;
    // Bumped for each page-1 request; store list replies from an older generation are dropped.
    private int listGeneration;

    /**
     * Sent as "search" only in the first request from initData; later requests send goodsName
     * instead.
     */
    private String shopName;
    @Override
    protected int initLayout() {
        return R.layout.fragment_first;
    }


    @Override
    protected void initView(View rootView) {

    }

    /**
     * Runs the first store request, attaches the adapter, builds the filter option lists and
     * registers the panel and load-more listeners.
     */
    @Override
    protected void initData() {
        city = MyApp.city;
        pageNum=1;
        recycler_view.setFocusable(true);
        recycler_view.setFocusableInTouchMode(true);
        // Pull-to-refresh is off, so paging is driven only by load-more and by filter changes.
        srl_refresh.setEnableRefresh(false);
        type = "1";

        // This first StoreListPre records generation 0. The first filter change raises
        // listGeneration to 1, so a late reply to this request is then dropped.
        storeListPresenter = new StoreListPresenter(new StoreListPre());
        //请求门店列表
        Map<String, Object> map = new HashMap<>();
        Gson gson = new Gson();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("search", shopName);
        map.put("city", city);
        map.put("lon", MyApp.longitude);
        map.put("lat", MyApp.latitude);
        String gsonString = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsonString);
        // The first page carries only paging, search, city and location; the filter fields are not
        // sent until onNetSaleList runs.
        storeListPresenter.reqeust(body);


        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        gsItemAdapter = new PublicPriceAdapter();
        recycler_view.setAdapter(gsItemAdapter);
        gsItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreListBean gsItem = (StoreListBean) adapter.getItem(position);

                // Taps that come too fast after the previous one are ignored, so one tap does not
                // open the details screen twice.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                } else {
                    startActivity(new Intent(getActivity(), GSDetailsActivity.class)
                            .putExtra("shopId", gsItem.id));
                }
            }
        });


        //筛选条件
        List<FJBean.FJRightBean> list = new ArrayList<>();
        // Each nearby entry gets the same id 1011; onclickFJitem selects by group index and entry
        // name, not by this id.
        for (int j = 0; j < name.length; j++) {
            list.add(new FJBean.FJRightBean(name[j], 1011));
        }

        // The guard keeps a second "nearby" group from being added if initData runs again on the
        // same fragment.
        if (fjBeans.size() == 0) {
            fjBeans.add(0, new FJBean("附近", list));
        }
        // Marks "nearby" and its first entry, the no-distance choice, as the selection shown by
        // default.
        fjBeans.get(0).setCheck(true);
        fjBeans.get(0).districts.get(0).setCheck(true);
        // Its reply inserts the business-area group at index 1, which relies on the "nearby" group
        // already being at index 0.
        new FJBusinessPresenter(new FJBusinessPre()).reqeust(city);
        FJDistricBeanPresenter fjDistricBeanPresenter = new FJDistricBeanPresenter(new FJDistricBeanPre());
        // Districts are requested only for a non-empty city containing "市". The last character is
        // removed, e.g. "杭州市" becomes "杭州".
        if (city != null && !city.equals("") && city.contains("市")) {

            // 去掉末尾的“市”
            String cityNew = city.substring(0, city.length() - 1);
            fjDistricBeanPresenter.reqeust(cityNew, 3);
        }
        new BrandListPresenter(new BrandListPre()).reqeust();

        // The ids 1 to 5 are the values later stored in sort and sent as "sort".
        if (znSortBeanList.size() == 0) {
            znSortBeanList.add(new ZNSortBean("智能排序", 1, false));
            znSortBeanList.add(new ZNSortBean("高价优先", 2, false));
            znSortBeanList.add(new ZNSortBean("低价优先", 3, false));
            znSortBeanList.add(new ZNSortBean("好评优先", 4, false));
            znSortBeanList.add(new ZNSortBean("人气优先", 5, false));
        }

        //筛选

        expandView.setSxExpandOnClick(new ExpandView.ExpandOnClickListener() {
            @Override
            public void onclickFJitem(int firstPosition, int position) {
                // Here firstPosition is the group index in fjBeans and position is the entry
                // within that group.
                FJBean.FJRightBean district = fjBeans.get(firstPosition).districts.get(position);
                // Group 0 is "nearby" and sets distance; the business-area group sets
                // popularBusinessArea; any other group is a district and sets street.
                if (firstPosition == 0) {
                    if (district.name.equals("附近【智能排序】")) {
                        distance = "";
                        tvShearResultFujin.setText("附近");
                    } else {
                        distance = district.name;
                        tvShearResultFujin.setText(district.name+"米");
                    }
                    popularBusinessArea = "";
                    street = "";
                } else if (fjBeans.get(firstPosition) == businessGroup) {
                    popularBusinessArea = district.name;
                    distance = "";
                    street = "";
                    tvShearResultFujin.setText(district.name);
                } else {
                    popularBusinessArea = "";
                    distance = "";
                    street = district.name;
                    tvShearResultFujin.setText(district.name);
                }
                // Every pick restarts at page 1, which raises the generation, then collapses the
                // panel through onSX(5).
                pageNum = 1;
                onNetSaleList(discounts);
                onSX(5);
            }

            @Override
            public void onclickKMitem(int type, String event) {

            }

            @Override
            public void onclickZNSort(int sortId, String event) {
                sort = sortId; //1 智能排序 2高价优先 3 低价优先 4好评优先 5人气优先
                tvZnSort.setText(event);
                pageNum = 1;
                onNetSaleList(discounts);
                onSX(5);
            }

            @Override
            public void onSxClass(List<Integer> brandId, int purpose, String nowPriceEnd, String nowPriceStart, List<Integer> classType) {
                // Clears and refills rather than reassigning, so both fields keep the same list
                // objects that onNetSaleList puts into the request map.
                brandId1.clear();
                classType1.clear();
                brandId1.addAll(brandId);
                classType1.addAll(classType);
                discounts = purpose;
                PublicPriceFragment.this.nowPriceStart = nowPriceStart;
                PublicPriceFragment.this.nowPriceEnd = nowPriceEnd;
                pageNum = 1;
                // A "1" type treats a zero purpose as an empty filter; a "2" type ignores purpose
                // in that check. Any other type sends no request but still collapses the panel.
                if (type.equals("1")) {
                    onNetSaleList(discounts);
                    if (brandId.size() <= 0 && purpose == 0 && nowPriceEnd.isEmpty() && nowPriceStart.isEmpty() && classType.size() <= 0) {
                        tvShearresultSx.setTextColor(Color.parseColor("#333333"));
                    }
                } else if (type.equals("2")) {
                    onNetSaleList(discounts);
                    if (brandId.size() <= 0 && nowPriceEnd.isEmpty() && nowPriceStart.isEmpty() && classType.size() <= 0) {
                        tvShearresultSx.setTextColor(Color.parseColor("#333333"));
                    }
                }
                onSX(5);
            }
        });

        // Asks for the current pageNum, which the last successful non-empty reply has already
        // moved past the shown page.
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onNetSaleList(discounts);
            }
        });
    }

    /**
     * Last tab passed to onSX (1, 3 or 4), used to tell a repeat tap from a switch. onSX(5)
     * returns before updating it.
     */
    private int tag = 0;

    /**
     * mtag 5 always collapses and greys every tab. Otherwise, tapping the same tab again collapses
     * an open panel or reopens a closed one, and a different tab opens the panel. Example: sort
     * tapped twice gives tag 0≠3, so it expands and highlights sort; then tag==3 and the panel is
     * open, so it collapses and returns with tag still 3.
     */
    public void onSX(int mtag) {
        if (mtag == 5) {
            expandView.collapse();
            rlBg.setVisibility(View.GONE);
            rlBg.setBackgroundColor(getResources().getColor(R.color.color_bg));
            // Alpha 0 hides the scrim; 100 out of 255 below dims the list while the panel is open.
            rlBg.getBackground().setAlpha(0);
            tvShearResultFujin.setTextColor(Color.parseColor("#ff333333"));
            tvZnSort.setTextColor(Color.parseColor("#ff333333"));
            tvShearresultSx.setTextColor(Color.parseColor("#ff333333"));
            ivShearResultFj.setImageResource(R.drawable.sj_btn);
            ivShearResultZnpx.setImageResource(R.drawable.sj_btn);
            ivShearResultSx.setImageResource(R.drawable.sj_btn);
            return;
        }


        if (tag == mtag) {

            if (expandView.isExpand()) {

                expandView.collapse();
                rlBg.setVisibility(View.GONE);
                rlBg.setBackgroundColor(getResources().getColor(R.color.color_bg));
                rlBg.getBackground().setAlpha(0);
                tvShearResultFujin.setTextColor(Color.parseColor("#ff333333"));
                tvZnSort.setTextColor(Color.parseColor("#ff333333"));
                tvShearresultSx.setTextColor(Color.parseColor("#ff333333"));
                ivShearResultFj.setImageResource(R.drawable.sj_btn);
                ivShearResultZnpx.setImageResource(R.drawable.sj_btn);
                ivShearResultSx.setImageResource(R.drawable.sj_btn);

                return;
            } else {

                expandView.expand();


                rlBg.setVisibility(View.VISIBLE);
                rlBg.setBackgroundColor(getResources().getColor(R.color.color_bg));
                rlBg.getBackground().setAlpha(100);
            }

        } else {

            expandView.expand();
            rlBg.setVisibility(View.VISIBLE);
            rlBg.setBackgroundColor(getResources().getColor(R.color.color_bg));
            rlBg.getBackground().setAlpha(100);
        }


        // Highlights the chosen tab in orange with the other arrow icon. mtag 2 expands but leaves
        // every tab grey.
        if (mtag == 1) {

            tvShearResultFujin.setTextColor(Color.parseColor("#F39800"));
            tvZnSort.setTextColor(Color.parseColor("#ff333333"));
            tvShearresultSx.setTextColor(Color.parseColor("#ff333333"));

            ivShearResultFj.setImageResource(R.drawable.sj_btn_no);
            ivShearResultZnpx.setImageResource(R.drawable.sj_btn);
            ivShearResultSx.setImageResource(R.drawable.sj_btn);
        } else if (mtag == 2) {
            tvShearResultFujin.setTextColor(Color.parseColor("#ff333333"));
            tvZnSort.setTextColor(Color.parseColor("#ff333333"));
            tvShearresultSx.setTextColor(Color.parseColor("#ff333333"));
            ivShearResultFj.setImageResource(R.drawable.sj_btn);
            ivShearResultZnpx.setImageResource(R.drawable.sj_btn);
            ivShearResultSx.setImageResource(R.drawable.sj_btn);
        } else if (mtag == 3) {
            tvShearResultFujin.setTextColor(Color.parseColor("#ff333333"));
            tvZnSort.setTextColor(Color.parseColor("#F39800"));
            tvShearresultSx.setTextColor(Color.parseColor("#ff333333"));

            ivShearResultFj.setImageResource(R.drawable.sj_btn);
            ivShearResultZnpx.setImageResource(R.drawable.sj_btn_no);
            ivShearResultSx.setImageResource(R.drawable.sj_btn);
        } else if (mtag == 4) {
            tvShearResultFujin.setTextColor(Color.parseColor("#ff333333"));
            tvZnSort.setTextColor(Color.parseColor("#ff333333"));
            tvShearresultSx.setTextColor(Color.parseColor("#F39800"));

            ivShearResultFj.setImageResource(R.drawable.sj_btn);
            ivShearResultZnpx.setImageResource(R.drawable.sj_btn);
            ivShearResultSx.setImageResource(R.drawable.sj_btn_no);
        }
        tag = mtag;
    }

    /**
     * The first setContentView argument selects the panel kind and matches the tag passed to onSX.
     * Tapping the scrim collapses the panel but leaves tab colours and tag as they are.
     */
    @OnClick({R.id.tv_shearResult_fujin, R.id.tv_znSort, R.id.tv_shearresult_sx, R.id.rl_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shearResult_fujin:
                expandView.setContentView(1, fjBeans, null, null, null, 0);
                onSX(1);
                break;
            case R.id.tv_znSort:
                expandView.setContentView(3, null, null, znSortBeanList, null, 0);
                onSX(3);
                break;
            case R.id.tv_shearresult_sx:
                if (type.equals("1")) {
                    expandView.setContentView(4, null, null, null, brandListBeans, 0);
                } else if (type.equals("2")) {
                    expandView.setContentView(4, null, null, null, brandListBeans, 1);
                }

                onSX(4);
                break;
            case R.id.rl_bg:
                expandView.collapse();
                rlBg.setVisibility(View.GONE);
                rlBg.setBackgroundColor(getResources().getColor(R.color.color_bg));
                rlBg.getBackground().setAlpha(0);
                break;
        }
    }


    /**
     * Reused for every request and cleared first, so keys such as "categoryId" or "brandId" from
     * an earlier query do not carry over.
     */
    Map<String, Object> map = new HashMap<>();

    //请求折扣列表
    public void onNetSaleList(int check) {
        // Raised before the new StoreListPre is built, so the callback records the new value and
        // replies for older pages are dropped.
        if (pageNum == 1) {
            listGeneration++;
            storeListPresenter = new StoreListPresenter(new StoreListPre());
        }

        map.clear();
        map.put("lat", MyApp.latitude);
        map.put("lon", MyApp.longitude);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("search", goodsName);
        map.put("discounts", check);

        if (check != 2) {
            map.put("city", city);
        }

        if (categoryId != 0) {
            map.put("categoryId", categoryId);
        }

        // distance is left out when null or "0"; any other value, including "", is sent.
        if (!(distance == null || distance.equals("0"))) {
            map.put("distance", distance);
        }
        map.put("nowPriceEnd", nowPriceEnd);
        map.put("nowPriceStart", nowPriceStart);
        map.put("popularBusinessArea", popularBusinessArea);
        map.put("sort", sort);  //1 智能排序 2高价优先 3 低价优先 4好评优先 5人气优先
        map.put("street", street);

        if (brandId1.size() > 0) {
            map.put("brandId", brandId1);
        }
        if (classType1.size() > 0) {
            map.put("type", classType1);
        }
        //发送请求
        Gson gson = new Gson();
        String gsonString = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsonString);
        storeListPresenter.reqeust(body);
    }


    /**
     * Passes store list replies to the adapter and stops the refresh spinners, but only for the
     * query generation it was created under.
     */
    public class StoreListPre implements DataCall<Result<List<StoreListBean>>> {
        /**
         * The initializer reads the outer listGeneration when the callback is constructed, not
         * when the reply arrives.
         */
        private final int generation = listGeneration;

        @Override
        public void success(Result<List<StoreListBean>> data) {
            // A stale reply returns before touching the adapter, pageNum or the spinners; the
            // current request's reply stops them.
            if (generation != listGeneration) return;
            if (data.getCode() == 200) {
                List<StoreListBean> list = data.getData();
                // pageNum is read when the reply arrives: 1 replaces the list, and any other value
                // appends to it.
                setGSList(pageNum == 1 ? true : false, list);
                // Example: page 1 with 10 stores sets the data and pageNum becomes 2; an empty
                // page 2 appends nothing and leaves pageNum at 2.
                if (list != null && list.size() != 0) {
                    pageNum++;
                }
            }
            // Called whatever the code is, so a non-200 reply still stops the load-more spinner.
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }

        @Override
        public void fail(ApiException e) {
            if (generation != listGeneration) return;
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }

        @Override
        public void noWord(boolean err) {
            if (generation != listGeneration) return;
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }

    /*刷新适配器*/
    private void setGSList(boolean isRefresh, List gsList) {
        int size = gsList == null ? 0 : gsList.size();
        if (isRefresh) {
            gsItemAdapter.setNewData(gsList);
        } else {
            if (size > 0) {

                gsItemAdapter.addData(gsList);
            }
        }
    }

    /**
     * Builds the "热门商区" group from the business-area reply; listSQ belongs to this callback
     * instance.
     */
    public class FJBusinessPre implements DataCall<Result<List<FJBusinessBean>>> {

        List<FJBean.FJRightBean> listSQ = new ArrayList<>();

        @Override
        public void success(Result<List<FJBusinessBean>> data) {
            if (data.getCode() == 200) {
                List<FJBusinessBean> list = data.getData();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        listSQ.add(new FJBean.FJRightBean(list.get(i).getName(), list.get(i).getId()));
                    }
                    businessGroup = new FJBean("热门商区", listSQ);
                    // Inserted at index 1, right after "nearby", which shifts any district groups
                    // already added one place down.
                    fjBeans.add(1, businessGroup);
                }
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean err) {

        }
    }

    /**
     * Appends one group per top-level district, each holding its sub-district names.
     */
    public class FJDistricBeanPre implements DataCall<Result<FJDistrictBean>> {

        @Override
        public void success(Result<FJDistrictBean> data) {
            if (data.getCode() == 200) {

                FJDistrictBean fjDistrictBean = data.getData();
                if (fjDistrictBean != null) {
                    List<FJDistrictBean.DistrictsBeanX> districts = fjDistrictBean.getDistricts();
                    // Each district group is appended; the business-area group goes in at 1
                    // whenever it arrives, so the districts end up from 2.
                    for (int k = 0; k < districts.size(); k++) {
                        List<FJBean.FJRightBean> listrb = new ArrayList<>();
                        List<FJDistrictBean.DistrictsBeanX.DistrictsBean> districts1 = districts.get(k).getDistricts();
                        for (int j = 0; j < districts1.size(); j++) {
                            // Sub-district entries get id 0; onclickFJitem uses only their name,
                            // sent as "street".
                            listrb.add(j, new FJBean.FJRightBean(districts1.get(j).getName(), 0));
                        }
                        // 区县排在“附近”和“热门商区”之后
                        fjBeans.add(new FJBean(districts.get(k).getName(), listrb));
                    }
                }
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean err) {

        }
    }

    /**
     * Appends the returned brands to the list that the filter panel displays.
     */
    public class BrandListPre implements DataCall<Result<List<BrandListBean>>> {

        @Override
        public void success(Result<List<BrandListBean>> data) {
            if (data.getCode() == 200) {
                brandListBeans.addAll(data.getData());
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean error) {

        }
    }


}
