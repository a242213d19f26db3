/*
 * Gives the base presenter an Observable for the order-details request, obtained from ApiService
 * through the NetWork client.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class OrderDetailsPresenter extends BasePresenter {
    public OrderDetailsPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Argument order is fixed: one String, then two Integers; any other order fails with
        // ClassCastException.
        return NetWork.netWork().create(ApiService.class).getOrderDetails((String)args[0], (Integer)args[1],(Integer) args[2]);
    }
}
