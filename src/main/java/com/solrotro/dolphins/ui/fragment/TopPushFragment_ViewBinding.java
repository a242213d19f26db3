/*
 * Fills TopPushFragment's srl_refresh and image_no_data from the source view by id, and
 * findRequiredViewAsType throws if either view is missing or of another type. unbind nulls both
 * fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;

public class TopPushFragment_ViewBinding implements Unbinder {
  private TopPushFragment target;

  @UiThread
  public TopPushFragment_ViewBinding(TopPushFragment target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.image_no_data = Utils.findRequiredViewAsType(source, R.id.image_no_data, "field 'image_no_data'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopPushFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.image_no_data = null;
  }
}
