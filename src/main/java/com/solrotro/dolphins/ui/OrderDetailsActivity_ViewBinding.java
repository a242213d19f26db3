/*
 * Binds ten views of OrderDetailsActivity to its fields by resource ID when constructed, and sets
 * the same fields back to null in unbind. It follows the Butter Knife Unbinder contract: binding
 * happens once in the constructor and unbind may be called once.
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

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; null afterwards marks the binding as cleared.
     */
    private OrderDetailsActivity target;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is absent or of another type, and its message
        // names the field given here.
        target.ll_wait_for_group = Utils.findRequiredViewAsType(source, R.id.ll_wait_for_group, "field 'll_wait_for_group'", LinearLayout.class);
        target.img_group_leader = Utils.findRequiredViewAsType(source, R.id.img_group_leader, "field 'img_group_leader'", ImageView.class);
        target.img_group_people = Utils.findRequiredViewAsType(source, R.id.img_group_people, "field 'img_group_people'", ImageView.class);
        target.img_add_group_people = Utils.findRequiredViewAsType(source, R.id.img_add_group_people, "field 'img_add_group_people'", ImageView.class);
        target.tv_wait_for_finish_time_count = Utils.findRequiredViewAsType(source, R.id.tv_wait_for_finish_time_count, "field 'tv_wait_for_finish_time_count'", TextView.class);
        target.tv_orderDetails_sqtk = Utils.findRequiredViewAsType(source, R.id.tv_orderDetails_sqtk, "field 'tv_orderDetails_sqtk'", TextView.class);
        target.tv_orderDetails_yqhy = Utils.findRequiredViewAsType(source, R.id.tv_orderDetails_yqhy, "field 'tv_orderDetails_yqhy'", TextView.class);
        target.img_group_success_people = Utils.findRequiredViewAsType(source, R.id.img_group_success_people, "field 'img_group_success_people'", ImageView.class);
        target.img_add_group_success_people = Utils.findRequiredViewAsType(source, R.id.img_add_group_success_people, "field 'img_add_group_success_people'", ImageView.class);
        target.ll_group_success = Utils.findRequiredViewAsType(source, R.id.ll_group_success, "field 'll_group_success'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to these views once unbind has run.
        target.ll_wait_for_group = null;
        target.img_group_leader = null;
        target.img_group_people = null;
        target.img_add_group_people = null;
        target.tv_wait_for_finish_time_count = null;
        target.tv_orderDetails_sqtk = null;
        target.tv_orderDetails_yqhy = null;
        target.img_group_success_people = null;
        target.img_add_group_success_people = null;
        target.ll_group_success = null;
    }
}
