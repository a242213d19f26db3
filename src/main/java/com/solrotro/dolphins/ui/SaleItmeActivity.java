/*
 * Shows a paged, filterable product list in one of two modes chosen by the "type" extra: "1" uses
 * OrdinaryAdapter with discounts 0, and "2" uses SaleClassAdapter with discounts 2. initData reads
 * the intent, sets up the adapter and sends the first request, then starts presenters that fill
 * the four filter panels: distance, business-area and district groups, categories, sort options
 * and brands. Each pick in ExpandView updates a filter field, resets pageNum to 1, rebuilds the
 * JSON body in onNetSaleList and closes the panel through onSX(5). SaleListPre sends replies to
 * setData1 or setData2 by type, replacing the rows on page 1 and appending them on later pages.
 * The filter fields and the reused map are shared state read when the body is built, so a field
 * must be set before onNetSaleList runs.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.OrdinaryAdapter;
import com.solrotro.dolphins.adapter.SaleClassAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Activity;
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
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.ExpandView;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Keeps the current filters as fields so that every request, whether it comes from a filter pick,
 * a pull-to-refresh or a load-more, is rebuilt from the same state by onNetSaleList.
 */
public class SaleItmeActivity extends Base_Activity {

    @BindView(R.id.iv_shearresult_finish)
    ImageView ivShearresultFinish;
    @BindView(R.id.tv_shearresult_name)
    TextView tvShearresultName;
    @BindView(R.id.tv_shearResult_jd)
    TextView tvShearResultJd;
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
    @BindView(R.id.ll_shearresult_sort)
    LinearLayout llShearresultSort;
    @BindView(R.id.rv_shearresult_class)
    RecyclerView rvShearresultClass;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rl_no_date)
    RelativeLayout rlNoDate;

    @BindView(R.id.expandView)
    ExpandView expandView;

    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    /**
     * Shared request map that onNetSaleList clears before filling, so a key put by an earlier
     * call, such as brandId, is gone unless the current filters put it again.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Page index starting at 1. A filter change or a refresh sets it to 1, load-more increments
     * it, and SaleListPre.fail steps it back when a later page fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Number of the last header opened through onSX (1 to 4), or 0 before any. Tapping that same
     * header again toggles the panel instead of reopening it.
     */
    private int tag = 0;
    private ProductClassListPresenter productClassListPresenter;//新品列表
    private OrdinaryAdapter ordinaryAdapter;
    private SaleListPresenter saleListPresenter;//特价列表
    private SaleClassAdapter saleClassAdapter;
    private String type;//1:新品；2:特价
    private int discounts;//优惠:1:有；0无；2:广场
    private String nowPriceStart;//当前价格开始
    private String nowPriceEnd;//当前价格结束
    private String goodsName;//商品/商户名称模糊搜索
    private String city;//城市
    private int sort;//智能排序(1-5)  1:智能排序；2：高价优先；3：低价优先；4：好评；5：人气
    private int categoryId;//产品类别
    private String categoryName;
    private String distance;//附近距离(单位m)
    private String street;//区域街道
    private String popularBusinessArea;//商圈
    private List<ZNSortBean> znSortBeanList = new ArrayList<>();
    private List<FJBean> fjBeans = new ArrayList<>();
    /**
     * Set only once the business-area reply adds its group to fjBeans. onclickFJitem compares
     * against it by identity because the group's index depends on whether that reply arrived.
     */
    private FJBean businessAreaGroup;
    private List<BrandListBean> brandListBeans = new ArrayList<>();
    private List<ClassBean> dataFL = new ArrayList<>();
    /**
     * Index 0 is the no-limit choice. The other entries are metre values that onclickFJitem copies
     * into distance as strings.
     */
    private String[] distances = {"附近【智能排序】", "100", "500", "1000", "2000", "3000"};
    /**
     * Copies of the brand and type picks from the last onSxClass call. That method clears and
     * refills them, so they don't hold the lists ExpandView passes in.
     */
    private List<Integer> brandId1 = new ArrayList<>();
    private List<Integer> classType1 = new ArrayList<>();

    /**
     * Each filter header fills ExpandView with only its own list, passing null for the others,
     * then calls onSX with the same number to highlight that header and open or toggle the panel.
     */
    @OnClick({R.id.iv_shearresult_finish, R.id.tv_shearResult_fujin, R.id.tv_shearResult_km, R.id.tv_znSort, R.id.tv_shearresult_sx, R.id.rl_bg, R.id.tv_shearresult_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shearresult_finish:
                finish();
                break;
            case R.id.tv_shearresult_name:
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Finishing right after starting the search screen means that screen replaces this
                // one rather than stacking on top of it.
                startActivity(new Intent(this, ShearActivity.class).putExtra("type", type));
                finish();
                break;
            case R.id.tv_shearResult_fujin:
                expandView.setContentView(1, fjBeans, null, null, null, 0);
                onSX(1);

                break;
            case R.id.tv_shearResult_km:
                expandView.setContentView(2, null, dataFL, null, null, 0);
                onSX(2);
                break;
            case R.id.tv_znSort:
                expandView.setContentView(3, null, null, znSortBeanList, null, 0);
                onSX(3);
                break;
            case R.id.tv_shearresult_sx:
                // The last argument is the panel mode: 0 for type "1" and 1 for type "2". For any
                // other type the panel keeps its previous content, but onSX(4) still runs.
                if (type.equals("1")) {
                    expandView.setContentView(4, null, null, null, brandListBeans, 0);
                } else if (type.equals("2")) {
                    expandView.setContentView(4, null, null, null, brandListBeans, 1);
                }
                onSX(4);
                break;
            // Tapping the dimmed backdrop closes the panel the same way onSX(5) does, but leaves
            // the header colours, the arrows and tag unchanged.
            case R.id.rl_bg:
                expandView.collapse();
                rlBg.setVisibility(View.GONE);
                rlBg.setBackgroundColor(getResources().getColor(R.color.color_bg));
                rlBg.getBackground().setAlpha(0);
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sale_itme;
    }

    @Override
    protected void initEvent() {

    }


    @Override
    protected void initData() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        city = MyApp.city;
        goodsName = intent.getStringExtra("content");
        String fl = intent.getStringExtra("fl");
        categoryName = intent.getStringExtra("name");
        // categoryId is read from the intent only when the fl extra equals "fl". Otherwise it
        // stays 0, and onNetSaleList then leaves categoryId out of the body.
        if (fl != null && fl.equals("fl")) {
            categoryId = intent.getIntExtra("categoryId", 0);
        }
        type = intent.getStringExtra("type");
        tvShearresultName.setText(goodsName);
        tvShearResultJd.setText(MyApp.categoryName);
        saleListPresenter = new SaleListPresenter(new SaleListPre());
        // type decides the adapter, the discounts value and the category "全部" row. A value other
        // than "1" or "2" creates no adapter and sends no first request.
        if (type.equals("1")) {
            tvShearResultJd.setVisibility(View.VISIBLE);
            ordinaryAdapter = new OrdinaryAdapter();
            rvShearresultClass.setAdapter(ordinaryAdapter);
            // With discounts 0, onNetSaleList also puts city into the body.
            discounts = 0;
            onNetSaleList(discounts);
            ordinaryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    SaleClassBean mdata = (SaleClassBean) adapter.getItem(position);
                    startActivity(new Intent(SaleItmeActivity.this, ClassDetailsActivity.class).putExtra("productId", mdata.productId));
                }
            });
        } else if (type.equals("2")) {
            tvShearResultJd.setVisibility(View.GONE);
            saleClassAdapter = new SaleClassAdapter();
            rvShearresultClass.setAdapter(saleClassAdapter);
            // With discounts 2, onNetSaleList leaves city out of the body.
            discounts = 2;
            onNetSaleList(discounts);
            saleClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    SaleClassBean mdata = (SaleClassBean) adapter.getItem(position);
                    startActivity(new Intent(SaleItmeActivity.this, ClassDetailsActivity.class).putExtra("productId", mdata.productId));
                }
            });
        }
        // Builds the distance group from distances in array order, giving every row the same id.
        List<FJBean.FJRightBean> districts = new ArrayList<>();
        for (int i = 0; i < distances.length; i++) {
            districts.add(new FJBean.FJRightBean(distances[i], 1011));
        }
        // The group order in fjBeans is fixed: 0 holds the distance choices, then the business
        // areas when there are any, then the districts. onclickFJitem checks topPosition 0 and the
        // business-area group to decide which filter a row sets.
        fjBeans.add(0, new FJBean("附近", districts));
        // Marks the distance group and its no-limit row as checked, so the panel first opens with
        // the default already chosen.
        fjBeans.get(0).setCheck(true);
        fjBeans.get(0).districts.get(0).setCheck(true);

        // Business areas and districts come back in separate replies. Their insert positions keep
        // the group order described below, whichever reply arrives first.
        new FJBusinessPresenter(new FJBusinessPre()).reqeust(city);
        FJDistricBeanPresenter fjDistricBeanPresenter = new FJDistricBeanPresenter(new FJDistricBeanPre());
        // Districts are requested only when city contains 市. The request drops the last character
        // of city, so a four-character name is sent as its first three characters.
        if (city != null && !city.equals("") && city.contains("市")) {
            fjDistricBeanPresenter.reqeust(city.substring(0, city.length() - 1), 3);
        }

        // Categories are requested for MyApp.categoryId, not for the categoryId read from the
        // intent.
        new ClassTwoPresenter(new ClassTwoPre()).reqeust(MyApp.categoryId);
        new BrandListPresenter(new BrandListPre()).reqeust();
        // Codes 1 to 5 are what onclickZNSort stores in sort. Until one is picked, sort stays 0
        // and is sent as 0.
        znSortBeanList.add(new ZNSortBean("智能排序", 1, false));
        znSortBeanList.add(new ZNSortBean("高价优先", 2, false));
        znSortBeanList.add(new ZNSortBean("低价优先", 3, false));
        znSortBeanList.add(new ZNSortBean("好评优先", 4, false));
        znSortBeanList.add(new ZNSortBean("人气优先", 5, false));
        expandView.setSxExpandOnClick(new ExpandView.ExpandOnClickListener() {
            @Override
            public void onclickFJitem(int topPosition, int leftItem) {
                // topPosition is the group's index in fjBeans and leftItem is the row within that
                // group.
                FJBean.FJRightBean fjRightBean = fjBeans.get(topPosition).districts.get(leftItem);
                if (topPosition == 0) {
                    // The first entry of distances stands for no distance limit, so it clears distance
                    // and shows the plain label. Other entries are metres and are shown with 米
                    // appended, e.g. "500" becomes "500米".
                    if (fjRightBean.name.equals("附近【智能排序】")) {
                        distance = "";
                        tvShearResultFujin.setText("附近");
                    } else {
                        distance = fjRightBean.name;
                        tvShearResultFujin.setText(fjRightBean.name + "米");
                    }
                    // Each location branch empties the other two fields, so at most one of
                    // distance, business area and street holds a non-empty value.
                    popularBusinessArea = "";
                    street = "";
                } else if (fjBeans.get(topPosition) == businessAreaGroup) {
                    popularBusinessArea = fjRightBean.name;
                    distance = "";
                    street = "";
                    tvShearResultFujin.setText(fjRightBean.name);
                } else {
                    popularBusinessArea = "";
                    distance = "";
                    street = fjRightBean.name;
                    tvShearResultFujin.setText(fjRightBean.name);
                }
                // Every pick goes back to page 1 and calls onSX(5), which closes the panel and
                // resets all four headers to the normal colour.
                pageNum = 1;
                onNetSaleList(discounts);
                onSX(5);
            }

            @Override
            public void onclickKMitem(int categoryId, String categoryName) {
                // A picked id of 0, which the type "2" "全部" row carries, makes onNetSaleList omit
                // categoryId. The type "1" "全部" row carries MyApp.categoryId instead.
                SaleItmeActivity.this.categoryId = categoryId;
                tvShearResultKm.setText(categoryName);
                pageNum = 1;
                onNetSaleList(discounts);
                onSX(5);
            }

            @Override
            public void onclickZNSort(int znSort, String categoryName) {
                sort = znSort;
                tvZnSort.setText(categoryName);
                pageNum = 1;
                onNetSaleList(discounts);
                onSX(5);
            }

            @Override
            public void onSxClass(List<Integer> brandId, int discounts, String nowPriceEnd, String nowPriceStart, List<Integer> classType) {
                brandId1.clear();
                classType1.clear();
                brandId1.addAll(brandId);
                classType1.addAll(classType);
                // The specials list hides the offer boxes (mode 1), so it keeps its own discounts.
                if (type.equals("1")) {
                    SaleItmeActivity.this.discounts = discounts;
                }
                SaleItmeActivity.this.nowPriceStart = nowPriceStart;
                SaleItmeActivity.this.nowPriceEnd = nowPriceEnd;
                pageNum = 1;
                if (type.equals("1")) {
                    // After the assignment above, the parameter and the field hold the same value
                    // for type "1".
                    onNetSaleList(discounts);
                    // Tests whether any brand, offer, price or type filter is set. Only the case
                    // where none is set changes the header text colour.
                    if (brandId.size() > 0 || SaleItmeActivity.this.discounts != 0 || !nowPriceEnd.isEmpty() || !nowPriceStart.isEmpty() || classType.size() > 0) {

                    } else {
                        tvShearresultSx.setTextColor(Color.parseColor("#333333"));
                    }

                } else if (type.equals("2")) {
                    // Type "2" sends the field, which initData set to 2, whatever offer value the
                    // panel reported.
                    onNetSaleList(SaleItmeActivity.this.discounts);
                    if (brandId.size() > 0 || !nowPriceEnd.isEmpty() || !nowPriceStart.isEmpty() || classType.size() > 0) {

                    } else {
                        tvShearresultSx.setTextColor(Color.parseColor("#333333"));
                    }
                }
                onSX(5);
            }
        });

        // A pull-to-refresh reloads page 1 with the current filters. SaleListPre then replaces the
        // rows because pageNum is 1.
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                onNetSaleList(discounts);
            }
        });
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is incremented before the request. If the request fails,
                // SaleListPre.fail undoes the increment.
                pageNum++;
                onNetSaleList(discounts);
            }
        });

    }

    /**
     * Builds the JSON body from the shared filter fields and hands it to saleListPresenter, whose
     * reply arrives in SaleListPre. The discounts argument, not the field, sets both the discounts
     * key and whether city is included.
     */
    public void onNetSaleList(int discounts) {
        map.clear();
        map.put("lat", MyApp.latitude);
        map.put("lon", MyApp.longitude);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("search", goodsName);
        map.put("discounts", discounts);
        if (discounts != 2) {
            map.put("city", city);
        }


        if (categoryId != 0) {
            map.put("categoryId", categoryId);
        }
        // distance is left out only when it is null or "0". The no-limit choice sets it to "", and
        // that empty value is still sent.
        if (distance != null && !distance.equals("0")) {
            map.put("distance", distance);
        }

        // Unlike categoryId, distance, brandId and type, these keys are put on every call whatever
        // their value.
        map.put("nowPriceEnd", nowPriceEnd);
        map.put("nowPriceStart", nowPriceStart);
        map.put("popularBusinessArea", popularBusinessArea);
        map.put("sort", sort);
        map.put("street", street);
        if (brandId1.size() > 0) {
            map.put("brandId", brandId1);
        }
        if (classType1.size() > 0) {
            map.put("type", classType1);
        }
        // Gson turns the map into JSON, and OkHttp sends it with the JSON content type in UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        saleListPresenter.reqeust(body);
    }

    public void onNetPtList() {
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("latitude", MyApp.latitude);
        map.put("longitude", MyApp.longitude);

        map.put("categoryId", categoryId);

        if (distance != null && !distance.equals("0")) {
            map.put("nearbyMeters", distance);
        }

        map.put("city", city);

        map.put("street", street);
        map.put("goodsName", goodsName);

        map.put("intelligentSorting", sort);
        map.put("popularBusinessArea", popularBusinessArea);
        if (brandId1.size() > 0) {
            map.put("brandIds", brandId1);
        }
        map.put("offers", discounts);


        if (classType1.size() > 0) {
            map.put("type1s", classType1);
        }
        map.put("priceFrom", nowPriceStart);
        map.put("priceTo", nowPriceEnd);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        productClassListPresenter.reqeust(body);
    }


    //新品列表
    public class ProductClassListPre implements DataCall<Result<List<HomeClassListBean>>> {

        @Override
        public void success(Result<List<HomeClassListBean>> result) {
            if (result.getCode() == 200) {
                List<HomeClassListBean> lggmBeans = result.getData();
                int size = lggmBeans.size();
                if (size > 0) {
                    rlNoDate.setVisibility(View.GONE);
                } else {
                    rlNoDate.setVisibility(View.VISIBLE);
                }
                boolean isRefresh = pageNum == 1;
                setData1(isRefresh, lggmBeans);

            }
            srlRefresh.finishLoadMore();
            srlRefresh.finishRefresh();
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean err) {

        }
    }

    /**
     * Receives onNetSaleList results. A non-200 code leaves the list unchanged but still ends the
     * refresh and load-more spinners.
     */
    public class SaleListPre implements DataCall<Result<List<SaleClassBean>>> {

        @Override
        public void success(Result<List<SaleClassBean>> result) {
            if (result.getCode() == 200) {
                List<SaleClassBean> lggmBeans = result.getData();
                // pageNum is read when the reply arrives, so page 1 replaces the rows and any
                // later page appends to them.
                boolean isRefresh = pageNum == 1;
                if (type.equals("1")) {
                    setData1(isRefresh, lggmBeans);

                } else if (type.equals("2")) {
                    setData2(isRefresh, lggmBeans);
                }

            }

            srlRefresh.finishLoadMore();
            srlRefresh.finishRefresh();
        }

        @Override
        public void fail(ApiException e) {
            // Only later pages step back. If page 3 fails, pageNum returns to 2, so the next
            // load-more asks for page 3 again; a failed page 1 stays at 1.
            if (pageNum > 1) {
                pageNum--;
            }
            srlRefresh.finishLoadMore();
            srlRefresh.finishRefresh();
            ToastUtils.showToast(SaleItmeActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean err) {

        }
    }

    /**
     * A null list counts as empty. On a refresh the adapter's timers are cancelled before the rows
     * are replaced, and the no-data view shows when there are no rows. On later pages an empty
     * reply adds nothing and leaves the no-data view as it was.
     */
    private void setData2(boolean isRefresh, List data) {
        int size;
        if (data == null) {
            size = 0;
        } else {
            size = data.size();
        }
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
     * Same flow as setData2, applied to ordinaryAdapter for type "1".
     */
    private void setData1(boolean isRefresh, List data) {
        int size;
        if (data == null) {
            size = 0;
        } else {
            size = data.size();
        }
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
     * t 1 to 4 stand for the four headers, and 5 means a pick was made, which closes everything
     * and resets all headers. For 1 to 4, reopening the header that is already open closes it;
     * otherwise the panel opens with the backdrop dimmed and only header t highlighted with its
     * open arrow.
     */
    public void onSX(int t) {
        if (t == 5) {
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
        // Same header as last time: if it is open, close it and reset; if it was closed by a pick
        // or by the backdrop, open it again.
        if (tag == t) {
            if (expandView.isExpand()) {
                //收缩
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
                // Returning here leaves tag at t, so the next tap on this header finds the panel
                // closed and opens it.
                return;
            } else {
                expandView.expand();
                rlBg.setVisibility(View.VISIBLE);
                rlBg.setBackgroundColor(getResources().getColor(R.color.color_bg));
                // Alpha runs from 0 to 255, so 100 gives a partial dim. The close paths set it
                // back to 0.
                rlBg.getBackground().setAlpha(100);
            }
        } else {
            expandView.expand();
            rlBg.setVisibility(View.VISIBLE);
            rlBg.setBackgroundColor(getResources().getColor(R.color.color_bg));
            rlBg.getBackground().setAlpha(100);
        }

        if (t == 1) {
            tvShearResultFujin.setTextColor(Color.parseColor("#F39800"));
            tvShearResultKm.setTextColor(Color.parseColor("#ff333333"));
            tvZnSort.setTextColor(Color.parseColor("#ff333333"));
            tvShearresultSx.setTextColor(Color.parseColor("#ff333333"));
            ivShearResultFj.setImageResource(R.drawable.sj_btn_no);
            ivShearResultKm.setImageResource(R.drawable.sj_btn);
            ivShearResultZnpx.setImageResource(R.drawable.sj_btn);
            ivShearResultSx.setImageResource(R.drawable.sj_btn);
        } else if (t == 2) {
            tvShearResultFujin.setTextColor(Color.parseColor("#ff333333"));
            tvShearResultKm.setTextColor(Color.parseColor("#F39800"));
            tvZnSort.setTextColor(Color.parseColor("#ff333333"));
            tvShearresultSx.setTextColor(Color.parseColor("#ff333333"));
            ivShearResultFj.setImageResource(R.drawable.sj_btn);
            ivShearResultKm.setImageResource(R.drawable.sj_btn_no);
            ivShearResultZnpx.setImageResource(R.drawable.sj_btn);
            ivShearResultSx.setImageResource(R.drawable.sj_btn);
        } else if (t == 3) {
            tvShearResultFujin.setTextColor(Color.parseColor("#ff333333"));
            tvShearResultKm.setTextColor(Color.parseColor("#ff333333"));
            tvZnSort.setTextColor(Color.parseColor("#F39800"));
            tvShearresultSx.setTextColor(Color.parseColor("#ff333333"));
            ivShearResultFj.setImageResource(R.drawable.sj_btn);
            ivShearResultKm.setImageResource(R.drawable.sj_btn);
            ivShearResultZnpx.setImageResource(R.drawable.sj_btn_no);
            ivShearResultSx.setImageResource(R.drawable.sj_btn);
        } else if (t == 4) {
            tvShearResultFujin.setTextColor(Color.parseColor("#ff333333"));
            tvShearResultKm.setTextColor(Color.parseColor("#ff333333"));
            tvZnSort.setTextColor(Color.parseColor("#ff333333"));
            tvShearresultSx.setTextColor(Color.parseColor("#F39800"));
            ivShearResultFj.setImageResource(R.drawable.sj_btn);
            ivShearResultKm.setImageResource(R.drawable.sj_btn);
            ivShearResultZnpx.setImageResource(R.drawable.sj_btn);
            ivShearResultSx.setImageResource(R.drawable.sj_btn_no);
        }

        // Only reached for t 1 to 4. The early return for t = 5 leaves tag unchanged.
        tag = t;
    }

    /**
     * Fills the business-area group from the reply, and each row keeps the area's name and id. An
     * empty or failed reply adds no group, so businessAreaGroup stays null and every group after 0
     * is handled as a district.
     */
    public class FJBusinessPre implements DataCall<Result<List<FJBusinessBean>>> {
        /**
         * Built fresh for each FJBusinessPre, so it only holds rows from this presenter's replies.
         */
        List<FJBean.FJRightBean> listSQ = new ArrayList<>();

        @Override
        public void success(Result<List<FJBusinessBean>> result) {
            if (result.getCode() == 200) {
                List<FJBusinessBean> data = result.getData();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        listSQ.add(new FJBean.FJRightBean(data.get(i).getName(), data.get(i).getId()));
                    }
                    // Inserted at 1 so it sits between the distance group and the districts, which
                    // matches the business-area branch in onclickFJitem.
                    businessAreaGroup = new FJBean("热门商区", listSQ);
                    fjBeans.add(1, businessAreaGroup);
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

    //区
    public class FJDistricBeanPre implements DataCall<Result<FJDistrictBean>> {
        @Override
        public void success(Result<FJDistrictBean> result) {
            if (result.getCode() == 200) {
                FJDistrictBean data = result.getData();
                if (data != null) {
                    List<FJDistrictBean.DistrictsBeanX> districts = data.getDistricts();
                    for (int i = 0; i < districts.size(); i++) {
                        List<FJBean.FJRightBean> arrayList = new ArrayList<>();
                        List<FJDistrictBean.DistrictsBeanX.DistrictsBean> districts1 = districts.get(i).getDistricts();
                        for (int j = 0; j < districts1.size(); j++) {
                            // Because j counts up from 0, inserting at index j appends in reply
                            // order.
                            arrayList.add(j, new FJBean.FJRightBean(districts1.get(j).getName(), 0));
                        }
                        // Appended, whichever reply comes first: the business-area group goes in
                        // at 1, so the districts end up from 2.
                        fjBeans.add(new FJBean(districts.get(i).getName(), arrayList));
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
     * Marks the category whose name equals the "name" extra as checked and shows it on the header,
     * then puts a "全部" row first. dataFL is cleared first, so a repeated reply doesn't duplicate
     * rows.
     */
    public class ClassTwoPre implements DataCall<Result<List<ClassBean>>> {

        @Override
        public void success(Result<List<ClassBean>> result) {
            if (result.getCode() == 200) {
                dataFL.clear();
                List<ClassBean> data = result.getData();
                for (int i = 0; i < result.getData().size(); i++) {
                    if (categoryName != null && categoryName.equals(data.get(i).getName())) {
                        data.get(i).setCheck(true);
                        tvShearResultKm.setText(categoryName);
                    } else {
                        data.get(i).setCheck(false);
                    }
                }
                if (type.equals("1")) {
                    // For type "1" the "全部" row is checked only when categoryName is an empty
                    // string; a null name leaves it unchecked. For type "2" it is always checked
                    // and carries id 0, which onNetSaleList treats as no category.
                    if (categoryName != null && categoryName.isEmpty()) {
                        dataFL.add(0, new ClassBean(MyApp.categoryId, "全部", true));
                    } else {
                        dataFL.add(0, new ClassBean(MyApp.categoryId, "全部", false));
                    }
                } else if (type.equals("2")) {
                    dataFL.add(0, new ClassBean(0, "全部", true));
                }


                // The reply's categories follow the "全部" row, so index 0 in dataFL is always that
                // row after a successful reply.
                dataFL.addAll(result.getData());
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
     * Adds the reply's brands to brandListBeans, which ExpandView receives when the filter header
     * is tapped. The list is never cleared, so a second reply would add to it.
     */
    public class BrandListPre implements DataCall<Result<List<BrandListBean>>> {

        @Override
        public void success(Result<List<BrandListBean>> result) {
            if (result.getCode() == 200) {
                brandListBeans.addAll(result.getData());
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean err) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Stops the timers of whichever adapter initData created; the other adapter is still null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ordinaryAdapter != null) {
            ordinaryAdapter.cancelTimers();
        }
        if (saleClassAdapter != null) {
            saleClassAdapter.cancelTimers();
        }
    }

    @Override
    protected void initView() {

    }
}
