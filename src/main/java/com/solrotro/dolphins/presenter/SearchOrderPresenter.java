/*
 * Gives the base presenter an Observable for the order-search request, built from ApiService on
 * the NetWork client.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class SearchOrderPresenter extends BasePresenter{

    public SearchOrderPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Expects a String then an Integer; an int literal is autoboxed by the varargs call, so it
        // passes the Integer cast.
        return NetWork.netWork().create(ApiService.class).getSearchOrder((String)args[0], (Integer)args[1]);
    }
}
