/*
 * Binds the recycler_view and srl_refresh views to RecommendToYouFragment's rv_home_class and
 * srl_refresh fields, and nulls them again on unbind.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;

public class RecommendToYouFragment_ViewBinding implements Unbinder {
  private RecommendToYouFragment target;

  public RecommendToYouFragment_ViewBinding(RecommendToYouFragment target, View source) {
    this.target = target;

    // This throws if either id is missing from source or its view has the wrong type, so the
    // layout must contain both.
    target.rv_home_class = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv_home_class'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecommendToYouFragment target = this.target;
    // Because target was nulled by the first unbind, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_home_class = null;
    target.srl_refresh = null;
  }
}
