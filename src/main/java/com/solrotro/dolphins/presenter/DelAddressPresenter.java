/*
 * Turns the address-deletion call into the Observable returned to the base presenter, with the
 * request payload prepared by the caller.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class DelAddressPresenter extends BasePresenter {
    public DelAddressPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // args[0] must be a RequestBody the caller built; calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        return NetWork.netWork().create(ApiService.class).getDelAddress((RequestBody) args[0]);
    }
}
