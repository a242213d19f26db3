/*
 * Provides the base presenter with the getPointList request, sending one caller-built RequestBody.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class PointInfoPresenter extends BasePresenter {

    public PointInfoPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Only args[0] is used; it must be a RequestBody, otherwise the cast throws
        // ClassCastException.
        return NetWork.netWork().create(ApiService.class).getPointList((RequestBody) args[0]);
    }
}
