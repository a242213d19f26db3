/*
 * Shows a RecyclerView of TopItemBean rows through a TopAppAdapter. initView finds the list, then
 * initData fills the backing list with three default-constructed items, attaches a fresh adapter
 * and passes the items to setData as a refresh.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.TopAppAdapter;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.TopItemBean;

import java.util.ArrayList;
import java.util.List;

public class TopAppFragment extends Base_Fragment {
    private RecyclerView rv_top_item;
    private TopAppAdapter topAppAdapter;
    private List<TopItemBean> topItemBeanList = new ArrayList<>();
    @Override
    protected int initLayout() {
        return R.layout.fragment_top_app;
    }

    @Override
    protected void initView(View view) {
        rv_top_item = view.findViewById(R.id.rv_top_item);
    }

    @Override
    protected void initData() {
        topItemBeanList.clear();
        topItemBeanList.add(new TopItemBean());
        topItemBeanList.add(new TopItemBean());
        topItemBeanList.add(new TopItemBean());
        topAppAdapter=new TopAppAdapter();
        rv_top_item.setAdapter(topAppAdapter);
        setData(true,topItemBeanList);
    }
    /**
     * A refresh replaces the adapter's data with the given list, even when it is null or empty;
     * otherwise the list is appended only when it holds at least one item.
     */
    private void setData(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            topAppAdapter.setNewData(data);
        } else {
            if (size > 0) {
                topAppAdapter.addData(data);
            }
        }
    }
    @Override
    protected void initEvent() {

    }
}
