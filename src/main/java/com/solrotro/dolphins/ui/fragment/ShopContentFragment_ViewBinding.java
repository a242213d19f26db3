/*
 * Connects ShopContentFragment's refresh layout and no-data image fields to views in its layout by
 * id, and clears them again on unbind.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;

public class ShopContentFragment_ViewBinding implements Unbinder {
  private ShopContentFragment target;

  public ShopContentFragment_ViewBinding(ShopContentFragment target, View source) {
    this.target = target;

    target.srl_refresh =
        Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'",
            SmartRefreshLayout.class);
    target.image_no_data = Utils.findRequiredViewAsType(source, R.id.image_no_data, "field 'image_no_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShopContentFragment target = this.target;
    // Unbind works once: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views.
    target.srl_refresh = null;
    target.image_no_data = null;
  }
}
