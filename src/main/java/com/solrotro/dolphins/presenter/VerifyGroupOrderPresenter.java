/*
 * Gives BasePresenter the getverifyGroupOrder Observable from a NetWork-created ApiService, fed
 * one caller-built request body.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class VerifyGroupOrderPresenter extends BasePresenter {
    public VerifyGroupOrderPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Expects an okhttp3 RequestBody at args[0]. Any further arguments are ignored and a wrong
        // type throws ClassCastException.
        return NetWork.netWork().create(ApiService.class).getverifyGroupOrder((RequestBody) args[0]);

    }
}
