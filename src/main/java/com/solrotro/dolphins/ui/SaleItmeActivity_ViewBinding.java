/*
 * Looks up the views of SaleItmeActivity by id, stores them in the activity's fields, and sends
 * clicks on seven of them to the activity's single onViewClicked method. The constructor does
 * every lookup at once, and each one is required, so a missing id or a view of the wrong type
 * fails right away instead of leaving a null field. The seven clickable views are also kept here
 * because unbind must later detach their listeners. unbind clears every field the constructor set
 * and may run only once per instance.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.utils.ExpandView;

public class SaleItmeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings have already been
   * released.
   */
  private SaleItmeActivity target;

  /**
   * Each clickable view gets its own field only so unbind can remove its listener, which captures
   * target.
   */
  private View viewFinish;

  private View viewName;

  private View viewFujin;

  private View viewKm;

  private View viewZnSort;

  private View viewBg;

  private View viewSx;

  public SaleItmeActivity_ViewBinding(SaleItmeActivity target) {
    // Searches the whole window's decor view, so the activity's content layout must already be
    // set, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public SaleItmeActivity_ViewBinding(final SaleItmeActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message Utils throws when the id is
    // absent or, in castView, when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_shearresult_finish, "field 'ivShearresultFinish' and method 'onViewClicked'");
    target.ivShearresultFinish = Utils.castView(view, R.id.iv_shearresult_finish, "field 'ivShearresultFinish'", ImageView.class);
    viewFinish = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a second tap that arrives before the first is processed does not reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call, and they are not kept here because there is nothing to detach.
    target.tvShearResultJd = Utils.findRequiredViewAsType(source, R.id.tv_shearResult_jd, "field 'tvShearResultJd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shearresult_name, "field 'tvShearresultName' and method 'onViewClicked'");
    target.tvShearresultName = Utils.castView(view, R.id.tv_shearresult_name, "field 'tvShearresultName'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shearResult_fujin, "field 'tvShearResultFujin' and method 'onViewClicked'");
    target.tvShearResultFujin = Utils.castView(view, R.id.tv_shearResult_fujin, "field 'tvShearResultFujin'", TextView.class);
    viewFujin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shearResult_km, "field 'tvShearResultKm' and method 'onViewClicked'");
    target.tvShearResultKm = Utils.castView(view, R.id.tv_shearResult_km, "field 'tvShearResultKm'", TextView.class);
    viewKm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_znSort, "field 'tvZnSort' and method 'onViewClicked'");
    target.tvZnSort = Utils.castView(view, R.id.tv_znSort, "field 'tvZnSort'", TextView.class);
    viewZnSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llShearresultSort = Utils.findRequiredViewAsType(source, R.id.ll_shearresult_sort, "field 'llShearresultSort'", LinearLayout.class);
    target.rvShearresultClass = Utils.findRequiredViewAsType(source, R.id.rv_shearresult_class, "field 'rvShearresultClass'", RecyclerView.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.expandView, "field 'expandView'", ExpandView.class);
    // The background layout is clickable too and goes to the same onViewClicked as the buttons, so
    // the activity must tell them apart from the view passed in.
    view = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg' and method 'onViewClicked'");
    target.rlBg = Utils.castView(view, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    viewBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shearresult_sx, "field 'tvShearresultSx' and method 'onViewClicked'");
    target.tvShearresultSx = Utils.castView(view, R.id.tv_shearresult_sx, "field 'tvShearresultSx'", TextView.class);
    viewSx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNoDate = Utils.findRequiredViewAsType(source, R.id.rl_no_date, "field 'rlNoDate'", RelativeLayout.class);
    target.ivShearResultFj = Utils.findRequiredViewAsType(source, R.id.iv_shearResult_fj, "field 'ivShearResultFj'", ImageView.class);
    target.ivShearResultKm = Utils.findRequiredViewAsType(source, R.id.iv_shearResult_km, "field 'ivShearResultKm'", ImageView.class);
    target.ivShearResultZnpx = Utils.findRequiredViewAsType(source, R.id.iv_shearResult_znpx, "field 'ivShearResultZnpx'", ImageView.class);
    target.ivShearResultSx = Utils.findRequiredViewAsType(source, R.id.iv_shearResult_sx, "field 'ivShearResultSx'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind call throw
    // instead of quietly repeating the work.
    SaleItmeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released with the activity; dereferencing
    // any of them after unbind throws NullPointerException.
    target.ivShearresultFinish = null;
    target.tvShearResultJd = null;
    target.tvShearresultName = null;
    target.tvShearResultFujin = null;
    target.tvShearResultKm = null;
    target.tvZnSort = null;
    target.llShearresultSort = null;
    target.rvShearresultClass = null;
    target.expandView = null;
    target.rlBg = null;
    target.srlRefresh = null;
    target.tvShearresultSx = null;
    target.rlNoDate = null;
    target.ivShearResultFj = null;
    target.ivShearResultKm = null;
    target.ivShearResultZnpx = null;
    target.ivShearResultSx = null;

    // Removing each listener breaks the reference from the view to the anonymous listener and,
    // through it, to the activity; these fields are non-null here because the constructor either
    // set all seven or threw.
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewFujin.setOnClickListener(null);
    viewFujin = null;
    viewKm.setOnClickListener(null);
    viewKm = null;
    viewZnSort.setOnClickListener(null);
    viewZnSort = null;
    viewBg.setOnClickListener(null);
    viewBg = null;
    viewSx.setOnClickListener(null);
    viewSx = null;
  }
}
