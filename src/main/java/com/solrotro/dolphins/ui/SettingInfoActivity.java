/*
 * Shows a two-step grid of category choices and saves the chosen pair to the user's profile.
 * initData reads the extras and loads the top level. A tap on the top level either drills down
 * through classTwoPresenter or saves at once, and stage1 records which level is on screen. Both
 * list presenters report to the same ClassPre, so whichever list arrives replaces the grid.
 * UpdateUserInfoPre then decides, from type, whether to return a result or restart into the main
 * screen.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.SetInfoAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.ClassBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.ClassPresenter;
import com.solrotro.dolphins.presenter.ClassTwoPresenter;
import com.solrotro.dolphins.presenter.UpdateUserInfoPresenter;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Study stage (学段) picker: after a first login (extra "phone") or from PersonInfoActivity (extra
 * "type" = "setting", request code 5). A top-level category without a third level
 * (existLevel3 == 0) is the stage itself and is saved as both stagesL1Cate and stagesL2Cate;
 * otherwise its sub-categories are shown and the chosen one is saved as stagesL2Cate.
 * "setting" returns RESULT_OK; otherwise the main screen opens as the only screen.
 */
public class SettingInfoActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_setInfo_finish;
    private TextView tv_setInfo_title;
    private RecyclerView rv_setInfo_class;
    private SetInfoAdapter setInfoAdapter;
    private ClassPresenter classPresenter;
    private ClassTwoPresenter classTwoPresenter;
    private UpdateUserInfoPresenter updateUserInfoPresenter;
    /**
     * This holds the "phone" extra and is null when the extra is absent; it is sent as-is as
     * mobilePhone.
     */
    private String phone;
    private String type;
    /** The chosen top-level category; null while the top level is shown. */
    private ClassBean stage1;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting_info;
    }

    @Override
    protected void initView() {
        iv_setInfo_finish = findViewById(R.id.iv_setInfo_finish);
        tv_setInfo_title = findViewById(R.id.tv_setInfo_title);
        rv_setInfo_class = findViewById(R.id.rv_setInfo_class);
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getStringExtra("type");
        rv_setInfo_class.setLayoutManager(new GridLayoutManager(this, 3));
        setInfoAdapter = new SetInfoAdapter();
        rv_setInfo_class.setAdapter(setInfoAdapter);
        classPresenter = new ClassPresenter(new ClassPre());
        // Using the same callback class as the top level means the second-level list fills the
        // same adapter and grid.
        classTwoPresenter = new ClassTwoPresenter(new ClassPre());
        updateUserInfoPresenter = new UpdateUserInfoPresenter(new UpdateUserInfoPre());
        // The top level is loaded first, with stage1 still null.
        classPresenter.reqeust();
    }

    @Override
    protected void initEvent() {
        iv_setInfo_finish.setOnClickListener(this);
        setInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                ClassBean item = (ClassBean) adapter.getItem(position);
                // There are three cases. At the top level, an item with existLevel3 0 is saved as
                // save(item, item). At the top level, an item with any other value drills down. At
                // the second level, save(stage1, item) runs whatever the item's existLevel3 is.
                if (stage1 == null && item.existLevel3 != 0) {
                    stage1 = item;
                    // The old level is cleared before the request, so its items can't be tapped
                    // while the next level loads.
                    setInfoAdapter.setNewData(null);
                    tv_setInfo_title.setText(item.getName());
                    classTwoPresenter.reqeust(item.getId());
                } else {
                    save(stage1 == null ? item : stage1, item);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_setInfo_finish) {
            // From the second level one tap goes back to the top level.
            if (stage1 != null) {
                stage1 = null;
                setInfoAdapter.setNewData(null);
                tv_setInfo_title.setText("请选择您的学段");
                classPresenter.reqeust();
            } else {
                finish();
            }
        }
    }

    private void save(ClassBean level1, ClassBean level2) {
        Map<String, String> map = new HashMap<>();
        // Level names are sent, not ids.
        map.put("mobilePhone", phone);
        map.put("stagesL1Cate", level1.getName());
        map.put("stagesL2Cate", level2.getName());
        updateUserInfoPresenter.reqeust(map);
    }

    public class ClassPre implements DataCall<Result<List<ClassBean>>> {
        @Override
        public void success(Result<List<ClassBean>> data) {
            // A non-200 response or missing data leaves the grid unchanged, which after a
            // drill-down means it stays empty.
            if (data.getCode() == 200 && data.getData() != null) {
                setInfoAdapter.setNewData(data.getData());
            }
        }

        @Override
        public void noWord(boolean s) {
            if (s) {
                ToastUtils.showToast(SettingInfoActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }
    }

    public class UpdateUserInfoPre implements DataCall<Result> {
        @Override
        public void success(Result data) {
            // On failure the server's message is shown and the screen stays on its current level
            // so the user can pick again.
            if (data.getCode() != 200) {
                ToastUtils.showToast(SettingInfoActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
                return;
            }
            if ("setting".equals(type)) {
                // From the settings screen, RESULT_OK goes back to the caller that started this
                // screen for a result.
                setResult(RESULT_OK);
            } else {
                Intent intent = new Intent(SettingInfoActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every screen under MainActivity, so back
                // cannot return to this picker or to the login flow.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish();
        }

        @Override
        public void noWord(boolean s) {
            if (s) {
                ToastUtils.showToast(SettingInfoActivity.this, "网络好像有问题，请检查后重试", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void fail(ApiException e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three presenters are unbound so none of their callbacks run after destroy.
        classPresenter.unBind();
        classTwoPresenter.unBind();
        updateUserInfoPresenter.unBind();
    }
}
