/*
 * Supplies BasePresenter with the getCheckCode request Observable, built through NetWork1 unlike
 * the NetWork-based presenters.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork1;

import io.reactivex.Observable;

public class CheckPhonePresenter extends BasePresenter {
    public CheckPhonePresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Takes two Strings in order, args[0] then args[1]; a non-String throws
        // ClassCastException.
        return NetWork1.netWork().create(ApiService.class).getCheckCode((String) args[0], (String) args[1]);
    }
}
