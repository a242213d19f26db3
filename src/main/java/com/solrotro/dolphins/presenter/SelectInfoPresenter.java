/*
 * Supplies BasePresenter with the request it runs: an ApiService built from the NetWork1 factory,
 * on which getSelectInfo is called.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork1;

import io.reactivex.Observable;

public class SelectInfoPresenter extends BasePresenter {
    public SelectInfoPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Uses no arguments, so anything passed in args is ignored and callers may pass none.
        return NetWork1.netWork().create(ApiService.class).getSelectInfo();

    }
}
