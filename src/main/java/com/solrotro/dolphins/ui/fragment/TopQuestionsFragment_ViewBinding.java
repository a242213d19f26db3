/*
 * Binds the SmartRefreshLayout with id srl_refresh from the inflated root into the fragment's
 * srl_refresh field, failing at construction if that view is missing. unbind() clears the field
 * and the target reference, so a second call throws IllegalStateException.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;

public class TopQuestionsFragment_ViewBinding implements Unbinder {
  private TopQuestionsFragment target;

  public TopQuestionsFragment_ViewBinding(TopQuestionsFragment target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TopQuestionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
  }
}
