/*
 * Supplies the getUserInfo request from a NetWork1 ApiService to BasePresenter, using one String
 * argument.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork1;

import io.reactivex.Observable;

public class UserInfoPresenter extends BasePresenter {
    public UserInfoPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // args[0] must be a String. Other types fail the cast, and an empty args fails on
        // indexing.
        return NetWork1.netWork().create(ApiService.class).getUserInfo((String) args[0]);

    }
}
