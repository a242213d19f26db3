/*
 * Supplies the base presenter with the login request, created from ApiService on the NetWork1
 * client.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork1;

import io.reactivex.Observable;

public class LoginPresenter extends BasePresenter {
    public LoginPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Passes two Strings in the caller's order straight to getLogin; this code neither checks
        // nor alters them.
        return NetWork1.netWork().create(ApiService.class).getLogin((String)args[0], (String)args[1]);
    }
}
