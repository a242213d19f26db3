/*
 * Shows a class list in a RecyclerView and opens ClassDetailsActivity when any row is tapped.
 * initView looks up the RecyclerView first, then initData creates the HomeClassAdapter, fills it
 * with three empty HomeClassTwoBean items through setData with refresh on, and registers the row
 * click listener. initData relies on rv_jgDetails_class already being set by initView.
 */
package com.solrotro.dolphins.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.HomeClassAdapter;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.HomeClassListBean;
import com.solrotro.dolphins.bean.HomeClassTwoBean;
import com.solrotro.dolphins.ui.ClassDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class DetailsClassFragment extends Base_Fragment {


    private RecyclerView rv_jgDetails_class;
    private List<HomeClassTwoBean> homeClassTwoBeans = new ArrayList<>();
    private HomeClassAdapter homeClassAdapter;
    private List<HomeClassListBean> homeClassListBeans = new ArrayList<>();

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        homeClassAdapter = new HomeClassAdapter();
        rv_jgDetails_class.setAdapter(homeClassAdapter);
        // Clearing first keeps the list at exactly three items if initData runs again on the same
        // instance.
        homeClassTwoBeans.clear();
        homeClassTwoBeans.add(new HomeClassTwoBean());
        homeClassTwoBeans.add(new HomeClassTwoBean());
        homeClassTwoBeans.add(new HomeClassTwoBean());
        setData(true, homeClassTwoBeans);

        homeClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is not passed to the new activity, so every row opens the
                // same screen.
                startActivity(new Intent(getActivity(), ClassDetailsActivity.class));
            }
        });

    }

    @Override
    protected void initView(View view) {
        rv_jgDetails_class = (RecyclerView) view.findViewById(R.id.rv_JGDetails_class);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_details_class;
    }

    /**
     * With isRefresh true the list goes straight to setNewData, even when it is null or empty;
     * otherwise it is appended only when it has at least one item, so an empty page leaves the
     * shown rows untouched.
     */
    private void setData(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            homeClassAdapter.setNewData(data);
        } else {
            if (size > 0) {
                homeClassAdapter.addData(data);
            }
        }
    }

}
