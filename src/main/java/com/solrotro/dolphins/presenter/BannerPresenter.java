/*
 * Supplies BasePresenter with the getBannerList request Observable; the DataCall passed in goes
 * straight to the base class.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class BannerPresenter extends BasePresenter {
    public BannerPresenter(DataCall call) {
        super(call);
    }

    /**
     * NetWork.netWork().create is called again on every request rather than being cached here.
     */
    @Override
    protected Observable observable(Object... args) {
        // getBannerList takes no parameters, so args is never read.
        return NetWork.netWork().create(ApiService.class).getBannerList();
    }
}
