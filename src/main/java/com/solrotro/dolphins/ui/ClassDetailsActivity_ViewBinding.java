/*
 * Populates ten view fields of a ClassDetailsActivity, among them a RecyclerView and a WebView,
 * and clears them on unbind. Each lookup resolves an id under the root view and checks it against
 * the declared class. If the id is absent or the type differs, it throws with the quoted field
 * name in the message. unbind nulls the target first and then each field, so it succeeds only
 * once.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class ClassDetailsActivity_ViewBinding implements Unbinder {
  private ClassDetailsActivity target;

  public ClassDetailsActivity_ViewBinding(ClassDetailsActivity target) {
    // With no root given, the whole window is searched from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ClassDetailsActivity_ViewBinding(ClassDetailsActivity target, View source) {
    this.target = target;

    target.ll_im = Utils.findRequiredViewAsType(source, R.id.ll_im, "field 'll_im'", LinearLayout.class);
    target.tv_left_money = Utils.findRequiredViewAsType(source, R.id.tv_left_money, "field 'tv_left_money'", TextView.class);
    target.ll_tuan_list = Utils.findRequiredViewAsType(source, R.id.ll_tuan_list, "field 'll_tuan_list'", LinearLayout.class);
    target.tv_tuan_num = Utils.findRequiredViewAsType(source, R.id.tv_tuan_num, "field 'tv_tuan_num'", TextView.class);
    // This is the androidx RecyclerView, so a view of any other RecyclerView class under this id
    // fails the type check.
    target.rcv_tuan_list = Utils.findRequiredViewAsType(source, R.id.rcv_tuan_list, "field 'rcv_tuan_list'", RecyclerView.class);
    target.ll_how_to_play = Utils.findRequiredViewAsType(source, R.id.ll_how_to_play, "field 'll_how_to_play'", LinearLayout.class);
    // unbind only drops this reference. Stopping or releasing the WebView is left to the activity.
    target.wv_class = Utils.findRequiredViewAsType(source, R.id.wv_class, "field 'wv_class'", WebView.class);
    target.tv_dynamic_num = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_num, "field 'tv_dynamic_num'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.tv_lesson_num = Utils.findRequiredViewAsType(source, R.id.tv_lesson_num, "field 'tv_lesson_num'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassDetailsActivity target = this.target;
    // Throws on a second call, since the reference was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_im = null;
    target.tv_left_money = null;
    target.ll_tuan_list = null;
    target.tv_tuan_num = null;
    target.rcv_tuan_list = null;
    target.ll_how_to_play = null;
    target.wv_class = null;
    target.tv_dynamic_num = null;
    target.tv_fans_num = null;
    target.tv_lesson_num = null;
  }
}
