/*
 * Produces getTopShare from a NetWork ApiService for BasePresenter, taking a String followed by
 * two Integers.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class TopSharePresenter extends BasePresenter {
    public TopSharePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Mixed types make the order strict. args[0] must be a String, and args[1] and args[2]
        // must be Integers.
        return NetWork.netWork().create(ApiService.class).getTopShare((String)args[0],(Integer)args[1],(Integer)args[2]);

    }
}
