/*
 * Holds one listing's prices, timing, counts and distance as public fields; amounts are
 * BigDecimal, and dates stay strings.
 */
package com.solrotro.dolphins.bean;

import java.math.BigDecimal;

public class HomeClassListBean {
    public BigDecimal nowPrice;
    /**
     * hasCoupon is a boolean here, while SaleClassBean and BrowseHistoryBean keep a field of the
     * same name as an int.
     */
    public boolean hasCoupon;
    public String showPic;
    public String goodsName;
    public BigDecimal lowPrice;
    public String shopAddr;
    public long timeRemaining;
    public int classNum;
    public int productId;
    public String startDate;
    public BigDecimal originalPrice;
    public String endDate;
    public String endTime;
    public String startTime;
    public int distance;
    public int type1;
    public int type2;
    public String validEndDate;
}
