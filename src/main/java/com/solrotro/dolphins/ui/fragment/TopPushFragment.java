/*
 * Shows a paged feed of TopListBean rows with pull-to-refresh and load-more, and turns row taps
 * into follow, unfollow, like and share actions. Every list request goes through a new
 * TopPushListPresenter, whose TopPushListPre callback applies the reply and advances PageNum.
 * topPushBeanList mirrors the adapter's rows, so tap positions index into it. Follow, unfollow and
 * like requests build their JSON body from the shared map, cleared before each use, and their
 * callbacks update the tapped row and redraw the adapter. Sharing reads the row and starts
 * ForwardingActivity with its fields as extras.
 */
package com.solrotro.dolphins.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.solrotro.dolphins.presenter.SocialFocusPresenter;
import com.solrotro.dolphins.presenter.SocialFocusUpdatePresenter;
import com.solrotro.dolphins.presenter.TopPushListPresenter;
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

public class TopPushFragment extends Base_Fragment {


    private SocialFocusUpdatePresenter socialFocusUpdatePresenter;
    private SocialFocusPresenter socialFocusPresenter;
    /**
     * srl_refresh and image_no_data are assigned by TopPushFragment_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.image_no_data)
    ImageView image_no_data;

    private TopPushListPresenter topPushListPresenter;
    private dynamicStateLikePresenter likePresenter;
    private articleLikePresenter ArticleLikePresenter;
    /**
     * Looked up in initView, unlike the two bound views above.
     */
    private RecyclerView rv_top_item;
    /**
     * Holds the same rows in the same order as the adapter; it is cleared on refresh and on every
     * accepted page-1 reply.
     */
    private List<TopListBean> topPushBeanList = new ArrayList<>();
    private TopPushAdapter topPushListAdapter;
    /**
     * Shared request map; each request clears it and serializes it at once, so reusing it later
     * does not alter a body already built.
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * Row of the last tapped follow or like. The follow result callbacks read this index, so a later
     * tap before the reply arrives changes which row the follow result lands on.
     */
    private int mPosition;

    /**
     * Next page to request; it starts at 1 and is incremented only after an accepted, non-empty
     * page.
     */
    private int PageNum = 1;
    private int PageSize = 10;
    /**
     * 0 when no login is stored; it is re-read whenever the page becomes visible.
     */
    private int userId;
    private String ShareContent;
    private int ShareId;
    private String VideoUrl;
    @Override
    protected int initLayout() {
        return R.layout.fragment_top_item;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the fragment's view is attached, so calls made before
        // initData has set up the adapter do not reload.
        if (isVisibleToUser && isVisible()) {
            userId = (int) SPUtils.getParam(getActivity(), "userId", 0);
            getPushList();
        }

    }

