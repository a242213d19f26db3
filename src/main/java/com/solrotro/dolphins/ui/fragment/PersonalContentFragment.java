/*
 * Shows one user's posts and articles in a paged, pull-to-refresh list and handles taps on each
 * row: follow, unfollow, like, delete and share. Every network call goes through a presenter built
 * with one of the inner DataCall classes. When a response arrives, those callbacks update the
 * shared list, the adapter, PageNum and the empty-state image. Page requests read PageNum, and the
 * list callback raises it only after a non-empty page, so refresh and delete reset it to 1 before
 * asking again. Row positions from the adapter index list directly, so both must hold the same
 * rows in the same order.
 */
package com.solrotro.dolphins.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.solrotro.dolphins.adapter.PersonalContentAdapter;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.PersonalContentBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.PersonalContentPresenter;
import com.solrotro.dolphins.presenter.PersonalDelPresenter;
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

/**
 * @function 社交详情列表fragment
 */

public class PersonalContentFragment extends Base_Fragment {
    /**
     * Next page to request, starting at 1 and raised by one after each non-empty page, so after
     * pages 1 and 2 load it is 3. A value of 1 also tells the list callback to replace rows rather
     * than append them.
     */
    private int PageNum = 1;
    /**
     * Rows asked for in each page request.
     */
    private int PageSize = 10;
    private PersonalContentPresenter personalContentPresenter;
    private PersonalContentAdapter adapter;
    /**
     * Mirrors the adapter's rows in the same order, because click positions from the adapter are
     * used as indexes into this list. It is replaced when page 1 arrives, so the two stay
     * aligned.
     */
    private List<PersonalContentBean.PersonContentListBean> list=new ArrayList<>();
    private RecyclerView rv_top_item;
    private SocialFocusPresenter socialFocusPresenter;
    /**
     * Reusable JSON body for follow, unfollow and like requests. Each request clears it first, so
     * keys left by another request type are not sent. Gson turns it into a string before the body
     * is built, so later reuse does not change a body already created.
     */
    private Map<String, Object> map = new HashMap<>();
    private SocialFocusUpdatePresenter socialFocusUpdatePresenter;
    /**
     * mPosition is the row that like and follow responses update. delPosition is the row the delete
     * dialog acts on. Both are read later in callbacks, not at click time.
     */
    private int mPosition, delPosition;
    private dynamicStateLikePresenter likePresenter;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.image_no_data)
    ImageView image_no_data;
    private PersonalDelPresenter personalDelPresenter;
    private Dialog dialog;
    /**
     * Filled in the share tap just before they are put into the Intent.
     */
    private String ShareContent, VideoUrl;
    /**
     * userId is the user whose content is listed and is read back from the arguments in initData.
     * ShareId is the numeric id sent as SHARE_ID.
     */
    private int ShareId, userId;
    private articleLikePresenter ArticleLikePresenter;

    /**
     * initData reads userId from the arguments, which this constructor does not set.
     */
    public PersonalContentFragment() {
    }

    /**
     * userId is kept in the arguments, where the no-argument constructor the system recreates the
     * fragment with finds it again.
     */
    public PersonalContentFragment(int userId) {
        this.userId = userId;
        Bundle arguments = new Bundle();
        arguments.putInt("userId", userId);
        setArguments(arguments);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_top_item;
    }

    @Override
    protected void initData() {
        // Reads the id from the arguments rather than the field, so it survives recreation.
        // getArguments() must not be null here.
        userId = getArguments().getInt("userId");
        // Load more asks for the current PageNum, which already points one past the last non-empty
        // page.
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                personalContentPresenter = new PersonalContentPresenter(new PersonalContentListPre());
                personalContentPresenter.reqeust(PageNum,PageSize,userId);
            }
        });
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the request so the success callback sees page 1 and replaces the
                // list and the adapter data instead of appending.
                PageNum=1;
                personalContentPresenter = new PersonalContentPresenter(new PersonalContentListPre());
                personalContentPresenter.reqeust(PageNum,PageSize,userId);
            }
        });
        // The adapter is attached before the first request, so the list callback has an adapter to
        // fill.
        adapter = new PersonalContentAdapter();
        rv_top_item.setAdapter(adapter);
        // Initial load, with PageNum still 1.
        personalContentPresenter = new PersonalContentPresenter(new PersonalContentListPre());
        personalContentPresenter.reqeust(PageNum, PageSize, userId);
        // i is the row position in the adapter and is used unchanged as an index into list.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.tv_focus:
                        getFocusRequest(i);
                        break;
                    case R.id.tv_has_focused:
                        getFocusUpdateRequest(i);
                        break;
                    case R.id.tv_zan:
                        // Set before the request because LikePre reads it only when the response
                        // arrives. A follow or like tap on another row before then changes which
                        // row is updated.
                        mPosition = i;
                        // Type 2 rows use the article like endpoint with its own keys. Other rows
                        // use the dynamic-state endpoint, whose unique id must parse as an
                        // integer, or Integer.valueOf throws NumberFormatException.
                        if (list.get(i).getType() == 2) {
                            ArticleLikePresenter = new articleLikePresenter(new LikePre());
                            map.clear();
                            map.put("uniqueId", list.get(i).getUniqueId());
                            // The logged-in user's id from preferences, or 0 when none is stored.
                            map.put("fromUserId", (int) SPUtils.getParam(getActivity(), "userId", 0));
                            map.put("type1", 2);
                            map.put("toUserId", list.get(i).getUserId());
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                            ArticleLikePresenter.reqeust(body);
                        } else {
                            likePresenter = new dynamicStateLikePresenter(new LikePre());
                            map.clear();
                            map.put("dynamicStateId", Integer.valueOf(list.get(i).getUniqueId()));
                            map.put("userId", (int) SPUtils.getParam(getActivity(), "userId", 0));
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                            likePresenter.reqeust(body);
                        }
                        break;
                    case R.id.tv_del:
                        delPosition = i;
                        show_Clear_Dialog();
                        break;
                    case R.id.ll_share:
                        // A stored id of 0 means no one is logged in, so sharing stops with a
                        // toast.
                        if (((int) SPUtils.getParam(getActivity(), "userId", 0)) == 0) {
                            ToastUtils.showToast(getActivity(), "请登录", Toast.LENGTH_SHORT);
                            return;
                        }
                        ShareContent = list.get(i).getContent();
                        // Articles (type 2) are shared by ARTICLE_ID, and only other ids are numbers.
                        ShareId = list.get(i).getType() == 2 ? 0 : Integer.valueOf(list.get(i).getUniqueId());
                        // Cleared so a URL from an earlier share is not carried over.
                        VideoUrl = null;
                        // isOriginal 0 takes the first URL of the row itself. A value of 1 takes
                        // it from the embedded userPerDynamic and stops with a toast if that
                        // object is null. Any other value leaves VideoUrl null.
                        if (list.get(i).getIsOriginal() == 0) {
                            if (list.get(i).getUrlList() != null) {
                                if (list.get(i).getUrlList().size() > 0) {
                                    VideoUrl = list.get(i).getUrlList().get(0);
                                }
                            }
                        } else if (list.get(i).getIsOriginal() == 1) {
                            if (list.get(i).getUserPerDynamic() == null) {
                                ToastUtils.showToast(getActivity(), "原创已删除", Toast.LENGTH_SHORT);
                                return;
                            }
                            if (list.get(i).getUserPerDynamic().getUrlList() != null && list.get(i).getUserPerDynamic().getUrlList().size() > 0) {
                                VideoUrl = list.get(i).getUserPerDynamic().getUrlList().get(0);
                            }
                        }
                        // Both ShareId and ARTICLE_ID are sent. For type 2 rows ShareId is 0 and
                        // ARTICLE_ID carries the unique id.
                        Intent intent = new Intent(getActivity(), ForwardingActivity.class);
                        intent.putExtra("SHARE_ID", ShareId);
                        intent.putExtra("SHARE_CONTENT", ShareContent);
                        intent.putExtra("USER_ID", (int) SPUtils.getParam(getActivity(), "userId", 0));
                        intent.putExtra("TYPE", list.get(i).getType());
                        intent.putExtra("VIDEO_URL", VideoUrl);
                        intent.putExtra("ARTICLE_ID", list.get(i).getUniqueId());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        // Found by hand, not with @BindView. This must run before initData, which sets the adapter
        // on this view.
        rv_top_item = view.findViewById(R.id.rv_top_item);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a centered, full-width confirmation dialog and keeps it in the dialog field, so
     * DelPre can close it after a successful delete.
     */
    private void show_Clear_Dialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_shear_close, null);
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView tv_cannel = view.findViewById(R.id.tv_cannel);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        TextView tv_alert_title = view.findViewById(R.id.tv_alert_title);
        tv_alert_title.setText("确定删除该条动态吗？");
        tv_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog. delPosition stays set until the next delete tap
                // replaces it.
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each confirm tap sends a new request, so repeated taps before a response send
                // repeated deletes.
                personalDelPresenter = new PersonalDelPresenter(new DelPre());
                // Uses delPosition, the row captured when the delete icon was tapped.
                personalDelPresenter.reqeust(list.get(delPosition).getType(), list.get(delPosition).getUniqueId(), userId);
            }
        });
    }

    //关注
    private void getFocusRequest(int i) {
        // Shares mPosition with the like handling, although the follow callbacks only redraw and
        // never read it.
        mPosition = i;
        socialFocusPresenter = new SocialFocusPresenter(new SocialFocusPre());
        map.clear();
        map.put("fromUid", (int) SPUtils.getParam(getActivity(), "userId", 0));
        map.put("toUid", list.get(i).getUserId());
        map.put("type", list.get(i).getType());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        socialFocusPresenter.reqeust(body);
    }

    //取消关注
    private void getFocusUpdateRequest(int i) {
        mPosition = i;
        // Same body as the follow request. Only the presenter and the callback differ.
        socialFocusUpdatePresenter = new SocialFocusUpdatePresenter(new SocialUpdatePre());
        map.clear();
        map.put("fromUid", (int) SPUtils.getParam(getActivity(), "userId", 0));
        map.put("toUid", list.get(i).getUserId());
        map.put("type", list.get(i).getType());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        socialFocusUpdatePresenter.reqeust(body);
    }

    //个人关注
    public class SocialFocusPre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            // On code 200 the adapter is redrawn without changing any row in list. Any other code
            // shows the server's message.
            if (data.getCode() == 200) {
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(getActivity(), data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        /**
         * Failures and missing-network cases are ignored, so no message appears.
         */
        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean networkError) {

        }
    }

    //取消个人关注
    public class SocialUpdatePre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            // Same handling as the follow callback: redraw on 200, otherwise show the server's
            // message.
            if (data.getCode() == 200) {
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(getActivity(), data.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean networkError) {

        }
    }

    //点赞
    public class LikePre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                // data holds a string. "1" means the row is now liked and the count rises by one,
                // and "0" means unliked and the count falls by one. For example, likeNum 5 with
                // "1" becomes 6 and isLike becomes 1. Other values leave the count as it is but
                // still set isLike. A non-200 code changes nothing, and a non-numeric string
                // throws NumberFormatException.
                if (Integer.valueOf((String) data.getData()) == 1) {
                    list.get(mPosition).setLikeNum(list.get(mPosition).getLikeNum() + 1);
                } else if (Integer.valueOf((String) data.getData()) == 0) {
                    list.get(mPosition).setLikeNum(list.get(mPosition).getLikeNum() - 1);
                }
                list.get(mPosition).setIsLike(Integer.valueOf((String) data.getData()));
                // Redraws every row to show the new count and like state.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            // The row keeps its old count and like state.
            ToastUtils.showToast(getActivity(), "点赞失败", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean networkError) {

        }
    }

    //获取个人内容列表数据
    public class PersonalContentListPre implements DataCall<Result<PersonalContentBean>> {

        @Override
        public void success(Result<PersonalContentBean> data) {
            if (data.getCode() == 200) {
                PersonalContentBean bean = data.getData();
                // The list is appended before the adapter is updated. Page 1 replaces both, so
                // they hold the same rows.
                if (PageNum == 1) {
                    list.clear();
                }
                list.addAll(bean.getList());
                if (PageNum == 1) {
                    adapter.setNewData(bean.getList());
                } else {
                    adapter.addData(bean.getList());
                }
                // An empty page leaves PageNum unchanged, so the next load more asks for the same
                // page again. For example, if pages 1 and 2 loaded and page 3 came back empty,
                // PageNum stays 3.
                if (data.getData().getList().size() != 0) {//当加载的数据为0的时候不再加页数
                    PageNum++;
                }
            }
            // Both finish calls run on every outcome, because this one callback serves the initial
            // load, refresh and load more.
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
            // A non-200 code skips the row update but still ends the spinners and sets the empty
            // image from the rows already held.
            if (list.size() != 0) {
                image_no_data.setVisibility(View.GONE);
            } else {
                image_no_data.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void fail(ApiException e) {
            // Only ends the spinners. PageNum and list stay as they were, so the next load more
            // asks for the same page.
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }

        @Override
        public void noWord(boolean networkError) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }

    //删除我的动态
    public class DelPre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                ToastUtils.showToast(getActivity(), "删除成功", Toast.LENGTH_SHORT);
                // After a delete, the whole list is reloaded from page 1 rather than one row being
                // removed, which keeps list and adapter positions aligned.
                PageNum = 1;
                personalContentPresenter = new PersonalContentPresenter(new PersonalContentListPre());
                personalContentPresenter.reqeust(PageNum, PageSize, userId);
                // This is the dialog opened by show_Clear_Dialog. It stays open when the delete
                // fails or returns a non-200 code.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        @Override
        public void fail(ApiException e) {
            // The dialog stays open, so the user can confirm again or cancel.
            ToastUtils.showToast(getActivity(), "删除失败", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean networkError) {

        }
    }
}
