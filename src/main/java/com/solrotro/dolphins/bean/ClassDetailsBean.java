/*
 * Read-only model holding product, shop and contact fields, schedule and counters, prices, flags,
 * and nested lists of videos, coupons, comment groups, lesson items and group-booking orders.
 * Fields are private, with getters and no setters or constructor, so they are filled through
 * reflection, as by a JSON mapper. The getters return stored values and list references without
 * copying. getCouponVOS feeds YHQAlertAdapter, which formats each coupon's standard and discounts
 * and checks isGet.
 */
package com.solrotro.dolphins.bean;

import java.math.BigDecimal;
import java.util.List;

/** Detail page of one course (product). */
public class ClassDetailsBean {

    private String goodsName;
    private String goodsPic;
    private String bannerLink;
    private List<GoodsVideosBean> goodsVideos;
    private int categoryId;
    private String shopId;
    private String shopName;
    private String iconLink;
    private String username;
    private String huanxinpass;
    private String phoneNumber;
    private String introduction;
    private String courseInstitutionAddr;
    /**
     * Plain doubles: unset coordinates read 0.0, so a missing location cannot be told apart from
     * the real point 0,0.
     */
    private double latitude;
    private double longitude;
    private String classOutline;
    /**
     * Dates are kept as Strings and are not parsed here.
     */
    private String startDate;
    private String endDate;
    private int classNum;
    private int peopleNum;
    private int fansNum;
    private int originalNum;
    private int productNum;
    /**
     * BigDecimal keeps exact decimal digits. Compare values with compareTo, because equals also
     * compares scale, so 10.0 and 10.00 are not equal.
     */
    private BigDecimal nowPrice;
    private BigDecimal lowPrice;
    private BigDecimal originalPrice;
    /**
     * A float score that reads 0.0 when unset.
     */
    private float ratings;
    /**
     * type1, isCollect and listeningTest are Integer and may be null, unlike the int fields, which
     * read 0. Unboxing a null one, as in getType1() == 1, throws NullPointerException.
     */
    private Integer type1;
    private int type2;
    private int isValid;
    private Integer isCollect;
    private Integer listeningTest;
    /**
     * A long with no unit fixed in this class.
     */
    private long timeRemaining;
    /**
     * The coupon rows that YHQAlertAdapter binds; null if unset.
     */
    private List<CouponVOSBean> couponVOS;
    /**
     * A list of groups: the comments themselves sit in each group's inner commentVOS, so reading
     * them takes two levels.
     */
    private List<CommentVOSBeanX> commentVOS;
    private List<ProductDetailsVOSBean> productDetailsVOS;
    /**
     * The field name differs from its element type name; the getter is getBookingOrderList.
     */
    private List<groupBookingOrderList> bookingOrderList;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public List<GoodsVideosBean> getGoodsVideos() {
        return goodsVideos;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getUsername() {
        return username;
    }

    public String getHuanxinpass() {
        return huanxinpass;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCourseInstitutionAddr() {
        return courseInstitutionAddr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getClassOutline() {
        return classOutline;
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

    public int getPeopleNum() {
        return peopleNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getOriginalNum() {
        return originalNum;
    }

    public int getProductNum() {
        return productNum;
    }

    public BigDecimal getNowPrice() {
        return nowPrice;
    }

    public BigDecimal getLowPrice() {
        return lowPrice;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public float getRatings() {
        return ratings;
    }

    public Integer getType1() {
        return type1;
    }

    public int getType2() {
        return type2;
    }

    public int getIsValid() {
        return isValid;
    }

    public Integer getIsCollect() {
        return isCollect;
    }

    public Integer getListeningTest() {
        return listeningTest;
    }

    public long getTimeRemaining() {
        return timeRemaining;
    }

    public List<CouponVOSBean> getCouponVOS() {
        return couponVOS;
    }

    public List<CommentVOSBeanX> getCommentVOS() {
        return commentVOS;
    }

    public List<ProductDetailsVOSBean> getProductDetailsVOS() {
        return productDetailsVOS;
    }

    public List<groupBookingOrderList> getBookingOrderList() {
        return bookingOrderList;
    }

    public static class GoodsVideosBean {

        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    public static class CouponVOSBean {

        private int couponId;
        /**
         * YHQAlertAdapter.plain formats these two amounts, so standard 100.00 with discounts 10.00
         * reads "满100减10" and the amount label reads "¥10".
         */
        private BigDecimal standard;
        private BigDecimal discounts;
        /**
         * An Integer, so it may be null. YHQAlertAdapter counts only 1 as taken, and treats null
         * or any other value as not taken.
         */
        private Integer isGet;

        public int getCouponId() {
            return couponId;
        }

        public BigDecimal getStandard() {
            return standard;
        }

        public BigDecimal getDiscounts() {
            return discounts;
        }

        public Integer getIsGet() {
            return isGet;
        }
    }

    public static class CommentVOSBeanX {

        private List<CommentVOSBean> commentVOS;

        public List<CommentVOSBean> getCommentVOS() {
            return commentVOS;
        }

        public static class CommentVOSBean {

            private String userName;
            private String userAvatar;
            private String goodsName;
            private String content;
            private String pic;
            /**
             * A float rating that reads 0.0 when unset.
             */
            private float evaluate;
            private String createTime;

            public String getUserName() {
                return userName;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getContent() {
                return content;
            }

            public String getPic() {
                return pic;
            }

            public float getEvaluate() {
                return evaluate;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }

    public static class ProductDetailsVOSBean {

        private String name;
        private String learningTime;

        public String getName() {
            return name;
        }

        public String getLearningTime() {
            return learningTime;
        }
    }

    public static class groupBookingOrderList {

        private String orderNum;
        private String userAvatar;
        private String endTime;

        public String getOrderNum() {
            return orderNum;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
