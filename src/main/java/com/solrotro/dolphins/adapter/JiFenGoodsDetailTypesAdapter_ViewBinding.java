/*
 * Looks up the player view by R.id.player inside a root view and assigns it to the adapter's
 * player field; unbind clears that field and may run only once.
 */
package com.solrotro.dolphins.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.solrotro.dolphins.R;

public class JiFenGoodsDetailTypesAdapter_ViewBinding implements Unbinder {
  private JiFenGoodsDetailTypesAdapter target;

  public JiFenGoodsDetailTypesAdapter_ViewBinding(JiFenGoodsDetailTypesAdapter target,
      View source) {
    this.target = target;

    // The lookup throws if the view is missing or is not a JzvdStd.
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", JzvdStd.class);
  }

  @Override
  public void unbind() {
    JiFenGoodsDetailTypesAdapter target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
  }
}
