/*
 * Wraps the getCouponLog call as the Observable the base presenter receives, sending the caller's
 * RequestBody unchanged.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class CouponLogPresenter extends BasePresenter {

    public CouponLogPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Only the first argument is used, and it must already be a RequestBody; anything else
        // fails with ClassCastException.
        return NetWork.netWork().create(ApiService.class).getCouponLog((RequestBody) args[0]);
    }
}
