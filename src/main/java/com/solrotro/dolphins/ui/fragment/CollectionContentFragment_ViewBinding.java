/*
 * Finds five required views in the fragment's inflated layout by id and stores them in the
 * fragment's fields, and unbind sets those fields back to null. Call unbind only once per binding:
 * a second call finds target already null and throws.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;

public class CollectionContentFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which nulls it so that a repeated unbind can be detected.
   */
  private CollectionContentFragment target;

  public CollectionContentFragment_ViewBinding(CollectionContentFragment target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup fails and its message names
    // the field quoted here.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.image_no_data = Utils.findRequiredViewAsType(source, R.id.image_no_data, "field 'image_no_data'", ImageView.class);
    target.ll_collection_edit = Utils.findRequiredViewAsType(source, R.id.ll_collection_edit, "field 'll_collection_edit'", LinearLayout.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.image_no_data = null;
    target.ll_collection_edit = null;
    target.tv_clear = null;
    target.tv_delete = null;
  }
}
