/*
 * Hands the base presenter an Observable for the collection-content request, taken from ApiService
 * through the client that NetWork.netWork() returns.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class CollectionContentPresenter extends BasePresenter {

    public CollectionContentPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Reads three Integer arguments in order; too few throws ArrayIndexOutOfBoundsException
        // and another type throws ClassCastException.
        return NetWork.netWork().create(ApiService.class).getCollectionContent((Integer)args[0],(Integer) args[1],(Integer) args[2]);
    }
}
