/*
 * Feeds the base presenter the getDelCollect request, built from ApiService on the NetWork client
 * with a prepared RequestBody.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class DelCollectPresenter extends BasePresenter {
    public DelCollectPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // The RequestBody is forwarded as it is, so its fields and encoding are set entirely by
        // whoever calls this presenter.
        return NetWork.netWork().create(ApiService.class).getDelCollect((RequestBody) args[0]);
    }
}
