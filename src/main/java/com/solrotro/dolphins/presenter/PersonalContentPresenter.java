/*
 * Gives the base presenter an Observable for the personal-content request, built from ApiService
 * through the NetWork client.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class PersonalContentPresenter extends BasePresenter {
    public PersonalContentPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Requires three Integer arguments in order; extra arguments are ignored, and missing ones
        // throw ArrayIndexOutOfBoundsException.
        return NetWork.netWork().create(ApiService.class).getPersonContent((Integer)args[0], (Integer)args[1],(Integer) args[2]);
    }
}
