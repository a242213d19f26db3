/*
 * Connects GSDetailsActivity's view fields to the views in its layout, and sends taps on seven of
 * them to the activity's one onViewClicked method. The constructor finds each view under a source
 * view and assigns it to the activity's field. For each clickable view it also keeps its own
 * reference in a view7f… field, so unbind can later detach that view's listener. unbind runs once:
 * it nulls the activity's fields, removes the listeners and drops every reference, and a second
 * call throws.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xl.ratingbar.MyRatingBar;
import com.solrotro.dolphins.R;

public class GSDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect bindings that were already cleared.
   */
  private GSDetailsActivity target;

  /**
   * Each view7f… field holds one clickable view, so unbind can remove its listener after the
   * activity's own field has been nulled.
   */
  private View view7f09064a;

  private View view7f090304;

  private View view7f090208;

  private View view7f090302;

  private View view7f09064d;

  private View view7f09064e;

  private View view7f090303;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * required lookups fail.
   */
  public GSDetailsActivity_ViewBinding(GSDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GSDetailsActivity_ViewBinding(final GSDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view by id under source and casts it to the given class.
    // The quoted description goes into the exception message if the view is missing or has the
    // wrong type.
    target.iv_shopDetails_pic = Utils.findRequiredViewAsType(source, R.id.iv_shopDetails_pic, "field 'iv_shopDetails_pic'", ImageView.class);
    target.tv_shopDetails_name = Utils.findRequiredViewAsType(source, R.id.tv_shopDetails_name, "field 'tv_shopDetails_name'", TextView.class);
    target.mrb_shopDetails_rating = Utils.findRequiredViewAsType(source, R.id.mrb_shopDetails_rating, "field 'mrb_shopDetails_rating'", MyRatingBar.class);
    target.tv_shopDetails_rating = Utils.findRequiredViewAsType(source, R.id.tv_shopDetails_rating, "field 'tv_shopDetails_rating'", TextView.class);
    target.tv_shopDetails_introduction = Utils.findRequiredViewAsType(source, R.id.tv_shopDetails_introduction, "field 'tv_shopDetails_introduction'", TextView.class);
    // Clickable views are first found untyped, so the same View can be cast for the field and also
    // kept as a plain View for listener cleanup.
    view = Utils.findRequiredView(source, R.id.tv_shopDetails_location, "field 'tv_shopDetails_location' and method 'onViewClicked'");
    target.tv_shopDetails_location = Utils.castView(view, R.id.tv_shopDetails_location, "field 'tv_shopDetails_location'", TextView.class);
    view7f09064a = view;
    // DebouncingOnClickListener drops a click that follows too closely on another, so a quick
    // double tap reaches onViewClicked once. Every handler passes the tapped view, so
    // onViewClicked must tell the seven views apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shopDetails_kf, "field 'll_shopDetails_kf' and method 'onViewClicked'");
    target.ll_shopDetails_kf = Utils.castView(view, R.id.ll_shopDetails_kf, "field 'll_shopDetails_kf'", LinearLayout.class);
    view7f090304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gsdetails_finish, "field 'iv_gsdetails_finish' and method 'onViewClicked'");
    target.iv_gsdetails_finish = Utils.castView(view, R.id.iv_gsdetails_finish, "field 'iv_gsdetails_finish'", ImageView.class);
    view7f090208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shopDetails_call, "field 'll_shopDetails_call' and method 'onViewClicked'");
    target.ll_shopDetails_call = Utils.castView(view, R.id.ll_shopDetails_call, "field 'll_shopDetails_call'", LinearLayout.class);
    view7f090302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView is only assigned and gets no click handler, so it has no view7f… field.
    target.rv_gsdetails_pic = Utils.findRequiredViewAsType(source, R.id.rv_gsdetails_pic, "field 'rv_gsdetails_pic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_shop_focus, "field 'tv_shop_focus' and method 'onViewClicked'");
    target.tv_shop_focus = Utils.castView(view, R.id.tv_shop_focus, "field 'tv_shop_focus'", TextView.class);
    view7f09064d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_has_focus, "field 'tv_shop_has_focus' and method 'onViewClicked'");
    target.tv_shop_has_focus = Utils.castView(view, R.id.tv_shop_has_focus, "field 'tv_shop_has_focus'", TextView.class);
    view7f09064e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shopDetails_im, "field 'll_shopDetails_im' and method 'onViewClicked'");
    target.ll_shopDetails_im = Utils.castView(view, R.id.ll_shopDetails_im, "field 'll_shopDetails_im'", LinearLayout.class);
    view7f090303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GSDetailsActivity target = this.target;
    // After the first call target is null, so a repeated unbind fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_shopDetails_pic = null;
    target.tv_shopDetails_name = null;
    target.mrb_shopDetails_rating = null;
    target.tv_shopDetails_rating = null;
    target.tv_shopDetails_introduction = null;
    target.tv_shopDetails_location = null;
    target.ll_shopDetails_kf = null;
    target.iv_gsdetails_finish = null;
    target.ll_shopDetails_call = null;
    target.rv_gsdetails_pic = null;
    target.tv_shop_focus = null;
    target.tv_shop_has_focus = null;
    target.ll_shopDetails_im = null;

    // The anonymous listeners capture target, so removing them stops the views from holding on to
    // the activity.
    view7f09064a.setOnClickListener(null);
    view7f09064a = null;
    view7f090304.setOnClickListener(null);
    view7f090304 = null;
    view7f090208.setOnClickListener(null);
    view7f090208 = null;
    view7f090302.setOnClickListener(null);
    view7f090302 = null;
    view7f09064d.setOnClickListener(null);
    view7f09064d = null;
    view7f09064e.setOnClickListener(null);
    view7f09064e = null;
    view7f090303.setOnClickListener(null);
    view7f090303 = null;
  }
}
