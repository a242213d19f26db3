/*
 * Connects each view field of PersonalCenterActivity to its view in the layout and later clears
 * those links. The constructor looks up every id with a required, typed lookup, so a missing id or
 * a wrong view type stops binding at once. unbind sets every field back to null and can run only
 * once per binding.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // With no root view given, the activity window's decor view is searched, covering the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
    // target is kept so unbind can clear the same fields later.
    this.target = target;

    // Every lookup below is required: the error names the field, here 'img_person_background', if
    // the id is absent or the view is not of the given class.
    target.img_person_background = Utils.findRequiredViewAsType(source, R.id.img_person_background, "field 'img_person_background'", ImageView.class);
    target.ll_personal_finish = Utils.findRequiredViewAsType(source, R.id.ll_personal_finish, "field 'll_personal_finish'", LinearLayout.class);
    target.vp_personal = Utils.findRequiredViewAsType(source, R.id.vp_personal, "field 'vp_personal'", ViewPager.class);
    target.rb_personal_one = Utils.findRequiredViewAsType(source, R.id.rb_personal_one, "field 'rb_personal_one'", RadioButton.class);
    target.rb_personal_two = Utils.findRequiredViewAsType(source, R.id.rb_personal_two, "field 'rb_personal_two'", RadioButton.class);
    target.tv_personal_edit = Utils.findRequiredViewAsType(source, R.id.tv_personal_edit, "field 'tv_personal_edit'", TextView.class);
    target.tv_person_name = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tv_person_name'", TextView.class);
    target.img_man = Utils.findRequiredViewAsType(source, R.id.img_man, "field 'img_man'", ImageView.class);
    target.img_female = Utils.findRequiredViewAsType(source, R.id.img_female, "field 'img_female'", ImageView.class);
    target.tv_dynamicDeyails_num = Utils.findRequiredViewAsType(source, R.id.tv_dynamicDeyails_num, "field 'tv_dynamicDeyails_num'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.tv_zan_num = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tv_zan_num'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_personal_focus = Utils.findRequiredViewAsType(source, R.id.tv_personal_focus, "field 'tv_personal_focus'", TextView.class);
    target.tv_personal_has_focus = Utils.findRequiredViewAsType(source, R.id.tv_personal_has_focus, "field 'tv_personal_has_focus'", TextView.class);
    target.tv_personal_friend = Utils.findRequiredViewAsType(source, R.id.tv_personal_friend, "field 'tv_personal_friend'", TextView.class);
    target.tv_send_message = Utils.findRequiredViewAsType(source, R.id.tv_send_message, "field 'tv_send_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // A second call throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the activity keep no references to its views after unbinding.
    target.img_person_background = null;
    target.ll_personal_finish = null;
    target.vp_personal = null;
    target.rb_personal_one = null;
    target.rb_personal_two = null;
    target.tv_personal_edit = null;
    target.tv_person_name = null;
    target.img_man = null;
    target.img_female = null;
    target.tv_dynamicDeyails_num = null;
    target.tv_fans_num = null;
    target.tv_zan_num = null;
    target.tv_sign = null;
    target.img_head = null;
    target.tv_personal_focus = null;
    target.tv_personal_has_focus = null;
    target.tv_personal_friend = null;
    target.tv_send_message = null;
  }
}
