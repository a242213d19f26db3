/*
 * Binds the refresh layout and the empty-state image of PersonalContentFragment from its root
 * view, and clears both on unbind.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;

public class PersonalContentFragment_ViewBinding implements Unbinder {
  private PersonalContentFragment target;

  public PersonalContentFragment_ViewBinding(PersonalContentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and names
    // the quoted field in the error.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.image_no_data = Utils.findRequiredViewAsType(source, R.id.image_no_data, "field 'image_no_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalContentFragment target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.image_no_data = null;
  }
}
