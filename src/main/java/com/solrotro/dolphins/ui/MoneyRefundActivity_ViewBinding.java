/*
 * Connects MoneyRefundActivity to its layout. Each required view is looked up by id under a root
 * view, cast, and written into the activity's fields. Eight clickable views get a listener that
 * forwards every click to onViewClicked, where the activity tells them apart by id. Those views
 * are also held here so unbind can detach their listeners after nulling the fields. Construction
 * needs the layout already inflated, and unbind may run only once.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class MoneyRefundActivity_ViewBinding implements Unbinder {
  private MoneyRefundActivity target;

  /**
   * These hold the clickable views only so unbind can reach their listeners. They are kept apart
   * from the activity fields because the finish icon has no field in this binding.
   */
  private View etEvaluationContentView;
  private View llEvaluationContentView;
  private View llRefundReason1View;
  private View llRefundReason2View;
  private View llRefundReason3View;
  private View llRefundReason4View;
  private View tvApplyRefundView;
  private View ivMoneyRefundFinishView;

  @UiThread
  public MoneyRefundActivity_ViewBinding(MoneyRefundActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyRefundActivity_ViewBinding(final MoneyRefundActivity target, View source) {
    this.target = target;

    View view;
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    // The description names both the field and the handler, so an error for a missing id says what
    // depended on it. castView then checks the type before the field is assigned.
    view = Utils.findRequiredView(source, R.id.et_evaluation_content, "field 'et_evaluation_content' and method 'onViewClicked'");
    target.et_evaluation_content = Utils.castView(view, R.id.et_evaluation_content, "field 'et_evaluation_content'", EditText.class);
    etEvaluationContentView = view;
    // The debouncing listener suppresses rapid repeat clicks before delegating. All eight
    // listeners funnel into the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_evaluation_content, "field 'll_evaluation_content' and method 'onViewClicked'");
    target.ll_evaluation_content = Utils.castView(view, R.id.ll_evaluation_content, "field 'll_evaluation_content'", LinearLayout.class);
    llEvaluationContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refund_reason_1, "field 'll_refund_reason_1' and method 'onViewClicked'");
    target.ll_refund_reason_1 = Utils.castView(view, R.id.ll_refund_reason_1, "field 'll_refund_reason_1'", LinearLayout.class);
    llRefundReason1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refund_reason_2, "field 'll_refund_reason_2' and method 'onViewClicked'");
    target.ll_refund_reason_2 = Utils.castView(view, R.id.ll_refund_reason_2, "field 'll_refund_reason_2'", LinearLayout.class);
    llRefundReason2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refund_reason_3, "field 'll_refund_reason_3' and method 'onViewClicked'");
    target.ll_refund_reason_3 = Utils.castView(view, R.id.ll_refund_reason_3, "field 'll_refund_reason_3'", LinearLayout.class);
    llRefundReason3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refund_reason_4, "field 'll_refund_reason_4' and method 'onViewClicked'");
    target.ll_refund_reason_4 = Utils.castView(view, R.id.ll_refund_reason_4, "field 'll_refund_reason_4'", LinearLayout.class);
    llRefundReason4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Checkboxes and reason labels get no click listeners. The activity changes checkbox state
    // only from clicks on the surrounding rows and reads the label text when it builds the refund
    // reason.
    target.cb_reason_1 = Utils.findRequiredViewAsType(source, R.id.cb_reason_1, "field 'cb_reason_1'", CheckBox.class);
    target.cb_reason_2 = Utils.findRequiredViewAsType(source, R.id.cb_reason_2, "field 'cb_reason_2'", CheckBox.class);
    target.cb_reason_3 = Utils.findRequiredViewAsType(source, R.id.cb_reason_3, "field 'cb_reason_3'", CheckBox.class);
    target.cb_reason_4 = Utils.findRequiredViewAsType(source, R.id.cb_reason_4, "field 'cb_reason_4'", CheckBox.class);
    target.tv_refund_reason_1 = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason1, "field 'tv_refund_reason_1'", TextView.class);
    target.tv_refund_reason_2 = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason2, "field 'tv_refund_reason_2'", TextView.class);
    target.tv_refund_reason_3 = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason3, "field 'tv_refund_reason_3'", TextView.class);
    target.tv_refund_reason_4 = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason4, "field 'tv_refund_reason_4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_refund, "field 'tv_apply_refund' and method 'onViewClicked'");
    target.tv_apply_refund = Utils.castView(view, R.id.tv_apply_refund, "field 'tv_apply_refund'", TextView.class);
    tvApplyRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The finish icon is looked up only to attach its click listener and is not assigned to any
    // activity field; the activity fetches it itself with findViewById in initView.
    view = Utils.findRequiredView(source, R.id.iv_moneyRefund_finish, "method 'onViewClicked'");
    ivMoneyRefundFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyRefundActivity target = this.target;
    // target is nulled first, so a repeated unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are detached. The stored views below are what still
    // lead to those listeners.
    target.tv_total_money = null;
    target.et_evaluation_content = null;
    target.ll_evaluation_content = null;
    target.ll_refund_reason_1 = null;
    target.ll_refund_reason_2 = null;
    target.ll_refund_reason_3 = null;
    target.ll_refund_reason_4 = null;
    target.cb_reason_1 = null;
    target.cb_reason_2 = null;
    target.cb_reason_3 = null;
    target.cb_reason_4 = null;
    target.tv_refund_reason_1 = null;
    target.tv_refund_reason_2 = null;
    target.tv_refund_reason_3 = null;
    target.tv_refund_reason_4 = null;
    target.tv_apply_refund = null;

    // Removing each listener drops that anonymous listener's reference to the activity. Nulling
    // the stored view then releases the view from this object.
    etEvaluationContentView.setOnClickListener(null);
    etEvaluationContentView = null;
    llEvaluationContentView.setOnClickListener(null);
    llEvaluationContentView = null;
    llRefundReason1View.setOnClickListener(null);
    llRefundReason1View = null;
    llRefundReason2View.setOnClickListener(null);
    llRefundReason2View = null;
    llRefundReason3View.setOnClickListener(null);
    llRefundReason3View = null;
    llRefundReason4View.setOnClickListener(null);
    llRefundReason4View = null;
    tvApplyRefundView.setOnClickListener(null);
    tvApplyRefundView = null;
    ivMoneyRefundFinishView.setOnClickListener(null);
    ivMoneyRefundFinishView = null;
  }
}
