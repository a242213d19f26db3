/*
 * Wraps the getDiscuss call as the Observable the base presenter receives, forwarding one
 * RequestBody from the caller.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class DiscussPresenter extends BasePresenter {

    public DiscussPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Arguments past the first are ignored; args[0] must be a RequestBody or a
        // ClassCastException follows.
        return NetWork.netWork().create(ApiService.class).getDiscuss((RequestBody) args[0]);
    }
}
