/*
 * Gives the base presenter the home-class request, whose query values arrive as a Map from String
 * to String.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import java.util.Map;

public class HomeClassListPresenter extends BasePresenter {
    public HomeClassListPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // The Map cast is unchecked at runtime: only the Map type itself is verified here, not its
        // key or value types.
        return NetWork.netWork().create(ApiService.class).getHomeClass((Map<String,String>) args[0]);
    }
}
