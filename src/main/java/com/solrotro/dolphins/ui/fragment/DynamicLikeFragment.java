/*
 * Lists likes in a RecyclerView filled with four empty GiveLikeBean items. newin puts a type into
 * the arguments, and initData reads it back before building a GiveLikeAdapter and passing the list
 * through setData with refresh on. initView must have set rv_dunamicLike_item before initData
 * runs.
 */
package com.solrotro.dolphins.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.GiveLikeAdapter;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.GiveLikeBean;

import java.util.ArrayList;
import java.util.List;

public class DynamicLikeFragment extends Base_Fragment {


    private RecyclerView rv_dunamicLike_item;
    private List<GiveLikeBean> likeBeans = new ArrayList<>();
    private GiveLikeAdapter giveLikeAdapter;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // getArguments() returns null unless arguments were set, as newin does.
        int type = getArguments().getInt("type");
        // Items are appended to whatever likeBeans already holds; nothing clears it here.
        likeBeans.add(new GiveLikeBean());
        likeBeans.add(new GiveLikeBean());
        likeBeans.add(new GiveLikeBean());
        likeBeans.add(new GiveLikeBean());
        giveLikeAdapter = new GiveLikeAdapter();
        rv_dunamicLike_item.setAdapter(giveLikeAdapter);
        setData(true, likeBeans);

    }

    @Override
    protected void initView(View view) {
        rv_dunamicLike_item = (RecyclerView) view.findViewById(R.id.rv_dunamicLike_item);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_dynamic_like;
    }

    /**
     * With isRefresh true the list replaces the adapter data, even when null or empty; otherwise
     * it is appended only when it has at least one item.
     */
    private void setData(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            giveLikeAdapter.setNewData(data);
        } else {
            if (size > 0) {
                giveLikeAdapter.addData(data);
            }
        }
    }

    /**
     * Factory that stores type under "type", the key initData reads.
     */
    public static DynamicLikeFragment newin( int type) {
        DynamicLikeFragment dynamicLikeFragment = new DynamicLikeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dynamicLikeFragment.setArguments(bundle);
        return dynamicLikeFragment;
    }
}
