/*
 * Supplies the base presenter with the DelPersonalItem request, created from ApiService on the
 * NetWork client.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class PersonalDelPresenter extends BasePresenter {
    public PersonalDelPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Mixed types come in a fixed order: Integer, String, Integer; passing the String in
        // another position throws ClassCastException.
        return NetWork.netWork().create(ApiService.class).DelPersonalItem((Integer) args[0],(String) args[1], (Integer) args[2]);
    }
}
