/*
 * Holds one order summary and its line items. The outer and nested classes both implement
 * Serializable, so an instance can go through Java serialization. That works only if every field
 * value is serializable at run time: the List must be a serializable implementation such as
 * ArrayList, and the Object fields must hold serializable values.
 */
package com.solrotro.dolphins.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * No serialVersionUID is declared, so the default is computed from the class shape; adding or
 * removing a field makes earlier serialized forms unreadable.
 */
public class QueryOrderBean implements Serializable {

    public BigDecimal totalMoney;
    public String shopName;
    public int orderStatus;
    public BigDecimal orderMoney;
    public String createTime;
    public int id;
    public String groupEndDate;
    public int shopId;
    public int orderType;
    public int orderId;
    public String orderNum;
    public List<OrderDetailsListBean> orderDetailsList;

    /**
     * Must stay Serializable, because orderDetailsList elements are written along with the outer
     * object.
     */
    public static class OrderDetailsListBean implements Serializable {

        public int productId;
        public int productNum;
        public Object couponMoney;
        public int productType;
        public Object payTime;
        public Object couponId;
        public String orderNum;
        public int id;
        public String startTime;
        public int orderType;
        public String endTime;
        public int state;
        public int shopId;
        public String shopName;
        public int userId;
        public int commentStatus;
        public BigDecimal payMoney;
        public int orderStatus;
        public String productName;
        public Object useTime;
        public int orderId;
        public Object point;
        public String createTime;
        public String productPic;
        public int courseOutline;
        public BigDecimal productMoney;
        public String storeGift;
        public String subscribeGift;
    }
}
