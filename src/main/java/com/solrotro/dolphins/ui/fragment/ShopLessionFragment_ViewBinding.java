/*
 * Connects ShopLessionFragment's refresh layout and product RecyclerView fields to views in its
 * layout by id, and clears them on unbind.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;

public class ShopLessionFragment_ViewBinding implements Unbinder {
  private ShopLessionFragment target;

  public ShopLessionFragment_ViewBinding(ShopLessionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so both
    // views must be in the layout.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rv_shopDetails_class = Utils.findRequiredViewAsType(source, R.id.rv_shopDetails_class, "field 'rv_shopDetails_class'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopLessionFragment target = this.target;
    // Unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.rv_shopDetails_class = null;
  }
}
