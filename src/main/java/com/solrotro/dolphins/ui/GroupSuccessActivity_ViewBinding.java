/*
 * Binds the activity's @BindView fields in the Butter Knife way. The constructor looks up each
 * view by id under a root view, checks its type and assigns it to the matching field. unbind()
 * sets every field back to null and drops the activity reference. It throws if called a second
 * time.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class GroupSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind(); null means the bindings have already been
   * cleared.
   */
  private GroupSuccessActivity target;

  @UiThread
  public GroupSuccessActivity_ViewBinding(GroupSuccessActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSuccessActivity_ViewBinding(GroupSuccessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name is used in that error message.
    target.tv_last_group_people_num = Utils.findRequiredViewAsType(source, R.id.tv_last_group_people_num, "field 'tv_last_group_people_num'", TextView.class);
    target.tv_group_hour = Utils.findRequiredViewAsType(source, R.id.tv_group_hour, "field 'tv_group_hour'", TextView.class);
    target.tv_group_minute = Utils.findRequiredViewAsType(source, R.id.tv_group_minute, "field 'tv_group_minute'", TextView.class);
    target.tv_group_second = Utils.findRequiredViewAsType(source, R.id.tv_group_second, "field 'tv_group_second'", TextView.class);
    target.tv_submitTwo_num = Utils.findRequiredViewAsType(source, R.id.tv_submitTwo_num, "field 'tv_submitTwo_num'", TextView.class);
    target.tv_submitTwo_price = Utils.findRequiredViewAsType(source, R.id.tv_submitTwo_price, "field 'tv_submitTwo_price'", TextView.class);
    target.tv_submitTwo_time = Utils.findRequiredViewAsType(source, R.id.tv_submitTwo_time, "field 'tv_submitTwo_time'", TextView.class);
    target.tv_submitTwo_jiang = Utils.findRequiredViewAsType(source, R.id.tv_submitTwo_jiang, "field 'tv_submitTwo_jiang'", TextView.class);
    target.tv_submitTwo_title = Utils.findRequiredViewAsType(source, R.id.tv_submitTwo_title, "field 'tv_submitTwo_title'", TextView.class);
    target.img_submitTwo_type1 = Utils.findRequiredViewAsType(source, R.id.img_submitTwo_type1, "field 'img_submitTwo_type1'", ImageView.class);
    target.tv_submitOne_name = Utils.findRequiredViewAsType(source, R.id.tv_submitOne_name, "field 'tv_submitOne_name'", TextView.class);
    target.iv_submitTwo_pic = Utils.findRequiredViewAsType(source, R.id.iv_submitTwo_pic, "field 'iv_submitTwo_pic'", ImageView.class);
    target.img_group_leader = Utils.findRequiredViewAsType(source, R.id.img_group_leader, "field 'img_group_leader'", ImageView.class);
    target.img_group_people = Utils.findRequiredViewAsType(source, R.id.img_group_people, "field 'img_group_people'", ImageView.class);
    target.tv_invite_friend_join_group = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend_join_group, "field 'tv_invite_friend_join_group'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSuccessActivity target = this.target;
    // A second unbind() fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binder no longer holds the activity even
    // while it resets the views.
    this.target = null;

    // Nulling each field releases the activity's hold on its views after unbinding.
    target.tv_last_group_people_num = null;
    target.tv_group_hour = null;
    target.tv_group_minute = null;
    target.tv_group_second = null;
    target.tv_submitTwo_num = null;
    target.tv_submitTwo_price = null;
    target.tv_submitTwo_time = null;
    target.tv_submitTwo_jiang = null;
    target.tv_submitTwo_title = null;
    target.img_submitTwo_type1 = null;
    target.tv_submitOne_name = null;
    target.iv_submitTwo_pic = null;
    target.img_group_leader = null;
    target.img_group_people = null;
    target.tv_invite_friend_join_group = null;
  }
}
