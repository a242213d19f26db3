/*
 * Supplies BasePresenter with the getArticalDetail request Observable, built from a String and an
 * Integer argument.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class ArticalDetailPresenter extends BasePresenter {
    public ArticalDetailPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // args[0] must be a String and args[1] an Integer, in that order, or the casts throw.
        return NetWork.netWork().create(ApiService.class).getArticalDetail((String) args[0], (Integer) args[1]);
    }
}
