/*
 * Holds one shop's contact, location, rating and product data. Most fields are public, while
 * isFans and sellerUserId are package-private and reached through accessors. getShopName and
 * getIconLink read the same public fields that callers may also write directly, so both routes see
 * one value.
 */
package com.solrotro.dolphins.bean;

import java.math.BigDecimal;
import java.util.List;

public class ShopInfoBean {

    public String phoneNumber;
    public List<ProductListBean> productList;
    /**
     * Coordinates are floats: a value between 64 and 128 is stored in steps of about 0.0000076
     * degrees, so converting a double to a float here loses digits.
     */
    public float longitude;
    public String iconLink;
    public String introduction;//简介
    public String fansNum;
    public String shopName;
    public float latitude;
    public String huanXinId;
    public String huanxinpass;
    public String promotionalImagesVideo;
    public String shopAddr;
    public float ratings;

    public int getSellerUserId() {
        return sellerUserId;
    }

    public void setSellerUserId(int sellerUserId) {
        this.sellerUserId = sellerUserId;
    }

    /**
     * Both are primitive ints, so they read as 0 when never set.
     */
    int isFans;//0是关注 1是未关注
    int sellerUserId;

    public int getIsFans() {
        return isFans;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }


    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    /**
     * Static nested product entry with public fields; prices are BigDecimal, and timeRemaining is
     * a long.
     */
    public static class ProductListBean {

        public int classNum;//已开课次数
        public String goodsName;
        public int type1;
        public int distance;
        public String showPic;
        public int type2;
        public long timeRemaining;//倒计时
        public String startDate;
        public String endDate;
        public BigDecimal originalPrice;
        public BigDecimal nowPrice;
        public String shopAddr;
        public int productId;
        public int hasCoupon; //优惠券
    }
}
