/*
 * Shows the question-answer layout as a static screen; none of the setup hooks add views, data or
 * listeners.
 */
package com.solrotro.dolphins.ui;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;

public class QuestionAnswerActivity extends Base_Activity {
    @Override
    protected int getLayout() {
        return R.layout.activity_question_answer;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
