/*
 * Finds the fragment's seven required views under the given root view by id and assigns them to
 * its package-visible fields. Each lookup fails with a message naming the field if the view is
 * missing or of the wrong type. No click listeners are attached here, because the fragment
 * registers them itself in initViews. unbind nulls every field and may run only once, since a
 * second call throws.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.EaseSidebar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;

public class AddressBookFragment_ViewBinding implements Unbinder {
  private AddressBookFragment target;

  /**
   * The caller supplies the fragment's inflated root as source, because a fragment has no window
   * to search.
   */
  public AddressBookFragment_ViewBinding(AddressBookFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_socialList, "field 'recyclerView'", RecyclerView.class);
    target.side_bar_contact = Utils.findRequiredViewAsType(source, R.id.side_bar_contact, "field 'side_bar_contact'", EaseSidebar.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.ll_talking_team = Utils.findRequiredViewAsType(source, R.id.ll_talking_team, "field 'll_talking_team'", LinearLayout.class);
    target.ll_focus = Utils.findRequiredViewAsType(source, R.id.ll_focus, "field 'll_focus'", LinearLayout.class);
    target.ll_friend = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'll_friend'", LinearLayout.class);
    target.ll_fans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'll_fans'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddressBookFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.side_bar_contact = null;
    target.srl_refresh = null;
    target.ll_talking_team = null;
    target.ll_focus = null;
    target.ll_friend = null;
    target.ll_fans = null;
  }
}
