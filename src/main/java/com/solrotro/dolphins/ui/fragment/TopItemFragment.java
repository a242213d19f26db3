/*
 * Shows a paged feed of TopListBean posts with pull-to-refresh and load-more, and handles like,
 * follow, unfollow and share taps on each row. Each request goes through a presenter that gets a
 * fresh inner DataCall callback; the focus-list callback fills topFocuseBeanList and the adapter,
 * so a tapped position indexes into that list. PageNum is shared state: getFocusList, refresh and
 * visibility changes set it to 1, and each non-empty successful page moves it forward by one. The
 * tapped row is kept in mPosition, and the shared map is cleared and refilled to build each JSON
 * body.
 */
package com.solrotro.dolphins.ui.fragment;

import android.content.Intent;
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
import com.solrotro.dolphins.adapter.TopListAdapter;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.TopListBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.SocialFocusPresenter;
import com.solrotro.dolphins.presenter.SocialFocusUpdatePresenter;
import com.solrotro.dolphins.presenter.TopFocusListPresenter;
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

public class TopItemFragment extends Base_Fragment {
    private int  FragmentType;//区分
    private RecyclerView rv_top_item;
    private TopListAdapter topFocusListAdapter;
    private TopListAdapter topPushListAdapter;
    private TopFocusListPresenter topFocusListPresenter;
    private TopPushListPresenter topPushListPresenter;
    /**
     * Backing list for the focus feed, in the same order as the adapter rows so a click position
     * picks the matching bean; the focus callback clears it on page 1 and appends to it otherwise.
     */
    private List<TopListBean> topFocuseBeanList=new ArrayList<>();
    private List<TopListBean> topPushBeanList=new ArrayList<>();
    private dynamicStateLikePresenter likePresenter;
    private articleLikePresenter ArticleLikePresenter;
    private int userId;
    /**
     * Reused for every JSON body; each request clears it first, and Gson turns it into a string
     * before the call, so later reuse does not change a body already built.
     */
    private Map<String,Object> map=new HashMap<>();
    private SocialFocusPresenter socialFocusPresenter;
    private SocialFocusUpdatePresenter socialFocusUpdatePresenter;
    /**
     * Row of the last like, follow or unfollow tap; SocialFocusPre and SocialUpdatePre read it
     * when their reply arrives, while LikePre copies it when created.
     */
    private int mPosition;
    private int PageNum=1;
    private int PageSize=10;
    /**
     * Package-private so TopItemFragment_ViewBinding, in the same package, can assign these views.
     */
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.image_no_data)
    ImageView image_no_data;
    TopItemFragment(int FragmentType){
        this.FragmentType=FragmentType;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //在当前Fragment可见的状态下的相关操作
        if (isVisibleToUser&&isVisible()){
            // isVisible() limits this to a fragment that is added and showing its view; userId is
            // read again so a changed stored id is used before page 1 is reloaded.
            userId = (int) SPUtils.getParam(getActivity(), "userId", 0);
            getFocusList();
        }
    }
    @Override
    protected int initLayout() {
        return R.layout.fragment_top_item;
    }

    @Override
    protected void initView(View view) {
        rv_top_item = view.findViewById(R.id.rv_top_item);
    }

    @Override
    protected void initData() {
        // Load-more asks for the current PageNum, which the last non-empty page already advanced;
        // a new callback is built each time so it captures that page number.
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                    topFocusListPresenter = new TopFocusListPresenter(new TopFocusListPre());
                    topFocusListPresenter.reqeust(PageNum, PageSize,userId);
            }
        });
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新时重新获取userId
                userId = (int) SPUtils.getParam(getActivity(), "userId", 0);
                // The page is reset before the request. That way the callback sees page 1 and
                // replaces the adapter data and the backing list instead of appending to them.
                PageNum = 1;
                topFocusListPresenter = new TopFocusListPresenter(new TopFocusListPre());
                topFocusListPresenter.reqeust(PageNum, PageSize,userId);
            }
        });
        //获取userId
        userId = (int) SPUtils.getParam(getActivity(), "userId", 0);
        // The adapter is created and attached before the first request, because the focus callback
        // writes the reply into it.
        topFocusListAdapter=new TopListAdapter();
        rv_top_item.setAdapter(topFocusListAdapter);
        getFocusList();

        topFocusListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_zan:
                        //点赞
                        mPosition=position;
                        // Type 2 rows are liked through the article presenter, keyed by
                        // getArticleId with the row's user as toUserId; every other type goes to
                        // the dynamic-state presenter keyed by the row's id.
                        if(topFocuseBeanList.get(position).getType()==2){
                            ArticleLikePresenter =new articleLikePresenter(new LikePre());
                            map.clear();
                            map.put("uniqueId",topFocuseBeanList.get(position).getArticleId());
                            map.put("fromUserId",userId);
                            map.put("type1",2);
                            map.put("toUserId",topFocuseBeanList.get(position).getUserId());
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                            ArticleLikePresenter.reqeust(requestBody);
                        }else {
                            likePresenter =new dynamicStateLikePresenter(new LikePre());
                            map.clear();
                            map.put("dynamicStateId",topFocuseBeanList.get(position).getId());
                            map.put("userId",userId);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                            likePresenter.reqeust(requestBody);
                        }
                        break;
                    case R.id.tv_focus:
                        getFocusRequest(position);
                        break;
                    case R.id.tv_has_focused:
                        getFocusUpdateRequest(position);
                        break;
                    case R.id.ll_share:
                        // Sharing needs a stored userId other than 0, so the stored value is read
                        // here rather than the cached field.
                        if((int) SPUtils.getParam(getActivity(), "userId", 0)==0){
                            ToastUtils.showToast(getActivity(), "请登录", Toast.LENGTH_SHORT);
                        }else {
                            // VideoUrl is cleared and then taken from the first picture of the row
                            // itself when isOriginal is 0, or of its nested dynamicStateVO when
                            // isOriginal is 1; with no pictures it stays null.
                            ShareContent = topFocuseBeanList.get(position).getContent();
                            ShareId = topFocuseBeanList.get(position).getId();
                            VideoUrl = null;
                            if (topFocuseBeanList.get(position).getIsOriginal() == 0) {
                                if (topFocuseBeanList.get(position).getPictures().size() > 0) {
                                    VideoUrl = topFocuseBeanList.get(position).getPictures().get(0);
                                }
                            } else if (topFocuseBeanList.get(position).getIsOriginal() == 1) {
                                // A row with isOriginal 1 but no dynamicStateVO shows a toast and
                                // returns from the click handler, so ForwardingActivity is not
                                // started.
                                if (topFocuseBeanList.get(position).getDynamicStateVO() == null) {
                                    ToastUtils.showToast(getActivity(), "原创已删除", Toast.LENGTH_SHORT);
                                    return;
                                }
                                if (topFocuseBeanList.get(position).getDynamicStateVO().pictures.size() > 0) {
                                    VideoUrl = topFocuseBeanList.get(position).getDynamicStateVO().pictures.get(0);
                                }
                            }
                            // ForwardingActivity gets the share id and text, the cached userId,
                            // the row type, the picture URL or null, and the article id.
                            Intent intent = new Intent(getActivity(), ForwardingActivity.class);
                            intent.putExtra("SHARE_ID", ShareId);
                            intent.putExtra("SHARE_CONTENT", ShareContent);
                            intent.putExtra("USER_ID", userId);
                            intent.putExtra("TYPE", topFocuseBeanList.get(position).getType());
                            intent.putExtra("VIDEO_URL", VideoUrl);
                            //文章id
                            intent.putExtra("ARTICLE_ID", topFocuseBeanList.get(position).getArticleId());
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * This always restarts from page 1; the backing list is replaced when that page arrives.
     */
    private void getFocusList() {
        // The reset must come before the callback is built, because TopFocusListPre copies PageNum
        // when created and so treats its reply as page 1.
        PageNum = 1;
        topFocusListPresenter = new TopFocusListPresenter(new TopFocusListPre());
        topFocusListPresenter.reqeust(PageNum, PageSize,userId);
    }
//点赞请求接口
    public class LikePre implements DataCall<Result> {
        // The row tapped when this request was made; mPosition may move on before the reply.
        private final int mLikePosition = mPosition;
        @Override
        public void success(Result result) {
            // Only a 200 reply changes the row; data is parsed from a string, where 1 adds one to
            // likeNum, 0 subtracts one, and the value is stored as isLike. Example: likeNum 4 and
            // reply "1" give likeNum 5 and isLike 1.
            if(result.getCode()==200){
                if(Integer.valueOf((String)result.getData())==1){
                    topFocuseBeanList.get(mLikePosition).setLikeNum(topFocuseBeanList.get(mLikePosition).getLikeNum()+1);
                }else  if(Integer.valueOf((String)result.getData())==0){
                    topFocuseBeanList.get(mLikePosition).setLikeNum(topFocuseBeanList.get(mLikePosition).getLikeNum()-1);
                }
                topFocuseBeanList.get(mLikePosition).setIsLike(Integer.valueOf((String)result.getData()));
                // addAll put the same bean objects in topFocuseBeanList that the adapter holds, so
                // the change made here is what the redrawn rows show.
                topFocusListAdapter.notifyDataSetChanged();
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(getActivity(),"点赞失败",Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean flag) {

        }
    }
    //推荐列表
    public class TopPushListPre implements DataCall<Result<List<TopListBean>>> {
        @Override
        public void success(Result<List<TopListBean>> result) {
            if(result.getCode()==200){
                List<TopListBean> data = result.getData();
                topPushBeanList.addAll(data);
                if (PageNum == 1) {
                    topPushListAdapter.setNewData(data);
                } else {
                    topPushListAdapter.addData(data);
                }
                if (result.getData().size() != 0) {
                    PageNum++;
                }
            }
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
        @Override
        public void fail(ApiException e) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }

        @Override
        public void noWord(boolean flag) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }
//关注列表
    public class TopFocusListPre implements DataCall<Result<List<TopListBean>>> {
        // Page this request was made for; a reply is applied only while it is still the next page.
        private final int mPage = PageNum;
        @Override
        public void success(Result<List<TopListBean>> result) {
            // A reply whose captured page no longer equals PageNum is ignored; for example a page
            // 2 load-more still pending when a refresh sets PageNum to 1 has mPage 2, so its items
            // are not appended.
            if(result.getCode()==200 && mPage == PageNum){
                List<TopListBean> data = result.getData();
                if (PageNum == 1) {
                    topFocuseBeanList.clear();
                }
                topFocuseBeanList.addAll(data);
                if (PageNum == 1) {
                    topFocusListAdapter.setNewData(data);
                } else {
                    topFocusListAdapter.addData(data);
                }
                // An empty page leaves PageNum unchanged, so the next load-more asks for the same
                // page again; 10 items on page 1 move PageNum to 2.
                if (result.getData().size() != 0) {
                    PageNum++;
                }
            }
            // Both indicators are stopped on every callback path, whether the reply was applied,
            // ignored or failed.
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
            // The empty image follows the backing list after every success callback, including an
            // ignored or non-200 reply, so it matches the rows already in the list.
            if(topFocuseBeanList.size()==0){
                image_no_data.setVisibility(View.VISIBLE);
            }else {
                image_no_data.setVisibility(View.GONE);
            }
        }
        @Override
        public void fail(ApiException e) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }

        @Override
        public void noWord(boolean flag) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }
    @Override
    protected void initEvent() {
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
//关注请求接口
    public class SocialFocusPre implements DataCall<Result> {
        @Override
        public void success(Result result) {
            if(result.getCode()==200){
                // On a 200 reply the row at mPosition is marked followed with isFans 1; any other
                // code shows the server message. mPosition is read at reply time, so it is the row
                // tapped last.
                topFocuseBeanList.get(mPosition).setIsFans(1);
                topFocusListAdapter.notifyDataSetChanged();
            }else{
                ToastUtils.showToast(getActivity(),result.getMessage(), Toast.LENGTH_SHORT);
            }
        }
        @Override
        public void fail(ApiException e) {
        }
        @Override
        public void noWord(boolean flag) {
        }
    }
    //取消接口
    public class SocialUpdatePre implements DataCall<Result> {
        @Override
        public void success(Result result) {
            if(result.getCode()==200){
                // Same as SocialFocusPre, but a 200 reply sets isFans back to 0.
                topFocuseBeanList.get(mPosition).setIsFans(0);
                topFocusListAdapter.notifyDataSetChanged();
            }else{
                ToastUtils.showToast(getActivity(),result.getMessage(), Toast.LENGTH_SHORT);
            }
        }
        @Override
        public void fail(ApiException e) {
        }
        @Override
        public void noWord(boolean flag) {
        }
    }
    private void getFocusRequest(int mPosition){
        // mPosition is stored first because SocialFocusPre reads it on reply; the body carries
        // fromUid, the row's user as toUid and its userStatus as type.
        this.mPosition=mPosition;
        socialFocusPresenter = new SocialFocusPresenter(new SocialFocusPre());
        map.clear();
        map.put("fromUid", userId);
        map.put("toUid", topFocuseBeanList.get(mPosition).getUserId());
        map.put("type", topFocuseBeanList.get(mPosition).getUserStatus());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)
        );
        socialFocusPresenter.reqeust(requestBody);
    }

    private void getFocusUpdateRequest(int mPosition){
        // Sends the same fields as getFocusRequest, to the update presenter, whose success sets
        // isFans to 0.
        this.mPosition=mPosition;
        socialFocusUpdatePresenter = new SocialFocusUpdatePresenter(new SocialUpdatePre());
        map.clear();
        map.put("fromUid", userId);
        map.put("toUid", topFocuseBeanList.get(mPosition).getUserId());
        map.put("type", topFocuseBeanList.get(mPosition).getUserStatus());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)
        );
        socialFocusUpdatePresenter.reqeust(requestBody);
    }

    /**
     * These share values persist across taps. VideoUrl is reset on each share and set only when
     * the chosen item has a picture.
     */
    private int ShareId;
    private String ShareContent;
    private String VideoUrl;
}
