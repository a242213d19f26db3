/*
 * Finds PersonalQuestionFragment's refresh layout and empty-data image by id in the inflated view
 * and assigns them to its fields. Binding fails if either view is missing or has the wrong type,
 * and unbinding clears both fields.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;

public class PersonalQuestionFragment_ViewBinding implements Unbinder {
  private PersonalQuestionFragment target;

  public PersonalQuestionFragment_ViewBinding(PersonalQuestionFragment target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.img_no_data = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'img_no_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalQuestionFragment target = this.target;
    // The first unbind sets target to null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.img_no_data = null;
  }
}
