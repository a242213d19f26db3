/*
 * Shows a paged feed of social posts in a pull-to-refresh RecyclerView and handles the adapter's
 * row actions: follow, unfollow, like and forward. Paging goes through one SocialServicePresenter,
 * which getListRequest creates and refresh and load more reuse. Its VideoOrderPre callback fills
 * videoList and the adapter and advances PageNum. Each row action builds a JSON body in the shared
 * map and remembers the row in mPosition; its callback then patches that videoList entry and
 * redraws the adapter. SharePre turns a ShareBean reply into a web card shared to the WEIXIN
 * platform, with shareListener reporting the outcome.
 */
package com.solrotro.dolphins.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.TopVideoAdapter;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.ShareBean;
import com.solrotro.dolphins.bean.SocialVideoBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.SharePresenter;
import com.solrotro.dolphins.presenter.SocialFocusPresenter;
import com.solrotro.dolphins.presenter.SocialFocusUpdatePresenter;
import com.solrotro.dolphins.presenter.SocialServicePresenter;
import com.solrotro.dolphins.presenter.TopSharePresenter;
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

public class TopVideoFragment extends Base_Fragment{
    /**
     * Injected by TopVideoFragment_ViewBinding; the paging callbacks stop both of its indicators.
     */
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    private RecyclerView rv_top_item;
    private TopVideoAdapter topVideoAdapter;
    /**
     * Mirrors the adapter rows in order; every row action and callback looks items up here by
     * adapter position.
     */
    private List<SocialVideoBean> videoList=new ArrayList<>();
    private SocialServicePresenter socialServicePresenter;
    private SocialFocusPresenter socialFocusPresenter;
    private SocialFocusUpdatePresenter socialFocusUpdatePresenter;
    private dynamicStateLikePresenter likePresenter;
    private int userId;
    /**
     * Next page to request; getListRequest and refresh reset it to 1, and it goes up by one per
     * non-empty page.
     */
    private int PageNum=1;
    private int PageSize=10;
    /**
     * Row of the latest follow, unfollow or like tap; the follow callbacks read it when their
     * reply arrives.
     */
    private int mPosition;
    private articleLikePresenter ArticleLikePresenter;
    /**
     * Scratch map shared by all request bodies, cleared before each use so keys from another
     * action do not carry over.
     */
    private Map<String, Object> map=new HashMap<>();
    private SharePresenter sharePresenter;
    private ShareBean mShareData;
    private TopSharePresenter topSharePresenter;
    private int ShareId;//分享Id
    private String ShareContent;//分享内容
    private String VideoUrl;
    //友盟分享监听
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @param platform 平台类型
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @param platform 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
           Toast.makeText(getActivity(),"成功了",Toast.LENGTH_LONG).show();
        }

        /**
         * @param platform 平台类型
         * @param t        错误原因
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(),"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(),"取消了",Toast.LENGTH_LONG).show();
        }

    };
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page 1 whenever the tab is shown to the user, after re-reading the stored userId
        // that the list, follow and like requests send.
        if (isVisibleToUser && isVisible()) {
            userId=(int) SPUtils.getParam(getActivity(),"userId",0);
            getListRequest();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_top_video;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView(View mRoot) {
        rv_top_item = mRoot.findViewById(R.id.rv_top_item);
    }

    @Override
    protected void initData() {
        // Starts from an empty list and the stored userId, which defaults to 0 when none is saved,
        // then requests page 1; this call also creates socialServicePresenter, which the refresh
        // and load-more listeners below reuse.
        videoList.clear();
         userId = (int) SPUtils.getParam(getActivity(),"userId",0);
        getListRequest();

        topVideoAdapter = new TopVideoAdapter();
        rv_top_item.setAdapter(topVideoAdapter);
        // The adapter reports taps by position, and each handler below uses that position as an
        // index into videoList.
        topVideoAdapter.setOnClick(new TopVideoAdapter.OnClick() {
            @Override
            public void onItemClick(int position) {
                ToastUtils.showToast(getActivity(),String.valueOf(position)+"item",Toast.LENGTH_SHORT);
            }

            @Override
            public void onSetFocuse(int position) {
                getFocusRequest(position);
            }

            @Override
            public void onSetCancelFocuse(int position) {
                getFocusUpdateRequest(position);
            }

            @Override
            public void onLickClick(int position) {
                // mPosition has to be set before LikePre is built, because LikePre copies it when
                // it is constructed.
                mPosition=position;
                likePresenter = new dynamicStateLikePresenter(new LikePre());
                map.clear();
                // The body is a JSON object with the post id and the current user, for example
                // {"dynamicStateId":12,"userId":5}.
                map.put("dynamicStateId", videoList.get(position).getId());
                map.put("userId",userId);

                //封装json的对象
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map));
                likePresenter.reqeust( requestBody);
            }

            @Override
            public void onShareClick(int position) {
                // Sharing needs a logged-in user: a stored userId of 0 means there is none, and
                // the tap then only shows a login prompt. The id is read fresh from preferences,
                // not taken from the userId field.
                int mUserId=(int)SPUtils.getParam(getActivity(),"userId",0);
                if(mUserId==0){
                    ToastUtils.showToast(getActivity(),"请登录",Toast.LENGTH_SHORT);
                    return;
                }else {
                    ShareContent =videoList.get(position).content;
                    ShareId=videoList.get(position).id;
                    // With isOriginal 0, the first picture comes from the item itself; with 1, it
                    // comes from getDynamicStateVO(). Any other value, or an empty picture list,
                    // leaves VideoUrl null.
                    VideoUrl = null;
                    if (videoList.get(position).isOriginal==0){
                        if (videoList.get(position).pictures.size() > 0) {
                            VideoUrl = videoList.get(position).pictures.get(0);
                        }
                    }else if(videoList.get(position).isOriginal==1){
                        if (videoList.get(position).getDynamicStateVO().pictures.size() > 0) {
                            VideoUrl = videoList.get(position).getDynamicStateVO().pictures.get(0);
                        }
                    }
                    // ForwardingActivity receives the post id, its text, the current user id, the
                    // post type and the picture URL chosen above, which may be null.
                    Intent intent=new Intent(getActivity(), ForwardingActivity.class);

                    intent.putExtra("SHARE_ID", ShareId);
                    intent.putExtra("SHARE_CONTENT", ShareContent);

                    intent.putExtra("USER_ID", mUserId);
                    intent.putExtra("TYPE", videoList.get(position).getType());
                    intent.putExtra("VIDEO_URL",VideoUrl);
                    startActivity(intent);

                }

            }
        });

        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success callback replace the list and the
                // adapter data.
                PageNum=1;
                socialServicePresenter.reqeust(userId, PageSize, PageNum);
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more sends the current PageNum unchanged, so the reply is appended. It
                // relies on getListRequest having already created socialServicePresenter.
                socialServicePresenter.reqeust(userId, PageSize, PageNum);
            }
        });



    }

    /**
     * Replaces the adapter data when isRefresh is true, even with null or an empty list; otherwise
     * it appends only when the list has items. It does not touch videoList.
     */
    private void setData(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            topVideoAdapter.setNewData(data);
        } else if (size > 0) {
            topVideoAdapter.addData(data);
        }
    }

    /**
     * Records no page of its own, so each code 200 reply is applied against whatever PageNum is
     * current when it arrives.
     */
    public class VideoOrderPre implements DataCall<Result<List<SocialVideoBean>>> {
        @Override
        public void success(Result<List<SocialVideoBean>> result) {
            if (result.getCode() == 200) {
                List<SocialVideoBean> itemList=result.getData();
                // On page 1 the list and the adapter are replaced; later pages are appended to
                // both, which keeps them in step. For example, with PageNum 2 and 10 items back,
                // both grow by 10 and PageNum becomes 3; an empty page leaves PageNum at 2.
                if (PageNum==1){
                    videoList.clear();
                }
                videoList.addAll(itemList);
                if (PageNum==1){
                    topVideoAdapter.setNewData(itemList);
                }
                else{
                    topVideoAdapter.addData(itemList);
                }
                if (result.getData().size()!=0){
                    PageNum++;
                }
            }
            // Both indicators stop after any outcome, including non-200 replies and noWord.
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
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

    /**
     * 获取list列表
     */
    private void getListRequest(){
        socialServicePresenter = new SocialServicePresenter(new VideoOrderPre());
        PageNum=1;
        socialServicePresenter.reqeust(userId, PageSize, PageNum);

    }

    /**
     * 设置关注
     */
    private void getFocusRequest(int Position){
        mPosition=Position;
        socialFocusPresenter = new SocialFocusPresenter(new SocialFocusPre());
        // The body holds fromUid (the current user), toUid (the post's author) and a type taken
        // from the row's userStatus. The unfollow request below sends the same three keys through
        // SocialFocusUpdatePresenter.
        map.clear();
        map.put("fromUid", userId);
        map.put("toUid", videoList.get(Position).getUserId());
        map.put("type", videoList.get(Position).getUserStatus());
        //封装json的对象
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        socialFocusPresenter.reqeust( requestBody);
    }
    /**
     * 设置取消关注
     */
    private void getFocusUpdateRequest(int Position){
        mPosition=Position;
        socialFocusUpdatePresenter = new SocialFocusUpdatePresenter(new SocialUpdatePre());
        map.clear();
        map.put("fromUid", userId);
        map.put("toUid", videoList.get(Position).getUserId());
        map.put("type", videoList.get(Position).getUserStatus());
        //封装json的对象
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        socialFocusUpdatePresenter.reqeust( requestBody);
    }



    public class SocialFocusPre implements DataCall<Result> {
        @Override
        public void success(Result result) {
            // Marks the row at mPosition, as it stands when the reply arrives, as followed (isFans
            // 1) and redraws every row; a non-200 reply shows the server message instead.
            if (result.getCode() == 200) {
                videoList.get(mPosition).setIsFans(1);
                topVideoAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(getActivity(),result.getMessage(),Toast.LENGTH_SHORT);
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(getActivity(),"关注失败",Toast.LENGTH_SHORT);
        }
        @Override
        public void noWord(boolean isNoWord) {

        }
    }
    public class SocialUpdatePre implements DataCall<Result> {
        @Override
        public void success(Result result) {
            // Mirrors the follow callback: on code 200, isFans goes back to 0.
            if (result.getCode() == 200) {
                videoList.get(mPosition).setIsFans(0);
                topVideoAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(getActivity(),result.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(getActivity(),"取消关注失败",Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean isNoWord) {

        }
    }
    public class LikePre implements DataCall<Result> {
        // The row tapped when this request was made; mPosition may move on before the reply.
        private final int mLikePosition = mPosition;
        @Override
        public void success(Result result) {
            if (result.getCode() == 200) {
                // The reply data is the new like state as a string: "1" adds one to likeNum and
                // "0" subtracts one, so 5 becomes 6 after "1". Any other number leaves likeNum as
                // it is but is still stored as isLike. A non-numeric string makes Integer.valueOf
                // throw NumberFormatException.
                if (Integer.valueOf((String)result.getData())==1){
                    videoList.get(mLikePosition).setLikeNum(videoList.get(mLikePosition).getLikeNum()+1);
                }else if(Integer.valueOf((String)result.getData())==0){
                    videoList.get(mLikePosition).setLikeNum(videoList.get(mLikePosition).getLikeNum()-1);
                }

                videoList.get(mLikePosition).setIsLike(Integer.valueOf((String)result.getData()));
                topVideoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(getActivity(),"点赞失败",Toast.LENGTH_SHORT);
        }
        @Override
        public void noWord(boolean isNoWord) {

        }


    }
    public class SharePre implements DataCall<Result<ShareBean>> {
        @Override
        public void success(Result<ShareBean> result) {
            if (result.getCode() == 200) {
                // On code 200 the ShareBean supplies the thumbnail image URL, link, title and
                // description of a web card. ShareAction sends the card to the WEIXIN platform,
                // and shareListener receives start, result, error and cancel.
                mShareData=result.getData();
                ToastUtils.showToast(getActivity(),"success",Toast.LENGTH_SHORT);
                UMImage image =new UMImage(getActivity(),mShareData.getShareImgUrl());
                UMWeb web = new UMWeb(mShareData.getShareUrl());
                web.setTitle(mShareData.getShareTitle());//标题
                web.setThumb(image);  //缩略图
                web.setDescription(mShareData.getShareDesc());//描述
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
            } else {
                ToastUtils.showToast(getActivity(),result.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(getActivity(),"fail",Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean isNoWord) {

        }
    }
}
