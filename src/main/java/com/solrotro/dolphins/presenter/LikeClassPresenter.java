/*
 * Gives the base presenter the getLikeClass request, forwarding a RequestBody the caller has
 * already assembled.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class LikeClassPresenter extends BasePresenter {
    public LikeClassPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Only args[0] is read and it must be a RequestBody; other types throw ClassCastException
        // at this cast.
        return NetWork.netWork().create(ApiService.class).getLikeClass((RequestBody) args[0]);
    }
}
