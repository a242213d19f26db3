/*
 * Gives the base presenter the content-collect deletion request, using ApiService's
 * getDelContentCollect with the caller's RequestBody.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class DelContentPresenter extends BasePresenter {
    public DelContentPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Only the first argument matters; it must be a RequestBody, otherwise ClassCastException
        // is thrown here.
        return NetWork.netWork().create(ApiService.class).getDelContentCollect((RequestBody)args[0]);
    }
}
