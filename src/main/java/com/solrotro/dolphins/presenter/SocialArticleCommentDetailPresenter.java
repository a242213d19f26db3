/*
 * Builds the getArticleCommentDetailList request for BasePresenter on a NetWork ApiService, taking
 * a String and then an Integer.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class SocialArticleCommentDetailPresenter extends BasePresenter {
    public SocialArticleCommentDetailPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // The argument order is fixed: args[0] is a String and args[1] an Integer. Swapping them
        // throws ClassCastException.
        return NetWork.netWork().create(ApiService.class).getArticleCommentDetailList((String)args[0],(Integer) args[1]);

    }
}
