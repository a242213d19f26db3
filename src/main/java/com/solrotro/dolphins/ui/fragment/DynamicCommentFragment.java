/*
 * Lists comments in a RecyclerView and opens a bottom reply sheet when a comment's
 * tv_video_comment child is tapped. Instances come from newin, which stores the type argument that
 * initData reads back. initData builds one Dialog and an adapter holding four empty
 * VideoDetailsCommentBean items. show_reply_Dialog reuses that dialog, inflates a fresh
 * reply_dialog layout each time, and gives the sheet's own list the same adapter. The sheet can
 * close itself or move on to GiveLikeActivity.
 */
package com.solrotro.dolphins.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.VideoDetailsCommentAdapter;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.VideoDetailsCommentBean;
import com.solrotro.dolphins.ui.GiveLikeActivity;
import com.solrotro.dolphins.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicCommentFragment extends Base_Fragment {

    private RecyclerView rv_dynamicComment_pl;
    private List<VideoDetailsCommentBean> videoDetailsCommentBeans = new ArrayList<>();
    private VideoDetailsCommentAdapter videoDetailsCommentAdapter;
    /**
     * Created once in initData and reused by every reply sheet, so each show replaces the previous
     * content view.
     */
    private Dialog dialog;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // getArguments() returns null unless arguments were set, as newin does, so this line needs
        // a fragment built that way.
        int type = getArguments().getInt("type");
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        videoDetailsCommentBeans.clear();
        videoDetailsCommentBeans.add(new VideoDetailsCommentBean());
        videoDetailsCommentBeans.add(new VideoDetailsCommentBean());
        videoDetailsCommentBeans.add(new VideoDetailsCommentBean());
        videoDetailsCommentBeans.add(new VideoDetailsCommentBean());
        videoDetailsCommentAdapter = new VideoDetailsCommentAdapter();
        rv_dynamicComment_pl.setAdapter(videoDetailsCommentAdapter);
        setData(true, videoDetailsCommentBeans);
        videoDetailsCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tv_video_comment is handled; a click on any other child id does nothing.
                switch (view.getId()) {

                    case R.id.tv_video_comment:
                        show_reply_Dialog();
                        break;
                }
            }
        });
    }

    @Override
    protected void initView(View view) {

        rv_dynamicComment_pl = (RecyclerView) view.findViewById(R.id.rv_dynamicComment_pl);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_dynamic_comment;
    }

    private void show_reply_Dialog() {
        // With a null parent the root's layout params from the XML are not applied, which is why
        // the window size is set explicitly below.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.reply_dialog, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer division. On a 1920 px tall screen, topGap = 106 and the dialog is 1814 px high.
        int topGap = metrics.heightPixels / 18;  //此处是dialog距离屏幕顶端的距离
        int heightPixels = metrics.heightPixels - topGap;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, heightPixels);  //自定义dialog的宽高
        window.setBackgroundDrawableResource(android.R.color.transparent);  //设置window背景，默认的背景会有Padding值，不能全屏。当然不一定要是透明，你可以设置其他背景，替换默认的背景。
        window.setWindowAnimations(R.style.BottomDialog_Animation);  //添加动画
        // The gravity, size, background and animation are all set on the window before show, so
        // the sheet opens already bottom-aligned and sized.
        dialog.show();

        // The views are looked up on every call because the layout is inflated anew each time the
        // sheet opens.
        ImageView alert_finish = (ImageView) view.findViewById(R.id.alert_finish);
        TextView tv_alert_giveLike = (TextView) view.findViewById(R.id.tv_alert_giveLike);
        RecyclerView rv_alert_comment = (RecyclerView) view.findViewById(R.id.rv_alert_comment);
        alert_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_alert_giveLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before navigating so it is not still open over the
                // fragment when the user comes back.
                dialog.dismiss();
                ActivityUtils.skipActivity(getActivity(), GiveLikeActivity.class);

            }
        });
        // Reuses the fragment's adapter, so the sheet lists the same comment items as the page
        // behind it.
        rv_alert_comment.setAdapter(videoDetailsCommentAdapter);


    }

    /**
     * With isRefresh true the list goes straight to setNewData; otherwise it is appended only when
     * it has at least one item.
     */
    private void setData(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            videoDetailsCommentAdapter.setNewData(data);
        } else {
            if (size > 0) {
                videoDetailsCommentAdapter.addData(data);
            }
        }
    }

    /**
     * Factory that stores type in the arguments bundle under "type", the key initData reads back.
     */
    public static DynamicCommentFragment newin(int type) {
        DynamicCommentFragment dynamicCommentFragment = new DynamicCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dynamicCommentFragment.setArguments(bundle);
        return dynamicCommentFragment;
    }
}
