/*
 * Looks up the eight header views of QuestionsDetailsActivity in a root view by id and stores them
 * in the activity's @BindView fields. unbind clears them again.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class QuestionsDetailsActivity_ViewBinding implements Unbinder {
  private QuestionsDetailsActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  public QuestionsDetailsActivity_ViewBinding(QuestionsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionsDetailsActivity_ViewBinding(QuestionsDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has a different type, and
    // the message names the field.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_answer_num = Utils.findRequiredViewAsType(source, R.id.tv_answer_num, "field 'tv_answer_num'", TextView.class);
    target.ll_collection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'll_collection'", LinearLayout.class);
    target.tv_has_focused = Utils.findRequiredViewAsType(source, R.id.tv_has_focused, "field 'tv_has_focused'", TextView.class);
    target.tv_sc2 = Utils.findRequiredViewAsType(source, R.id.tv_sc2, "field 'tv_sc2'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionsDetailsActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.img_head = null;
    target.tv_focus = null;
    target.tv_content = null;
    target.tv_answer_num = null;
    target.ll_collection = null;
    target.tv_has_focused = null;
    target.tv_sc2 = null;
  }
}
