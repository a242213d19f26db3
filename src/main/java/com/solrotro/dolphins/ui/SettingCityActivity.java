/*
 * Lets the user pick a city from a grouped server list, a search box, an A–Z index, the device's
 * located city, the current city or the last two searched cities. SetCityP flattens the server
 * response into beanList, which the list adapter shows, the search watcher rewrites in place and
 * the letter index scans. Each pick goes through UpdUserCity. It returns the city as the activity
 * result and stores it in the search history. If a "phone" extra came in, it also sends an update
 * request, and the screen closes only when UpdateUserInfoPre gets code 200. A one-shot AMap
 * location fills the located-city row and MyApp's coordinates.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.City_recyclerAdapter;
import com.solrotro.dolphins.adapter.Cityaz_recyclerAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.CityBean;
import com.solrotro.dolphins.bean.CityListBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.SetCityPresenter;
import com.solrotro.dolphins.presenter.UpdateUserInfoPresenter;
import com.solrotro.dolphins.utils.Cn2Spell;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.StickHeaderDecoration;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingCityActivity extends Base_Activity implements View.OnClickListener , AMapLocationListener {

    private ImageView iv_settingcity_finish;
    private RecyclerView rc_setCity_name;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One CityBean per city, tagged with its group title. It starts empty, is filled by
     * SetCityP.success, is replaced by search results, and is indexed by position in both click
     * handlers.
     */
    List<CityBean> beanList = new ArrayList<>();
    private RecyclerView rc_setCity_zimu;
    List<String> stringList = new ArrayList<>();
    /**
     * The index letters, copied into stringList for the side index adapter.
     */
    public static String[] strb = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private TextView tv_setCity_dw;
    private TextView tv_setCity_nowCity;
    private TextView tv_history_cityOne;
    private TextView tv_history_cityTwo;
    private String phone;
    /**
     * Request parameter map, reused and cleared on each UpdUserCity call.
     */
    private Map<String, String> map = new HashMap<>();
    private LinearLayout ll_setCity_dwCity;

    @Override
    protected void initData() {
        updateUserInfoPresenter = new UpdateUserInfoPresenter(new UpdateUserInfoPre());
        phone = getIntent().getStringExtra("phone");
        tv_setCity_nowCity.setText(MyApp.nowCity);
        setCityPresenter = new SetCityPresenter(new SetCityP());
        setCityPresenter.reqeust();

        // With setOnceLocation(true), the result arrives through onLocationChanged on this
        // activity. The client is released in onDestroy.
        mLocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);
        mLocationOption.setInterval(10000);
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        EditText et_pinyin = (EditText) findViewById(R.id.et_shearresult_name);
        et_pinyin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // city list not loaded yet
                if (cityList == null) {
                    return;
                }
                String s1 = Cn2Spell.getPinYin(et_pinyin.getText().toString());
                beanList.clear();
                for (int i = 0; i < cityList.size(); i++) {
                    List<CityListBean.CitiesBeanX.CitiesBean> cities = cityList.get(i).getCities();
                    if (cities != null) {
                        for (int j = 0; j < cities.size(); j++) {
                            String pinYin = Cn2Spell.getPinYin(cities.get(j).getName());
                            if (pinYin.contains(s1)) {
                                beanList.add(new CityBean(cities.get(j), cityList.get(i).getTitle()));
                            }
                        }
                    }

                }
                // The adapter only exists after SetCityP.success, so typing before the list loads
                // filters nothing visible.
                if (city_recyclerAdapter != null) {
                    city_recyclerAdapter.notifyDataSetChanged();
                }
            }
        });
        for (int i = 0; i < strb.length; i++) {
            stringList.add(strb[i]);
        }
        Cityaz_recyclerAdapter cityaz_recyclerAdapter = new Cityaz_recyclerAdapter(this, stringList);
        rc_setCity_zimu.setAdapter(cityaz_recyclerAdapter);
        cityaz_recyclerAdapter.setDian(new Cityaz_recyclerAdapter.Dian() {
            @Override
            public void onDian(int position) {
                String name = stringList.get(position);
                if (position == 0) {
                    rc_setCity_name.scrollToPosition(0);
                }
                for (int i = 0; i < beanList.size(); i++) {
                    if (beanList.get(i).getGroupName().equals(name)) {
                        linearLayoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }

            }
        });
        // Only the first two history entries are shown. With one entry the second label is hidden,
        // and with none both are hidden.
        List<String> searchCity = SPUtils.getSearchCity();
        if(searchCity.size()>0){
            for (int i = 0; i < searchCity.size(); i++) {
                if(i==0){
                    tv_history_cityOne.setText(searchCity.get(0));
                }else if(i==1){
                    tv_history_cityTwo.setText(searchCity.get(1));
                }
            }
            if(searchCity.size()==1){
                tv_history_cityTwo.setVisibility(View.GONE);
            }
        }else{
            tv_history_cityOne.setVisibility(View.GONE);
            tv_history_cityTwo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the AMap client created in initData. The null check covers a destroy that
        // happens before initData has run.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        iv_settingcity_finish = (ImageView) findViewById(R.id.iv_settingcity_finish);
        rc_setCity_name = (RecyclerView) findViewById(R.id.rc_setCity_name);
        rc_setCity_zimu = (RecyclerView) findViewById(R.id.rc_setCity_zimu);
        tv_setCity_dw = (TextView) findViewById(R.id.tv_setCity_dw);
        tv_setCity_nowCity = (TextView) findViewById(R.id.tv_setCity_nowCity);
        tv_history_cityOne = (TextView) findViewById(R.id.tv_history_cityOne);
        tv_history_cityTwo = (TextView) findViewById(R.id.tv_history_cityTwo);
        ll_setCity_dwCity = (LinearLayout) findViewById(R.id.ll_setCity_dwCity);
        iv_settingcity_finish.setOnClickListener(this);
        tv_history_cityOne.setOnClickListener(this);
        tv_history_cityTwo.setOnClickListener(this);
        ll_setCity_dwCity.setOnClickListener(this);
        tv_setCity_nowCity.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting_city;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_settingcity_finish:
                finish();
                break;
            case R.id.tv_history_cityOne:
                String city = tv_history_cityOne.getText().toString().trim();
                UpdUserCity(city);
                break;
            case R.id.tv_history_cityTwo:
                UpdUserCity(tv_history_cityTwo.getText().toString().trim());
                break;
            case R.id.ll_setCity_dwCity:
                UpdUserCity(tv_setCity_dw.getText().toString().trim());
                break;
            case R.id.tv_setCity_nowCity:
                UpdUserCity(tv_setCity_nowCity.getText().toString().trim());
                break;
        }
    }

    /**
     * The incoming intent is reused as the result, so the caller gets back its own extras plus
     * "location". The result is set before the request, so it stands even if the update then fails
     * and the user leaves with back. Without a non-empty phone extra, the screen closes at once.
     */
    public void UpdUserCity(String region){
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("location", region);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        SPUtils.saveSearchCity(region);
        if (phone!=null&&!phone.isEmpty()) {
            map.clear();
            map.put("mobilePhone", phone);
            map.put("region", region);
            updateUserInfoPresenter.reqeust(map);
        } else {
            finish();
        }
    }
    //声明mlocationClient对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    private List<CityListBean.CitiesBeanX> cityList;
    private City_recyclerAdapter city_recyclerAdapter;
    private SetCityPresenter setCityPresenter;
    private UpdateUserInfoPresenter updateUserInfoPresenter;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            //解析定位结果
            if (aMapLocation.getErrorCode() == 0) {
                double latitude = aMapLocation.getLatitude();//纬度
                double longitude = aMapLocation.getLongitude();//经度
                String city = aMapLocation.getCity();//市信息
                // Written to MyApp, so other screens can read the latest coordinates.
                MyApp.latitude = aMapLocation.getLatitude();
                MyApp.longitude = aMapLocation.getLongitude();
                tv_setCity_dw.setText(aMapLocation.getCity());
            } else {
                Log.e("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Handles the city list response. Only code 200 does anything. It appends to beanList without
     * clearing it first, then builds the list adapter, the layout manager used by the letter
     * index, and the sticky group headers.
     */
    public class SetCityP implements DataCall<Result<CityListBean>> {

        @Override
        public void success(Result<CityListBean> data) {
            if (data.getCode() == 200) {
                CityListBean cityListBean = data.getData();
                cityList = cityListBean.getCities();
                for (int i = 0; i < cityList.size(); i++) {
                    List<CityListBean.CitiesBeanX.CitiesBean> cities = cityList.get(i).getCities();
                    if (cities != null) {
                        for (int j = 0; j < cities.size(); j++) {
                            beanList.add(new CityBean(cities.get(j), cityList.get(i).getTitle()));
                        }
                    }
                }
                linearLayoutManager = new LinearLayoutManager(SettingCityActivity.this);
                city_recyclerAdapter = new City_recyclerAdapter(SettingCityActivity.this, beanList);
                rc_setCity_name.setLayoutManager(linearLayoutManager);
                rc_setCity_name.setAdapter(city_recyclerAdapter);
                rc_setCity_name.addItemDecoration(new StickHeaderDecoration(SettingCityActivity.this));
                city_recyclerAdapter.setDian(new City_recyclerAdapter.Dian() {
                    @Override
                    public void onDian(int position) {
                        // The position is looked up in beanList, the same list handed to the
                        // adapter. The search filter rewrites that list before refreshing, so the
                        // tapped row and the chosen city match.
                        CityListBean.CitiesBeanX.CitiesBean citiesBean = beanList.get(position).getText();
                        String cityName = citiesBean.getName();
                        UpdUserCity(cityName);
                    }
                });
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean b) {

        }
    }
    /**
     * Finishes the screen only on code 200. Other codes and failures show a toast and keep the
     * screen open, so the user can pick again.
     */
    public class UpdateUserInfoPre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if(data.getCode()==200){
                MyApp.isCheckCity=true;
                // Persisted as well as set in MyApp, so the "city chosen" state survives a process
                // restart.
                SPUtils.putParam(SettingCityActivity.this,"isCity",true);
                finish();
            }else {
                ToastUtils.showToast(SettingCityActivity.this,data.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(SettingCityActivity.this,e.getMessage(),Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean b) {

        }
    }
}
