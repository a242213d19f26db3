/*
 * Looks up thirty views of a SubmitGroupOrderActivity layout by resource ID and writes each into
 * the activity field of the same name, then sets those fields back to null on unbind. The
 * one-argument constructor passes the window's decor view to the two-argument one, which does all
 * the lookups against whatever root it is given. A binding instance supports one unbind: it clears
 * its target first, so a second call throws IllegalStateException. After unbind, activity code
 * that reads these fields gets null.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class SubmitGroupOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what marks the bindings as cleared.
   */
  private SubmitGroupOrderActivity target;

  /**
   * Must run on the UI thread, as the annotation marks, since it reads views.
   */
  @UiThread
  public SubmitGroupOrderActivity_ViewBinding(SubmitGroupOrderActivity target) {
    // The decor view is the root of the activity's whole window, so every view placed by
    // setContentView is under it; the content must already be set when this runs, or the required
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitGroupOrderActivity_ViewBinding(SubmitGroupOrderActivity target, View source) {
    this.target = target;

    // Each call finds the view with that ID under source and casts it to the given class; if the
    // ID is absent or the view has another type, ButterKnife throws IllegalStateException with the
    // quoted field text in its message, so a layout change that drops or retypes one of these
    // views fails here at bind time. Field names and IDs match one to one, so a renamed ID needs
    // changing here and in the activity.
    target.iv_submit_finish = Utils.findRequiredViewAsType(source, R.id.iv_submit_finish, "field 'iv_submit_finish'", ImageView.class);
    target.ll_submit_noAddress = Utils.findRequiredViewAsType(source, R.id.ll_submit_noAddress, "field 'll_submit_noAddress'", LinearLayout.class);
    target.tv_submitOne_name = Utils.findRequiredViewAsType(source, R.id.tv_submitOne_name, "field 'tv_submitOne_name'", TextView.class);
    target.iv_submitTwo_pic = Utils.findRequiredViewAsType(source, R.id.iv_submitTwo_pic, "field 'iv_submitTwo_pic'", ImageView.class);
    target.img_submitTwo_type1 = Utils.findRequiredViewAsType(source, R.id.img_submitTwo_type1, "field 'img_submitTwo_type1'", ImageView.class);
    target.tv_submitTwo_title = Utils.findRequiredViewAsType(source, R.id.tv_submitTwo_title, "field 'tv_submitTwo_title'", TextView.class);
    target.tv_submitTwo_time = Utils.findRequiredViewAsType(source, R.id.tv_submitTwo_time, "field 'tv_submitTwo_time'", TextView.class);
    target.tv_submitTwo_jiang = Utils.findRequiredViewAsType(source, R.id.tv_submitTwo_jiang, "field 'tv_submitTwo_jiang'", TextView.class);
    target.tv_submitTwo_price = Utils.findRequiredViewAsType(source, R.id.tv_submitTwo_price, "field 'tv_submitTwo_price'", TextView.class);
    target.ll_submitTwo_cart = Utils.findRequiredViewAsType(source, R.id.ll_submitTwo_cart, "field 'll_submitTwo_cart'", LinearLayout.class);
    target.tv_submitTwo_num = Utils.findRequiredViewAsType(source, R.id.tv_submitTwo_num, "field 'tv_submitTwo_num'", TextView.class);
    target.tv_submit_money = Utils.findRequiredViewAsType(source, R.id.tv_submit_money, "field 'tv_submit_money'", TextView.class);
    target.tv_submitOrder_XD = Utils.findRequiredViewAsType(source, R.id.tv_submitOrder_XD, "field 'tv_submitOrder_XD'", TextView.class);
    target.iv_submitOrder_checkXD = Utils.findRequiredViewAsType(source, R.id.iv_submitOrder_checkXD, "field 'iv_submitOrder_checkXD'", ImageView.class);
    target.tv_submit_moneyHJ = Utils.findRequiredViewAsType(source, R.id.tv_submit_moneyHJ, "field 'tv_submit_moneyHJ'", TextView.class);
    target.tv_submit_submitMoney = Utils.findRequiredViewAsType(source, R.id.tv_submit_submitMoney, "field 'tv_submit_submitMoney'", TextView.class);
    target.tv_submit_pay = Utils.findRequiredViewAsType(source, R.id.tv_submit_pay, "field 'tv_submit_pay'", TextView.class);
    target.tv_create_tuan = Utils.findRequiredViewAsType(source, R.id.tv_create_tuan, "field 'tv_create_tuan'", TextView.class);
    target.tv_tuan_information = Utils.findRequiredViewAsType(source, R.id.tv_tuan_information, "field 'tv_tuan_information'", TextView.class);
    target.img_user_Avatar = Utils.findRequiredViewAsType(source, R.id.img_user_Avatar, "field 'img_user_Avatar'", ImageView.class);
    target.img_user_add_people = Utils.findRequiredViewAsType(source, R.id.img_user_add_people, "field 'img_user_add_people'", ImageView.class);
    target.ll_sub_order_tuan = Utils.findRequiredViewAsType(source, R.id.ll_sub_order_tuan, "field 'll_sub_order_tuan'", LinearLayout.class);
    target.ll_submit_xuedou = Utils.findRequiredViewAsType(source, R.id.ll_submit_xuedou, "field 'll_submit_xuedou'", LinearLayout.class);
    target.tv_submit_name = Utils.findRequiredViewAsType(source, R.id.tv_submit_name, "field 'tv_submit_name'", TextView.class);
    target.ll_submit_yesAddress = Utils.findRequiredViewAsType(source, R.id.ll_submit_yesAddress, "field 'll_submit_yesAddress'", LinearLayout.class);
    target.tv_submit_phone = Utils.findRequiredViewAsType(source, R.id.tv_submit_phone, "field 'tv_submit_phone'", TextView.class);
    target.tv_submit_default = Utils.findRequiredViewAsType(source, R.id.tv_submit_default, "field 'tv_submit_default'", TextView.class);
    target.tv_submit_address = Utils.findRequiredViewAsType(source, R.id.tv_submit_address, "field 'tv_submit_address'", TextView.class);
    target.ll_submit_location = Utils.findRequiredViewAsType(source, R.id.ll_submit_location, "field 'll_submit_location'", LinearLayout.class);
    target.iv_submit_zs = Utils.findRequiredViewAsType(source, R.id.iv_submit_zs, "field 'iv_submit_zs'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubmitGroupOrderActivity target = this.target;
    // Reached on any call after the first, since the line below nulls the target before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views, so they are not kept
    // reachable through the activity after unbind; this list must cover the same thirty fields the
    // constructor sets.
    target.iv_submit_finish = null;
    target.ll_submit_noAddress = null;
    target.tv_submitOne_name = null;
    target.iv_submitTwo_pic = null;
    target.img_submitTwo_type1 = null;
    target.tv_submitTwo_title = null;
    target.tv_submitTwo_time = null;
    target.tv_submitTwo_jiang = null;
    target.tv_submitTwo_price = null;
    target.ll_submitTwo_cart = null;
    target.tv_submitTwo_num = null;
    target.tv_submit_money = null;
    target.tv_submitOrder_XD = null;
    target.iv_submitOrder_checkXD = null;
    target.tv_submit_moneyHJ = null;
    target.tv_submit_submitMoney = null;
    target.tv_submit_pay = null;
    target.tv_create_tuan = null;
    target.tv_tuan_information = null;
    target.img_user_Avatar = null;
    target.img_user_add_people = null;
    target.ll_sub_order_tuan = null;
    target.ll_submit_xuedou = null;
    target.tv_submit_name = null;
    target.ll_submit_yesAddress = null;
    target.tv_submit_phone = null;
    target.tv_submit_default = null;
    target.tv_submit_address = null;
    target.ll_submit_location = null;
    target.iv_submit_zs = null;
  }
}
