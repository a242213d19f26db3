/*
 * Provides the base presenter with the getPersonInfo2 request, which differs from
 * PersonInfoPresenter by taking a second Integer.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class PersonInfoPresenter2 extends BasePresenter {

    public PersonInfoPresenter2(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Both arguments must be Integers in the order getPersonInfo2 declares them; a Long or
        // String throws ClassCastException.
        return NetWork.netWork().create(ApiService.class).getPersonInfo2((Integer)args[0],(Integer) args[1]);
    }
}
