/*
 * Holds a checked group-buy order: product and group details, dates, a total, point figures and a
 * list of PointBean options. The top-level fields are read-only here. The only mutable state is
 * each PointBean's isCheck flag, which can be set to mark an option as chosen.
 */
package com.solrotro.dolphins.bean;

import java.math.BigDecimal;
import java.util.List;

/** Checked group-buy order before submitting. */
public class VerifyGroupOrderBean {

    private String goodsName;
    private String showPic;
    private String avatar;
    private String groupAvatar;
    private int type1;
    private String startDate;
    private String endDate;
    private int classNum;
    /**
     * Money is kept as a BigDecimal for exact decimal amounts, while the point figures are plain
     * ints.
     */
    private BigDecimal total;
    private int sumPoint;
    private int pointNum;
    private List<PointBean> point;

    public String getGoodsName() {
        return goodsName;
    }

    public String getShowPic() {
        return showPic;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGroupAvatar() {
        return groupAvatar;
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

    public BigDecimal getTotal() {
        return total;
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

    public static class PointBean {

        private int point;
        private BigDecimal money;
        /**
         * This field is public and is also written by setCheck. Nothing here keeps only one option
         * checked, so a caller selecting one option must clear the others.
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
}
