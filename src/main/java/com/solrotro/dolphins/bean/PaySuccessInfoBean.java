/*
 * Carries the paid-order summary as read-only data: every private field has only a getter, and
 * nothing in the class assigns any field. Each value therefore comes from outside or stays at null
 * or zero.
 */
package com.solrotro.dolphins.bean;

import java.math.BigDecimal;

/** Summary of a paid order. orderMoney, point and startTime are also read directly. */
public class PaySuccessInfoBean {

    private String shopName;
    private String productName;
    private String productPic;
    private int productType;
    private int productNum;
    private String userAvatar;
    private String courseOutline;
    public String startTime;
    private String endTime;
    private String groupEndDate;
    /**
     * This field is public and is also returned by getOrderMoney, so a direct write shows through
     * the getter; BigDecimal keeps the amount as an exact decimal with no binary rounding.
     */
    public BigDecimal orderMoney;
    public int point;

    public String getShopName() {
        return shopName;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public int getProductType() {
        return productType;
    }

    public int getProductNum() {
        return productNum;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getCourseOutline() {
        return courseOutline;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGroupEndDate() {
        return groupEndDate;
    }

    public BigDecimal getOrderMoney() {
        return orderMoney;
    }
}
