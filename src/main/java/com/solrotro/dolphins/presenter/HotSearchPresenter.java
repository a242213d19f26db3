/*
 * Supplies the base presenter with the hot-search request from ApiService on the NetWork client.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class HotSearchPresenter extends BasePresenter {
    public HotSearchPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // No arguments are read; the same request is made whatever the caller passes.
        return NetWork.netWork().create(ApiService.class).getHotSearch();
    }
}
