/*
 * Gives the base presenter an Observable for the getCollect request, created from ApiService
 * through the NetWork client.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class CollectionPresenter extends BasePresenter{
    public CollectionPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Argument order matters: a String first, then two Integers; passing them in another order
        // fails with ClassCastException.
        return NetWork.netWork().create(ApiService.class).getCollect((String)args[0], (Integer) args[1], (Integer) args[2]);
    }
}
