/*
 * Binds four required child views of a MessageDetailFragment layout, looked up by resource id and
 * cast to their widget types, into the fragment's fields. unbind clears those fields and this
 * binder's target.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;

public class MessageDetailFragment_ViewBinding implements Unbinder {
  private MessageDetailFragment target;

  public MessageDetailFragment_ViewBinding(MessageDetailFragment target, View source) {
    this.target = target;

    // Each lookup is required, so the binding fails at this step if the layout lacks the id or the
    // view has a different type.
    target.rv_TheSessionList = Utils.findRequiredViewAsType(source, R.id.rv_TheSessionList, "field 'rv_TheSessionList'", RecyclerView.class);
    target.iv_all_Del = Utils.findRequiredViewAsType(source, R.id.iv_all_Del, "field 'iv_all_Del'", ImageView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MessageDetailFragment target = this.target;
    // Unbinding nulls the target first, so a second unbind call throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_TheSessionList = null;
    target.iv_all_Del = null;
    target.srl_refresh = null;
    target.rl_bg = null;
  }
}
