/*
 * Supplies getTopPushList from a NetWork ApiService to BasePresenter, reading three Integer
 * arguments by position.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class TopPushListPresenter extends BasePresenter {
    public TopPushListPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Needs at least three arguments, all Integers. An int passed in is boxed by varargs and
        // casts cleanly.
        return NetWork.netWork().create(ApiService.class).getTopPushList((Integer)args[0],(Integer)args[1],(Integer)args[2]);

    }
}
