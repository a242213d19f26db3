/*
 * Gives the base presenter the SearchProductClass request, forwarding the caller's prepared
 * RequestBody to ApiService.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class ProductClassListPresenter extends BasePresenter{
    public ProductClassListPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // The RequestBody goes out unchanged, so whatever fields it holds are decided wholly by
        // the caller.
        return NetWork.netWork().create(ApiService.class).SearchProductClass((RequestBody) args[0]);
    }
}
