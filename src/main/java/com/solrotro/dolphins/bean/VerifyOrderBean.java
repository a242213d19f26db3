/*
 * Models a checked cart order as a tree: verifyVOS groups cart lines by shop, and each
 * VerifyVOSBean holds its VerifyCartVOSBean lines. Alongside the tree sit coupon ids, money totals
 * and point options. Every field is read-only here except each PointBean's isCheck flag, and all
 * others stay null or zero until filled from outside.
 */
package com.solrotro.dolphins.bean;

import java.math.BigDecimal;
import java.util.List;

/** Checked order before submitting. */
public class VerifyOrderBean {

    private List<VerifyVOSBean> verifyVOS;
    private List<CouponVOSBean> couponVOS;
    /**
     * couponMoney, total and totalMoney are separate BigDecimal values; no code here derives one
     * from another or checks that they agree.
     */
    private BigDecimal couponMoney;
    private BigDecimal total;
    private BigDecimal totalMoney;
    private int sumPoint;
    private int pointNum;
    private List<PointBean> point;

    public List<VerifyVOSBean> getVerifyVOS() {
        return verifyVOS;
    }

    public List<CouponVOSBean> getCouponVOS() {
        return couponVOS;
    }

    public BigDecimal getCouponMoney() {
        return couponMoney;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public int getSumPoint() {
        return sumPoint;
    }

    public int getPointNum() {
        return pointNum;
    }

    public List<PointBean> getPoint() {
        return point;
    }

    public static class CouponVOSBean {

        private int couponId;

        public int getCouponId() {
            return couponId;
        }
    }

    /**
     * This has the same shape as VerifyGroupOrderBean.PointBean but is a distinct type, so a list
     * of one cannot be passed where the other is expected.
     */
    public static class PointBean {

        private int point;
        private BigDecimal money;
        /**
         * Nothing here enforces a single checked option; selecting one means the caller clears the
         * rest.
         */
        public boolean isCheck;

        public int getPoint() {
            return point;
        }

        public BigDecimal getMoney() {
            return money;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

    public static class VerifyVOSBean {

        private String shopName;
        private List<VerifyCartVOSBean> verifyCartVOS;

        public String getShopName() {
            return shopName;
        }

        public List<VerifyCartVOSBean> getVerifyCartVOS() {
            return verifyCartVOS;
        }

        public static class VerifyCartVOSBean {

            private int productId;
            private String goodsName;
            private String showPic;
            private int type1;
            private String startDate;
            private String endDate;
            private int classNum;
            /**
             * No line total is stored, so one has to be computed from num and nowPrice; for
             * example, a quantity of 2 at 15.50 gives 31.00 with BigDecimal.multiply.
             */
            private int num;
            private BigDecimal nowPrice;

            public int getProductId() {
                return productId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getShowPic() {
                return showPic;
            }

            public int getType1() {
                return type1;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public int getClassNum() {
                return classNum;
            }

            public int getNum() {
                return num;
            }

            public BigDecimal getNowPrice() {
                return nowPrice;
            }
        }
    }
}
