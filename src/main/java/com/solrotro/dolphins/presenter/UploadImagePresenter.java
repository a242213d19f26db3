/*
 * Produces the getUploadImage Observable for BasePresenter from a NetWork ApiService and a list of
 * multipart parts built by the caller.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public class UploadImagePresenter extends BasePresenter {
    public UploadImagePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        // Erasure means the cast checks only for a List. Elements that are not MultipartBody.Part
        // are not detected at this point.
        return NetWork.netWork().create(ApiService.class).getUploadImage((List<MultipartBody.Part>) args[0]);
    }
}
