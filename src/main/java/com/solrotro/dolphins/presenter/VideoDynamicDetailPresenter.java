/*
 * Builds the video-dynamic detail request for BasePresenter; the DataCall given to the constructor
 * is handed to the base class unchanged.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class VideoDynamicDetailPresenter extends BasePresenter {

    public VideoDynamicDetailPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... params) {
        // Expects two Integer params in this order; a value of another type fails the cast.
        return NetWork.netWork().create(ApiService.class).getVideoDynamicDetail((Integer) params[0],(Integer) params[1]);
    }
}
