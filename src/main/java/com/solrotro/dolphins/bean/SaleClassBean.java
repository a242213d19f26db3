/*
 * Holds one listing's prices, dates, coordinates and counts in public fields; the coordinates are
 * doubles, unlike the float ones in ShopInfoBean.
 */
package com.solrotro.dolphins.bean;

import java.math.BigDecimal;

public class SaleClassBean {
    public BigDecimal nowPrice;
    public String goodsName;
    public int classNum;
    public String shopAddr;
    public String validEndDate;
    public int distance;
    public String showPic;
    public double latitude; //定位地址
    public double longitude;//定位地址
    public String startDate;
    public long timeRemaining;
    public int hasCoupon; //优惠券
    public BigDecimal originalPrice;
    public int type2;
    public int type1;
    public int productId;
    public String endDate;

}
