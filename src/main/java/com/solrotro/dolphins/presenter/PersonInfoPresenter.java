/*
 * Wraps the single-argument getPersonInfo call as the Observable returned to the base presenter.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class PersonInfoPresenter extends BasePresenter {

    public PersonInfoPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // args[0] must be an Integer; an int passed by the caller is autoboxed into one by the
        // varargs call, so it passes this cast.
        return NetWork.netWork().create(ApiService.class).getPersonInfo((Integer)args[0]);
    }
}
