/*
 * Supplies BasePresenter with the getAnswer request Observable; ReleaseArticleActivity sends it
 * the JSON answer body.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;
import okhttp3.RequestBody;

public class AnswerPresenter extends BasePresenter {
    public AnswerPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // args[0] must be the RequestBody; any other type throws ClassCastException.
        return NetWork.netWork().create(ApiService.class).getAnswer((RequestBody) args[0]);
    }
}
