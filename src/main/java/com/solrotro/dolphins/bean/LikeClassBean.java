/*
 * Holds one listing's prices, dates, counts and distance in public fields; timeRemaining is a
 * long, so values above 2,147,483,647 still fit.
 */
package com.solrotro.dolphins.bean;

import java.math.BigDecimal;

public class LikeClassBean {
    public BigDecimal nowPrice;
    public String showPic;
    public String goodsName;
    public String startDate;
    public BigDecimal originalPrice;
    public String shopAddr;
    public String endDate;
    public int type1;
    public int classNum;
    public int productId;
    public int distance;
    public long timeRemaining;
    public int type2;
}
