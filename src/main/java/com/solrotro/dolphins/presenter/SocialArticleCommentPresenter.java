/*
 * Gives BasePresenter the getArticleCommentList Observable from a NetWork ApiService, taking one
 * String followed by three Integers.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class SocialArticleCommentPresenter extends BasePresenter {
    public SocialArticleCommentPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Four arguments are required. Fewer throw ArrayIndexOutOfBoundsException, and each one is
        // cast to the type in its position.
        return NetWork.netWork().create(ApiService.class).getArticleCommentList((String)args[0],(Integer)args[1],(Integer)args[2],(Integer)args[3]);

    }
}
