/*
 * Loads the user's coupons with state 3 once, when data is initialised, and shows them in a list,
 * or shows an empty placeholder when none come back. initData builds the adapter over
 * couponsItemBeans with mode 2 and sends a JSON request through UserCouponListPresenter. The
 * request body holds state and userId. The response arrives in UserCouponListPre, which refills
 * that same list and toggles the placeholder. initData needs initView to have found both views
 * first.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.CouponsItemAdapter;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.CouponsItemBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.UserCouponListPresenter;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CouponsTwoFragment extends Base_Fragment {
    private RelativeLayout rl_no_date;

    private RecyclerView rv_coupons_item;
    private CouponsItemAdapter couponsItemAdapter;
    /**
     * The list given to the adapter; the callback refills it in place rather than replacing it.
     */
    private List<CouponsItemBean> couponsItemBeans = new ArrayList<>();

    private UserCouponListPresenter userCouponListPresenter;
    private Integer userId;


    @Override
    protected int initLayout() {
        return R.layout.fragment_coupons_two;
    }

    @Override
    protected void initData() {
        // Falls back to 0 when no userId has been stored.
        userId = (Integer) SPUtils.getParam(getActivity(),"userId",0);
        couponsItemAdapter = new CouponsItemAdapter(couponsItemBeans, getActivity(),2);
        rv_coupons_item.setAdapter(couponsItemAdapter);

        userCouponListPresenter = new UserCouponListPresenter(new UserCouponListPre());
        Map<String, Object> map = new HashMap<>();
        map.put("state", 3);
        map.put("userId",userId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        userCouponListPresenter.reqeust(requestBody);
    }

    @Override
    protected void initView(View view) {
        rv_coupons_item = view.findViewById(R.id.rv_coupons_item);
        rl_no_date = view.findViewById(R.id.rl_no_date);
    }

    @Override
    protected void initEvent() {

    }

    public class UserCouponListPre implements DataCall<Result<List<CouponsItemBean>>>{

        @Override
        public void success(Result<List<CouponsItemBean>> data) {
            if (data.getCode()== 200){
                // Cleared before the emptiness check, so a null or empty response removes any
                // coupons shown earlier and reveals the placeholder.
                couponsItemBeans.clear();
                if (data.getData()!=null&&data.getData().size()>0){
                    couponsItemBeans.addAll(data.getData());
                    couponsItemAdapter.notifyDataSetChanged();
                    rl_no_date.setVisibility(View.GONE);
                }else {
                    couponsItemAdapter.notifyDataSetChanged();
                    rl_no_date.setVisibility(View.VISIBLE);
                }
            }else {
                // On a non-200 code, the current list and the placeholder are left unchanged and
                // only the server message is shown.
                ToastUtils.showToast(getActivity(),data.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(getActivity(),e.getMessage(),Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean hasword) {

        }
    }
}
