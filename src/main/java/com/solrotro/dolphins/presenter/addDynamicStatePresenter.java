/*
 * Supplies BasePresenter with the getAddDynamicState request; the constructor passes the caller's
 * DataCall on to the base class.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class addDynamicStatePresenter extends BasePresenter{

    public addDynamicStatePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... params) {
        // Only params[0] is read, and it must be a prebuilt RequestBody; any extra params are
        // ignored.
        return NetWork.netWork().create(ApiService.class).getAddDynamicState((RequestBody)params[0]);
    }
}
