/*
 * Feeds BasePresenter the getShopQuestion Observable from a NetWork ApiService, unpacking three
 * positional Integer arguments.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class ShopQuestionPresenter extends BasePresenter {
    public ShopQuestionPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // The order of args must match getShopQuestion's parameters. Int literals are allowed
        // because varargs boxes them to Integer, but a long or String fails the cast.
        return NetWork.netWork().create(ApiService.class).getShopQuestion((Integer)args[0],(Integer)args[1],(Integer)args[2]);

    }
}
