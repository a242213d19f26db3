/*
 * Wires six views of an AddressKindListActivity layout into the activity's fields and clears them
 * again. The constructor looks up each id under a root view and assigns the result straight onto
 * the activity. unbind drops the activity reference and then nulls the same six fields, so it
 * works only once per binding.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;

public class AddressKindListActivity_ViewBinding implements Unbinder {
  private AddressKindListActivity target;

  /**
   * Uses the window's decor view as the search root, so a view anywhere in the window can match.
   * The activity's content must already be in place, or every lookup fails.
   */
  public AddressKindListActivity_ViewBinding(AddressKindListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressKindListActivity_ViewBinding(AddressKindListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class, and the
    // quoted field name goes into that error. A failure part way leaves the earlier fields set.
    target.img_address_back = Utils.findRequiredViewAsType(source, R.id.img_address_back, "field 'img_address_back'", ImageView.class);
    target.tv_address_title = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tv_address_title'", TextView.class);
    target.et_shear_name = Utils.findRequiredViewAsType(source, R.id.et_shear_name, "field 'et_shear_name'", EditText.class);
    target.rcv_address = Utils.findRequiredViewAsType(source, R.id.rcv_address, "field 'rcv_address'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.iv_shear_clear = Utils.findRequiredViewAsType(source, R.id.iv_shear_clear, "field 'iv_shear_clear'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddressKindListActivity target = this.target;
    // The reference is cleared before the fields, so a repeat call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_address_back = null;
    target.tv_address_title = null;
    target.et_shear_name = null;
    target.rcv_address = null;
    target.srl_refresh = null;
    target.iv_shear_clear = null;
  }
}
