/*
 * Binds WebViewActivity's web view, close icon and title fields, and routes close-icon clicks to
 * onViewClicked. All three views are required, so a layout without one of the ids fails while the
 * binding is built. unbind clears the fields and removes the listener, and may run only once.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after the target's ivFinish
   * field has been nulled.
   */
  private View ivFinishView;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.wbWuliu = Utils.findRequiredViewAsType(source, R.id.wb_wuliu, "field 'wbWuliu'", WebView.class);
    // The raw View is looked up first because it is needed both for the typed field and for
    // attaching the listener.
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    ivFinishView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled on the
    // main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbWuliu = null;
    target.ivFinish = null;
    target.tvTitle = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
  }
}
