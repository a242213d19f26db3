/*
 * Collects a name, phone, street address, region and default flag, and posts them as a JSON body
 * to add an address for the stored user. initData binds the views, reads the user id from
 * preferences, creates the add-address presenter and requests the region list; a successful region
 * reply builds the region picker dialog. Two text watchers share nameLength and phoneLength and
 * enable the save button only when a name is present and the phone has exactly 11 characters.
 * onViewClicked closes the screen, opens the picker or builds and sends the request, using the
 * region ids from the last picker confirmation.
 */
package com.solrotro.dolphins.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.AddressBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.AddAddressPresenter;
import com.solrotro.dolphins.presenter.AddressPresenter;
import com.solrotro.dolphins.utils.CityselectAllDialog;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NewAddressActivity extends Base_Activity {
    @BindView(R.id.iv_newAddress_finish)
    ImageView ivNewAddressFinish;
    @BindView(R.id.et_newAddress_name)
    EditText etNewAddressName;
    @BindView(R.id.et_newAddress_phone)
    EditText etNewAddressPhone;
    @BindView(R.id.et_newAddress_code)
    TextView etNewAddressCode;
    @BindView(R.id.et_newAddress_address)
    EditText etNewAddressAddress;
    @BindView(R.id.cb_newAddress_defalt)
    CheckBox cbNewAddressDefalt;
    @BindView(R.id.tv_newAddress_save)
    TextView tvNewAddressSave;
    /**
     * Null until the region list request returns code 200, so onViewClicked checks it before
     * showing.
     */
    private CityselectAllDialog cityselectAllDialog;
    /**
     * Province, city and county ids from the last picker confirmation; they stay null if nothing
     * has been picked.
     */
    private String mShengCode;
    private String mShiCode;
    private String mQuCode;
    private AddAddressPresenter addAddressPresenter;
    /**
     * Reused request map, cleared at the start of each save so keys from an earlier attempt are
     * not resent.
     */
    Map<String, Object> map = new HashMap<>();
    private Integer userId;

    @Override
    protected int getLayout() {
        return R.layout.activity_new_address;
    }

    @Override
    protected void initData() {
        //数据初始化
        ButterKnife.bind(this);
        // Falls back to 0 when no user id is stored, and that value is sent as userId with every
        // save.
        userId = (Integer) SPUtils.getParam(this, "userId", 0);
        addAddressPresenter = new AddAddressPresenter(new AddAddressPre());
        AddressPresenter addressPresenter = new AddressPresenter(new AddressPre());
        // Requests the region list; the reply arrives in AddressPre.success, which creates the
        // picker.
        addressPresenter.reqeust();
        etNewAddressName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher stores its own length and then applies the same rule, so the button
                // reflects both fields whichever changed last. For example, name "Li" with a
                // 10-digit phone stays disabled, and typing an 11th digit enables it.
                nameLength = s.length();
                if (nameLength > 0 && phoneLength == 11) {
                    tvNewAddressSave.setClickable(true);
                    tvNewAddressSave.setBackgroundResource(R.drawable.login_shape);
                } else {
                    tvNewAddressSave.setClickable(false);
                    tvNewAddressSave.setBackgroundResource(R.drawable.login_shape_no);
                }
            }
        });
        etNewAddressPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneLength = s.length();
                if (nameLength > 0 && phoneLength == 11) {
                    tvNewAddressSave.setClickable(true);
                    tvNewAddressSave.setBackgroundResource(R.drawable.login_shape);
                } else {
                    tvNewAddressSave.setClickable(false);
                    tvNewAddressSave.setBackgroundResource(R.drawable.login_shape_no);
                }
            }
        });
    }

    @Override
    protected void initView() {
        //视图初始化
    }

    /**
     * Written only by the two text watchers and starting at 0, so the watchers enable the button
     * only after both fields have been edited.
     */
    private int nameLength;
    private int phoneLength;

    @Override
    protected void initEvent() {
        //事件处理

    }

    public class AddressPre implements DataCall<Result<List<AddressBean>>> {
        @Override
        public void success(Result<List<AddressBean>> data) {
            // Any other code leaves the dialog null, so tapping the region field keeps showing the
            // retry toast.
            if (data.getCode() == 200) {
                List<AddressBean> result = data.getData();

                cityselectAllDialog = new CityselectAllDialog(NewAddressActivity.this, new CityselectAllDialog.PopSure() {
                    @Override
                    public void onSure(String pro, String city, String area, String proId, String cityId, String areaId) {
                        mShengCode = proId;
                        mShiCode = cityId;
                        mQuCode = areaId;
                        // Region names are joined with no separator, so "A", "B" and "C" become
                        // "ABC". At save time this text decides whether the region ids are sent.
                        etNewAddressCode.setText(pro + city + area);
                    }
                }, result);

            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean flag) {

        }

    }

    public class AddAddressPre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            // Only code 200 closes the screen; otherwise the server message is shown and the form
            // stays open for another try.
            if (data.getCode() == 200) {
                ToastUtils.showToast(NewAddressActivity.this, "添加成功", Toast.LENGTH_SHORT);
                finish();
            } else {
                ToastUtils.showToast(NewAddressActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
            }

        }

        @Override
        public void fail(ApiException e) {
            // Network or API errors keep the screen open with a generic retry message.
            ToastUtils.showToast(NewAddressActivity.this, "添加失败，请稍后重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean flag) {

        }

    }

    @OnClick({R.id.iv_newAddress_finish, R.id.et_newAddress_code, R.id.tv_newAddress_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_newAddress_finish:
                finish();
                break;
            case R.id.et_newAddress_code:
                if (cityselectAllDialog != null) {
                    cityselectAllDialog.showPopcCity();
                } else {
                    ToastUtils.showToast(NewAddressActivity.this, "无数据，请稍后重试", Toast.LENGTH_SHORT);
                }

                break;
            case R.id.tv_newAddress_save:
                // A tap that the click helper reports as too soon after the last one is ignored,
                // so one press sends one request.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                String userName = etNewAddressName.getText().toString().trim();
                String userPhone = etNewAddressPhone.getText().toString().trim();
                String userAddress = etNewAddressAddress.getText().toString().trim();
                map.clear();
                if (cbNewAddressDefalt.isChecked()) {
                    // The default flag is sent as the number 1 or 0, not as a boolean.
                    map.put("isDefault", 1);
                } else {
                    map.put("isDefault", 0);
                }
                map.put("userId", userId);
                map.put("address", userAddress);
                // The region keys are added only if the region field has text. The ids themselves
                // come from the most recent onSure call, not from the field's text.
                if (!etNewAddressCode.getText().toString().trim().isEmpty()) {
                    map.put("province", mShengCode);
                    map.put("city", mShiCode);
                    map.put("county", mQuCode);
                }

                map.put("phone", userPhone);
                map.put("userName", userName);
                Gson gson = new Gson();
                // The map is serialized to a JSON object and wrapped as a UTF-8 JSON request body.
                // The presenter's reply lands in AddAddressPre.
                String jsonMap = gson.toJson(map);
                String type = "application/json; charset=utf-8";
                MediaType mediaType = MediaType.parse(type);
                RequestBody body = RequestBody.create(mediaType, jsonMap);
                addAddressPresenter.reqeust(body);
                break;
        }
    }
}
