/*
 * Fills ForwardingActivity's four @BindView fields from a view tree, which is the window's decor
 * view by default, and nulls them again on unbind.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class ForwardingActivity_ViewBinding implements Unbinder {
  private ForwardingActivity target;

  public ForwardingActivity_ViewBinding(ForwardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForwardingActivity_ViewBinding(ForwardingActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the given type; otherwise it fails with
    // an exception that names the field.
    target.tv_share_content = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tv_share_content'", TextView.class);
    target.img_video_image = Utils.findRequiredViewAsType(source, R.id.img_video_image, "field 'img_video_image'", ImageView.class);
    target.tv_share_send = Utils.findRequiredViewAsType(source, R.id.tv_share_send, "field 'tv_share_send'", TextView.class);
    target.img_video_play_icon = Utils.findRequiredViewAsType(source, R.id.img_video_play_icon, "field 'img_video_play_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForwardingActivity target = this.target;
    // unbind works once; a second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_share_content = null;
    target.img_video_image = null;
    target.tv_share_send = null;
    target.img_video_play_icon = null;
  }
}
