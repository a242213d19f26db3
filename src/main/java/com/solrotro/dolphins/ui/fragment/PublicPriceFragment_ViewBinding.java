/*
 * Binds views from a PublicPriceFragment's layout into its fields and sends clicks on four of them
 * to its onViewClicked method. unbind then undoes all of it. The constructor looks up each view by
 * id in the source hierarchy. A view that also needs a click handler is found once, cast, kept in
 * a bound*View field and given a debouncing listener. unbind clears the fragment fields and
 * detaches those listeners, so it must run after the constructor and only once.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.utils.ExpandView;

public class PublicPriceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets this to null, and that is how a second
   * unbind call is detected.
   */
  private PublicPriceFragment target;

  /**
   * Each bound*View field keeps its clicked view so that unbind can remove the listener after the
   * fragment's own field has been cleared.
   */
  private View boundRlBgView;

  private View boundTvShearresultSxView;

  private View boundTvShearResultFujinView;

  private View boundTvZnSortView;

  public PublicPriceFragment_ViewBinding(final PublicPriceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in source or the view has another type. The
    // quoted string only names the field in that error message.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg' and method 'onViewClicked'");
    target.rlBg = Utils.castView(view, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    boundRlBgView = view;
    // The debouncing listener drops a tap that arrives while a previous debounced click is still
    // pending. All four clickable views share onViewClicked, which tells them apart by the View it
    // is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.expandView = Utils.findRequiredViewAsType(source, R.id.expandView, "field 'expandView'", ExpandView.class);
    view = Utils.findRequiredView(source, R.id.tv_shearresult_sx, "field 'tvShearresultSx' and method 'onViewClicked'");
    target.tvShearresultSx = Utils.castView(view, R.id.tv_shearresult_sx, "field 'tvShearresultSx'", TextView.class);
    boundTvShearresultSxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShearResultFj = Utils.findRequiredViewAsType(source, R.id.iv_shearResult_fj, "field 'ivShearResultFj'", ImageView.class);
    target.ivShearResultZnpx = Utils.findRequiredViewAsType(source, R.id.iv_shearResult_znpx, "field 'ivShearResultZnpx'", ImageView.class);
    target.ivShearResultSx = Utils.findRequiredViewAsType(source, R.id.iv_shearResult_sx, "field 'ivShearResultSx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_shearResult_fujin, "field 'tvShearResultFujin' and method 'onViewClicked'");
    target.tvShearResultFujin = Utils.castView(view, R.id.tv_shearResult_fujin, "field 'tvShearResultFujin'", TextView.class);
    boundTvShearResultFujinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_znSort, "field 'tvZnSort' and method 'onViewClicked'");
    target.tvZnSort = Utils.castView(view, R.id.tv_znSort, "field 'tvZnSort'", TextView.class);
    boundTvZnSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublicPriceFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.srl_refresh = null;
    target.rlBg = null;
    target.expandView = null;
    target.tvShearresultSx = null;
    target.ivShearResultFj = null;
    target.ivShearResultZnpx = null;
    target.ivShearResultSx = null;
    target.tvShearResultFujin = null;
    target.tvZnSort = null;

    // Listeners are removed through the saved views because the fragment's fields were nulled
    // above. Left in place, each view would keep its anonymous listener, and through it the
    // fragment.
    boundRlBgView.setOnClickListener(null);
    boundRlBgView = null;
    boundTvShearresultSxView.setOnClickListener(null);
    boundTvShearresultSxView = null;
    boundTvShearResultFujinView.setOnClickListener(null);
    boundTvShearResultFujinView = null;
    boundTvZnSortView.setOnClickListener(null);
    boundTvZnSortView = null;
  }
}
