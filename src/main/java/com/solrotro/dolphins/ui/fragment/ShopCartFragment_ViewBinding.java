/*
 * Binds the rcv_for_you RecyclerView from ShopCartFragment's layout into the fragment's field and
 * clears it on unbind, which throws if called a second time.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class ShopCartFragment_ViewBinding implements Unbinder {
  private ShopCartFragment target;

  public ShopCartFragment_ViewBinding(ShopCartFragment target, View source) {
    this.target = target;

    // Throws if rcv_for_you is absent from source or is not a RecyclerView.
    target.rcv_for_you = Utils.findRequiredViewAsType(source, R.id.rcv_for_you, "field 'rcv_for_you'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_for_you = null;
  }
}
