/*
 * Binds the ViewPager with id viewpager into NavigationPageActivity's vp field and sets it back to
 * null on unbind. It searches from the window's decor view unless a root view is passed in.
 */
package com.solrotro.dolphins.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class NavigationPageActivity_ViewBinding implements Unbinder {
  private NavigationPageActivity target;

  @UiThread
  public NavigationPageActivity_ViewBinding(NavigationPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationPageActivity_ViewBinding(NavigationPageActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationPageActivity target = this.target;
    // Throws if unbind already ran, because the first call cleared target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
  }
}
