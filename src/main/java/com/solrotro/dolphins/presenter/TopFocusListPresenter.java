/*
 * Builds the getTopFocusList Observable for BasePresenter on a NetWork ApiService from three
 * positional Integer arguments.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class TopFocusListPresenter extends BasePresenter {
    public TopFocusListPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // The positions are significant: args[0] through args[2] map in order to getTopFocusList's
        // three parameters, and each is cast to Integer.
        return NetWork.netWork().create(ApiService.class).getTopFocusList((Integer)args[0],(Integer)args[1],(Integer)args[2]);

    }
}
