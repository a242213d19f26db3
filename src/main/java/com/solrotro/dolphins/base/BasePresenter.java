/*
 * Runs a request built by the subclass's observable on the io scheduler and delivers its result or
 * error on the main thread to a DataCall. Each subscription is kept in one CompositeDisposable.
 * unBind drops the callback and disposes every pending subscription, so no later result reaches
 * the caller.
 */
package com.solrotro.dolphins.base;

import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.CustomException;
import com.solrotro.dolphins.core.DataCall;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public abstract class BasePresenter {

    private DataCall dataCall;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(DataCall dataCall) {
        this.dataCall = dataCall;
    }

    /**
     * Subclasses build the request from the arguments passed to reqeust, in the same order.
     */
    protected abstract Observable observable(Object... args);

    @SuppressWarnings("unchecked")
    public void reqeust(Object... args) {
        disposables.add(observable(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // dataCall is null after unBind; this check covers an emission that is already
                    // queued on the main thread.
                    if (dataCall != null) {
                        dataCall.success(result);
                    }
                }, e -> {
                    if (dataCall != null) {
                        // Every error is first mapped to an ApiException. A NETWORK_ERROR code
                        // also triggers noWord(true) before fail, and fail runs for all errors.
                        ApiException error = CustomException.handleException((Throwable) e);
                        if (error.getCode() == CustomException.NETWORK_ERROR) {
                            dataCall.noWord(true);
                        }
                        dataCall.fail(error);
                    }
                }));
    }

    public void unBind() {
        dataCall = null;
        // clear disposes the current subscriptions but leaves the composite usable, so reqeust
        // still subscribes afterwards, though with no callback to receive results.
        disposables.clear();
    }
}
