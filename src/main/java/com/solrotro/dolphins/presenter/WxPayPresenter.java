/*
 * Supplies BasePresenter with the getWxPay request and hands the caller's DataCall on to the base
 * class.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class WxPayPresenter extends BasePresenter{

    public WxPayPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... params) {
        // The first param must be a RequestBody that the caller has already built from JSON; a
        // value of any other type fails the cast.
        return NetWork.netWork().create(ApiService.class).getWxPay((RequestBody)params[0]);
    }
}
