/*
 * Shows the focus list using the same FansItemAdapter and FansItemBean types as the fans screen.
 * initData fills the list with three default-constructed beans, makes no request and binds the
 * adapter to the RecyclerView. The back icon closes the screen.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.FansItemAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.FansItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注
 */
public class FocusActivity extends Base_Activity implements View.OnClickListener {


    private ImageView iv_focus_finish;
    private RecyclerView rv_focus_item;
    private List<FansItemBean> fansItemBeans = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_focus;
    }

    @Override
    protected void initView() {
        iv_focus_finish = findViewById(R.id.iv_focus_finish);
        rv_focus_item = findViewById(R.id.rv_focus_item);
        iv_focus_finish.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Three beans are added before the adapter is built, so the first layout shows three rows
        // with default field values.
        fansItemBeans.add(new FansItemBean());
        fansItemBeans.add(new FansItemBean());
        fansItemBeans.add(new FansItemBean());
        // The adapter is given this list object itself, so later edits to fansItemBeans must be
        // followed by a notify call to show.
        FansItemAdapter fansItemAdapter = new FansItemAdapter(fansItemBeans, this);
        rv_focus_item.setAdapter(fansItemAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_focus_finish:
                finish();
                break;
        }
    }
}
