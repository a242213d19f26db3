/*
 * Binds the @BindView fields of RefundDetailsActivity to views found by id under a root view, and
 * clears them again on unbind. Each field is looked up as a required view, the text fields cast to
 * TextView. The binder keeps the activity so that unbind can null the same fields, and it refuses
 * a second unbind.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class RefundDetailsActivity_ViewBinding implements Unbinder {
    private RefundDetailsActivity target;

    public RefundDetailsActivity_ViewBinding(RefundDetailsActivity target) {
        // Uses the window's decor view as the root, so the lookups search the activity's whole
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    public RefundDetailsActivity_ViewBinding(RefundDetailsActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent, naming the field in the message; the
        // typed ones also check the view is a TextView.
        target.tv_refund_code = Utils.findRequiredViewAsType(source, R.id.tv_refund_code, "field 'tv_refund_code'", TextView.class);
        target.tv_refund_time = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tv_refund_time'", TextView.class);
        target.tv_server_type = Utils.findRequiredViewAsType(source, R.id.tv_server_type, "field 'tv_server_type'", TextView.class);
        target.tv_order_total_money = Utils.findRequiredViewAsType(source, R.id.tv_order_total_money, "field 'tv_order_total_money'", TextView.class);
        target.tv_refund_success_time = Utils.findRequiredViewAsType(source, R.id.tv_refund_success_time, "field 'tv_refund_success_time'", TextView.class);
        target.tv_refund_dealing_time = Utils.findRequiredViewAsType(source, R.id.tv_refund_dealing_time, "field 'tv_refund_dealing_time'", TextView.class);
        target.tv_refund_dealing = Utils.findRequiredViewAsType(source, R.id.tv_refund_dealing, "field 'tv_refund_dealing'", TextView.class);
        target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
        target.view_point_2 = Utils.findRequiredView(source, R.id.view_point_2, "field 'view_point_2'");
    }

    @Override
    public void unbind() {
        RefundDetailsActivity target = this.target;
        // A cleared target marks an earlier unbind, so calling unbind twice throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.tv_refund_code = null;
        target.tv_refund_time = null;
        target.tv_server_type = null;
        target.tv_order_total_money = null;
        target.tv_refund_success_time = null;
        target.tv_refund_dealing_time = null;
        target.tv_refund_dealing = null;
        target.view_line2 = null;
        target.view_point_2 = null;
    }
}
