/*
 * Wraps the getSaleList call as the Observable the base presenter receives, using the caller's
 * RequestBody.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SaleListPresenter extends BasePresenter {
    public SaleListPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // args[0] must be a RequestBody; extra arguments are ignored, and a missing one throws
        // ArrayIndexOutOfBoundsException.
        return NetWork.netWork().create(ApiService.class).getSaleList((RequestBody) args[0]);
    }
}
