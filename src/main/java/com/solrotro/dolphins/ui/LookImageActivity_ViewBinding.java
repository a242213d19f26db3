/*
 * Finds the image pager, page-number text and info container under a root view and stores them in
 * a LookImageActivity's fields, then sets those fields back to null on unbind. The one-argument
 * constructor searches from the window's decor view, so the layout must already be set.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.HackyViewPager;

public class LookImageActivity_ViewBinding implements Unbinder {
  private LookImageActivity target;

  @UiThread
  public LookImageActivity_ViewBinding(LookImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookImageActivity_ViewBinding(LookImageActivity target, View source) {
    this.target = target;

    target.imageSpager = Utils.findRequiredViewAsType(source, R.id.image_spager, "field 'imageSpager'", HackyViewPager.class);
    target.txtPage = Utils.findRequiredViewAsType(source, R.id.txt_page, "field 'txtPage'", TextView.class);
    target.rlInfopager = Utils.findRequiredViewAsType(source, R.id.rl_infopager, "field 'rlInfopager'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookImageActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSpager = null;
    target.txtPage = null;
    target.rlInfopager = null;
  }
}
