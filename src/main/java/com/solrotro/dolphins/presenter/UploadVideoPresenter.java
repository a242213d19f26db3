/*
 * Hands BasePresenter the getUploadVideo call of a NetWork ApiService, with a single multipart
 * part supplied by the caller.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

public class UploadVideoPresenter extends BasePresenter {
    public UploadVideoPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // args[0] is one MultipartBody.Part, not a list as in UploadImagePresenter. Passing a List
        // throws ClassCastException.
        return NetWork.netWork().create(ApiService.class).getUploadVideo((MultipartBody.Part) args[0]);
    }
}
