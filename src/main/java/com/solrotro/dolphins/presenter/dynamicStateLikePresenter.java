/*
 * Supplies BasePresenter with the getLike request and passes the caller's DataCall on to the base
 * class.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class dynamicStateLikePresenter extends BasePresenter{

    public dynamicStateLikePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... params) {
        // Calls the general getLike endpoint with the caller's RequestBody; a non-RequestBody
        // first param fails the cast.
        return NetWork.netWork().create(ApiService.class).getLike((RequestBody)params[0]);
    }
}
