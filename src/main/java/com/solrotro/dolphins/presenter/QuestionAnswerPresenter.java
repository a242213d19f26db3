/*
 * Supplies the base presenter with the question-answer list request, built from ApiService on the
 * NetWork client.
 */
package com.solrotro.dolphins.presenter;

import com.solrotro.dolphins.base.BasePresenter;
import com.solrotro.dolphins.core.ApiService;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.utils.NetWork;

import io.reactivex.Observable;

public class QuestionAnswerPresenter extends BasePresenter{
    public QuestionAnswerPresenter(DataCall call) {
        super(call);
    }

    @Override
    protected Observable observable(Object... args) {
        // Order is Integer then String, unlike SearchOrderPresenter, which takes String then
        // Integer; swapping them throws ClassCastException.
        return NetWork.netWork().create(ApiService.class).getQuestionAnswerList((Integer)args[0], (String)args[1]);
    }
}
