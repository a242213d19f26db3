/*
 * Returns getUserCouponList from an ApiService built by NetWork as BasePresenter's Observable,
 * using one caller-built request body.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class UserCouponListPresenter extends BasePresenter {
    public UserCouponListPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // The request body must already carry every parameter the call needs. The presenter only
        // casts args[0] and forwards it.
        return NetWork.netWork().create(ApiService.class).getUserCouponList((RequestBody) args[0]);

    }
}
