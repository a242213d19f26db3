/*
 * Shows who is logged in and sends each tap on the "mine" entries to its screen. initView gives
 * every id in ENTRIES this fragment as its click listener. showUser fills the header from the
 * stored preferences and can be called again from outside to refresh it. onClick reads the stored
 * userId on each tap: settings always opens, and everything else leads to LoginActivity until a
 * userId other than 0 is stored.
 */
package com.solrotro.dolphins.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.ui.AddressActivity;
import com.solrotro.dolphins.ui.AddressKindListActivity;
import com.solrotro.dolphins.ui.BrowseHistoryActivity;
import com.solrotro.dolphins.ui.CollectionActivity;
import com.solrotro.dolphins.ui.CouponsActivity;
import com.solrotro.dolphins.ui.EvaluationCenterActivity;
import com.solrotro.dolphins.ui.LoginActivity;
import com.solrotro.dolphins.ui.OrderActivity;
import com.solrotro.dolphins.ui.PersonInfoActivity;
import com.solrotro.dolphins.ui.PersonalCenterActivity;
import com.solrotro.dolphins.ui.PointInfoActivity;
import com.solrotro.dolphins.ui.RefundActivity;
import com.solrotro.dolphins.ui.SettingActivity;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.SPUtils;

/**
 * "Mine" tab of MainActivity: the stored user (SP "userId", "name", "userAvatarUrl", written by
 * MainActivity from the user info) and the entries to the user's own screens. Logged out
 * (userId 0) every entry but the settings opens LoginActivity.
 */
public class MineFragment extends Base_Fragment implements View.OnClickListener {

    /**
     * Every id here gets a click listener in initView, so each one must exist in fragment_mine or
     * findViewById returns null and initView throws. A new entry needs its id here and a case in
     * onClick.
     */
    private static final int[] ENTRIES = {R.id.ll_mine_user, R.id.tv_mine_login, R.id.tv_mine_person_info,
            R.id.tv_mine_order, R.id.tv_mine_coupons, R.id.tv_mine_point, R.id.tv_mine_collection,
            R.id.tv_mine_refund, R.id.tv_mine_evaluation, R.id.tv_mine_history, R.id.tv_mine_address,
            R.id.tv_mine_fans, R.id.tv_mine_focus, R.id.tv_mine_setting};

    private ImageView iv_mine_head;
    private TextView tv_mine_name;
    private TextView tv_mine_login;

    @Override
    protected int initLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        iv_mine_head = view.findViewById(R.id.iv_mine_head);
        tv_mine_name = view.findViewById(R.id.tv_mine_name);
        tv_mine_login = view.findViewById(R.id.tv_mine_login);
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        showUser();
    }

    /** Shows the stored user, or the logged-out state. */
    public void showUser() {
        // Because showUser is public, it can run before initView has bound the views or while the
        // fragment has no activity; in both cases it does nothing.
        if (tv_mine_name == null || getActivity() == null) {
            return;
        }
        // The cast requires "userId" to be stored as an int, and the default 0 is read as logged
        // out.
        int userId = (int) SPUtils.getParam(getActivity(), "userId", 0);
        if (userId == 0) {
            tv_mine_name.setText("未登录");
            // The login prompt is visible only while logged out, and the head falls back to the
            // default drawable.
            tv_mine_login.setVisibility(View.VISIBLE);
            iv_mine_head.setImageResource(R.drawable.person_ic);
            return;
        }
        tv_mine_name.setText((String) SPUtils.getParam(getActivity(), "name", ""));
        tv_mine_login.setVisibility(View.GONE);
        // The avatar is cropped to a circle, and the default drawable shows while it loads and if
        // it fails.
        Glide.with(this).load((String) SPUtils.getParam(getActivity(), "userAvatarUrl", ""))
                .circleCrop()
                .placeholder(R.drawable.person_ic)
                .error(R.drawable.person_ic)
                .into(iv_mine_head);
    }

    @Override
    public void onClick(View v) {
        // A quick second tap is ignored so a screen isn't opened twice.
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        // Reading the login state on every tap means a login or logout since the last showUser is
        // respected.
        int userId = (int) SPUtils.getParam(getActivity(), "userId", 0);
        // Settings is handled before the login check, so it is the only entry that opens while
        // logged out.
        if (v.getId() == R.id.tv_mine_setting) {
            open(SettingActivity.class);
            return;
        }
        if (userId == 0) {
            open(LoginActivity.class);
            return;
        }
        // tv_mine_login has no case here, so a tap on it while logged in does nothing.
        switch (v.getId()) {
            case R.id.ll_mine_user:
                // The user's own id is passed with TYPE 1 and MUTUAL_TYPE 1.
                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                intent.putExtra("TYPE", 1);
                intent.putExtra("USER_ID", userId);
                intent.putExtra("MUTUAL_TYPE", 1);
                startActivity(intent);
                break;
            case R.id.tv_mine_person_info:
                open(PersonInfoActivity.class);
                break;
            case R.id.tv_mine_order:
                open(OrderActivity.class);
                break;
            case R.id.tv_mine_coupons:
                open(CouponsActivity.class);
                break;
            case R.id.tv_mine_point:
                open(PointInfoActivity.class);
                break;
            case R.id.tv_mine_collection:
                open(CollectionActivity.class);
                break;
            case R.id.tv_mine_refund:
                open(RefundActivity.class);
                break;
            case R.id.tv_mine_evaluation:
                open(EvaluationCenterActivity.class);
                break;
            case R.id.tv_mine_history:
                open(BrowseHistoryActivity.class);
                break;
            case R.id.tv_mine_address:
                open(AddressActivity.class);
                break;
            case R.id.tv_mine_fans:
                // The fans and focus entries open the same list screen, told apart only by TYPE: 3
                // for fans and 1 for focus.
                startActivity(new Intent(getActivity(), AddressKindListActivity.class).putExtra("TYPE", 3));
                break;
            case R.id.tv_mine_focus:
                startActivity(new Intent(getActivity(), AddressKindListActivity.class).putExtra("TYPE", 1));
                break;
        }
    }

    private void open(Class<?> activity) {
        startActivity(new Intent(getActivity(), activity));
    }
}
