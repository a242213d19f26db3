/*
 * Hands the base presenter an Observable for the personal-question request, taken from ApiService
 * through the NetWork client.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class PersonalQuestionPresenter extends BasePresenter {
    public PersonalQuestionPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Three Integer arguments in order are required; a short args array throws
        // ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException.
        return NetWork.netWork().create(ApiService.class).getPersonQuestion((Integer)args[0], (Integer)args[1], (Integer)args[2]);
    }
}
