/*
 * Provides the base presenter with the top-line request, built on the NetWork1 client rather than
 * NetWork.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork1;

import io.reactivex.Observable;

public class HomeTopLinePresenter extends BasePresenter {
    public HomeTopLinePresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Takes no arguments, so anything passed in args is ignored and the same request is
        // produced each time.
        return NetWork1.netWork().create(ApiService.class).getHomeTopLine();
    }
}
