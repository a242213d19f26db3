/*
 * Provides the base presenter with the registration request, built on the NetWork1 client instead
 * of NetWork.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork1;

import io.reactivex.Observable;

public class RegisterPresenter extends BasePresenter {
    public RegisterPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Two Strings are forwarded to getRegister in the order given; none are checked or changed
        // here.
        return NetWork1.netWork().create(ApiService.class).getRegister((String)args[0], (String)args[1]);
    }
}
