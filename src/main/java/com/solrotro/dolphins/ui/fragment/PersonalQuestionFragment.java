/*
 * Shows one user's questions as a paged list with pull-to-refresh and load-more, and handles
 * sharing, liking, opening details and deleting rows. mType picks the source: type 1 loads through
 * PersonalQuestionPresenter and QuestionListPre, and type 2 loads through ShopQuestionPresenter
 * and ShopQuestionListPre. Both callbacks keep mData and the adapter in step and advance pageNum.
 * The row handlers read mData by adapter position. Likes and deletes store the chosen position in
 * mPosition or delPosition before the request, so that LikePre and DelPre can find the row when
 * the reply arrives.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.PersonalQuestionAdapter;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.PersonalQuestionBean;
import com.solrotro.dolphins.bean.QuestionAnswerBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.ShopQuestionBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.PersonalDelPresenter;
import com.solrotro.dolphins.presenter.PersonalQuestionPresenter;
import com.solrotro.dolphins.presenter.ShopQuestionPresenter;
import com.solrotro.dolphins.presenter.articleLikePresenter;
import com.solrotro.dolphins.ui.ForwardingActivity;
import com.solrotro.dolphins.ui.QuestionsDetailsActivity;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalQuestionFragment extends Base_Fragment implements View.OnClickListener {
    /**
     * Shared by show_Clear_Dialog and DelPre. Each delete prompt replaces it, and DelPre dismisses
     * whichever one is current when a delete succeeds.
     */
    private Dialog dialog;
    private RecyclerView rcv_personal_question_list;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.img_no_data)
    ImageView img_no_data;
    private PersonalQuestionAdapter adapter;
    /**
     * Holds the same row objects as the adapter, because both are filled from the same page list.
     * Click handlers index it with adapter positions, so it must change only alongside setNewData
     * or addData.
     */
    private List<PersonalQuestionBean> mData = new ArrayList<>();  //列表数据

    private PersonalQuestionPresenter personalQuestionPresenter;
    private PersonalDelPresenter personalDelPresenter;
    private ShopQuestionPresenter shopQuestionPresenter;
    private ArrayList<QuestionAnswerBean.answersBean> answersList = new ArrayList<>();
    private int userId;
    /**
     * Only 1 and 2 start a request. Any other value leaves the list empty and the refresh
     * indicators running.
     */
    private int mType = 1;
    /**
     * pageNum is the next page to ask for, not the last one loaded. For example, two full pages of
     * 10 rows leave it at 3. If page 3 comes back empty, it stays 3, and the next load-more asks
     * for page 3 again.
     */
    private int pageNum = 1, pageSize = 10;

    private articleLikePresenter ArticleLikePresenter;
    /**
     * Reused for every like request and cleared before it is filled, so it carries no state
     * between taps.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Row whose like is pending. LikePre changes this row's count when the reply arrives.
     */
    private int mPosition;

    private String ShareContent;
    private String VideoUrl;//视频地址
    /**
     * Row picked for deletion. The dialog's confirm button reads it later, not at the time of the
     * tap.
     */
    private int delPosition;


    /**
     * Leaves userId and mType unset. initData reads both from the arguments instead.
     */
    public PersonalQuestionFragment() {
    }

    /**
     * type must be 1 or 2 for the list to load at all. Both are kept in the arguments, where the
     * no-argument constructor the system recreates the fragment with finds them again.
     */
    public PersonalQuestionFragment(int userId, int type) {
        this.userId = userId;
        this.mType = type;
        Bundle arguments = new Bundle();
        arguments.putInt("userId", userId);
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_personal_question;
    }

    @Override
    protected void initView(View view) {
        rcv_personal_question_list = view.findViewById(R.id.rcv_personal_question_list);
    }

    @Override
    protected void initData() {
        // The arguments override the fields set by the constructor, so both construction paths end
        // with the same values.
        userId = getArguments().getInt("userId");
        mType = getArguments().getInt("type");

        // Requests pageNum as the last successful page left it. Each load builds a new presenter
        // and callback.
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mType == 1) {
                    personalQuestionPresenter = new PersonalQuestionPresenter(new QuestionListPre());
                    personalQuestionPresenter.reqeust(pageNum, pageSize, userId);      //请求回答问题列表
                } else if (mType == 2) {
                    shopQuestionPresenter = new ShopQuestionPresenter(new ShopQuestionListPre());
                    shopQuestionPresenter.reqeust(pageNum, pageSize, userId);
                }
            }
        });

        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 must be set before the request. The success callback then replaces mData
                // and uses setNewData, so the adapter and mData hold the same rows.
                pageNum = 1;
                if (mType == 1) {
                    personalQuestionPresenter = new PersonalQuestionPresenter(new QuestionListPre());
                    personalQuestionPresenter.reqeust(pageNum, pageSize, userId);      //请求回答问题列表
                } else if (mType == 2) {
                    shopQuestionPresenter = new ShopQuestionPresenter(new ShopQuestionListPre());
                    shopQuestionPresenter.reqeust(pageNum, pageSize, userId);
                }
            }
        });

        // The adapter starts empty. The first successful page fills it with setNewData.
        adapter = new PersonalQuestionAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        rcv_personal_question_list.setLayoutManager(manager);
        rcv_personal_question_list.setAdapter(adapter);

        // Set before any data arrives, so the first rows are bound with the right type.
        adapter.setType(mType);
        // The initial load is the same page-1 request that pull-to-refresh sends.
        if (mType == 1) {
            personalQuestionPresenter = new PersonalQuestionPresenter(new QuestionListPre());
            personalQuestionPresenter.reqeust(pageNum, pageSize, userId);      //请求回答问题列表
        } else if (mType == 2) {
            shopQuestionPresenter = new ShopQuestionPresenter(new ShopQuestionListPre());
            shopQuestionPresenter.reqeust(pageNum, pageSize, userId);
        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.ll_share:
                        // A stored userId of 0 means no user is logged in, so sharing stops at a
                        // prompt.
                        if ((int) SPUtils.getParam(getActivity(), "userId", 0) == 0) {
                            ToastUtils.showToast(getActivity(), "请登录", Toast.LENGTH_SHORT);
                            return;
                        }
                        ShareContent = mData.get(i).getUserPerDynamic().getContent();
                        // Cleared first, so a row without URLs sends null rather than the URL from
                        // an earlier share.
                        VideoUrl = null;
                        if (mData.get(i).getUserPerDynamic().getUrlList() != null && mData.get(i).getUserPerDynamic().getUrlList().size() > 0) {
                            VideoUrl = mData.get(i).getUserPerDynamic().getUrlList().get(0);
                        }

                        Intent intent = new Intent(getActivity(), ForwardingActivity.class);   //分享
                        intent.putExtra("SHARE_CONTENT", ShareContent);    //分享内容
                        intent.putExtra("USER_ID", (int) SPUtils.getParam(getActivity(), "userId", 0));       //用户id
                        intent.putExtra("TYPE", 3);       //文章分享类型
                        intent.putExtra("VIDEO_URL", VideoUrl);//视频地址
                        intent.putExtra("ARTICLE_ID", mData.get(i).getUserPerDynamic().getUniqueId());   //文章id
                        startActivity(intent);
                        break;
                    case R.id.tv_zan://   点赞
                        // Stored before the request, because LikePre gets only the server reply
                        // and needs this index to find the row.
                        mPosition = i;
                        ArticleLikePresenter = new articleLikePresenter(new LikePre());
                        map.clear();
                        map.put("uniqueId", mData.get(i).getUserPerDynamic().getUniqueId());
                        map.put("fromUserId", (int) SPUtils.getParam(getActivity(), "userId", 0));
                        map.put("type1", 2);
                        map.put("toUserId", mData.get(i).getUserPerDynamic().getUserId());
                        // Sends JSON with the dynamic's uniqueId, the logged-in user as
                        // fromUserId, a fixed type1 of 2, and the dynamic's author as toUserId.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                new Gson().toJson(map));
                        ArticleLikePresenter.reqeust(body);
                        break;
                    case R.id.tv_question_go:
                        // Only rows without a dynamic are plain questions that open the details
                        // screen. Taps on this button in dynamic rows do nothing.
                        if (mData.get(i).getUserPerDynamic() == null) {
                            Intent i1 = new Intent(getActivity(), QuestionsDetailsActivity.class);   //答案详情
                            i1.putExtra("ANSWER_ID", mData.get(i).getQuestionId());
                            startActivity(i1);
                        }
                        break;
                    case R.id.tv_personal_question_del:
                        // Kept in a field because the confirm listener runs later, after this
                        // handler has returned.
                        delPosition = i;
                        show_Clear_Dialog();
                        break;

                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Same rule as the question button: a tap on the whole row opens details only for
                // rows without a dynamic.
                if (mData.get(i).getUserPerDynamic() == null) {
                    Intent intent = new Intent(getActivity(), QuestionsDetailsActivity.class);   //答案详情
                    intent.putExtra("ANSWER_ID", mData.get(i).getQuestionId());
                    startActivity(intent);
                }
            }

        });
    }

    /**
     * Asks before deleting the row at delPosition. Cancel closes the dialog. Confirm leaves it
     * open, and DelPre closes it only when the delete succeeds.
     */
    private void show_Clear_Dialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_shear_close, null);
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Full screen width and content height, centred by the gravity set above.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();

        TextView tv_cannel = view.findViewById(R.id.tv_cannel);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        TextView tv_alert_title = view.findViewById(R.id.tv_alert_title);

        tv_alert_title.setText("确定删除该条动态吗？");

        tv_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                personalDelPresenter = new PersonalDelPresenter(new DelPre());
                // A plain question is deleted with type 3 and its questionId. A dynamic is deleted
                // with type 4 and its uniqueId.
                if (mData.get(delPosition).getUserPerDynamic() == null) {//删除问题
                    personalDelPresenter.reqeust(3, mData.get(delPosition).getQuestionId(), userId);
                } else {
                    personalDelPresenter.reqeust(4, mData.get(delPosition).getUserPerDynamic().getUniqueId(), userId);
                }
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        // Only the finish button's id is handled. Any other clicked view is ignored.
        switch (v.getId()) {
            case R.id.iv_questionDeyails_finish:
                getActivity().finish();
                break;
        }
    }

    /**
     * Receives type-1 pages. Every success, failure and no-data reply ends both the refresh and
     * the load-more indicator, so neither spinner is left running.
     */
    public class QuestionListPre implements DataCall<Result<List<PersonalQuestionBean>>> {

        @Override
        public void success(Result<List<PersonalQuestionBean>> data) {
            if (data.getCode() == 200) {
                List<PersonalQuestionBean> data1 = data.getData();
                // Page 1 clears mData and replaces the adapter's rows. Later pages append to both.
                // For example, after a refresh with 10 rows, page 2 with 4 rows leaves 14 in each.
                if (pageNum == 1) {
                    mData.clear();
                }
                mData.addAll(data1);
                if (pageNum == 1) {
                    adapter.setNewData(data1);
                } else {
                    adapter.addData(data1);
                }
                // An empty page does not advance pageNum, so a later load-more repeats the same
                // page.
                if (data.getData().size() != 0) {
                    pageNum++;
                }

                // Decided by the total row count, not by the page just received. An empty later
                // page keeps the existing rows visible.
                if (mData.size() == 0) {
                    img_no_data.setVisibility(View.VISIBLE);
                } else {
                    img_no_data.setVisibility(View.GONE);
                }
            }
            // Also runs when the code is not 200, so the indicators stop even though the list is
            // unchanged.
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }

        @Override
        public void fail(ApiException e) {
            // Shows the exception's display message.
            ToastUtils.showToast(getActivity(), String.valueOf(e.getDisplayMessage()), Toast.LENGTH_SHORT);
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }

        @Override
        public void noWord(boolean networkError) {
            // Only stops the indicators. The list and pageNum stay unchanged.
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }

    /**
     * Receives type-2 pages. The rows come from the wrapper's list, and paging, the empty-state
     * image and indicator handling follow QuestionListPre.
     */
    public class ShopQuestionListPre implements DataCall<Result<ShopQuestionBean>> {

        @Override
        public void success(Result<ShopQuestionBean> data) {
            if (data.getCode() == 200) {
                ArrayList<PersonalQuestionBean> data1 = data.getData().getList();
                if (pageNum == 1) {
                    mData.clear();
                }
                mData.addAll(data1);
                if (pageNum == 1) {
                    adapter.setNewData(data1);
                } else {
                    adapter.addData(data1);
                }
                if (data.getData().getList().size() != 0) {
                    pageNum++;
                }

                if (mData.size() == 0) {
                    img_no_data.setVisibility(View.VISIBLE);
                } else {
                    img_no_data.setVisibility(View.GONE);
                }
            }
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }

        @Override
        public void fail(ApiException e) {
            // Shows the exception's string form, not its display message as the type-1 callback
            // does.
            ToastUtils.showToast(getActivity(), String.valueOf(e), Toast.LENGTH_SHORT);
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }

        @Override
        public void noWord(boolean networkError) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }

    /**
     * The reply's data is a numeric string giving the new like state. For example, with likeNum 5,
     * "1" makes it 6 and "0" makes it 4. Any other number only sets isLike.
     */
    public class LikePre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                if (Integer.valueOf((String) data.getData()) == 1) {
                    mData.get(mPosition).getUserPerDynamic().setLikeNum(mData.get(mPosition).getUserPerDynamic().getLikeNum() + 1);
                } else if (Integer.valueOf((String) data.getData()) == 0) {
                    //减一
                    mData.get(mPosition).getUserPerDynamic().setLikeNum(mData.get(mPosition).getUserPerDynamic().getLikeNum() - 1);
                }
                mData.get(mPosition).getUserPerDynamic().setIsLike(Integer.valueOf((String) data.getData()));
                // mData and the adapter share these bean objects, so a full redraw is enough to
                // show the new count without handing the adapter new data.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(getActivity(), "点赞失败", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean networkError) {

        }
    }

    /**
     * On success, shows a toast, reloads from page 1 so the deleted row disappears, and closes the
     * prompt. Failure only shows a toast, so the prompt stays open for another try.
     */
    public class DelPre implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() == 200) {
                ToastUtils.showToast(getActivity(), "删除成功", Toast.LENGTH_SHORT);

                // 刷新列表数据
                pageNum = 1;
                if (mType == 1) {
                    personalQuestionPresenter = new PersonalQuestionPresenter(new QuestionListPre());
                    personalQuestionPresenter.reqeust(pageNum, pageSize, userId);      //请求回答问题列表
                } else if (mType == 2) {
                    shopQuestionPresenter = new ShopQuestionPresenter(new ShopQuestionListPre());
                    shopQuestionPresenter.reqeust(pageNum, pageSize, userId);
                }
                // The prompt may already have been closed with cancel, so it is dismissed only if
                // it is still showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtils.showToast(getActivity(), "删除失败", Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean networkError) {

        }
    }


}
