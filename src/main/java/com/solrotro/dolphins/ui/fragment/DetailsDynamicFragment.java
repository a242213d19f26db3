/*
 * Plain fragment that inflates fragment_details_dynamic and adds no data or behavior of its own.
 */
package com.solrotro.dolphins.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solrotro.dolphins.R;

public class DetailsDynamicFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_details_dynamic, container, false);
    }
}
