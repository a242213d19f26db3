/*
 * Supplies BasePresenter with the getArticleLike request and hands the caller's DataCall on to the
 * base class.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class articleLikePresenter extends BasePresenter{

    public articleLikePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... params) {
        // Only params[0] is read, and it must be a RequestBody whose JSON content the caller has
        // already built.
        return NetWork.netWork().create(ApiService.class).getArticleLike((RequestBody)params[0]);
    }
}
