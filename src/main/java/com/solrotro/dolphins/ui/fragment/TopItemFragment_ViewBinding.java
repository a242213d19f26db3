/*
 * Butter Knife binding for TopItemFragment: the constructor finds the refresh layout and the
 * no-data image in the given view by id, as required views of the expected type, and stores them
 * in the fragment's fields; unbind clears them.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;

public class TopItemFragment_ViewBinding implements Unbinder {
  private TopItemFragment target;

  public TopItemFragment_ViewBinding(TopItemFragment target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.image_no_data = Utils.findRequiredViewAsType(source, R.id.image_no_data, "field 'image_no_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopItemFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.image_no_data = null;
  }
}
