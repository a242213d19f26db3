/*
 * Supplies the base presenter with the getRetrievePassword request, created from ApiService
 * through the NetWork1 client.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork1;

import io.reactivex.Observable;

public class RetrievePresenter extends BasePresenter {
    public RetrievePresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Needs four String arguments in the order getRetrievePassword declares; fewer than four
        // throws ArrayIndexOutOfBoundsException before getRetrievePassword is called.
        return NetWork1.netWork().create(ApiService.class).getRetrievePassword((String)args[0], (String)args[1],(String) args[2],(String) args[3]);
    }
}
