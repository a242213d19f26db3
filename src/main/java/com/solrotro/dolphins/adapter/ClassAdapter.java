/*
 * Binds ClassBean items to check_item rows through BaseQuickAdapter, whose convert method runs for
 * each row it binds.
 */
package com.solrotro.dolphins.adapter;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.ClassBean;

public class ClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {
    public ClassAdapter() {
        super(R.layout.check_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ClassBean classBean) {
        CheckBox cb_name = holder.getView(R.id.cb_name);
        cb_name.setText(classBean.getName());
        // Both branches set the checked state explicitly, so a recycled row never keeps the
        // previous item's tick; isCheck alone decides it.
        if (classBean.isCheck){
            cb_name.setChecked(true);
        }else {
            cb_name.setChecked(false);
        }
    }
}
