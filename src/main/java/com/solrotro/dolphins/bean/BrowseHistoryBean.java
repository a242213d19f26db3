/*
 * Holds one browsed item's prices, timing, coordinates and selection state in public fields. The
 * isCheck and isTag flags can be written directly or through their accessors, and both routes
 * touch the same field.
 */
package com.solrotro.dolphins.bean;

import java.math.BigDecimal;

public class BrowseHistoryBean {
    /**
     * Prices are BigDecimal, so compare them with compareTo: 2.0 and 2.00 are equal by compareTo
     * but not by equals.
     */
    public BigDecimal nowPrice;
    public BigDecimal originalPrice;
    public String showPic;
    public String goodsName;
    public int type1;
    public int type2;
    public int classNum;
    public int hasCoupon;
    public int collectProductId;
    public int productId;
    public String validEndDate;
    public String startDate;
    public String endDate;
    public int distance;
    public long timeRemaining;
    public boolean isCheck;
    public boolean isTag;
    public double latitude;
    public double longitude;//定位地址
    public String shopAddr;

    /**
     * These accessors follow JavaBeans naming for boolean properties called check and tag, not
     * isCheck and isTag.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isTag() {
        return isTag;
    }

    public void setTag(boolean tag) {
        isTag = tag;
    }
}
