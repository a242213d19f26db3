/*
 * Supplies BasePresenter with the getCheckTheExistenceOfInfoAfterLogin request Observable, built
 * through NetWork1 instead of NetWork.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork1;

import io.reactivex.Observable;

public class CheckTheInfoPresenter extends BasePresenter {
    public CheckTheInfoPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // args[0] must be a String; only that first argument is read.
        return NetWork1.netWork().create(ApiService.class).getCheckTheExistenceOfInfoAfterLogin((String) args[0]);
    }
}
