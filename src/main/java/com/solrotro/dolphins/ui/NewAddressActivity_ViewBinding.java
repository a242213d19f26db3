/*
 * Connects NewAddressActivity's annotated fields to the views in its layout and sends clicks on
 * the back icon, the region field and the save button to onViewClicked. The constructor finds each
 * required view by id, casts it to the field's type and keeps the three clickable views so that
 * unbind can detach their listeners. unbind clears every field and listener, and it may run only
 * once per binding.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class NewAddressActivity_ViewBinding implements Unbinder {
  private NewAddressActivity target;

  private View ivNewAddressFinishView;
  private View etNewAddressCodeView;
  private View tvNewAddressSaveView;

  public NewAddressActivity_ViewBinding(NewAddressActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewAddressActivity_ViewBinding(final NewAddressActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id in the layout produces
    // an exception that identifies which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_newAddress_finish, "field 'ivNewAddressFinish' and method 'onViewClicked'");
    target.ivNewAddressFinish = Utils.castView(view, R.id.iv_newAddress_finish, "field 'ivNewAddressFinish'", ImageView.class);
    ivNewAddressFinishView = view;
    // Each accepted click is forwarded with the clicked view, and onViewClicked switches on that
    // view's id to pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etNewAddressName = Utils.findRequiredViewAsType(source, R.id.et_newAddress_name, "field 'etNewAddressName'", EditText.class);
    target.etNewAddressPhone = Utils.findRequiredViewAsType(source, R.id.et_newAddress_phone, "field 'etNewAddressPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_newAddress_code, "field 'etNewAddressCode' and method 'onViewClicked'");
    target.etNewAddressCode = Utils.castView(view, R.id.et_newAddress_code, "field 'etNewAddressCode'", TextView.class);
    etNewAddressCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etNewAddressAddress = Utils.findRequiredViewAsType(source, R.id.et_newAddress_address, "field 'etNewAddressAddress'", EditText.class);
    target.cbNewAddressDefalt = Utils.findRequiredViewAsType(source, R.id.cb_newAddress_defalt, "field 'cbNewAddressDefalt'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_newAddress_save, "field 'tvNewAddressSave' and method 'onViewClicked'");
    target.tvNewAddressSave = Utils.castView(view, R.id.tv_newAddress_save, "field 'tvNewAddressSave'", TextView.class);
    tvNewAddressSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NewAddressActivity target = this.target;
    // A second unbind fails here instead of working on references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNewAddressFinish = null;
    target.etNewAddressName = null;
    target.etNewAddressPhone = null;
    target.etNewAddressCode = null;
    target.etNewAddressAddress = null;
    target.cbNewAddressDefalt = null;
    target.tvNewAddressSave = null;

    // Listeners are detached through the stored view references, because the target's fields were
    // set to null just above.
    ivNewAddressFinishView.setOnClickListener(null);
    ivNewAddressFinishView = null;
    etNewAddressCodeView.setOnClickListener(null);
    etNewAddressCodeView = null;
    tvNewAddressSaveView.setOnClickListener(null);
    tvNewAddressSaveView = null;
  }
}
