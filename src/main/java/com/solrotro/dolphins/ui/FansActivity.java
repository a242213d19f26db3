/*
 * Shows the fans list. initData fills the list with three default-constructed FansItemBean entries
 * and passes it to FansItemAdapter on the RecyclerView, without making any request. The back icon
 * closes the screen.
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
 * 粉丝
 */
public class FansActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_fans_finish;
    private RecyclerView rv_fans_item;
    private List<FansItemBean> fansItemBeans = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_fans;
    }

    @Override
    protected void initView() {
        iv_fans_finish = findViewById(R.id.iv_fans_finish);
        rv_fans_item = findViewById(R.id.rv_fans_item);
        iv_fans_finish.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The three beans are added before the adapter is made, so its first layout already shows
        // three rows with default field values.
        fansItemBeans.add(new FansItemBean());
        fansItemBeans.add(new FansItemBean());
        fansItemBeans.add(new FansItemBean());
        // The adapter receives this same list object, so a later change to fansItemBeans needs a
        // notify call to appear.
        FansItemAdapter fansItemAdapter = new FansItemAdapter(fansItemBeans, this);
        rv_fans_item.setAdapter(fansItemAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fans_finish:
                finish();
                break;
        }
    }
}
