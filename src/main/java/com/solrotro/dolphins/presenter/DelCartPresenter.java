/*
 * Supplies the base presenter with the cart-deletion request, passing a caller-built RequestBody
 * through to ApiService.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class DelCartPresenter extends BasePresenter {
    public DelCartPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Reads just args[0] as a RequestBody; a missing or mistyped argument throws before
        // getDelCart is called.
        return NetWork.netWork().create(ApiService.class).getDelCart((RequestBody) args[0]);
    }
}
