/*
 * Sets GroupHowToPlayActivity's ll_back field to the iv_questionDeyails_finish view and clears it
 * on unbind. unbind works once and throws if the bindings are already cleared.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class GroupHowToPlayActivity_ViewBinding implements Unbinder {
  private GroupHowToPlayActivity target;

  public GroupHowToPlayActivity_ViewBinding(GroupHowToPlayActivity target) {
    // Searches the window's decor view, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public GroupHowToPlayActivity_ViewBinding(GroupHowToPlayActivity target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.iv_questionDeyails_finish, "field 'll_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupHowToPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
  }
}
