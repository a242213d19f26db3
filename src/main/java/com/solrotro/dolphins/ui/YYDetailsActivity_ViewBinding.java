/*
 * Binds a YYDetailsActivity's layout views to its fields and sends clicks on two of them to the
 * activity's onViewClicked. Each view is looked up by id under a root view, and a missing view or
 * one of the wrong type fails with a message naming the field. The two clickable views are also
 * kept in this object, so unbind can detach their listeners after clearing the activity's fields.
 * unbind works once; a second call throws.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class YYDetailsActivity_ViewBinding implements Unbinder {
  private YYDetailsActivity target;

  /**
   * Kept only so unbind can remove this view's click listener after the activity's own field has
   * been nulled.
   */
  private View ivYyFinishView;

  private View tvYySelectOrderView;

  /**
   * Searches the whole window from the decor view, so the activity's content view must already be
   * set or the required-view lookups fail.
   */
  public YYDetailsActivity_ViewBinding(YYDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YYDetailsActivity_ViewBinding(final YYDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_yy_finish, "field 'ivYyFinish' and method 'onViewClicked'");
    target.ivYyFinish = Utils.castView(view, R.id.iv_yy_finish, "field 'ivYyFinish'", ImageView.class);
    ivYyFinishView = view;
    // The debouncing listener collapses rapid repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvYySubscribeGift = Utils.findRequiredViewAsType(source, R.id.tv_yy_subscribeGift, "field 'tvYySubscribeGift'", TextView.class);
    target.tvYyStoreGift = Utils.findRequiredViewAsType(source, R.id.tv_yy_storeGift, "field 'tvYyStoreGift'", TextView.class);
    target.yyl = Utils.findRequiredViewAsType(source, R.id.yyl, "field 'yyl'", LinearLayout.class);
    // Both clickable views share onViewClicked, so the activity must tell them apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_yy_selectOrder, "field 'tvYySelectOrder' and method 'onViewClicked'");
    target.tvYySelectOrder = Utils.castView(view, R.id.tv_yy_selectOrder, "field 'tvYySelectOrder'", TextView.class);
    tvYySelectOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    YYDetailsActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivYyFinish = null;
    target.llTop = null;
    target.tvYySubscribeGift = null;
    target.tvYyStoreGift = null;
    target.yyl = null;
    target.tvYySelectOrder = null;

    ivYyFinishView.setOnClickListener(null);
    ivYyFinishView = null;
    tvYySelectOrderView.setOnClickListener(null);
    tvYySelectOrderView = null;
  }
}
