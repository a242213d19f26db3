/*
 * Supplies getVideCommentDetailList from a NetWork ApiService to BasePresenter, taking two Integer
 * arguments in order.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class SocialVideoCommentDetailPresenter extends BasePresenter {
    public SocialVideoCommentDetailPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Both args[0] and args[1] must be Integers. A single argument throws
        // ArrayIndexOutOfBoundsException before any request is built.
        return NetWork.netWork().create(ApiService.class).getVideCommentDetailList((Integer) args[0],(Integer) args[1]);

    }
}
