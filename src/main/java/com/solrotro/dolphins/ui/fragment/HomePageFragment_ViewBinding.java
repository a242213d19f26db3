/*
 * Binds ten views from a source view onto fields of a HomePageFragment, and later clears them. The
 * constructor looks up each id with ButterKnife's Utils and assigns the result to the matching
 * field. unbind nulls those same fields and the stored target, so each binding can be cleared only
 * once.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class HomePageFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the binding as cleared.
     */
    private HomePageFragment target;

    public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the quoted field name goes into that error message.
        target.rl_message = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rl_message'", RelativeLayout.class);
        target.tv_messageNum = Utils.findRequiredViewAsType(source, R.id.tv_messageNum, "field 'tv_messageNum'", TextView.class);
        // No class argument is given, so view_messageNum is stored as a plain View.
        target.view_messageNum = Utils.findRequiredView(source, R.id.view_messageNum, "field 'view_messageNum'");
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.ll_recommended = Utils.findRequiredViewAsType(source, R.id.ll_recommended, "field 'll_recommended'", RelativeLayout.class);
        target.ll_preferential = Utils.findRequiredViewAsType(source, R.id.ll_preferential, "field 'll_preferential'", RelativeLayout.class);
        target.ll_not_yet_shipped = Utils.findRequiredViewAsType(source, R.id.ll_not_yet_shipped, "field 'll_not_yet_shipped'", RelativeLayout.class);
        target.img_tj_line = Utils.findRequiredViewAsType(source, R.id.img_tj_line, "field 'img_tj_line'", ImageView.class);
        target.img_xs_line = Utils.findRequiredViewAsType(source, R.id.img_xs_line, "field 'img_xs_line'", ImageView.class);
        target.img_kb_line = Utils.findRequiredViewAsType(source, R.id.img_kb_line, "field 'img_kb_line'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomePageFragment target = this.target;
        // A second unbind call reaches this throw because the first one already set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field drops the fragment's references to the views it was given.
        target.rl_message = null;
        target.tv_messageNum = null;
        target.view_messageNum = null;
        target.viewpager = null;
        target.ll_recommended = null;
        target.ll_preferential = null;
        target.ll_not_yet_shipped = null;
        target.img_tj_line = null;
        target.img_xs_line = null;
        target.img_kb_line = null;
    }
}
