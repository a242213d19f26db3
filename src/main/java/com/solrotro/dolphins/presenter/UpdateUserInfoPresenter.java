/*
 * Supplies getupdateUserInfo from a NetWork1-created ApiService to BasePresenter, forwarding a
 * caller-built Map of string parameters.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork1;

import io.reactivex.Observable;

import java.util.Map;

public class UpdateUserInfoPresenter extends BasePresenter {
    public UpdateUserInfoPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // This is an unchecked cast: only the Map type is verified at runtime, so the key and
        // value types rest on the caller.
        return NetWork1.netWork().create(ApiService.class).getupdateUserInfo((Map<String, String>) args[0]);
    }
}
