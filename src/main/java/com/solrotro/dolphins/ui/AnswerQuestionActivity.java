/*
 * Shows the activity_answer_question layout and does nothing else: the data, event and view hooks
 * are all empty.
 */
package com.solrotro.dolphins.ui;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;

public class AnswerQuestionActivity extends Base_Activity {

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_answer_question;
    }
}
