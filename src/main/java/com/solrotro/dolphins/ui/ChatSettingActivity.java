/*
 * Settings screen for one chat. initData reads the conversation id from the launching intent's
 * "mChatId" extra. initView gives the two bound rows this activity as their click listener.
 * onClick either closes the screen or deletes that conversation through the Hyphenate EMClient.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.hyphenate.chat.EMClient;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;

public class ChatSettingActivity extends Base_Activity implements View.OnClickListener {

    @BindView(R.id.exit)
    LinearLayout exit;
    @BindView(R.id.ll_delMsg)
    LinearLayout ll_delMsg;
    private String mChatId;

    /**
     * 初始数据
     */
    @Override
    protected void initData() {
        // This is null when the intent has no such extra. The id is used only when the delete row
        // is tapped.
        mChatId = getIntent().getStringExtra("mChatId");
    }

    /**
     * 初始布局
     */
    @Override
    protected void initView() {
        // exit and ll_delMsg come from @BindView, so they must be bound before this runs or these
        // calls hit null.
        exit.setOnClickListener(this);
        ll_delMsg.setOnClickListener(this);
    }

    /**
     * 初始事件
     */
    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                finish();
                break;
            case R.id.ll_delMsg:
                // Passing true also removes the conversation's stored messages. The screen stays
                // open afterwards.
                EMClient.getInstance().chatManager().deleteConversation(mChatId, true);
                break;
        }
    }

    /**
     * 获取布局layout
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_chatsetting;
    }

}
