/*
 * Supplies the base presenter with the getAllComment request, whose whole payload travels as one
 * prebuilt OkHttp RequestBody.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class CommentAllPresenter extends BasePresenter {

    public CommentAllPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // The caller must build the RequestBody beforehand; only args[0] is read and any extra
        // arguments are ignored.
        return NetWork.netWork().create(ApiService.class).getAllComment((RequestBody) args[0]);
    }
}
