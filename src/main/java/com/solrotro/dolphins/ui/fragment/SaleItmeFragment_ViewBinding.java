/*
 * Wires the views of SaleItmeFragment's layout into its fields. Seven clickable views get a
 * debouncing listener that forwards to the fragment's single onViewClicked, and the other views
 * are simply looked up and cast. Each clickable view is also kept in a bound*View field, so unbind
 * can detach its listener after the fragment's fields are cleared. The constructor must finish
 * before unbind, and unbind may run only once, since a null target marks the binding as released.
 */
package com.solrotro.dolphins.ui.fragment;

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

public class SaleItmeFragment_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and it is checked at the start of unbind to reject a second call.
   */
  private SaleItmeFragment target;

  /**
   * The seven bound*View fields exist only so that unbind can reach each clicked view again and
   * remove its listener.
   */
  private View boundIvShearresultFinishView;

  private View boundTvShearresultNameView;

  private View boundTvShearResultFujinView;

  private View boundTvShearResultKmView;

  private View boundTvZnSortView;

  private View boundRlBgView;

  private View boundTvShearresultSxView;

  public SaleItmeFragment_ViewBinding(final SaleItmeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in source, and castView then throws if the view
    // is not an ImageView. The message names the field from the quoted text.
    view = Utils.findRequiredView(source, R.id.iv_shearresult_finish, "field 'ivShearresultFinish' and method 'onViewClicked'");
    target.ivShearresultFinish = Utils.castView(view, R.id.iv_shearresult_finish, "field 'ivShearresultFinish'", ImageView.class);
    boundIvShearresultFinishView = view;
    // A tap that arrives while a previous debounced click is still pending is dropped, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view with no click binding, like this one, is found and cast in one step.
    target.tvShearResultJd = Utils.findRequiredViewAsType(source, R.id.tv_shearResult_jd, "field 'tvShearResultJd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shearresult_name, "field 'tvShearresultName' and method 'onViewClicked'");
    target.tvShearresultName = Utils.castView(view, R.id.tv_shearresult_name, "field 'tvShearresultName'", TextView.class);
    boundTvShearresultNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shearResult_fujin, "field 'tvShearResultFujin' and method 'onViewClicked'");
    target.tvShearResultFujin = Utils.castView(view, R.id.tv_shearResult_fujin, "field 'tvShearResultFujin'", TextView.class);
    boundTvShearResultFujinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shearResult_km, "field 'tvShearResultKm' and method 'onViewClicked'");
    target.tvShearResultKm = Utils.castView(view, R.id.tv_shearResult_km, "field 'tvShearResultKm'", TextView.class);
    boundTvShearResultKmView = view;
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
    // The sort bar, class list and expandable panel have no listener here. Only the seven views
    // given listeners reach onViewClicked, which has to tell them apart by its View argument.
    target.llShearresultSort = Utils.findRequiredViewAsType(source, R.id.ll_shearresult_sort, "field 'llShearresultSort'", LinearLayout.class);
    target.rvShearresultClass = Utils.findRequiredViewAsType(source, R.id.rv_shearresult_class, "field 'rvShearresultClass'", RecyclerView.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.expandView, "field 'expandView'", ExpandView.class);
    view = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg' and method 'onViewClicked'");
    target.rlBg = Utils.castView(view, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    boundRlBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shearresult_sx, "field 'tvShearresultSx' and method 'onViewClicked'");
    target.tvShearresultSx = Utils.castView(view, R.id.tv_shearresult_sx, "field 'tvShearresultSx'", TextView.class);
    boundTvShearresultSxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If the layout lacks any of these remaining ids, the whole binding fails with an exception
    // rather than leaving a field null.
    target.rlNoDate = Utils.findRequiredViewAsType(source, R.id.rl_no_date, "field 'rlNoDate'", RelativeLayout.class);
    target.ivShearResultFj = Utils.findRequiredViewAsType(source, R.id.iv_shearResult_fj, "field 'ivShearResultFj'", ImageView.class);
    target.ivShearResultKm = Utils.findRequiredViewAsType(source, R.id.iv_shearResult_km, "field 'ivShearResultKm'", ImageView.class);
    target.ivShearResultZnpx = Utils.findRequiredViewAsType(source, R.id.iv_shearResult_znpx, "field 'ivShearResultZnpx'", ImageView.class);
    target.ivShearResultSx = Utils.findRequiredViewAsType(source, R.id.iv_shearResult_sx, "field 'ivShearResultSx'", ImageView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SaleItmeFragment target = this.target;
    // Throwing here, rather than returning quietly, makes a double unbind show up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first, so the fragment holds no views once it is unbound.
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
    target.tvShearresultSx = null;
    target.rlNoDate = null;
    target.ivShearResultFj = null;
    target.ivShearResultKm = null;
    target.ivShearResultZnpx = null;
    target.ivShearResultSx = null;
    target.srl_refresh = null;
    target.ll_search = null;

    // Listeners are detached through the saved references because the fragment's fields are
    // already null. Otherwise each view would keep its anonymous listener, and with it the
    // fragment.
    boundIvShearresultFinishView.setOnClickListener(null);
    boundIvShearresultFinishView = null;
    boundTvShearresultNameView.setOnClickListener(null);
    boundTvShearresultNameView = null;
    boundTvShearResultFujinView.setOnClickListener(null);
    boundTvShearResultFujinView = null;
    boundTvShearResultKmView.setOnClickListener(null);
    boundTvShearResultKmView = null;
    boundTvZnSortView.setOnClickListener(null);
    boundTvZnSortView = null;
    boundRlBgView.setOnClickListener(null);
    boundRlBgView = null;
    boundTvShearresultSxView.setOnClickListener(null);
    boundTvShearresultSxView = null;
  }
}
