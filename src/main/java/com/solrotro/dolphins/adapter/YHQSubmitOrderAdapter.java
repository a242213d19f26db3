/*
 * Binds one row of yhq_submit_order_item per coupon; convert sets only the name label and the
 * button text, and shows no amounts.
 */
package com.solrotro.dolphins.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.VerifyOrderBean;

/**
 * Coupons usable on the order being submitted; a tap applies the coupon.
 */
public class YHQSubmitOrderAdapter extends BaseQuickAdapter<VerifyOrderBean.CouponVOSBean, BaseViewHolder> {

    public YHQSubmitOrderAdapter() {
        super(R.layout.yhq_submit_order_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VerifyOrderBean.CouponVOSBean item) {
        // The label is the fixed prefix plus the numeric couponId, so couponId 7 reads "优惠券 No.7".
        // The button text is the same for every row.
        helper.setText(R.id.tv_yhqItem_name, "优惠券 No." + item.getCouponId());
        helper.setText(R.id.tv_yhqItem_btn, "使用");
    }
}
