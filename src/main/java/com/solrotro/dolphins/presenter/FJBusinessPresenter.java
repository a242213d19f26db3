/*
 * Supplies the base presenter with the getFJBusiness request, made from ApiService through the
 * NetWork client.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class FJBusinessPresenter extends BasePresenter{
    public FJBusinessPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Needs one String as args[0]; casting a null succeeds, so a null reaches getFJBusiness as
        // it is.
        return NetWork.netWork().create(ApiService.class).getFJBusiness((String) args[0]);
    }
}
