/*
 * Returns getUpdateNum from a NetWork-built ApiService as the Observable for BasePresenter, using
 * one caller-built body.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class UpdateNumPresenter extends BasePresenter {
    public UpdateNumPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Only args[0] matters. It has to be an okhttp3 RequestBody that was fully built before
        // this call.
        return NetWork.netWork().create(ApiService.class).getUpdateNum((RequestBody) args[0]);
    }
}
