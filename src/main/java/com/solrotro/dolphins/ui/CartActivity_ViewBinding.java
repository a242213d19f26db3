/*
 * Finds mvp_viewpager in a CartActivity's window, stores it as a MyViewPager in the activity's
 * field, and nulls that field on unbind. Binding throws if the id is missing or has the wrong
 * type, and unbinding twice throws.
 */
package com.solrotro.dolphins.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.utils.MyViewPager;

public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  public CartActivity_ViewBinding(CartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    target.mvpViewpager = Utils.findRequiredViewAsType(source, R.id.mvp_viewpager, "field 'mvpViewpager'", MyViewPager.class);
  }

  @Override
  public void unbind() {
    CartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvpViewpager = null;
  }
}
