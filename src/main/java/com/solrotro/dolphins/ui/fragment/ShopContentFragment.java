/*
 * Shows one shop's feed of posts in a pull-to-refresh list and lets the user share, like, follow
 * or unfollow from each row. Each request goes through a presenter that calls back into one of the
 * inner DataCall classes. Those callbacks update topPushBeanList and redraw the adapter, and the
 * click handlers read rows from topPushBeanList by position. PageNum holds the paging state: a
 * fresh load or a refresh sets it to 1, so the reply replaces the list, and each non-empty reply
 * advances it for the next load-more. Like and follow replies find their row through mPosition,
 * which is set when the tap is handled.
 */
package com.solrotro.dolphins.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.TopPushAdapter;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.TopListBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.ShopContentListPresenter;
import com.solrotro.dolphins.presenter.SocialFocusPresenter;
import com.solrotro.dolphins.presenter.SocialFocusUpdatePresenter;
import com.solrotro.dolphins.presenter.articleLikePresenter;
import com.solrotro.dolphins.presenter.dynamicStateLikePresenter;
import com.solrotro.dolphins.ui.ForwardingActivity;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShopContentFragment extends Base_Fragment {

    private ShopContentListPresenter ShopContentListPresenter;
    private TopPushAdapter topPushListAdapter;
    /**
     * Logged-in user id from SPUtils, 0 when nobody is logged in. It is read again when the page
     * becomes visible and on every row tap.
     */
    private int userId;
    private String ShareContent;//分享内容
    private int ShareId;//分享id
    /**
     * First picture address of the post being shared, sent as VIDEO_URL. It stays null when the
     * post has no pictures.
     */
    private String VideoUrl;

    private articleLikePresenter ArticleLikePresenter;//文章点赞
    private dynamicStateLikePresenter likePresenter;//动态点赞
    /**
     * Row of the latest like or follow tap. Every reply callback updates the row stored here when
     * the reply arrives, not the row that was current when its request was sent.
     */
    private int mPosition;


    /**
     * 关注请求
     */
    private SocialFocusPresenter socialFocusPresenter;
    private SocialFocusUpdatePresenter socialFocusUpdatePresenter;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.image_no_data)
    ImageView image_no_data;
    private RecyclerView rv_top_item;

    /**
     * Holds the same rows in the same order as the adapter, so positions from click callbacks
     * index it directly.
     */
    private List<TopListBean> topPushBeanList = new ArrayList<>();
    /**
     * One map is reused for every request body. Each builder clears it first, so keys from a like
     * body do not carry into a follow body.
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * Next page to request, starting at 1. It only moves forward in TopPushListPre.success.
     */
    private int PageNum = 1;
    private int PageSize = 10;
    private int ShopId;

    /**
     * Used when the system recreates the fragment. ShopId then comes only from the arguments
     * bundle, read in initData.
     */
    public ShopContentFragment() {
    }

    /**
     * shopId is kept in the arguments, where the no-argument constructor the system recreates the
     * fragment with finds it again.
     */
    public ShopContentFragment(int shopId) {
        this.ShopId = shopId;
        Bundle arguments = new Bundle();
        arguments.putInt("shopId", shopId);
        setArguments(arguments);
    }

    /**
     * 页面可见时重新加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the fragment is added and its view is shown. This reload
        // therefore runs only on later visibility changes, and initData makes the first load.
        if (isVisibleToUser && isVisible()) {
            // Reading userId again here means a login made while the page was hidden is used in
            // the reload.
            userId = (int) SPUtils.getParam(getActivity(), "userId", 0);
            getPushList();
        }
    }

    @Override
    protected void initData() {
        // getArguments() is dereferenced directly, so arguments must have been set, as the
        // one-argument constructor does.
        ShopId = getArguments().getInt("shopId");
        // Load-more requests the current PageNum, which TopPushListPre has already moved past the
        // last non-empty page. Because PageNum is not 1, the reply is appended.
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多
                ShopContentListPresenter = new ShopContentListPresenter(new TopPushListPre());
                ShopContentListPresenter.reqeust(PageNum, PageSize, ShopId, userId);
            }
        });

        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the request, so the reply with PageNum 1 replaces the list and the
                // adapter data instead of appending to them.
                PageNum = 1;
                //刷新
                ShopContentListPresenter = new ShopContentListPresenter(new TopPushListPre());
                ShopContentListPresenter.reqeust(PageNum, PageSize, ShopId, userId);
            }
        });
        userId = (int) SPUtils.getParam(getActivity(), "userId", 0);
        // The adapter starts empty and is filled only by TopPushListPre.success.
        topPushListAdapter = new TopPushAdapter();
        rv_top_item.setAdapter(topPushListAdapter);
        // The first load must come after setAdapter, because its reply writes to
        // topPushListAdapter.
        getPushList();
        topPushListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Read again on every tap, so a login made after the list loaded is the one that
                // shares, likes and follows.
                userId = (int) SPUtils.getParam(getActivity(), "userId", 0);
                switch (view.getId()) {
                    case R.id.ll_share:
                        if (userId == 0) {
                            ToastUtils.showToast(getActivity(), "请登录", Toast.LENGTH_SHORT);
                            return;
                        }
                        ShareContent = topPushBeanList.get(position).getContent();
                        ShareId = topPushBeanList.get(position).getId();
                        // For isOriginal 0 the first picture comes from the item itself. For 1 it
                        // comes from the forwarded DynamicStateVO, and a null VO means the
                        // original was deleted. VideoUrl is cleared first, so an empty list shares
                        // no video address.
                        VideoUrl = null;
                        if (topPushBeanList.get(position).getIsOriginal() == 0) {
                            if (topPushBeanList.get(position).getPictures().size() > 0) {
                                VideoUrl = topPushBeanList.get(position).getPictures().get(0);
                            }
                        } else if (topPushBeanList.get(position).getIsOriginal() == 1) {
                            if (topPushBeanList.get(position).getDynamicStateVO() == null) {
                                ToastUtils.showToast(getActivity(), "原创已删除", Toast.LENGTH_SHORT);
                                return;
                            }
                            if (topPushBeanList.get(position).getDynamicStateVO().pictures.size() > 0) {
                                VideoUrl = topPushBeanList.get(position).getDynamicStateVO().pictures.get(0);
                            }
                        }

                        // TYPE, VIDEO_URL and ARTICLE_ID are all taken from the tapped row.
                        // SHARE_ID and SHARE_CONTENT come from the fields set just above.
                        Intent intent = new Intent(getActivity(), ForwardingActivity.class);
                        intent.putExtra("SHARE_ID", ShareId);
                        intent.putExtra("SHARE_CONTENT", ShareContent);
                        intent.putExtra("USER_ID", userId);
                        intent.putExtra("TYPE", topPushBeanList.get(position).getType());
                        intent.putExtra("VIDEO_URL", VideoUrl);
                        intent.putExtra("ARTICLE_ID", topPushBeanList.get(position).getArticleId());
                        startActivity(intent);
                        break;
                    // Which view was tapped picks follow or unfollow. Neither builder checks
                    // login, so they send userId as read, which is 0 when logged out.
                    case R.id.tv_focus:
                        getFocusRequest(position);
                        break;
                    case R.id.tv_has_focused:
                        getFocusUpdateRequest(position);
                        break;
                    case R.id.tv_zan:
                        mPosition = position;
                        // Type 2 rows like the article: the body is keyed by articleId and names
                        // the author as toUserId. Every other type likes the post by its own id
                        // for the current user.
                        if (topPushBeanList.get(position).getType() == 2) {
                            ArticleLikePresenter = new articleLikePresenter(new LikePre());
                            map.clear();
                            map.put("uniqueId", topPushBeanList.get(position).getArticleId());
                            map.put("fromUserId", userId);
                            map.put("type1", 2);
                            map.put("toUserId", topPushBeanList.get(position).getUserId());
                            // Every body here is encoded the same way: Gson turns the map into
                            // JSON, sent with this UTF-8 JSON media type.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                            ArticleLikePresenter.reqeust(body);
                        } else {
                            likePresenter = new dynamicStateLikePresenter(new LikePre());
                            map.clear();
                            map.put("dynamicStateId", topPushBeanList.get(position).getId());
                            map.put("userId", userId);
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                            likePresenter.reqeust(body);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Starts over from page 1, so the reply replaces the list and what is shown.
     */
    private void getPushList() {
        PageNum = 1;
        // A new presenter is made for each request, and it reports to a new TopPushListPre that
        // works on the fragment's shared fields.
        ShopContentListPresenter = new ShopContentListPresenter(new TopPushListPre());
        ShopContentListPresenter.reqeust(PageNum, PageSize, ShopId, userId);
    }

    @Override
    protected void initView(View view) {
        rv_top_item = view.findViewById(R.id.rv_top_item);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_top_item;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * 关注
     */
    private void getFocusRequest(int position) {
        // SocialFocusPre sets this row's isFans to 1 on code 200. The row's userStatus is sent as
        // type.
        mPosition = position;
        socialFocusPresenter = new SocialFocusPresenter(new SocialFocusPre());
        map.clear();
        map.put("fromUid", userId);
        map.put("toUid", topPushBeanList.get(position).getUserId());
        map.put("type", topPushBeanList.get(position).getUserStatus());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        socialFocusPresenter.reqeust(body);
    }

    /**
     * Builds the same body as getFocusRequest but sends it through the update presenter.
     * SocialUpdatePre then sets isFans back to 0 on code 200.
     */
    private void getFocusUpdateRequest(int position) {
        mPosition = position;
        socialFocusUpdatePresenter = new SocialFocusUpdatePresenter(new SocialUpdatePre());
        map.clear();
        map.put("fromUid", userId);
        map.put("toUid", topPushBeanList.get(position).getUserId());
        map.put("type", topPushBeanList.get(position).getUserStatus());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        socialFocusUpdatePresenter.reqeust(body);
    }

    /**
     * 获取店铺内容列表
     */
    public class TopPushListPre implements DataCall<Result<List<TopListBean>>> {
        @Override
        public void success(Result<List<TopListBean>> result) {
            // A code other than 200 leaves the list and PageNum unchanged, but the spinners still
            // stop and the empty image is still updated below.
            if (result.getCode() == 200) {
                List<TopListBean> data = result.getData();
                // Page 1 replaces and later pages append. For example, a refresh returning 10 rows
                // after 25 were shown leaves 10, and a following page 2 of 10 makes 20.
                if (PageNum == 1) {
                    topPushBeanList.clear();
                }
                topPushBeanList.addAll(data);
                if (PageNum == 1) {
                    topPushListAdapter.setNewData(data);
                } else {
                    topPushListAdapter.addData(data);
                }
                // PageNum only moves past a page that returned rows, so an empty last page is
                // requested again on the next load-more. After two full pages of 10, PageNum is 3.
                if (result.getData().size() != 0) {
                    ++PageNum;
                }
            }
            // Both spinners are stopped whatever started the request, so this one callback serves
            // the first load, refresh and load-more alike.
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
            // The empty image follows the whole list, not just this reply, so an empty page 3
            // keeps it hidden.
            if (topPushBeanList.size() == 0) {
                image_no_data.setVisibility(View.VISIBLE);
            } else {
                image_no_data.setVisibility(View.GONE);
            }
        }

        @Override
        public void fail(ApiException e) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }

        @Override
        public void noWord(boolean b) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }

    /**
     * 获取点赞接口
     */
    public class LikePre implements DataCall<Result> {
        @Override
        public void success(Result result) {
            // The reply data is the new like state as a string. "1" adds one to likeNum, "0" takes
            // one away, and the value is then stored as isLike.
            if (result.getCode() == 200) {
                if (Integer.valueOf((String) result.getData()) == 1) {
                    topPushBeanList.get(mPosition).setLikeNum(topPushBeanList.get(mPosition).getLikeNum() + 1);
                } else if (Integer.valueOf((String) result.getData()) == 0) {
                    topPushBeanList.get(mPosition).setLikeNum(topPushBeanList.get(mPosition).getLikeNum() - 1);
                }
                topPushBeanList.get(mPosition).setIsLike(Integer.valueOf((String) result.getData()));
                // Redraws every row, since only the changed data is known, not a single item
                // range.
                topPushListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            // A failed like leaves likeNum and isLike unchanged and only shows a toast.
            ToastUtils.showToast(getActivity(), "点赞失败", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean b) {

        }
    }

    //关注
    public class SocialFocusPre implements DataCall<Result> {
        @Override
        public void success(Result result) {
            if (result.getCode() == 200) {
                topPushBeanList.get(mPosition).setIsFans(1);
                topPushListAdapter.notifyDataSetChanged();
            } else {
                // Any code other than 200 shows the server's message and leaves the row's isFans
                // as it was.
                ToastUtils.showToast(getActivity(), result.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean b) {

        }
    }

    //取消关注
    public class SocialUpdatePre implements DataCall<Result> {
        @Override
        public void success(Result result) {
            if (result.getCode() == 200) {
                topPushBeanList.get(mPosition).setIsFans(0);
                topPushListAdapter.notifyDataSetChanged();
            } else {
                // As with follow, a code other than 200 only shows the server's message.
                ToastUtils.showToast(getActivity(), result.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean b) {

        }
    }

}
