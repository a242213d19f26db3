/*
 * Supplies BasePresenter with the parameterless getBrandList request Observable and holds no
 * fields of its own.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class BrandListPresenter extends BasePresenter {
    public BrandListPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Arguments are ignored, so callers may pass none.
        return NetWork.netWork().create(ApiService.class).getBrandList();
    }
}