    @Override
    protected void initData() {

        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests PageNum as it stands, which the last accepted non-empty page already
                // advanced; after an empty page the same page is asked for again.
                topPushListPresenter = new TopPushListPresenter(new TopPushListPre());
                topPushListPresenter.reqeust(PageNum, PageSize, userId);

            }
        });
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 and empties both lists so the reply starts a new list; a
                // load-more reply still pending carries a page other than 1 and is dropped.
                PageNum = 1;
                topPushBeanList.clear();
                topPushListAdapter.setNewData(new ArrayList<TopListBean>());
                topPushListPresenter = new TopPushListPresenter(new TopPushListPre());
                topPushListPresenter.reqeust(PageNum, PageSize, userId);
            }
        });
        // userId must be read before getPushList below, because the request sends it.
        userId = (int) SPUtils.getParam(getActivity(), "userId", 0);
        topPushListAdapter = new TopPushAdapter();
        rv_top_item.setAdapter(topPushListAdapter);
        getPushList();
        topPushListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_focus:
                        getFocusRequest(position);//点击关注
                        break;
                    case R.id.tv_has_focused:
                        getFocusUpdateRequest(position);//取消关注
                        break;
                    case R.id.tv_zan:
                        // mPosition must be set before the LikePre below is created, because
                        // LikePre copies it into mLikePosition at construction.
                        mPosition = position;
                        // Type 2 rows are liked through articleLikePresenter by article id, with
                        // the row's user as toUserId; every other type is liked through
                        // dynamicStateLikePresenter by the row id.
                        if(topPushBeanList.get(position).getType() == 2){
                            ArticleLikePresenter = new articleLikePresenter(new LikePre());
                            map.clear();
                            map.put("uniqueId", topPushBeanList.get(position).getArticleId());
                            map.put("fromUserId", userId);
                            map.put("type1", 2);
                            map.put("toUserId", topPushBeanList.get(position).getUserId());
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                            ArticleLikePresenter.reqeust(body);
                        }else {
                            likePresenter = new dynamicStateLikePresenter(new LikePre());
                            map.clear();
                            map.put("dynamicStateId", topPushBeanList.get(position).getId());
                            map.put("userId", userId);
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                            likePresenter.reqeust(body);
                        }
                        break;
                    case R.id.ll_share:
                        // Checks the stored login again rather than the cached userId field.
                        if ((int) SPUtils.getParam(getActivity(), "userId", 0) == 0) {
                            ToastUtils.showToast(getActivity(), "请登录", Toast.LENGTH_SHORT);
                            return;
                        }
                        ShareContent = topPushBeanList.get(position).getContent();
                        ShareId = topPushBeanList.get(position).getId();
                        // isOriginal 0 takes the first picture of the post itself. 1 takes it from
                        // the forwarded original, and stops with a toast when that original is
                        // null. VideoUrl is reset first and assigned only when a picture exists.
                        VideoUrl = null;
                        if(topPushBeanList.get(position).getIsOriginal() == 0){ /*是否原创*/
                            if (topPushBeanList.get(position).getPictures().size()>0){
                                VideoUrl = topPushBeanList.get(position).getPictures().get(0);
                            }
                        }else if(topPushBeanList.get(position).getIsOriginal() == 1){
                            if (topPushBeanList.get(position).getDynamicStateVO() == null){
                                ToastUtils.showToast(getActivity(),"原创已删除", Toast.LENGTH_SHORT);
                                return;
                            }
                            if (topPushBeanList.get(position).getDynamicStateVO().pictures.size()>0){
                                VideoUrl = topPushBeanList.get(position).getDynamicStateVO().pictures.get(0);
                            }
                        }
                        // TYPE and ARTICLE_ID are passed for every row; VIDEO_URL stays null when
                        // no picture was found.
                        Intent intent=new Intent(getActivity(),ForwardingActivity.class);
                        intent.putExtra("SHARE_ID",ShareId);
                        intent.putExtra("SHARE_CONTENT",ShareContent);
                        intent.putExtra("USER_ID",userId);
                        intent.putExtra("TYPE",topPushBeanList.get(position).getType());
                        intent.putExtra("VIDEO_URL",VideoUrl);
                        intent.putExtra("ARTICLE_ID",topPushBeanList.get(position).getArticleId());
                            startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Starts over from page 1; the reply replaces the list.
     */
    private void getPushList() {
        PageNum = 1;
        topPushListPresenter = new TopPushListPresenter(new TopPushListPre());
        topPushListPresenter.reqeust(PageNum, PageSize, userId);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView(View view) {
        rv_top_item = view.findViewById(R.id.rv_top_item);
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
     * Follows the row's user; on a 200 reply SocialFocusPre sets isFans to 1 on the row at
     * mPosition.
     */
    private void getFocusRequest(int position) {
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
     * Sends the same body as getFocusRequest through the unfollow presenter; on a 200 reply
     * SocialUpdatePre sets isFans to 0.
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

    public class TopPushListPre implements DataCall<Result<List<TopListBean>>> {
        // Page this request was made for; a reply is applied only while it is still the next page.
        private final int mPage = PageNum;

        @Override
        public void success(Result<List<TopListBean>> data) {

            flag:
            if (data.getCode() == 200 && mPage == PageNum) {
                List<TopListBean> topPushBeans = data.getData();
                // Page 1 clears topPushBeanList and hands the reply to setNewData; later pages
                // append to both lists.
                if (PageNum == 1) {
                    topPushBeanList.clear();
                }
                topPushBeanList.addAll(topPushBeans);
                if (PageNum == 1) {
                    topPushListAdapter.setNewData(topPushBeans);
                } else {
                    topPushListAdapter.addData(topPushBeans);
                }
                // An empty page leaves the block before PageNum++, so the next load-more asks for
                // the same page.
                if (data.getData().size() == 0) {
                    break flag;
                }
                PageNum++;
            }
            // Both indicators are finished on every reply, because this callback does not know
            // whether a refresh or a load-more started it; fail and noWord do the same.
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();

            // Runs after any success, including a non-200 or dropped reply, and reflects the list
            // as it now stands.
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
        public void noWord(boolean isNoWord) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }

    public class SocialFocusPre implements DataCall<Result> {

        @Override
        public void success(Result result) {
            // A non-200 reply shows the server message and leaves the row unchanged.
            if (result.getCode() == 200) {
                topPushBeanList.get(mPosition).setIsFans(1);
                topPushListAdapter.notifyDataSetChanged();
                return;
            }
            ToastUtils.showToast(getActivity(), result.getMessage(), Toast.LENGTH_SHORT);

        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean isNoWord) {
        }
    }

    public class SocialUpdatePre implements DataCall<Result> {

        @Override
        public void success(Result result) {
            if (result.getCode() == 200) {
                topPushBeanList.get(mPosition).setIsFans(0);
                topPushListAdapter.notifyDataSetChanged();
                return;
            }
            ToastUtils.showToast(getActivity(), result.getMessage(), Toast.LENGTH_SHORT);
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean isNoWord) {
        }

    }

    public class LikePre implements DataCall<Result> {
        // Row tapped when this request was made.
        private final int mLikePosition = mPosition;

        @Override
        public void success(Result data) {

            if (data.getCode() == 200) {
                // The reply data is read as a String: "1" means now liked and adds one to likeNum,
                // "0" means unliked and subtracts one, so likeNum 5 with "1" becomes 6 and isLike
                // 1. Any other number leaves likeNum alone but is still stored as isLike; a
                // non-numeric string makes Integer.valueOf throw.
                if (Integer.valueOf((String) data.getData()) == 1) {
                    topPushBeanList.get(mLikePosition).setLikeNum(topPushBeanList.get(mLikePosition).getLikeNum() + 1);
                } else if (Integer.valueOf((String) data.getData()) == 0) {
                    topPushBeanList.get(mLikePosition).setLikeNum(topPushBeanList.get(mLikePosition).getLikeNum() - 1);
                }
                topPushBeanList.get(mLikePosition).setIsLike(Integer.valueOf((String) data.getData()));
                topPushListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(getActivity(), "点赞失败", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean isNoWord) {

        }
    }

}
