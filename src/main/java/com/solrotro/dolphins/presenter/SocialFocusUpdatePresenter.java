/*
 * Supplies the getFocusUpdate request to BasePresenter through an ApiService from NetWork, passing
 * the caller's request body.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SocialFocusUpdatePresenter extends BasePresenter {
    public SocialFocusUpdatePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // args[0] has to be an okhttp3 RequestBody. A missing value throws
        // ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException.
        return NetWork.netWork().create(ApiService.class).getFocusUpdate((RequestBody) args[0]);

    }
}
