/*
 * Builds the getVerifyOrder request for BasePresenter on an ApiService from NetWork, passing
 * through one RequestBody.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class VerifyOrderPresenter extends BasePresenter {
    public VerifyOrderPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Only the first argument is read, and it must be a RequestBody. It is forwarded as given.
        return NetWork.netWork().create(ApiService.class).getVerifyOrder((RequestBody) args[0]);

    }
}
