/*
 * Binds the exit and ll_delMsg rows of a ChatSettingActivity as LinearLayouts, searching the
 * window's decor view by default, and clears both fields on unbind. A lookup throws if either id
 * is missing, and a second unbind throws because the target reference is already gone.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class ChatSettingActivity_ViewBinding implements Unbinder {
  private ChatSettingActivity target;

  public ChatSettingActivity_ViewBinding(ChatSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatSettingActivity_ViewBinding(ChatSettingActivity target, View source) {
    this.target = target;

    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", LinearLayout.class);
    target.ll_delMsg = Utils.findRequiredViewAsType(source, R.id.ll_delMsg, "field 'll_delMsg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exit = null;
    target.ll_delMsg = null;
  }
}
