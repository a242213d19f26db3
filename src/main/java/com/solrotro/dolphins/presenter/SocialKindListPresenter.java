/*
 * Produces the getSocialKindList Observable for BasePresenter from a NetWork ApiService, with one
 * body the caller has built.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SocialKindListPresenter extends BasePresenter {
    public SocialKindListPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // The RequestBody in args[0] is forwarded as given. Any parameters must already be encoded
        // in it by the caller.
        return NetWork.netWork().create(ApiService.class).getSocialKindList((RequestBody) args[0]);

    }
}
