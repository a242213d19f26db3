/*
 * Connects OrderSearchActivity's annotated view fields to views found in a source view and sends
 * clicks on the finish and clear icons to onViewClicked. unbind clears those fields and listeners
 * and can run only once.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class OrderSearchActivity_ViewBinding implements Unbinder {
  private OrderSearchActivity target;

  /**
   * Kept so unbind can remove the click listeners it installed.
   */
  private View view7f090229;

  private View view7f09022b;

  /**
   * With only the activity given, views are looked up in the window's decor view.
   */
  public OrderSearchActivity_ViewBinding(OrderSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the id is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.iv_orderSearch_finish, "field 'ivOrderSearchFinish' and method 'onViewClicked'");
    target.ivOrderSearchFinish = Utils.castView(view, R.id.iv_orderSearch_finish, "field 'ivOrderSearchFinish'", ImageView.class);
    view7f090229 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etOrderSearchName = Utils.findRequiredViewAsType(source, R.id.et_orderSearch_name, "field 'etOrderSearchName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_order_clear, "field 'ivOrderClear' and method 'onViewClicked'");
    target.ivOrderClear = Utils.castView(view, R.id.iv_order_clear, "field 'ivOrderClear'", ImageView.class);
    view7f09022b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noDate = Utils.findRequiredViewAsType(source, R.id.no_date, "field 'noDate'", RelativeLayout.class);
    target.rvOrderItem = Utils.findRequiredViewAsType(source, R.id.rv_order_item, "field 'rvOrderItem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderSearchActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOrderSearchFinish = null;
    target.etOrderSearchName = null;
    target.ivOrderClear = null;
    target.noDate = null;
    target.rvOrderItem = null;

    // Listeners are removed before the view references are dropped.
    view7f090229.setOnClickListener(null);
    view7f090229 = null;
    view7f09022b.setOnClickListener(null);
    view7f09022b = null;
  }
}
