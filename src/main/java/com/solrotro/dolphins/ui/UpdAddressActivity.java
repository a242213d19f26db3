/*
 * Edits or deletes one saved address. initData fills the form from the AddressItemBean passed in
 * the "bean" extra, reads userId from SPUtils, requests the region list, and creates the update
 * and delete presenters. Save and delete each turn the shared map into a JSON request body and
 * send it through their presenter; the matching callback closes the screen when the reply code is
 * 200. The region IDs mShengCode, mShiCode and mQuCode start from the bean and change only when
 * the picker dialog confirms a choice.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.AddressBean;
import com.solrotro.dolphins.bean.AddressItemBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.AddressPresenter;
import com.solrotro.dolphins.presenter.DelAddressPresenter;
import com.solrotro.dolphins.presenter.UpdateAddressPresenter;
import com.solrotro.dolphins.utils.CityselectAllDialog;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UpdAddressActivity extends Base_Activity implements View.OnClickListener{

    private ImageView iv_updaddress_finish;
    private EditText et_updAdd_name;
    private EditText et_updAdd_phone;
    private EditText et_updAdd_address;
    private CheckBox cb_updAdd_defalt;
    private TextView tv_updaddress_save;
    private ImageView iv_updAddress_del;

    /**
     * Shared by the save and delete requests and cleared before each is built, so keys from one
     * never reach the other.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * The address ID from the bean, sent in both requests.
     */
    private int id;
    private String mQuCode;
    private String mShiCode;
    private String mShengCode;
    private TextView tv_updAddress_city;
    private Integer userId;
    /**
     * Stays null until the region list arrives with code 200, so tapping the city field before
     * then does nothing.
     */
    private CityselectAllDialog cityselectAllDialog;
    private UpdateAddressPresenter updateAddressPresenter;
    private DelAddressPresenter delAddressPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_upd_address;
    }

    @Override
    protected void initView() {
        iv_updaddress_finish = findViewById(R.id.iv_updaddress_finish);
        et_updAdd_name = findViewById(R.id.et_updAdd_name);
        et_updAdd_phone = findViewById(R.id.et_updAdd_phone);
        et_updAdd_address = findViewById(R.id.et_updAdd_address);
        cb_updAdd_defalt = findViewById(R.id.cb_updAdd_defalt);
        tv_updaddress_save = findViewById(R.id.tv_updaddress_save);
        iv_updAddress_del = findViewById(R.id.iv_updAddress_del);
        tv_updAddress_city = findViewById(R.id.tv_updAddress_city);

        iv_updaddress_finish.setOnClickListener(this);
        tv_updaddress_save.setOnClickListener(this);
        iv_updAddress_del.setOnClickListener(this);
        tv_updAddress_city.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent!=null){
            // The cast expects the "bean" extra to hold an AddressItemBean; its fields seed the
            // form and the region IDs.
            AddressItemBean dataBean = (AddressItemBean) intent.getSerializableExtra("bean");
            id = dataBean.getId();
            et_updAdd_name.setText(dataBean.getUserName());
            et_updAdd_phone.setText(dataBean.getPhone());
            mShengCode = dataBean.getProvinceId();
            mShiCode = dataBean.getCityId();
            mQuCode = dataBean.getCountyId();
            if(dataBean.getAddress()!=null){
                et_updAdd_address.setText(dataBean.getAddress());
            }
            if(dataBean.getProvince()!=null){
                // Province, city and county names are joined with no separator, and only when a
                // province is present.
                tv_updAddress_city.setText(dataBean.getProvince()+dataBean.getCity()+dataBean.getCounty());
            }

            // 1 checks the box and 0 clears it; any other value leaves the layout's initial state.
            if(dataBean.getIsDefault() == 1){
                cb_updAdd_defalt.setChecked(true);
            }else if(dataBean.getIsDefault() == 0){
                cb_updAdd_defalt.setChecked(false);
            }
        }
        // The Integer cast needs the stored value to be an Integer; 0 is the fallback passed in.
        userId = (Integer) SPUtils.getParam(UpdAddressActivity.this, "userId", 0);

        //城市选择
        AddressPresenter addressPresenter = new AddressPresenter(new AddressPre());
        // The result arrives in AddressPre, which builds the picker dialog from it.
        addressPresenter.reqeust();

        //修改
        updateAddressPresenter = new UpdateAddressPresenter(new UpdateAddressPre());
        //删除
        delAddressPresenter = new DelAddressPresenter(new DelAddressPre());
    }

    public class AddressPre implements DataCall<Result<List<AddressBean>>> {
        @Override
        public void success(Result<List<AddressBean>> data) {
            if(data.getCode() == 200){
                List<AddressBean> result = data.getData();
                cityselectAllDialog = new CityselectAllDialog(UpdAddressActivity.this, new CityselectAllDialog.PopSure() {
                    @Override
                    public void onSure(String proviceValue, String mCity, String mRegion, String mProvinceId, String mCityId, String mRegionId) {
                        // Confirming a choice replaces the IDs taken from the bean, so the next
                        // save sends the picked region.
                        mShengCode = mProvinceId;
                        mShiCode = mCityId;
                        mQuCode = mRegionId;

                        tv_updAddress_city.setText(proviceValue + mCity + mRegion);
                    }
                }, result);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean b) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_updaddress_finish:
                finish();
                break;
            case R.id.tv_updaddress_save:
                //发送新地址
                String name = et_updAdd_name.getText().toString().trim();
                String phone = et_updAdd_phone.getText().toString().trim();
                String address = et_updAdd_address.getText().toString().trim();

                // Drops any id and userId left from a delete request before the save fields go in.
                map.clear();
                //保存地址
                if (cb_updAdd_defalt.isChecked()) {
                    map.put("isDefault", 1);
                } else {
                    map.put("isDefault", 0);
                }
                map.put("id", id);
                map.put("address", address);

                // Region IDs are sent only when the city text is non-empty; with an empty field
                // the body has no province, city or county keys.
                if (!tv_updAddress_city.getText().toString().trim().isEmpty()) {
                    map.put("province", mShengCode);
                    map.put("city", mShiCode);
                    map.put("county", mQuCode);
                }
                map.put("phone", phone);
                map.put("userName", name);

                // Gson turns the map into a JSON object; for example a checked box and id 12 give
                // "isDefault":1 and "id":12 among the fields, with the address, phone and name as
                // strings.
                RequestBody updbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                updateAddressPresenter.reqeust(updbody);
                break;

            case R.id.tv_updAddress_city:
                if (cityselectAllDialog != null) {
                    cityselectAllDialog.showPopcCity();
                }
                break;
            case R.id.iv_updAddress_del:
                //删除地址
                map.clear();
                // The delete body holds only the address ID and the user ID read from SPUtils.
                map.put("id",id);
                map.put("userId",userId);

                RequestBody delbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                delAddressPresenter.reqeust(delbody);
                break;
        }
    }

    public class UpdateAddressPre implements DataCall<Result>{
        @Override
        public void success(Result data) {
            // On 200 the screen shows a success toast and closes; any other code shows the
            // server's message and keeps the form open for another try.
            if(data.getCode()==200){
                ToastUtils.showToast(UpdAddressActivity.this,"修改成功",Toast.LENGTH_SHORT);
                finish();
            }else {
                ToastUtils.showToast(UpdAddressActivity.this,data.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            // A failed call shows a fixed failure toast and leaves the form open.
            ToastUtils.showToast(UpdAddressActivity.this,"修改失败",Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean b) {

        }
    }

    public class DelAddressPre implements DataCall<Result>{
        @Override
        public void success(Result data) {
            // Only code 200 closes the screen; other codes and failures leave it open with no
            // message.
            if(data.getCode() == 200){
                //删除成功
                finish();
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean b) {

        }
    }

    @Override
    protected void initEvent() {

    }
}
