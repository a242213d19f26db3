/*
 * Template for fragments. onCreateView inflates the subclass layout, binds ButterKnife fields,
 * then calls initViews and then initData. onDestroyView releases the binding.
 */
package com.solrotro.dolphins.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initViews, so annotated fields are already set when subclasses
        // touch them.
        unbinder = ButterKnife.bind(this, view);
        initViews(view, savedInstanceState);
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view, Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null only if onCreateView never ran. Unbinding clears the bound fields so
        // the fragment does not keep views that have been destroyed.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
