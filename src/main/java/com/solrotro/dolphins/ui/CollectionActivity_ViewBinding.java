/*
 * Fills CollectionActivity's three @BindView fields, the pager and the two radio buttons, from a
 * view tree, and sets them back to null on unbind.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field name if the id is missing or the view has
    // another type.
    target.vp_collection = Utils.findRequiredViewAsType(source, R.id.vp_collection, "field 'vp_collection'", ViewPager.class);
    target.rb_collection_one = Utils.findRequiredViewAsType(source, R.id.rb_collection_one, "field 'rb_collection_one'", RadioButton.class);
    target.rb_collection_two = Utils.findRequiredViewAsType(source, R.id.rb_collection_two, "field 'rb_collection_two'", RadioButton.class);
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_collection = null;
    target.rb_collection_one = null;
    target.rb_collection_two = null;
  }
}
