/*
 * Gives BasePresenter the getSelectUserByPhone request, built on an ApiService from NetWork1 and
 * fed the caller's first argument.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork1;

import io.reactivex.Observable;

public class SelectUserIsRegisterPresenter extends BasePresenter {

    public SelectUserIsRegisterPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // args[0] must be a String: an empty args throws ArrayIndexOutOfBoundsException, and any
        // other type throws ClassCastException.
        return NetWork1.netWork().create(ApiService.class).getSelectUserByPhone((String) args[0]);

    }
}
