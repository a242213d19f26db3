/*
 * Returns the getStoreList request from an ApiService created by NetWork, fed one RequestBody, as
 * BasePresenter's Observable.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class StoreListPresenter extends BasePresenter {
    public StoreListPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // The caller must build the RequestBody first. This method only casts args[0] and passes
        // it on.
        return NetWork.netWork().create(ApiService.class).getStoreList((RequestBody) args[0]);

    }
}
