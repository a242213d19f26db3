/*
 * Produces the getShopInfo request for BasePresenter from an ApiService made by NetWork, with the
 * body supplied by the caller.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class ShopInfoPresenter extends BasePresenter {
    public ShopInfoPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Expects exactly one useful argument, a RequestBody. Its contents are built elsewhere and
        // are not inspected here.
        return NetWork.netWork().create(ApiService.class).getShopInfo((RequestBody) args[0]);

    }
}
