/*
 * Shows product search results for a keyword passed in the intent and lets the user narrow them
 * through four drop-down panels in one ExpandView. The panels cover nearby distance, district or
 * business area; category; sort order; and brand, offer, type and price. initData sends the first
 * search and also asks presenters for business areas, districts, categories and brands, whose
 * callbacks fill the lists the panels show when opened. Every panel choice is kept in a field, and
 * search() rebuilds the whole request from all of them, so filters accumulate. onSX records which
 * panel was opened last and toggles it together with a dimmed backdrop.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.HomeClassAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.BrandListBean;
import com.solrotro.dolphins.bean.ClassBean;
import com.solrotro.dolphins.bean.FJBean;
import com.solrotro.dolphins.bean.FJBusinessBean;
import com.solrotro.dolphins.bean.FJDistrictBean;
import com.solrotro.dolphins.bean.HomeClassListBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.ZNSortBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.BrandListPresenter;
import com.solrotro.dolphins.presenter.ClassTwoPresenter;
import com.solrotro.dolphins.presenter.FJBusinessPresenter;
import com.solrotro.dolphins.presenter.FJDistricBeanPresenter;
import com.solrotro.dolphins.presenter.ProductClassListPresenter;
import com.solrotro.dolphins.utils.ExpandView;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShearResultActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_shearresult_finish;
    private TextView tv_shearresult_name;
    private RecyclerView rv_shearresult_class;
    private LinearLayout ll_shearresult_sort, ll_shearresult_sx;
    private TextView tv_shearResult_fujin, tv_shearResult_km, tv_znSort;
    private TextView tv_shearResult_jd;
    /*附近搜索*/
    private ExpandView expandView;
    private RelativeLayout rl_bg;
    /**
     * Left column of the nearby panel. Index 0 is the distance entry built in initData, the
     * business area entry is inserted at index 1 when it arrives, and district entries follow.
     * onclickFJitem reads it by the panel's positions.
     */
    private List<FJBean> fjBeans = new ArrayList<>();
    /** The "热门商区" entry once added, or null. */
    private FJBean businessBean;
    /**
     * Labels for the distance entry; onclickFJitem strips 米 from the picked label, so "500米" is
     * sent as nearbyMeters "500".
     */
    private String[] distances = {"100米", "500米", "1000米", "2000米", "3000米"};
    private HomeClassAdapter homeClassAdapter;
    /**
     * Category panel items, refilled by ClassTwoPre with a "全部" entry first.
     */
    private List<ClassBean> dataFL = new ArrayList<>();
    private String goodsName;                                   /* 商品名称 */
    private String categoryName;
    /**
     * city is taken from MyApp in initData; street stays null until a district item is picked in
     * the nearby panel.
     */
    private String city, street;
    private int categoryId;
    /**
     * One request map shared by the first search and search(); it is cleared before each use so no
     * key from an earlier request is carried into the next.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * pageNum is only read in the shown code; while it is 1, every successful result replaces the
     * list instead of appending to it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Filter choices from the last onSxClass call; they stay in effect for every later search
     * until the filter panel is submitted again.
     */
    private List<Integer> brandId1 = new ArrayList<>();
    private List<Integer> yhId1 = new ArrayList<>();
    private List<Integer> classType1 = new ArrayList<>();
    /**
     * Price bounds from the filter panel, sent as priceTo and priceFrom; they are empty strings
     * until the panel is submitted.
     */
    private String topPrice1 = "";
    private String buttonPrice1 = "";
    /**
     * Sort panel entries, built once in initData with ids 1 to 5.
     */
    private List<ZNSortBean> znSortBeanList = new ArrayList<>();
    /**
     * Brand panel entries, appended by BrandListPre.
     */
    private List<BrandListBean> brandListBeans = new ArrayList<>();
    /**
     * Id of the panel last opened through onSX (1 nearby, 2 category, 3 sort, 4 filter), or 0
     * before any is opened; onSX compares it with the requested id to choose between toggling and
     * expanding.
     */
    private int tag = 0;
    /**
     * 0 until a sort entry is picked, so the first request is sent with intelligentSorting 0,
     * outside the 1 to 5 ids of the sort entries.
     */
    private int SortId;
    /** The nearby panel's distance (metres) or business area; street is the third kind. */
    private String nearbyMeters, popularBusinessArea;
    private List<HomeClassListBean> homeClassListBeans = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_shear_result;
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
        iv_shearresult_finish = findViewById(R.id.iv_shearresult_finish);
        tv_shearresult_name = findViewById(R.id.tv_shearresult_name);
        rv_shearresult_class = findViewById(R.id.rv_shearresult_class);
        ll_shearresult_sort = findViewById(R.id.ll_shearresult_sort);
        tv_shearResult_fujin = findViewById(R.id.tv_shearResult_fujin);
        expandView = findViewById(R.id.expandView);
        rl_bg = findViewById(R.id.rl_bg);
        ll_shearresult_sx = findViewById(R.id.ll_shearresult_sx);
        tv_shearResult_km = findViewById(R.id.tv_shearResult_km);
        tv_shearResult_jd = findViewById(R.id.tv_shearResult_jd);
        tv_znSort = findViewById(R.id.tv_znSort);


        iv_shearresult_finish.setOnClickListener(this);
        ll_shearresult_sort.setOnClickListener(this);
        tv_shearResult_fujin.setOnClickListener(this);
        ll_shearresult_sx.setOnClickListener(this);
        rl_bg.setOnClickListener(this);
        tv_shearResult_km.setOnClickListener(this);
        tv_shearresult_name.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The keyword from the calling screen; it stays fixed for every later search made from
        // this screen.
        goodsName = getIntent().getStringExtra("content");                         /* 商品名称 */
        categoryName = MyApp.categoryName;                                          /* 栏目名称 */
        city = MyApp.city;                                                          /* 当前区域 */
        categoryId = MyApp.categoryId;                                              /* 栏目id */
        tv_shearresult_name.setText(goodsName);                                     /* 设置商品名称 */
        tv_shearResult_jd.setText(categoryName);                                    /* 设置栏目名称 */

        // The first search sends only keyword, category, city, street and sort id, without
        // coordinates or filters; search() sends the full set.
        ProductClassListPresenter productClassListPresenter = new ProductClassListPresenter(new ProductClassListPre());
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("categoryId", categoryId);
        map.put("city", city);
        map.put("street", street);                              /* 街道 */
        map.put("goodsName", goodsName);
        map.put("intelligentSorting", SortId);                                      /* 根据排序规则搜索商品 */

        // The map is serialised to JSON with Gson and posted as the request body.
        RequestBody mBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        productClassListPresenter.reqeust(mBody);

        rv_shearresult_class.setLayoutManager(new LinearLayoutManager(this));
        homeClassAdapter = new HomeClassAdapter();                      /* 适配数据 */
        rv_shearresult_class.setAdapter(homeClassAdapter);

        /*item 点击事件*/
        homeClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped result, passing its productId.
                HomeClassListBean item = (HomeClassListBean) adapter.getItem(position);
                startActivity(new Intent(ShearResultActivity.this, ClassDetailsActivity.class).putExtra("productId", item.productId));
            }
        });

        /* 附近数据 */
        List<FJBean.FJRightBean> list = new ArrayList<>();
        for (int i = 0; i < distances.length; i++) {
            list.add(new FJBean.FJRightBean(distances[i], 0));
        }
        fjBeans.add(0, new FJBean("附近", list));
        fjBeans.get(0).setCheck(true);
        fjBeans.get(0).districts.get(0).setCheck(true);

        /* 商圈 */
        FJBusinessPresenter fjBusinessPresenter = new FJBusinessPresenter(new FJBusinessPre());
        fjBusinessPresenter.reqeust(city);

        /* 区县 */
        FJDistricBeanPresenter mPresenter = new FJDistricBeanPresenter(new FJDistricBeanPre());
        // The district request gets the city without its final character, e.g. "X市" becomes "X"; a
        // city without 市 gets no district entries.
        if (city.contains("市")) {
            mPresenter.reqeust(city.substring(0, city.length() - 1), 3);
        }

        /* 栏目列表 */
        ClassTwoPresenter classTwoPresenter = new ClassTwoPresenter(new ClassTwoPre());
        classTwoPresenter.reqeust(categoryId);

        /* 品牌数据 */
        BrandListPresenter mBrandListPresenter = new BrandListPresenter(new BrandListPre());
        mBrandListPresenter.reqeust();

        /* 排序*/
        znSortBeanList.add(new ZNSortBean("智能排序", 1, false));
        znSortBeanList.add(new ZNSortBean("高价优先", 2, false));
        znSortBeanList.add(new ZNSortBean("低价优先", 3, false));
        znSortBeanList.add(new ZNSortBean("好评优先", 4, false));
        znSortBeanList.add(new ZNSortBean("人气优先", 5, false));

        // Each choice in a panel searches again with all the filters chosen so far.
        expandView.setSxExpandOnClick(new ExpandView.ExpandOnClickListener() {
            @Override
            public void onclickFJitem(int po1, int po2) {
                // Picking "500米" in column 0 gives nearbyMeters "500" and clears the other two. A
                // pick in the business entry, matched by reference because its index depends on
                // arrival order, sets popularBusinessArea. A pick in any other column sets street.
                // After each pick exactly one of the three is non-null.
                String name = fjBeans.get(po1).districts.get(po2).name;
                nearbyMeters = po1 == 0 ? name.replace("米", "") : null;
                popularBusinessArea = fjBeans.get(po1) == businessBean ? name : null;
                street = po1 > 0 && fjBeans.get(po1) != businessBean ? name : null;
                tv_shearResult_fujin.setText(name);
                search();
            }

            @Override
            public void onclickKMitem(int degreeId, String degreeName) {
                // degreeId replaces categoryId for this and every later search; picking the "全部"
                // entry restores MyApp.categoryId.
                categoryId = degreeId;
                tv_shearResult_km.setText(degreeName);
                search();
            }

            @Override
            public void onclickZNSort(int sort, String sortName) {
                SortId = sort;
                tv_znSort.setText(sortName);
                search();
            }

            @Override
            public void onSxClass(List<Integer> brandId, int YhId, String topPrice, String buttonPrice, List<Integer> typeClass) {
                // The lists are cleared and refilled in place, because search() puts these same
                // list objects into the map. YhId becomes the only element of yhId1, which lets
                // search() tell whether the filter panel has been submitted.
                brandId1.clear();
                brandId1.addAll(brandId);
                yhId1.clear();
                yhId1.add(YhId);
                classType1.clear();
                classType1.addAll(typeClass);
                topPrice1 = topPrice;
                buttonPrice1 = buttonPrice;
                search();
            }
        });
    }

    /** Sends the keyword with every filter chosen in the panels, then closes the panel. */
    private void search() {
        // Unlike the first request, this one also sends the stored coordinates and every filter;
        // fields still unset, such as street, go into the map as null.
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("latitude", MyApp.latitude);
        map.put("longitude", MyApp.longitude);
        map.put("categoryId", categoryId);
        map.put("city", city);
        map.put("street", street);
        map.put("nearbyMeters", nearbyMeters);
        map.put("popularBusinessArea", popularBusinessArea);
        map.put("goodsName", goodsName);
        map.put("intelligentSorting", SortId);
        map.put("brandIds", brandId1);
        map.put("type1s", classType1);
        // offers is added only after onSxClass has stored a value; before that the key is absent
        // from the request.
        if (yhId1.size() > 0) map.put("offers", yhId1.get(0));
        // buttonPrice1 is sent as the lower bound and topPrice1 as the upper.
        map.put("priceFrom", buttonPrice1);
        map.put("priceTo", topPrice1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        new ProductClassListPresenter(new ProductClassListPre()).reqeust(body);
        // Collapses whichever panel is open, along with the backdrop; tag is left unchanged.
        onSX(5);
    }

    /**
     * 设置适配数据
     */
    private void setData(boolean isFirstPage, List datas) {
        // size guards only the append path, so a null or empty later page leaves the adapter as it
        // was. On the first page the list is replaced by datas even when it is null, which is how
        // fail clears the results.
        int size = datas == null ? 0 : datas.size();
        if (isFirstPage) {
            homeClassAdapter.setNewData(datas);
        } else {
            if (size > 0) {
                homeClassAdapter.addData(datas);
            }
        }
    }

    /* 搜索结果-商品 */
    public class ProductClassListPre implements DataCall<Result<List<HomeClassListBean>>> {
        @Override
        public void success(Result<List<HomeClassListBean>> result) {
            // A response with any other code is ignored, and the previous results stay on screen.
            if (result.getCode() == 200) {
                List<HomeClassListBean> datas = result.getData();
                boolean firstPage = pageNum == 1;
                setData(firstPage, datas);
            }
        }

        @Override
        public void fail(ApiException e) {
            // On failure the results are reset as an empty first page before the toast is shown.
            setData(true, null);
            ToastUtils.showToast(ShearResultActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean codeNoword) {
        }
    }

    /**
     * 区县
     */
    public class FJDistricBeanPre implements DataCall<Result<FJDistrictBean>> {
        @Override
        public void success(Result<FJDistrictBean> result) {
            if (result.getCode() == 200) {
                FJDistrictBean resultData = result.getData();
                if (resultData != null) {
                    List<FJDistrictBean.DistrictsBeanX> districts = resultData.getDistricts();
                    // Each top-level district becomes a left-column entry, and its sub-districts
                    // fill the right column with id 0.
                    for (int i = 0; i < districts.size(); i++) {
                        List<FJBean.FJRightBean> listRight = new ArrayList<>();
                        List<FJDistrictBean.DistrictsBeanX.DistrictsBean> districts1 = districts.get(i).getDistricts();
                        for (int j = 0; j < districts1.size(); j++) {
                            listRight.add(j, new FJBean.FJRightBean(districts1.get(j).getName(), 0));
                        }
                        // Appended; "热门商区" goes in at 1 whenever it arrives, so districts
                        // land after "附近" and "热门商区".
                        fjBeans.add(new FJBean(districts.get(i).getName(), listRight));
                    }
                }
            }
        }

        @Override
        public void fail(ApiException e) {
        }

        @Override
        public void noWord(boolean codeNoword) {
        }
    }

    /*商圈*/
    public class FJBusinessPre implements DataCall<Result<List<FJBusinessBean>>> {
        /**
         * Right column of the business area entry; unlike other entries, it keeps each area's id
         * along with its name.
         */
        List<FJBean.FJRightBean> listSQ = new ArrayList<>();

        @Override
        public void success(Result<List<FJBusinessBean>> fjBusinessBeanResult) {
            if (fjBusinessBeanResult.getCode() == 200) {
                List<FJBusinessBean> dataSQ = fjBusinessBeanResult.getData();
                // An empty or missing list adds no business area entry, so businessBean stays null
                // and onclickFJitem treats every column after 0 as a district.
                if (dataSQ!=null&&dataSQ.size()>0){
                    for (int i = 0; i < dataSQ.size(); i++) {
                        listSQ.add(new FJBean.FJRightBean(dataSQ.get(i).getName(), dataSQ.get(i).getId()));
                    }
                    businessBean = new FJBean("热门商区", listSQ);
                    fjBeans.add(1, businessBean);
                }
            }
        }

        @Override
        public void fail(ApiException e) {
        }

        @Override
        public void noWord(boolean codeNoword) {
        }
    }

    /*栏目列表*/
    public class ClassTwoPre implements DataCall<Result<List<ClassBean>>> {
        @Override
        public void success(Result<List<ClassBean>> resultClass) {
            if (resultClass.getCode() == 200) {
                // Cleared first so a repeated response does not duplicate items; the checked "全部"
                // entry carries MyApp.categoryId, so picking it undoes a category choice.
                dataFL.clear();
                dataFL.add(0, new ClassBean(MyApp.categoryId, "全部", true));
                dataFL.addAll(resultClass.getData());
            }
        }

        @Override
        public void fail(ApiException e) {
        }

        @Override
        public void noWord(boolean codeNoword) {
        }
    }

    /* 品牌 */
    public class BrandListPre implements DataCall<Result<List<BrandListBean>>> {
        @Override
        public void success(Result<List<BrandListBean>> brandResult) {
            if (brandResult.getCode() == 200) {
                // Appended without clearing; the request is sent once, from initData.
                brandListBeans.addAll(brandResult.getData());
            }
        }

        @Override
        public void fail(ApiException e) {
        }

        @Override
        public void noWord(boolean codeNoword) {
        }
    }


    @Override
    public void onClick(View v) {
        // Each panel button loads the ExpandView with the data for its mode (1 nearby, 2 category,
        // 3 sort, 4 filter) and then lets onSX open or toggle it.
        switch (v.getId()) {
            case R.id.iv_shearresult_finish:        /*  结束 */
                finish();
                break;
            case R.id.ll_shearresult_sort:         /*  显示排序数据*/
                expandView.setContentView(3, null, null, znSortBeanList, null, 0);
                onSX(3);
                break;
            case R.id.ll_shearresult_sx:            /* 筛选 品牌数据*/
                expandView.setContentView(4, null, null, null, brandListBeans, 0);
                onSX(4);
                break;
            case R.id.rl_bg:                        /* 结束显示*/
                // A tap on the dimmed backdrop closes the panel the same way onSX(5) does.
                expandView.collapse();
                rl_bg.setVisibility(View.GONE);
                rl_bg.setBackgroundColor(getResources().getColor(R.color.color_bg));
                rl_bg.getBackground().setAlpha(0);
                break;
            case R.id.tv_shearResult_fujin:         /* 附近 数据*/
                Log.d("---", "success: " + fjBeans.toString());
                expandView.setContentView(1, fjBeans, null, null, null, 0);
                onSX(1);
                break;
            case R.id.tv_shearResult_km:             /* 栏目 显示 */
                expandView.setContentView(2, null, dataFL, null, null, 0);
                onSX(2);
                break;
            // Tapping the keyword goes back to the search screen and closes this one, so a new
            // keyword starts a fresh results screen.
            case R.id.tv_shearresult_name:         /* 搜索界面 */
                startActivity(new Intent(this, ShearActivity.class));
                finish();
                break;
        }
    }

    /* 筛选记录 */
    public void onSX(int sx) {
        // Id 5 always closes; any other id opens a new panel or toggles the one opened last.
        if (sx == 5) {  //隐藏  收缩
            expandView.collapse();
            rl_bg.setVisibility(View.GONE);
            rl_bg.setBackgroundColor(getResources().getColor(R.color.color_bg));
            rl_bg.getBackground().setAlpha(0);
            return;
        } else {  //展示或隐藏
            // Same panel as last time, so it toggles. For example, tapping sort twice first calls
            // onSX(3) with tag 0, which expands, then with tag 3, which collapses. After a
            // backdrop tap the panel is already collapsed, so the next tap on it expands it again.
            if (this.tag == sx) {  //点击当前  还是展示   隐藏
                if (expandView.isExpand()) {
                    expandView.collapse();
                    rl_bg.setVisibility(View.GONE);
                    rl_bg.setBackgroundColor(getResources().getColor(R.color.color_bg));
                    rl_bg.getBackground().setAlpha(0);
                } else {
                    expandView.expand();
                    rl_bg.setVisibility(View.VISIBLE);
                    rl_bg.setBackgroundColor(getResources().getColor(R.color.color_bg));
                    // An alpha of 100 out of 255 dims the content behind the panel, while 0 leaves
                    // the backdrop fully transparent.
                    rl_bg.getBackground().setAlpha(100);
                }
            } else {
                expandView.expand();
                rl_bg.setVisibility(View.VISIBLE);
                rl_bg.setBackgroundColor(getResources().getColor(R.color.color_bg));
                rl_bg.getBackground().setAlpha(100);
            }
        }
        // Reached only for ids other than 5, because the close case returns above.
        this.tag = sx;
    }
}
