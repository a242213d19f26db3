/*
 * Supplies BasePresenter with the getQueryOrder request Observable, built from four Integer
 * arguments.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class QueryOrderPresenter extends BasePresenter {
    public QueryOrderPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // The four Integers are passed by position, args[0] through args[3]; fewer than four
        // throws ArrayIndexOutOfBoundsException.
        return NetWork.netWork().create(ApiService.class).getQueryOrder((Integer) args[0], (Integer) args[1], (Integer) args[2], (Integer) args[3]);
    }
}
