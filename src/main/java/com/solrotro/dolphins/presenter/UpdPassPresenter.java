/*
 * Hands BasePresenter the getUpdatPass Observable from an ApiService built by NetWork, passing one
 * caller-built request body.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class UpdPassPresenter extends BasePresenter {
    public UpdPassPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // args[0] must be a RequestBody, and it is sent as given. Nothing is added or checked
        // here.
        return NetWork.netWork().create(ApiService.class).getUpdatPass((RequestBody) args[0]);

    }
}
