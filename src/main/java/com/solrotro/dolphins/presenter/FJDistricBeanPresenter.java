/*
 * Hands the base presenter an Observable for the getFJDistrict request, built from ApiService on
 * the NetWork client.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class FJDistricBeanPresenter extends BasePresenter{

    public FJDistricBeanPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Expects a String then an Integer; swapping them or passing a single argument fails
        // before getFJDistrict is called.
        return NetWork.netWork().create(ApiService.class).getFJDistrict((String) args[0], (Integer) args[1]);
    }
}
