/*
 * Hosts the top-line screen: a TabLayout tied to a ViewPager of four child fragments, plus a
 * publish button that opens a bottom-sheet dialog listing four post types. initView must run
 * before initData, because initData uses the pager and tab views that initView looks up. The
 * single Dialog built in initData is reused on every open. show_Release_Dialog swaps in fresh
 * content and attaches the shared topReleaseAdapter, whose row taps start the matching release
 * activity. The publish button works only when SPUtils holds a nonzero userId.
 */
package com.solrotro.dolphins.ui.fragment;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.TopReleaseAdapter;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.TopReleaseBean;
import com.solrotro.dolphins.ui.ReleaseArticleActivity;
import com.solrotro.dolphins.ui.ReleaseDynamicActivity;
import com.solrotro.dolphins.ui.ReleaseQuestionActivity;
import com.solrotro.dolphins.ui.ReleaseVideoActivity;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TopLineFragment extends Base_Fragment implements View.OnClickListener {
    private TabLayout tb_top_tb;
    private ViewPager vp_top_vp;
    private TextView tv_topLine_release;
    /**
     * Pages in tab order, filled once in initData; index 1 is the page selected at start.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles, read by MyAdapter.getPageTitle by position, so their order must match
     * fragmentList.
     */
    private String[] strings = new String[]{"关注", "推荐", "视频", "问答"};
    /**
     * Rows of the release dialog, in the same order as the cases of the item click switch below.
     */
    private List<TopReleaseBean> topReleaseBeans = new ArrayList<>();
    private TopReleaseAdapter topReleaseAdapter;
    /**
     * Created once in initData and reused by every show_Release_Dialog call, so the adapter's
     * click listener dismisses whichever content is showing.
     */
    private Dialog dialog;

    @Override
    protected int initLayout() {
        return R.layout.fragment_top_line;
    }

    @Override
    protected void initData() {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        fragmentList.add(new TopItemFragment(1));
        fragmentList.add(new TopPushFragment());
        fragmentList.add(new TopVideoFragment());
        fragmentList.add(new TopQuestionsFragment());
        TopLineFragment.MyAdapter adapter = new TopLineFragment.MyAdapter(getActivity().getSupportFragmentManager());
        vp_top_vp.setAdapter(adapter);
        // Opens on index 1, the TopPushFragment page, rather than the first tab.
        vp_top_vp.setCurrentItem(1);
        // The adapter is set before this call so the tabs are built from its page titles.
        tb_top_tb.setupWithViewPager(vp_top_vp);
        tb_top_tb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        topReleaseAdapter = new TopReleaseAdapter();
        topReleaseBeans.add(new TopReleaseBean("动态", R.drawable.top_dt));
        topReleaseBeans.add(new TopReleaseBean("文章", R.drawable.top_wz));
        topReleaseBeans.add(new TopReleaseBean("视频", R.drawable.top_sp));
        topReleaseBeans.add(new TopReleaseBean("问答", R.drawable.top_wd));
        // With isRefresh true, the four rows replace whatever the adapter held.
        setData(true, topReleaseBeans);


        topReleaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
                // A tap on the row's image child closes the dialog before navigating.
                if (view.getId() == R.id.iv_image){
                    dialog.dismiss();
                }
                // The switch keys on the row index, not the child id, so any registered child of
                // rows 0 to 3 opens the screen matching the add order above; other indexes do
                // nothing.
                switch (i){
                    case 0:
                        ActivityUtils.skipActivity(getActivity(),ReleaseDynamicActivity.class);
                        break;
                    case 1:
                       ActivityUtils.skipActivity(getActivity(),ReleaseArticleActivity.class);
                       break;
                    case 2:
                        ActivityUtils.skipActivity(getActivity(),ReleaseVideoActivity.class);
                        break;
                    case 3:
                        ActivityUtils.skipActivity(getActivity(),ReleaseQuestionActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView(View view) {
        tb_top_tb = view.findViewById(R.id.tb_top_tb);
        vp_top_vp = view.findViewById(R.id.vp_top_vp);
        tv_topLine_release = view.findViewById(R.id.tv_topLine_release);
        tv_topLine_release.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_topLine_release) {
            // 0 is the default when no userId is stored and is treated as not logged in.
            int userId = (int) SPUtils.getParam(getActivity(), "userId", 0);
            if (userId == 0) {
                ToastUtils.showToast(getActivity(), "请先登录", Toast.LENGTH_SHORT);
                return;
            }
            show_Release_Dialog();
        }
    }

    private void show_Release_Dialog() {
        // A new content view is inflated on each open, so the views looked up below belong only to
        // this showing.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.release_dialog, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom gravity, a transparent background, full width and content height make the dialog
        // a bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(params.width, params.height);
        dialog.show();
        ImageView alert_finish = view.findViewById(R.id.alert_finish);
        RecyclerView rv_alert_release = view.findViewById(R.id.rv_alert_release);
        // The same adapter instance moves to each newly inflated RecyclerView; its rows were set
        // once in initData.
        rv_alert_release.setAdapter(topReleaseAdapter);
        alert_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 4; it must equal the sizes of fragmentList and strings, or getItem and
            // getPageTitle index past them.
            return 4;
        }

        //设置标题的方法
        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }
    }


    /**
     * With isRefresh true, data goes to setNewData even when null or empty; otherwise only a
     * non-empty list is appended, so null or empty input leaves the rows as they were.
     */
    private void setData(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            topReleaseAdapter.setNewData(data);
        } else {
            if (size > 0) {
                topReleaseAdapter.addData(data);
            }
        }
    }
}
