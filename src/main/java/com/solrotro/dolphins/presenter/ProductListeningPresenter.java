/*
 * Wraps the getProductListening call as the Observable the base presenter receives, with one
 * RequestBody from the caller.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class ProductListeningPresenter extends BasePresenter{
    public ProductListeningPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Reads args[0] as a RequestBody; an empty args array throws
        // ArrayIndexOutOfBoundsException.
        return NetWork.netWork().create(ApiService.class).getProductListening((RequestBody) args[0]);
    }
}
