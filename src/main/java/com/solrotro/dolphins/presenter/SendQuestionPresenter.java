/*
 * Supplies the getSendQuestion Observable to BasePresenter, using an ApiService from the NetWork
 * factory and one caller-built request body.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SendQuestionPresenter extends BasePresenter {
    public SendQuestionPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Only args[0] is read. It must be an okhttp3 RequestBody, or the cast throws before any
        // request is made.
        return NetWork.netWork().create(ApiService.class).getSendQuestion((RequestBody) args[0]);

    }
}
