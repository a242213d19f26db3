/*
 * Conversation list screen that only supplies its layout resource to the base activity; the three
 * init hooks are empty, and onCreate adds nothing beyond the superclass call.
 */
package com.solrotro.dolphins.ui;

import android.os.Bundle;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;

/**
 * Function:对话列表
 */
public class ConversationListActivity extends Base_Activity {


    @Override
    protected int getLayout() {
        return R.layout.activity_conversation_list;
    }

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
