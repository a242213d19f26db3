/*
 * Holds two BigDecimal amounts, validity times as strings, a description, two int ids and an int
 * isGet value in public fields.
 */
package com.solrotro.dolphins.bean;

import java.math.BigDecimal;

public class CouponsItemBean {
    public BigDecimal standard;
    public BigDecimal discounts;
    public String startTime;
    public String endTime;
    public String description;
    public int couponId;
    public int productId;
    public int isGet;
}
