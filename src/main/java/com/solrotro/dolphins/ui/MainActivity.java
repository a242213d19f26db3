package com.solrotro.dolphins.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hyphenate.chat.EMClient;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.UpdateBean;
import com.solrotro.dolphins.bean.UserInfoBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.UpdatePresenter;
import com.solrotro.dolphins.presenter.UserInfoPresenter;
import com.solrotro.dolphins.ui.fragment.HomePageFragment;
import com.solrotro.dolphins.ui.fragment.MessageFragment;
import com.solrotro.dolphins.ui.fragment.MineFragment;
import com.solrotro.dolphins.ui.fragment.ShopCartFragment;
import com.solrotro.dolphins.ui.fragment.TopLineFragment;
import com.solrotro.dolphins.utils.AppUpdateDialog;
import com.solrotro.dolphins.utils.AppUpdateUtils;
import com.solrotro.dolphins.utils.ChangPhoneUtils;
import com.solrotro.dolphins.utils.OnButtonClick;
import com.solrotro.dolphins.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: bottom tabs 首页 | 头条 | 购物车 | 消息 | 我的, each a fragment added on first use and
 * then shown/hidden. Listens for the EventBus strings "setHome" (the cart's "去逛逛": home tab) and
 * "infoUpding" (login, register, profile change, logout): the user info is loaded again by the
 * stored phone and its id, display name and avatar are stored in SP "userId", "name",
 * "userAvatarUrl" and "imagePic". Checks once for an app update.
 */
public class MainActivity extends Base_Activity implements View.OnClickListener {

    private static final int[] TABS = {R.id.tv_main_home, R.id.tv_main_top, R.id.tv_main_cart,
            R.id.tv_main_message, R.id.tv_main_mine};

    private final TextView[] tabViews = new TextView[TABS.length];
    private final Fragment[] fragments = new Fragment[TABS.length];
    private UserInfoPresenter userInfoPresenter;
    private UpdatePresenter updatePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are not handed back to the fragment manager for re-creation:
        // ShopCartFragment has no no-argument constructor. initView makes fresh ones instead.
        super.onCreate(null);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        for (int i = 0; i < TABS.length; i++) {
            tabViews[i] = findViewById(TABS[i]);
        }
        fragments[0] = new HomePageFragment();
        fragments[1] = new TopLineFragment();
        fragments[2] = new ShopCartFragment(1);
        fragments[3] = new MessageFragment();
        fragments[4] = new MineFragment();
    }

    @Override
    protected void initData() {
        showTab(0);
        userInfoPresenter = new UserInfoPresenter(new UserInfoPre());
        loadUserInfo();
        updatePresenter = new UpdatePresenter(new UpdatePre());
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        updatePresenter.reqeust("android", version);
    }

    @Override
    protected void initEvent() {
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /** Shows the fragment of tab index, adding it the first time, and hides the others. */
    public void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
            tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.color_app : R.color.gray));
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_main_content, fragments[index], "tab" + index);
        }
        transaction.commitNowAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("setHome".equals(event)) {
            showTab(0);
        } else if ("infoUpding".equals(event)) {
            loadUserInfo();
        }
    }

    /** Logged out (no stored phone) the mine page only shows that state. */
    private void loadUserInfo() {
        String phone = (String) SPUtils.getParam(this, "phone", "");
        if (phone == null || phone.isEmpty()) {
            ((MineFragment) fragments[4]).showUser();
            return;
        }
        userInfoPresenter.reqeust(phone);
    }

    public class UserInfoPre implements DataCall<Result<UserInfoBean>> {
        @Override
        public void success(Result<UserInfoBean> data) {
            UserInfoBean bean = data.getData();
            if (data.getCode() != 200 || bean == null) {
                return;
            }
            if (bean.getId() != null) {
                SPUtils.putParam(MainActivity.this, "userId", bean.getId());
                // The IM login the app never makes: the logged-in user is the chat client's user.
                EMClient.getInstance().setCurrentUser(bean.getHuanxinId());
            }
            // Same display name as PersonInfoActivity: the name, or "手机用户" with the masked number.
            String name = bean.getName();
            if (name == null || name.isEmpty()) {
                String phone = bean.getMobilePhone() != null ? bean.getMobilePhone()
                        : (String) SPUtils.getParam(MainActivity.this, "phone", "");
                name = "手机用户" + ChangPhoneUtils.changPhoneNumber(phone);
            }
            SPUtils.putParam(MainActivity.this, "name", name);
            String avatar = bean.getAvatar() == null ? "" : bean.getAvatar();
            // ChatActivity reads "userAvatarUrl", EvaluationActivity "imagePic".
            SPUtils.putParam(MainActivity.this, "userAvatarUrl", avatar);
            SPUtils.putParam(MainActivity.this, "imagePic", avatar);
            ((MineFragment) fragments[4]).showUser();
        }

        @Override
        public void noWord(boolean s) {

        }

        @Override
        public void fail(ApiException e) {

        }
    }

    public class UpdatePre implements DataCall<Result<UpdateBean>> {
        @Override
        public void success(Result<UpdateBean> data) {
            final UpdateBean bean = data.getData();
            // updateStatus 0 (or absent) means no newer version.
            if (data.getCode() != 200 || bean == null || bean.updateStatus == 0
                    || bean.address == null || bean.address.isEmpty() || isFinishing()) {
                return;
            }
            new AppUpdateDialog(MainActivity.this, "", bean.versionName, bean.description, new OnButtonClick() {
                @Override
                public void button01ClickListener() {

                }

                @Override
                public void button02ClickListener() {
                    AppUpdateUtils.downLoadApk(MainActivity.this, bean.address, bean.versionName);
                }

                @Override
                public void button03ClickListener() {

                }
            }).show();
        }

        @Override
        public void noWord(boolean s) {

        }

        @Override
        public void fail(ApiException e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        userInfoPresenter.unBind();
        updatePresenter.unBind();
    }
}
