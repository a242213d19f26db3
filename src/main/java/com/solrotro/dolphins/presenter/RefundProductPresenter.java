/*
 * Gives the base presenter the getRefund request, forwarding a RequestBody the caller has already
 * built.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class RefundProductPresenter extends BasePresenter{
    public RefundProductPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Only args[0] is read; it must be a RequestBody, or the cast throws ClassCastException.
        return NetWork.netWork().create(ApiService.class).getRefund((RequestBody) args[0]);
    }
}
