/*
 * Lists the chat conversations held by the EMClient chat manager, one row per conversation, and
 * lets the user open one, delete one, or delete all. initGetMessage rebuilds the rows on every
 * onResume and every pull-to-refresh: each row takes its unread count from the conversation and
 * its text, time, sender and shop fields from the newest message. The adapter is built once in
 * initData on theSessionListBeanList, and all later changes edit that same list object and then
 * call notifyDataSetChanged.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.TheSessionListApapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.TheSessionListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TheSessionListActivity extends Base_Activity implements View.OnClickListener {


    @BindView(R.id.rv_TheSessionList)
    RecyclerView rv_TheSessionList;
    @BindView(R.id.iv_all_Del)
    ImageView iv_all_Del;
    @BindView(R.id.exit)
    LinearLayout exit;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    private TheSessionListApapter theSessionListApapter;
    //会话消息
    private List<TheSessionListBean> theSessionListBeans = new ArrayList<>();
    /**
     * Two lists: theSessionListBeans is a scratch list refilled by each load, while
     * theSessionListBeanList is the object the adapter was built on and the one that click
     * positions index into.
     */
    private List<TheSessionListBean> theSessionListBeanList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_thesessionlist;
    }

    @Override
    protected void initView() {
        iv_all_Del.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_TheSessionList.setLayoutManager(layoutManager);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        theSessionListApapter = new TheSessionListApapter(this,theSessionListBeanList);
        rv_TheSessionList.setAdapter(theSessionListApapter);

        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Emptied before reloading because initGetMessage only prepends rows and never
                // clears the shown list itself; without this each refresh would repeat every row.
                theSessionListBeanList.clear();
                initGetMessage();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        theSessionListBeanList.clear();
        initGetMessage();
    }

    private void initGetMessage() {
        // Called at the start, so the refresh indicator stops on both the pull and the onResume
        // path before the rows are rebuilt.
        srl_refresh.finishRefresh();
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        Log.i("conversations", JSON.toJSONString(conversations));
        theSessionListBeans.clear();
        // Builds one row per conversation from its newest message (index 0 once reversed).
        // Conversations with no loaded message get no row. Row order follows the
        // map's iteration order.
        for (EMConversation item : conversations.values()) {
            List<EMMessage> messages = item.getAllMessages(); //消息
            if (messages == null || messages.isEmpty()) {
                continue;
            }
            Collections.reverse(messages); // the row shows the newest message
            TheSessionListBean bean = new TheSessionListBean();
            bean.setUnreadMsgCount(item.getUnreadMsgCount());//会话的未读消息数
            bean.setMsgId(messages.get(0).getMsgId());
            bean.setFrom(messages.get(0).getFrom());
            bean.setType(messages.get(0).getType().toString());
            // The type name is compared as a string; only TXT gets its text shown, and every other
            // message type gets the same fixed placeholder.
            if(messages.get(0).getType().toString().equals("TXT")){
                bean.setMessage(((EMTextMessageBody) messages.get(0).getBody()) //消息体
                        .getMessage());//文字消息
            }else{
                bean.setMessage("[图片]");
            }
            bean.setUserName(messages.get(0).getUserName());
            // The long millisecond timestamp becomes its decimal string, e.g. 1234 becomes "1234".
            bean.setMsgTime(messages.get(0).getMsgTime()+""); //消息时间
            // Sender and shop details come from custom message attributes; the empty-string
            // default makes a missing attribute yield "" instead of failing.
            bean.setUserAvatarUrl(messages.get(0).getStringAttribute("attribute1", ""));//发送者头像
            bean.setName(messages.get(0).getStringAttribute("userName", ""));//发送者登录名
            bean.setShopId(messages.get(0).getStringAttribute("shopId", ""));
            bean.setShopAvatarUrl(messages.get(0).getStringAttribute("shopAvatarUrl", ""));
            bean.setShopName(messages.get(0).getStringAttribute("shopName", ""));
            theSessionListBeans.add(bean);
        }
        // Inserting at index 0 puts this pass's rows ahead of anything already shown; since both
        // callers clear the list first, it ends up holding exactly these rows, e.g. 3
        // conversations with messages and 1 without give 3 rows.
        theSessionListBeanList.addAll(0, theSessionListBeans);

        //判空
        if(theSessionListBeanList.size()==0){
            rl_bg.setVisibility(View.VISIBLE);
        }else{
            rl_bg.setVisibility(View.GONE);
        }
        theSessionListApapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvent() {
        // Uses the adapter created in initData, so initData must run before this.
        theSessionListApapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.ll_main:
                        // Opens the chat for the tapped row, passing the newest message's user
                        // name as the huanxinId extra along with the shop fields read from message
                        // attributes.
                        startActivity(new Intent(TheSessionListActivity.this,
                                ChatActivity.class).putExtra("huanxinId",theSessionListBeanList.get(position).getUserName())
                                .putExtra("shopId",theSessionListBeanList.get(position).getShopId())
                                .putExtra("iconLink",theSessionListBeanList.get(position).getShopAvatarUrl())
                                .putExtra("shopName",theSessionListBeanList.get(position).getShopName())
                        );
                        break;
                    case R.id.tv_add_setDel:
                        // Removes the conversation from the client using the row's user name as
                        // its ID, with true also deleting its stored messages, then drops the row
                        // at the same position.
                        EMClient.getInstance().chatManager().deleteConversation(theSessionListBeanList.get(position).getUserName(), true);
                        theSessionListBeanList.remove(position);
                        theSessionListApapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                finish();
                break;
            case R.id.iv_all_Del:
                //清空
                for (int i = 0; theSessionListBeanList.size() > i; i++) {
                    EMClient.getInstance().chatManager().deleteConversation(theSessionListBeanList.get(i).getUserName(), true);
                }
                theSessionListBeanList.clear();
                theSessionListApapter.notifyDataSetChanged();
                rl_bg.setVisibility(View.VISIBLE);
                break;

        }
    }
}
