/*
 * Hands BasePresenter the getSendArticle call of an ApiService created through NetWork, forwarding
 * one request body from the caller.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SendArticlePresenter extends BasePresenter {
    public SendArticlePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // The caller builds the RequestBody; it is passed on as the same object, and any other
        // type in args[0] fails the cast.
        return NetWork.netWork().create(ApiService.class).getSendArticle((RequestBody) args[0]);

    }
}
