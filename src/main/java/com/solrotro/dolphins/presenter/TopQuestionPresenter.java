/*
 * Gives BasePresenter the getQuestionList Observable from a NetWork-created ApiService, taking two
 * Integer arguments.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class TopQuestionPresenter extends BasePresenter {
    public TopQuestionPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Only the first two arguments are read. Both must be Integers, or the cast throws
        // ClassCastException.
        return NetWork.netWork().create(ApiService.class).getQuestionList((Integer)args[0],(Integer)args[1]);

    }
}
