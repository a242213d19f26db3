package com.solrotro.dolphins.bean;

/** A coupon offered for the shopping cart. */
public class CartCouponBean {

    private int couponId;

    public int getCouponId() {
        return couponId;
    }
}
