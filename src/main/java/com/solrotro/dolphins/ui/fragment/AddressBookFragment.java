/*
 * Shows the user's contact list, grouped and sorted by the first letter of each name. The list is
 * fetched from the server with the stored userId, and every entry gets an uppercase pinyin initial
 * or "#". Touching a letter on the sidebar scrolls to the first entry with that letter.
 * Pull-to-refresh and any successful follow or follow-update request reload the whole list.
 * Tapping an item stores the chat target in SPUtils and opens ChatActivity, and the header rows
 * open AddressKindListActivity with a TYPE of 1 to 3. All requests reuse one map, which is cleared
 * before each body is built.
 */
package com.solrotro.dolphins.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.SocialListAdapter;
import com.solrotro.dolphins.base.BaseFragment;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.SocialListBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.SocialFocusPresenter;
import com.solrotro.dolphins.presenter.SocialFocusUpdatePresenter;
import com.solrotro.dolphins.presenter.SocialListPresenter;
import com.solrotro.dolphins.ui.AddressKindListActivity;
import com.solrotro.dolphins.ui.ChatActivity;
import com.solrotro.dolphins.utils.PinYinUtils;
import com.solrotro.dolphins.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 通讯录;
 */
public class AddressBookFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rcv_socialList)
    RecyclerView recyclerView;

    @BindView(R.id.side_bar_contact)
    EaseSidebar side_bar_contact;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    private SocialListPresenter socialListPresenter;
    /**
     * This same list instance is handed to the adapter in initData, and the list callback refills
     * it in place before notifying the adapter.
     */
    private List<SocialListBean> mData = new ArrayList<>();
    /**
     * Shared by all three request builders, which each clear it first so keys from an earlier
     * request never reach the next body.
     */
    private Map<String, Object> map = new HashMap<>();
    private int userId;
    private SocialListAdapter adapter;

    private SocialFocusPresenter socialFocusPresenter;

    private SocialFocusUpdatePresenter socialFocusUpdatePresenter;
    //聊天
    private String imagePic;
    //进入聊天店铺头像链接
    private String iconLink;
    //进入聊天店铺名字
    private String shopName;
    //进入聊天店铺ID
    private String shopId;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_addressbook;
    }
    @BindView(R.id.ll_talking_team)LinearLayout ll_talking_team;//对讲小组
    @BindView(R.id.ll_focus)LinearLayout ll_focus;//我的关注
    @BindView(R.id.ll_friend)LinearLayout ll_friend;//我的好友
    @BindView(R.id.ll_fans)LinearLayout ll_fans;//我的粉丝
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ll_talking_team.setOnClickListener(this);
        ll_focus.setOnClickListener(this);
        ll_friend.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
    }
    @Override
    protected void initData() {
        side_bar_contact.setOnTouchEventListener(new EaseSidebar.OnTouchEventListener() {
            @Override
            public void onActionDown(MotionEvent event, String letter) {
                setLetter(letter);
            }

            @Override
            public void onActionMove(MotionEvent event, String letter) {

            }

            @Override
            public void onActionUp(MotionEvent event) {

            }
        });
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListRequest();
            }
        });
        // Falls back to 0 when no userId is stored, and the cast expects the stored value to be an
        // int.
        userId = (int) SPUtils.getParam(getActivity(), "userId",0);
        getListRequest();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Only pull-to-refresh is enabled, because the list comes back in one response with no
        // paging.
        srl_refresh.setEnableLoadMore(false);
        adapter = new SocialListAdapter(mData, getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setmOnCLick(new SocialListAdapter.onCLick() {
            @Override
            public void onItemClick(int position) {
                iconLink = mData.get(position).getAvatar();//头像
                shopName = mData.get(position).getName();//名字
                shopId = String.valueOf(mData.get(position).getToUid());//ID
                imagePic = mData.get(position).getAvatar();//图片链接
                // Each value is written only when it is non-null, so a null field leaves the
                // previously stored value in SPUtils.
                if (iconLink != null) {
                    SPUtils.putParam(getActivity(), "ICON_LINK", iconLink);
                }
                if (shopName != null) {
                    SPUtils.putParam(getActivity(), "SHOP_NAME", shopName);
                }
                if (shopId != null) {
                    SPUtils.putParam(getActivity(), "SHOP_ID", shopId);
                }
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // The chat target is the entry's huanxinName, while avatar and name are passed
                // along for display.
                intent.putExtra("huanxinId", mData.get(position).getHuanxinName());//环信id，目标聊天对象
                intent.putExtra("iconLink", mData.get(position).getAvatar());//头像
                intent.putExtra("shopName", mData.get(position).getName());//名字
                startActivity(intent);
            }

            @Override
            public void onFocusClick(int position) {
                getFocusRequest(position);
            }

            @Override
            public void onUpdateFocusClick(int position) {
                getFocusUpdateRequest(position);
            }

            @Override
            public void onEachUpdateFocusClick(int position) {
                getFocusUpdateRequest(position);
            }
        });
    }
    /**
     * Does a linear search for the first entry whose letter equals s. Because mData is sorted by
     * letter, that is the top of the group, and when no entry matches the list does not scroll.
     */
    public void setLetter(String s) {
        for (int i = 0; i < mData.size(); i++) {
            if(s.equals(mData.get(i).getLetter())) {
                recyclerView.scrollToPosition(i);
                break;
            }
        }
    }
    private void getListRequest(){
        socialListPresenter = new SocialListPresenter(new SocialListPre());
        map.clear();
        // For a userId of 12, the body is {"fromUid":12}.
        map.put("fromUid", userId);
        String jsonStr = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        socialListPresenter.reqeust(body);
    }
    private void getFocusRequest(int position){
        socialFocusPresenter = new SocialFocusPresenter(new SocialFocusPre());
        map.clear();
        map.put("fromUid", userId);
        // The body carries the entry's current mutual type, for example
        // {"fromUid":12,"toUid":34,"type":1}.
        map.put("toUid", mData.get(position).getToUid());
        map.put("type", mData.get(position).getMutualType());
        String jsonStr = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        socialFocusPresenter.reqeust(body);
    }
    private void getFocusUpdateRequest(int position){
        socialFocusUpdatePresenter = new SocialFocusUpdatePresenter(new SocialUpdatePre());
        map.clear();
        map.put("fromUid", userId);
        map.put("toUid", mData.get(position).getToUid());
        map.put("type", mData.get(position).getMutualType());
        String jsonStr = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        socialFocusUpdatePresenter.reqeust(body);
    }

    public class SocialListPre implements DataCall<Result<List<SocialListBean>>>{

        @Override
        public void success(Result<List<SocialListBean>> data) {
            // The refresh indicator is stopped on every outcome: success, fail and noWord.
            srl_refresh.finishRefresh();
            // A non-200 code leaves the currently shown list unchanged.
            if(data.getCode() == 200){
                List<SocialListBean> list = data.getData();
                mData.clear();
                mData.addAll(filledData(list));
                // 根据a-z进行排序源数据
                Collections.sort(mData, new Comparator<SocialListBean>() {
                    @Override
                    public int compare(SocialListBean o1, SocialListBean o2) {
                        // Compares only the first character of each letter. "#" (0x23) is below
                        // 'A' (0x41), so the "#" group comes first. Collections.sort is stable, so
                        // entries with the same letter keep the reversed order that filledData
                        // produced.
                        if (o1.getLetter().charAt(0) > o2.getLetter().charAt(0)) {
                            return 1;
                        } else if (o1.getLetter().charAt(0) == o2.getLetter().charAt(0)) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException data) {
            srl_refresh.finishRefresh();
        }

        @Override
        public void noWord(boolean data) {
            srl_refresh.finishRefresh();
        }

    }

    public class SocialFocusPre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            // On success the whole list is fetched again rather than updating the single entry.
            if(data.getCode() == 200){
                getListRequest();
            }
        }

        @Override
        public void fail(ApiException data) {}

        @Override
        public void noWord(boolean data) {}

    }

    public class SocialUpdatePre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            // Same reload as for a follow, so the item shows its new mutual state.
            if(data.getCode() == 200){
                getListRequest();
            }
        }

        @Override
        public void fail(ApiException data) {}

        @Override
        public void noWord(boolean data) {}

    }

    /**
     * 对list进行字符分类
     * @param list
     */
    private ArrayList<SocialListBean> filledData(List<SocialListBean> list){
        // Walks the input from the end, so for [a, b, c] it returns [c, b, a]. It sets the letter
        // on the same bean objects instead of copying them.
        ArrayList<SocialListBean> sortList=new ArrayList<>();
        for(int i = list.size()-1;i>=0;i--){
            SocialListBean bean=list.get(i);
            String pinyin = PinYinUtils.getPinyin(list.get(i).getName());
            // Takes the first pinyin character, which requires a non-empty pinyin string. For
            // example, "li" gives "L", while "3x" gives "3", which fails the regex and becomes
            // "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) { // 正则表达式，判断首字母是否是英文字母
                bean.setLetter(sortString.toUpperCase());
            } else {
                bean.setLetter("#");
            }
            sortList.add(bean);
        }
        return sortList;
    }
    @Override
        public void onClick(View v) {
        switch (v.getId()) {
            // The talking-team row has a click listener but nothing happens on a click.
            case R.id.ll_talking_team:
                //对讲小组
                break;
            case R.id.ll_focus:
                //我关注的
                Intent intentOne = new Intent(getActivity(), AddressKindListActivity.class);
                // TYPE selects the list that AddressKindListActivity shows: 1 for follows, 2 for
                // friends and 3 for fans.
                intentOne.putExtra("TYPE",1);
                startActivity(intentOne);
                break;
            case R.id.ll_friend:
                //我的好友
                Intent intentTwo = new Intent(getActivity(), AddressKindListActivity.class);
                intentTwo.putExtra("TYPE",2);
                startActivity(intentTwo);
                break;
            case R.id.ll_fans:
                //我的粉丝
                Intent intentThree = new Intent(getActivity(), AddressKindListActivity.class);
                intentThree.putExtra("TYPE",3);
                startActivity(intentThree);
                break;
            default:
                break;
        }
    }
}
