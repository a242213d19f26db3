/*
 * Shows one user's collected posts and articles in a paged pull-to-refresh list. From the list the
 * user can like items, follow or unfollow authors, share, delete a single entry, or enter an edit
 * mode to delete the checked entries or all of them. Each server call goes through a presenter
 * built with one of the inner DataCall classes, whose success callback updates the fragment's list
 * and adapter or reloads from page 1. The click handlers and these callbacks share the fields
 * list, PageNum, tag and map and the stored row positions. initData must run before any tap or
 * reply, since it creates the adapter, the delete presenter and the first page request.
 */
package com.solrotro.dolphins.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.solrotro.dolphins.adapter.ColletionContentAdapter;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.PersonalContentBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.CollectionContentPresenter;
import com.solrotro.dolphins.presenter.DelContentPresenter;
import com.solrotro.dolphins.presenter.PersonalDelPresenter;
import com.solrotro.dolphins.presenter.SocialFocusPresenter;
import com.solrotro.dolphins.presenter.SocialFocusUpdatePresenter;
import com.solrotro.dolphins.presenter.articleLikePresenter;
import com.solrotro.dolphins.presenter.dynamicStateLikePresenter;
import com.solrotro.dolphins.ui.CollectionActivity;
import com.solrotro.dolphins.ui.ForwardingActivity;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CollectionContentFragment extends Base_Fragment {
    private RecyclerView rv_top_item;
    private ColletionContentAdapter adapter;
    /**
     * This list holds every item loaded so far, in display order; page 1 of a refresh or of the
     * reload after a delete replaces it.
     */
    private List<PersonalContentBean.PersonContentListBean> list = new ArrayList<>();
    private CollectionContentPresenter collectionContentPresenter;
    /**
     * Next page to ask the server for. A reply raises it only when that page was non-empty, and a
     * refresh or a successful delete sets it back to 1.
     */
    private int PageNum = 1;
    private int PageSize = 10;
    private int userId;
    private DelContentPresenter delContentPresenter;
    private String editString;
    /**
     * Edit-mode switch. True means the edit bar is hidden and the next onButtonDel call enters
     * edit mode; false means edit mode is on. Each list reply that reaches success sets it back to
     * true.
     */
    private boolean tag = true;
    @BindView(R.id.ll_collection_edit)
    LinearLayout ll_collection_edit;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.image_no_data)
    ImageView image_no_data;
    private PersonalDelPresenter personalDelPresenter;
    private SocialFocusPresenter socialFocusPresenter;
    private SocialFocusUpdatePresenter socialFocusUpdatePresenter;
    private articleLikePresenter ArticleLikePresenter;
    private dynamicStateLikePresenter likePresenter;
    /**
     * One map is reused for every JSON request body. Each sender clears it first so that keys from
     * an earlier request, such as list or uniqueId, do not leak into the next body.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Row of the last like or follow tap. A LikePre built afterwards copies this value when it is
     * constructed.
     */
    private int mPosition;
    /**
     * Row whose delete icon opened the confirm dialog; it is read only when the user confirms.
     */
    private int delPosition;
    /**
     * The confirm dialog opened last; DelPre dismisses it after a successful delete.
     */
    private Dialog dialog;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    /**
     * Reused buffer of ids for the batch delete, cleared at the start of each clear or delete tap.
     */
    private List<String> listId = new ArrayList<>();

    public CollectionContentFragment() {
    }

    /**
     * This userId is sent with every list, like, follow and delete request from this fragment. It
     * is kept in the arguments, where the no-argument constructor the system recreates the
     * fragment with finds it again.
     */
    public CollectionContentFragment(int userId) {
        this.userId = userId;
        Bundle arguments = new Bundle();
        arguments.putInt("userId", userId);
        setArguments(arguments);
    }

    /**
     * 编辑
     * @param editString
     */
    public void setData(String editString){
        // Both labels lead to the same toggle, so tag, not the label text, decides whether edit
        // mode is entered or left. Any other label only stores editString, and a null editString
        // throws on equals.
        this.editString = editString;
        //如果里面的属性是编辑就调用编辑功能
        if (editString.equals("编辑")){
            ToastUtils.showToast(getActivity(), "no check box", Toast.LENGTH_SHORT);
            onButtonDel();
        } else if (editString.equals("取消")){
            //如果里面的属性是取消就还原成原来的对象
            ToastUtils.showToast(getActivity(), "check box", Toast.LENGTH_SHORT);
            onButtonDel();
        }
    }

    /**
     * 编辑
     */
    public void onButtonDel() {
        // With tag true, every item gets tag true and an unchecked box, and the edit bar shows;
        // with tag false, both are undone and the bar hides. Each branch then flips tag, so two
        // calls in a row return to the starting state. notifyDataSetChanged is needed because
        // items are changed in place, and list holds references to the same objects the adapter
        // shows.
        if (tag){
            ll_collection_edit.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setTag(tag);
                list.get(i).setCheck(false);
            }
            adapter.notifyDataSetChanged();
            tag = false;
        } else {
            ll_collection_edit.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setTag(tag);
                list.get(i).setCheck(false);
            }
            adapter.notifyDataSetChanged();
            tag = true;
        }

    }

    @Override
    protected void initView(View view) {
        // initData sets the adapter on this view, so the view has to be found before initData
        // runs.
        rv_top_item = (RecyclerView) view.findViewById(R.id.rv_top_item);
    }


    @Override
    protected void initData() {
        // The arguments must hold userId, as the one-argument constructor stores it there; the
        // value read here replaces the field.
        userId = getArguments().getInt("userId");
        // Clear sends the ids of every loaded item, not only the checked ones. Types 0 and 1 are
        // identified by sourceId, and any other type by uniqueId. Only pages already loaded are
        // included: after two pages of 10, the body holds 20 ids.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listId.clear();
                for (int i = 0; i <list.size(); i++) {
                    if (list.get(i).getType()==1||list.get(i).getType()==0){
                        listId.add(list.get(i).getSourceId());
                    }else {
                        listId.add(list.get(i).getUniqueId());
                    }

                }
                map.clear();
                map.put("list",listId);
                // The body is a JSON object whose list key holds the ids; on success DelCollectPre
                // reloads page 1.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                delContentPresenter.reqeust(body);
            }
        });
        // Delete sends only rows whose box is checked, choosing each id the same way as clear. If
        // no row is checked, the list sent is empty.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listId.clear();
                for (int i = 0; i <list.size(); i++) {
                    if (list.get(i).isCheck){
                        if (list.get(i).getType()==1||list.get(i).getType()==0){
                            listId.add(list.get(i).getSourceId());
                        }else {
                            listId.add(list.get(i).getUniqueId());
                        }

                    }
                }
                map.clear();
                map.put("list",listId);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                delContentPresenter.reqeust(body);

            }
        });
        // Load more asks for PageNum as it stands, which the last non-empty reply has already
        // advanced, so it fetches the following page.
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                collectionContentPresenter = new CollectionContentPresenter(new PersonalContentListPre());
                collectionContentPresenter.reqeust(PageNum, PageSize ,userId);
            }
        });
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page is reset before requesting, so page 1 replaces rather than appends.
                PageNum = 1;
                collectionContentPresenter = new CollectionContentPresenter(new PersonalContentListPre());
                collectionContentPresenter.reqeust(PageNum,PageSize,userId);
            }
        });
        // Created here, before any tap can reach the clear or delete handlers that use it.
        delContentPresenter = new DelContentPresenter(new DelCollectPre());
        // The adapter must exist before the first request below, because that request's reply
        // calls setNewData on it.
        adapter = new ColletionContentAdapter(
        );
        rv_top_item.setAdapter(adapter);
        collectionContentPresenter = new CollectionContentPresenter(new PersonalContentListPre());
        collectionContentPresenter.reqeust(PageNum, PageSize ,userId);
        /**
         * 点赞 删除 关注 分享
         */
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_focus:
                        getFocusRequest(position);
                        break;
                    case R.id.tv_has_focused:
                        getFocusUpdateRequest(position);
                        break;
                    case R.id.tv_zan:
                        // Stored before the LikePre below is built, because LikePre copies
                        // mPosition when it is constructed; the reply then updates this row.
                        mPosition = position;
                        //文章点赞
                        if (list.get(position).getType()==2){
                            // Articles (type 2) are liked by uniqueId, with the author as toUserId
                            // and type1 fixed at 2.
                            ArticleLikePresenter = new articleLikePresenter(new LikePre());
                            map.clear();
                            map.put("uniqueId",list.get(position).getUniqueId());
                            map.put("fromUserId",userId);
                            map.put("type1",2);
                            map.put("toUserId",list.get(position).getUserId());
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                            ArticleLikePresenter.reqeust(body);
                        }else {
                            likePresenter = new dynamicStateLikePresenter(new LikePre());
                            map.clear();
                            // Other types send uniqueId as an integer dynamicStateId, so their
                            // uniqueId must parse as a number or Integer.valueOf throws
                            // NumberFormatException.
                            map.put("dynamicStateId",Integer.valueOf(list.get(position).getUniqueId()));
                            map.put("userId",userId);
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                            likePresenter.reqeust(body);
                        }
                        break;
                    case R.id.tv_del:
                        delPosition = position;
                        show_Clear_Dialog();
                        break;
                    case R.id.ll_share:
                        // Login is checked against the userId saved in preferences, not the
                        // fragment's userId; a stored 0 or no stored value stops sharing with a
                        // prompt.
                        if ((int)SPUtils.getParam(getActivity(), "userId", 0) == 0){
                            ToastUtils.showToast(getActivity(),"请登录",Toast.LENGTH_SHORT);
                            return;
                        }
                        ShareContent = list.get(position).getContent();
                        // Articles (type 2) are shared by ARTICLE_ID, and only other ids are numbers.
                        ShareId = list.get(position).getType() == 2 ? 0 : Integer.valueOf(list.get(position).getUniqueId());
                        // Reset so that a video from an earlier share is not reused when this item
                        // has none.
                        VideoUrl = null;
                        // isOriginal 0 takes the first URL of the item's own urlList. isOriginal 1
                        // takes it from the nested getUserPerDynamic item and stops the share with
                        // a toast if that item is null. Any other value, or an empty list, leaves
                        // VideoUrl null.
                        if (list.get(position).getIsOriginal()==0){
                            if (list.get(position).getUrlList().size()>0){
                                VideoUrl = list.get(position).getUrlList().get(0);
                            }
                        }else if (list.get(position).getIsOriginal()==1){
                            if (list.get(position).getUserPerDynamic()==null){
                                ToastUtils.showToast(getActivity(),"原创已删除",Toast.LENGTH_SHORT);
                                return;

                            }else {
                                if (list.get(position).getUserPerDynamic().getUrlList().size()>0){
                                    VideoUrl = list.get(position).getUserPerDynamic().getUrlList().get(0);

                                }
                            }
                        }
                        // USER_ID carries the fragment's userId, not the preference value checked
                        // above; TYPE lets the receiver tell articles from other items.
                        Intent intent = new Intent(getActivity(), ForwardingActivity.class);
                        intent.putExtra("SHARE_ID", ShareId);
                        intent.putExtra("SHARE_CONTENT", ShareContent);
                        intent.putExtra("USER_ID", userId);
                        intent.putExtra("TYPE", list.get(position).getType());
                        intent.putExtra("VIDEO_URL", VideoUrl);
                        intent.putExtra("ARTICLE_ID", list.get(position).getUniqueId());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * These three share values are overwritten by each share tap before the intent is built.
     */
    private String ShareContent;

    private int ShareId;

    private String VideoUrl;

    @Override
    protected void initEvent() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment__collection;
    }

    /**
     * Callback for every list request, whether first page or later. It decides between replacing
     * and appending by the PageNum it sees when the reply arrives.
     */
    public class PersonalContentListPre implements DataCall<Result<PersonalContentBean>> {
        @Override
        public void success(Result<PersonalContentBean> data) {
            // Only code 200 changes the data. Any reply still stops both spinners and resets edit
            // mode below.
            if (data.getCode() == 200){
                PersonalContentBean personalContentBean = data.getData();
                // Page 1 replaces: list is cleared and the adapter gets the new page as its whole
                // data. Later pages append to both.
                if (PageNum == 1) {
                    list.clear();
                }
                list.addAll(personalContentBean.getList());
                if (PageNum ==1){
                    adapter.setNewData(personalContentBean.getList());
                }else {
                    adapter.addData(personalContentBean.getList());
                }
                // PageNum advances only past a non-empty page. For example, page 1 returns 10
                // items and PageNum becomes 2; if page 2 then returns 0, PageNum stays 2 and the
                // next load more asks for page 2 again.
                if (data.getData().getList().size() != 0){
                    PageNum ++;
                }
            }
            // Both are finished because the same callback serves pull-to-refresh and load-more.
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
            // The empty-state image follows the whole list, so an empty later page keeps it
            // hidden.
            if (list.size()!= 0){
                image_no_data.setVisibility(View.GONE);
            }else {
                image_no_data.setVisibility(View.VISIBLE);
            }
            ((CollectionActivity)getActivity()).setEditLabel("编辑");
            // Every reply that reaches success ends edit mode: the activity label goes back to 编辑,
            // tag is reset so that the next toggle enters edit mode, and the edit bar is hidden.
            // The cast above requires the host to be a CollectionActivity.
            tag = true;
            ll_collection_edit.setVisibility(View.GONE);
        }

        @Override
        public void fail(ApiException e) {
            // Failures only stop the spinners; list, PageNum and edit mode stay as they were.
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
     * Reply to a single delete confirmed in the dialog.
     */
    public class DelPre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            // On code 200 the list reloads from page 1, which also ends edit mode, and the dialog
            // closes. Any other code changes nothing and leaves the dialog open.
            if (data.getCode() == 200){
                ToastUtils.showToast(getActivity(),"删除成功",Toast.LENGTH_SHORT);
                PageNum = 1;
                collectionContentPresenter = new CollectionContentPresenter(new PersonalContentListPre());
                collectionContentPresenter.reqeust(PageNum, PageSize ,userId);
                // dialog is set at this point, since DelPre is built only from the dialog's
                // confirm button.
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        }

        @Override
        public void fail(ApiException e) {
            // On failure the dialog stays open, so the user can confirm again or cancel.
            ToastUtils.showToast(getActivity(),"删除失败",Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean isNoWord) {

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 删除动态对话框的实现
     */
    private void show_Clear_Dialog() {
        // A new Dialog is built on each tap and replaces the field, so DelPre dismisses the latest
        // one.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_shear_close, null);
        dialog = new Dialog(getActivity(),R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        d.getMetrics(dm);
        // The dialog fills the screen width and wraps its layout's height, and the gravity set
        // above centers it.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView tv_cannel = (TextView) view.findViewById(R.id.tv_cannel);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        TextView textView = (TextView) view.findViewById(R.id.tv_alert_title);
        textView.setText("确定删除该条动态吗？");
        tv_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personalDelPresenter = new PersonalDelPresenter(new DelPre());
                // delPosition was set when the dialog opened and selects the item whose type and
                // uniqueId are sent.
                personalDelPresenter.reqeust(list.get(delPosition).getType(),list.get(delPosition).getUniqueId(),userId);
            }
        });
    }

    /**
     * Reply to a follow request. On code 200 it redraws all rows; otherwise it shows the server's
     * message, and failures are ignored.
     */
    public class SocialFocusPre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if (data.getCode() == 200){
                adapter.notifyDataSetChanged();
            }else {
                ToastUtils.showToast(getActivity(),data.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean isNoWord) {

        }
    }

    /**
     * Follows the row's author. fromUid is the fragment's userId, toUid is the item's userId and
     * type is the item's type.
     */
    private void getFocusRequest(int position) {
        mPosition = position;
        socialFocusPresenter = new SocialFocusPresenter(new SocialFocusPre());
        map.clear();
        map.put("fromUid",userId );
        map.put("toUid", list.get(position).getUserId());
        map.put("type",list.get(position).getType());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        socialFocusPresenter.reqeust(body);
    }
    /**
     * Reply to a like toggle from either like presenter. Its data must be a String holding a
     * number, the new like state, or the cast or parse throws.
     */
    public class LikePre implements DataCall<Result> {
        // The row tapped when this request was made; mPosition may move on before the reply.
        private final int mLikePosition = mPosition;
        @Override
        public void success(Result data) {
            if (data.getCode()==200){
                // 1 adds one like, 0 removes one, and the same number is stored as isLike. For
                // example, likeNum 5 with reply 1 becomes 6 with isLike 1; a later reply 0 brings
                // it back to 5 with isLike 0. Any other number leaves likeNum unchanged but is
                // still stored.
                if (Integer.valueOf((String) data.getData())==1){
                    list.get(mLikePosition).setLikeNum(list.get(mLikePosition).getLikeNum() + 1);
                }else if (Integer.valueOf((String) data.getData())==0){
                    list.get(mLikePosition).setLikeNum(list.get(mLikePosition).getLikeNum() - 1);
                }
                list.get(mLikePosition).setIsLike(Integer.valueOf((String) data.getData()));
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            // Only a toast; the row keeps its old count and state.
            ToastUtils.showToast(getActivity(), "点赞失败",Toast.LENGTH_SHORT);
        }

        @Override
        public void noWord(boolean isNoWord) {
        }
    }

    /**
     * Reply to the clear-all and checked-delete requests. On success it reloads from page 1, which
     * replaces the list and leaves edit mode.
     */
    public class DelCollectPre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if (data.getCode()==200){
                PageNum = 1;
                collectionContentPresenter = new CollectionContentPresenter(new PersonalContentListPre());
                collectionContentPresenter.reqeust(PageNum, PageSize ,userId);
            }else {
                ToastUtils.showToast(getActivity(),data.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean isNoWord) {

        }
    }
    /**
     * Reply to the tap on an already-followed author; it is handled the same way as
     * SocialFocusPre.
     */
    public class SocialUpdatePre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if (data.getCode() == 200){
                adapter.notifyDataSetChanged();
            }else {
                ToastUtils.showToast(getActivity(),data.getMessage(),Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean isNoWord) {

        }
    }

    /**
     * Builds the same body as getFocusRequest, with fromUid, toUid and type, but sends it through
     * the update presenter.
     */
    private void getFocusUpdateRequest(int position) {
        mPosition = position;
        socialFocusUpdatePresenter = new SocialFocusUpdatePresenter(new SocialUpdatePre());
        map.clear();
        map.put("fromUid",userId );
        map.put("toUid",list.get(position).getUserId());
        map.put("type", list.get(position).getType());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        socialFocusUpdatePresenter.reqeust(body);
    }
}
