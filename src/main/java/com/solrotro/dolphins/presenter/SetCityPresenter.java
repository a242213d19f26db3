/*
 * Returns getCheckLocation from a NetWork1-built ApiService as the Observable that BasePresenter
 * works with.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork1;

import io.reactivex.Observable;

public class SetCityPresenter extends BasePresenter {
    public SetCityPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Needs no arguments: args is never read, so an empty call is valid.
        return NetWork1.netWork().create(ApiService.class).getCheckLocation();

    }
}
