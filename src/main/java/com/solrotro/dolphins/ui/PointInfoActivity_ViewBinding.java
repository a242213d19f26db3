/*
 * Connects the PointInfoActivity layout's views to the activity's fields and routes clicks on the
 * back image to onViewClicked, then reverses both in unbind. The one-argument constructor searches
 * the window's decor view, and the two-argument one takes any root view. unbind may run only once
 * per binding.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;

public class PointInfoActivity_ViewBinding implements Unbinder {
  private PointInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View view7f090236;

  @UiThread
  public PointInfoActivity_ViewBinding(PointInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointInfoActivity_ViewBinding(final PointInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the description string, if the id is not in the layout, so a
    // renamed id breaks this screen at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.iv_ppint_finish, "field 'ivPpintFinish' and method 'onViewClicked'");
    target.ivPpintFinish = Utils.castView(view, R.id.iv_ppint_finish, "field 'ivPpintFinish'", ImageView.class);
    view7f090236 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noImage = Utils.findRequiredViewAsType(source, R.id.no_image, "field 'noImage'", ImageView.class);
    target.noText = Utils.findRequiredViewAsType(source, R.id.no_text, "field 'noText'", TextView.class);
    target.noDate = Utils.findRequiredViewAsType(source, R.id.no_date, "field 'noDate'", RelativeLayout.class);
    target.rvPointItem = Utils.findRequiredViewAsType(source, R.id.rv_point_item, "field 'rvPointItem'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PointInfoActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPpintFinish = null;
    target.noImage = null;
    target.noText = null;
    target.noDate = null;
    target.rvPointItem = null;
    target.srlRefresh = null;

    view7f090236.setOnClickListener(null);
    view7f090236 = null;
  }
}
