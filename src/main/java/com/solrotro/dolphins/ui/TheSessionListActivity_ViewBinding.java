/*
 * Binds the five views TheSessionListActivity marks with @BindView to those fields by resource ID
 * and nulls them again on unbind. The one-argument constructor searches the window's decor view,
 * and a missing or wrongly typed view makes binding throw IllegalStateException. unbind works once
 * per instance and throws on a repeat call.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;

public class TheSessionListActivity_ViewBinding implements Unbinder {
  private TheSessionListActivity target;

  @UiThread
  public TheSessionListActivity_ViewBinding(TheSessionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TheSessionListActivity_ViewBinding(TheSessionListActivity target, View source) {
    this.target = target;

    // Field names and IDs match the @BindView declarations in the activity, so renaming one there
    // needs the same change here.
    target.rv_TheSessionList = Utils.findRequiredViewAsType(source, R.id.rv_TheSessionList, "field 'rv_TheSessionList'", RecyclerView.class);
    target.iv_all_Del = Utils.findRequiredViewAsType(source, R.id.iv_all_Del, "field 'iv_all_Del'", ImageView.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", LinearLayout.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TheSessionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_TheSessionList = null;
    target.iv_all_Del = null;
    target.exit = null;
    target.srl_refresh = null;
    target.rl_bg = null;
  }
}
