/*
 * Builds the getUpdate request for BasePresenter on a NetWork ApiService, from two String
 * arguments.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class UpdatePresenter extends BasePresenter {
    public UpdatePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Both arguments must be Strings, in getUpdate's parameter order. With fewer than two, an
        // ArrayIndexOutOfBoundsException is thrown.
        return NetWork.netWork().create(ApiService.class).getUpdate((String)args[0],(String)args[1]);

    }
}
