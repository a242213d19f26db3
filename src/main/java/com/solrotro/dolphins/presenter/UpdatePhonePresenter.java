/*
 * Gives BasePresenter the getUpdatPhone Observable from a NetWork1 ApiService, passing a Map of
 * string parameters from the caller.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork1;

import io.reactivex.Observable;

import java.util.Map;

public class UpdatePhonePresenter extends BasePresenter {
    public UpdatePhonePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Because of type erasure, the cast checks only that args[0] is a Map. Non-String keys or
        // values are not caught here.
        return NetWork1.netWork().create(ApiService.class).getUpdatPhone((Map<String, String>) args[0]);
    }
}
