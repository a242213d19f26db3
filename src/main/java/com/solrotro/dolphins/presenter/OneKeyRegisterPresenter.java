/*
 * Provides the base presenter with the one-key registration request, built through the NetWork1
 * client like the login and register presenters.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork1;

import io.reactivex.Observable;

public class OneKeyRegisterPresenter extends BasePresenter{
    public OneKeyRegisterPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Reads one String from args[0] and forwards it unchanged to getOneKeyRegister.
        return NetWork1.netWork().create(ApiService.class).getOneKeyRegister((String) args[0]);
    }
}
