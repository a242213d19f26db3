package com.solrotro.dolphins.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.CartCouponBean;

/**
 * Coupons offered for the cart, in the cart's coupon sheet; a tap takes the coupon.
 */
public class YHQAlertCartAdapter extends BaseQuickAdapter<CartCouponBean, BaseViewHolder> {

    public YHQAlertCartAdapter() {
        super(R.layout.yhq_alert_cart_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartCouponBean item) {
        helper.setText(R.id.tv_yhqItem_name, "优惠券 No." + item.getCouponId());
        helper.setText(R.id.tv_yhqItem_btn, "领取");
    }
}
