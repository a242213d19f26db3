/*
 * Provides the base presenter with an Observable for the comment-list request, obtained from
 * ApiService through the NetWork client.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class CommentListPresenter extends BasePresenter {
    public CommentListPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Takes three Integer arguments in order; fewer raise ArrayIndexOutOfBoundsException, and
        // a non-Integer raises ClassCastException.
        return NetWork.netWork().create(ApiService.class).getCommentList((Integer) args[0], (Integer) args[1], (Integer) args[2]);
    }
}
