/*
 * Supplies the base presenter with the getPaySuccess request, built from ApiService on the NetWork
 * client.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class PaySuccessPresenter extends BasePresenter {
    public PaySuccessPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Expects a String followed by an Integer; fewer than two arguments throws
        // ArrayIndexOutOfBoundsException.
        return NetWork.netWork().create(ApiService.class).getPaySuccess((String)args[0],(Integer) args[1]);
    }
}
