/*
 * Lists forwarding entries in a RecyclerView filled with three empty ForwardingBean items. newin
 * stores a type argument, and initData reads it and writes it to the debug log. initView must have
 * set rv_dynamicDetails_zf before initData attaches the adapter.
 */
package com.solrotro.dolphins.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.ForwardingAdapter;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.bean.ForwardingBean;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailsFragment extends Base_Fragment {


    private RecyclerView rv_dynamicDetails_zf;
    private List<ForwardingBean> forwardingBeanList = new ArrayList<>();
    private ForwardingAdapter forwardingAdapter;


    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initData() {
        // getArguments() returns null unless arguments were set, as newin does.
        int type = getArguments().getInt("type");
        Log.d("---", "onResume: " + type);
        // Items are appended to whatever the list already holds; nothing clears it here.
        forwardingBeanList.add(new ForwardingBean());
        forwardingBeanList.add(new ForwardingBean());
        forwardingBeanList.add(new ForwardingBean());
        forwardingAdapter = new ForwardingAdapter();
        rv_dynamicDetails_zf.setAdapter(forwardingAdapter);
        setData(true, forwardingBeanList);

    }

    @Override
    protected void initView(View view) {
        rv_dynamicDetails_zf = (RecyclerView) view.findViewById(R.id.rv_dynamicDetails_zf);
    }

    /**
     * Factory that puts type into the arguments bundle under "type", the key initData reads.
     */
    public static DynamicDetailsFragment newin(int type) {
        DynamicDetailsFragment dynamicDetailsFragment = new DynamicDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dynamicDetailsFragment.setArguments(bundle);
        return dynamicDetailsFragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_dynamic_details;
    }

    @Override
    protected void initEvent() {

    }

    /**
     * With isRefresh true the list replaces the adapter data; otherwise it is appended only when
     * it has at least one item.
     */
    private void setData(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            forwardingAdapter.setNewData(data);
        } else {
            if (size > 0) {
                forwardingAdapter.addData(data);
            }
        }
    }


}
