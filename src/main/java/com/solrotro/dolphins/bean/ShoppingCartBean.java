/*
 * Models a cart grouped by shop: each ShoppingCartBean holds a shop's id, name and selection flag
 * plus a list of ShoppingCartVOListBean items, and each item has its own prices, counts and flag.
 * All state is private and changes only through setters. The shop flag is stored apart from the
 * item flags, and nothing here updates one when another changes, so callers must keep them in
 * step.
 */
package com.solrotro.dolphins.bean;

import java.math.BigDecimal;
import java.util.List;

public class ShoppingCartBean {

    private String shopId;
    private String shopName;
    /**
     * Null until setShoppingCartVOList is called; the setter keeps the given list reference
     * itself, so later edits to that list show here.
     */
    private List<ShoppingCartVOListBean> shoppingCartVOList;
    private boolean isCheck;

    /**
     * Accessors follow JavaBeans naming for a boolean property called check, so bean tools see
     * check, not isCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public List<ShoppingCartVOListBean> getShoppingCartVOList() {
        return shoppingCartVOList;
    }

    public void setShoppingCartVOList(List<ShoppingCartVOListBean> shoppingCartVOList) {
        this.shoppingCartVOList = shoppingCartVOList;
    }

    /**
     * Integer fields default to null, so unboxing getProductId, getNum or any other Integer getter
     * into an int throws NullPointerException until a value is set.
     */
    public static class ShoppingCartVOListBean {

        private Integer productId;
        private Integer classNum;
        private Integer type1;
        private Integer type2;
        private String goodsName;
        private String showPic;
        private String startDate;
        private String endDate;
        /**
         * nowPrice and discounts are BigDecimal; use compareTo for equality, since equals also
         * checks scale: 5.0 and 5.00 differ by equals, while compareTo returns 0.
         */
        private BigDecimal nowPrice;
        private Integer num;
        private BigDecimal discounts;
        private Integer shoppingCartId;
        private Integer couponId;
        private Integer goodsNum;
        private String validEndDate;
        /**
         * timeRemaining, isCheck and isValid are primitives, so unset values read as 0 or false,
         * never null.
         */
        private long timeRemaining;
        private boolean isCheck;
        private int isValid;

        public String getValidEndDate() {
            return validEndDate;
        }

        public void setValidEndDate(String validEndDate) {
            this.validEndDate = validEndDate;
        }

        public int getIsValid() {
            return isValid;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public long getTimeRemaining() {
            return timeRemaining;
        }

        public void setTimeRemaining(long timeRemaining) {
            this.timeRemaining = timeRemaining;
        }

        public Integer getType2() {
            return type2;
        }

        public void setType2(Integer type2) {
            this.type2 = type2;
        }

        /**
         * Item-level flag; setting it leaves the owning ShoppingCartBean's isCheck unchanged.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public Integer getShoppingCartId() {
            return shoppingCartId;
        }

        public void setShoppingCartId(Integer shoppingCartId) {
            this.shoppingCartId = shoppingCartId;
        }

        public Integer getProductId() {
            return productId;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public String getShowPic() {
            return showPic;
        }

        public void setShowPic(String showPic) {
            this.showPic = showPic;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public Integer getClassNum() {
            return classNum;
        }

        public void setClassNum(Integer classNum) {
            this.classNum = classNum;
        }

        public Integer getType1() {
            return type1;
        }

        public void setType1(Integer type1) {
            this.type1 = type1;
        }

        public Integer getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(Integer goodsNum) {
            this.goodsNum = goodsNum;
        }

        public Integer getNum() {
            return num;
        }

        public void setNum(Integer num) {
            this.num = num;
        }

        public BigDecimal getNowPrice() {
            return nowPrice;
        }

        public void setNowPrice(BigDecimal nowPrice) {
            this.nowPrice = nowPrice;
        }

        /**
         * couponId is an Integer, so compare it with equals: == compares references and can be
         * false for equal values outside -128 to 127, such as 1000.
         */
        public Integer getCouponId() {
            return couponId;
        }

        public void setCouponId(Integer couponId) {
            this.couponId = couponId;
        }

        public BigDecimal getDiscounts() {
            return discounts;
        }

        public void setDiscounts(BigDecimal discounts) {
            this.discounts = discounts;
        }
    }
}
