/*
 * Shows the user's chat conversations from the Hyphenate EMClient SDK as a session list, and lets
 * the user open a chat, delete one conversation or delete all of them. initData wires an adapter
 * over theSessionListBeanList, a pull-to-refresh listener and the row click listener. On each
 * onResume and refresh, theSessionListBeanList is cleared and initGetMessage is called, which
 * builds one row per conversation that has messages and copies the rows into the displayed list.
 * Each deletion removes the conversation from the SDK and the row from the list together.
 */
package com.solrotro.dolphins.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.solrotro.dolphins.base.BaseFragment;
import com.solrotro.dolphins.bean.TheSessionListBean;
import com.solrotro.dolphins.ui.ChatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MessageDetailFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_all_Del)
    ImageView iv_all_Del;
    @BindView(R.id.rv_TheSessionList)
    RecyclerView rv_TheSessionList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    private TheSessionListApapter theSessionListApapter;
    /**
     * Scratch list rebuilt by each initGetMessage call; only its contents are copied into the
     * displayed list.
     */
    private List<TheSessionListBean> theSessionListBeans = new ArrayList<>();
    /**
     * The list the adapter displays; positions given to the click listener index into it.
     */
    private List<TheSessionListBean> theSessionListBeanList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_thesessionlist;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        iv_all_Del.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_TheSessionList.setLayoutManager(linearLayoutManager);
        theSessionListApapter = new TheSessionListApapter(getActivity(), theSessionListBeanList);
        rv_TheSessionList.setAdapter(theSessionListApapter);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Cleared before reloading so the addAll at index 0 in initGetMessage does not
                // stack new rows on top of old ones.
                theSessionListBeanList.clear();
                initGetMessage();

            }
        });
        theSessionListApapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_main:
                        // The row at the clicked position supplies the "huanxinId", "shopId",
                        // "iconLink" and "shopName" extras for the chat screen.
                        startActivity(new Intent(getActivity(), ChatActivity.class)
                                .putExtra("huanxinId", theSessionListBeanList.get(position).getUserName())
                                .putExtra("shopId", theSessionListBeanList.get(position).getShopId())
                                .putExtra("iconLink", theSessionListBeanList.get(position).getShopAvatarUrl())
                                .putExtra("shopName", theSessionListBeanList.get(position).getShopName()));
                        break;

                    case R.id.tv_add_setDel:
                        // Passing true asks the SDK to delete the conversation's messages as well
                        // as the conversation.
                        EMClient.getInstance().chatManager().deleteConversation(theSessionListBeanList.get(position).getUserName(), true);
                        // The row is removed at the same position as the SDK deletion, so the list
                        // keeps matching the SDK's conversations.
                        theSessionListBeanList.remove(position);
                        theSessionListApapter.notifyDataSetChanged();

                        break;
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from the SDK; clearing first prevents duplicate
        // rows.
        theSessionListBeanList.clear();
        initGetMessage();

    }

    private void initGetMessage() {
        //环信---开始
        srl_refresh.finishRefresh();//方法执行完后关闭刷新
        // Rows are built in the order the map's values() yields them; nothing here sorts them by
        // time.
        Map<String, EMConversation> emConversationMap = EMClient.getInstance().chatManager().getAllConversations();

        theSessionListBeans.clear();
        for (EMConversation conversation : emConversationMap.values()) {
            List<EMMessage> Message_li = conversation.getAllMessages();
            // Conversations with no loaded messages get no row, so there can be fewer rows than
            // map entries.
            if (Message_li.isEmpty()) continue;
            Collections.reverse(Message_li); // the row shows the newest message
            TheSessionListBean theSessionListBean = new TheSessionListBean();
            theSessionListBean.setUnreadMsgCount(conversation.getUnreadMsgCount());
            // The newest message (element 0 once reversed) supplies the shown text, sender, type
            // and attributes for the row.
            theSessionListBean.setMsgId(Message_li.get(0).getMsgId());
            theSessionListBean.setFrom(Message_li.get(0).getFrom());
            theSessionListBean.setType(Message_li.get(0).getType().toString());
            // Any type other than "TXT" shows the fixed text "[图片]" in place of a message body.
            if (Message_li.get(0).getType().toString().equals("TXT")) {
                theSessionListBean.setMessage(((EMTextMessageBody) Message_li.get(0).getBody()).getMessage());
            } else {
                theSessionListBean.setMessage("[图片]");
            }
            theSessionListBean.setUserName(Message_li.get(0).getUserName());
            theSessionListBean.setMsgTime(Message_li.get(0).getMsgTime() + "");
            // Each attribute read falls back to "" when the sender attached no such attribute, so
            // these fields never come back null from here.
            theSessionListBean.setUserAvatarUrl(Message_li.get(0).getStringAttribute("attribute1", ""));
            theSessionListBean.setName(Message_li.get(0).getStringAttribute("userName", ""));
            //店铺
            theSessionListBean.setShopId(Message_li.get(0).getStringAttribute("shopId", ""));
            theSessionListBean.setShopAvatarUrl(Message_li.get(0).getStringAttribute("shopAvatarUrl", ""));
            theSessionListBean.setShopName(Message_li.get(0).getStringAttribute("shopName", ""));

            theSessionListBeans.add(theSessionListBean);
        }
        // Inserting at 0 puts the rebuilt rows ahead of anything already in the list; both callers
        // clear it first, so afterwards it holds just the new rows.
        theSessionListBeanList.addAll(0, theSessionListBeans);

        //判断是否显示背景图片
        if (theSessionListBeanList.size() == 0) {
            // The background view shows only when there are no rows and is hidden otherwise.
            rl_bg.setVisibility(View.VISIBLE);
        } else {
            rl_bg.setVisibility(View.GONE);

        }

        //环信---结束

        theSessionListApapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_all_Del:
                // 从后往前删除，避免删除时跳过元素
                for (int i = theSessionListBeanList.size() - 1; i >= 0; i--) {
                    EMClient.getInstance().chatManager().deleteConversation(theSessionListBeanList.get(i).getUserName(), true);
                    theSessionListBeanList.remove(i);
                    // The adapter is notified once per removed row, so clearing three rows
                    // notifies it three times.
                    theSessionListApapter.notifyDataSetChanged();
                }
                // The loop always empties the list, so the empty-state background is shown without
                // checking its size.
                rl_bg.setVisibility(View.VISIBLE);
                break;
        }
    }
}
