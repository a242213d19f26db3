/*
 * Wraps the getJGLogin call as the Observable the base presenter receives, built through the
 * NetWork client.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class JGLoginPresenter extends BasePresenter {

    public JGLoginPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Expects a single String in args[0]; calling with no arguments at all throws
        // ArrayIndexOutOfBoundsException.
        return NetWork.netWork().create(ApiService.class).getJGLogin((String)args[0]);
    }
}
