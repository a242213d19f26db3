/*
 * Returns ApiService.getFocus, created via NetWork, as BasePresenter's Observable, using a single
 * caller-built RequestBody.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SocialFocusPresenter extends BasePresenter {
    public SocialFocusPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Only the first argument is used and must be a RequestBody. The presenter adds no fields
        // to it.
        return NetWork.netWork().create(ApiService.class).getFocus((RequestBody) args[0]);

    }
}
