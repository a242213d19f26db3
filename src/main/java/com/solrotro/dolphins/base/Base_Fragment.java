/*
 * Same template as BaseFragment but with different hook names. onCreateView inflates initLayout,
 * binds views, then runs initView, initData and initEvent in order, and onDestroyView unbinds.
 */
package com.solrotro.dolphins.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class Base_Fragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container, false);
        // Binding happens before initView, so annotated fields are ready when it runs.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        initEvent();
        return view;
    }

    protected abstract int initLayout();

    protected abstract void initView(View view);

    protected abstract void initData();

    /**
     * Does nothing by default. It runs after initData, the last step before the view is returned.
     */
    protected void initEvent() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references so the fragment does not hold its old views after they
        // are destroyed.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
