/*
 * Supplies the getShopCart Observable to BasePresenter, with an ApiService from NetWork and one
 * request body prepared by the caller.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class ShoppingCartPresenter extends BasePresenter {
    public ShoppingCartPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // A non-RequestBody in args[0] throws ClassCastException here, inside observable, rather
        // than later in the network layer.
        return NetWork.netWork().create(ApiService.class).getShopCart((RequestBody) args[0]);

    }
}
