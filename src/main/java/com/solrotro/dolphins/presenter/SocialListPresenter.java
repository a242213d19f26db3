/*
 * Hands BasePresenter the getSocialList call of a NetWork-built ApiService, forwarding one
 * caller-supplied request body.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SocialListPresenter extends BasePresenter {
    public SocialListPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Expects a RequestBody at args[0]. Later elements of args are never read, so extra values
        // have no effect.
        return NetWork.netWork().create(ApiService.class).getSocialList((RequestBody) args[0]);

    }
}
