/*
 * Supplies the getUpdateAddress request to BasePresenter via a NetWork ApiService and the
 * RequestBody given by the caller.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class UpdateAddressPresenter extends BasePresenter {
    public UpdateAddressPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // A missing first argument throws ArrayIndexOutOfBoundsException, and a non-RequestBody
        // throws ClassCastException, both before any request is built.
        return NetWork.netWork().create(ApiService.class).getUpdateAddress((RequestBody) args[0]);
    }
}
