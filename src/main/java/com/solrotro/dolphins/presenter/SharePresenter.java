/*
 * Wraps ApiService.getShare, created from NetWork, as the Observable BasePresenter needs, passing
 * through one caller-built body.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SharePresenter extends BasePresenter {
    public SharePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // args[0] must hold a RequestBody. Extra arguments are ignored, and a missing one throws
        // ArrayIndexOutOfBoundsException.
        return NetWork.netWork().create(ApiService.class).getShare((RequestBody) args[0]);

    }
}
