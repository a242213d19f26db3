/*
 * Gives BasePresenter the getVideoList Observable from a NetWork ApiService, unpacking three
 * Integer arguments by position.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class SocialServicePresenter extends BasePresenter {
    public SocialServicePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Three Integers are needed, in getVideoList's parameter order. Boxed int literals pass
        // the casts, but other numeric types do not.
        return NetWork.netWork().create(ApiService.class).getVideoList((Integer)args[0],(Integer)args[1],(Integer)args[2]);

    }
}
