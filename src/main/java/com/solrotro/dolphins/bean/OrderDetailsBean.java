/*
 * Groups one order's data: a TabOrderBean summary, an OrderInfoBean, a list of
 * OrderDetailsListBean line items, a list of BookingOrdersBean entries and a few top-level fields.
 * The nested classes are static, so each can be built alone, and they share no state. Money is
 * mostly BigDecimal, while several ids and times are untyped Object fields that may hold any
 * runtime type or null.
 */
package com.solrotro.dolphins.bean;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetailsBean {

    public TabOrderBean tabOrder;
    /**
     * orderNum, id, orderStatus, shopName and shopId are Object here and need an instanceof check
     * before a cast; the nested classes hold typed fields with these names.
     */
    public Object orderNum;
    public Object id;
    /**
     * Both lists stay null until assigned, so callers need a null check before iterating.
     */
    public List<OrderDetailsListBean> orderDetailsList;
    public Object orderStatus;
    public Object shopName;
    public Object shopId;
    public List<BookingOrdersBean> bookingOrders;
    public OrderInfoBean orderInfo;
    public String refundMsg;

    /**
     * One line item; payMoney and productMoney are BigDecimal, so compare them with compareTo,
     * because equals also compares scale.
     */
    public static class OrderDetailsListBean {
        public int productId;
        public int commentStatus;
        public Object payTime;
        public BigDecimal payMoney;//实付
        public String productName;
        public String qrPic;
        public int id;
        public int orderInfoId;
        public String createTime;
        public int courseOutline;
        public String productPic;
        public String useCode;
        public String startTime;
        /**
         * point is an int here, while OrderInfoBean holds it as a BigDecimal.
         */
        public int point;
        public int productNum;
        public BigDecimal productMoney;//商品总额
        public Object couponId;
        public Object useTime;
        /**
         * couponMoney is an int here but a BigDecimal in OrderInfoBean, so this field holds whole
         * units only and cannot carry a fraction such as 0.50.
         */
        public int couponMoney;
        public int shopId;
        public int orderId;
        public String shopName;
        public int userId;
        public int orderType;
        public int state;
        public String orderNum;
        public int orderStatus;
        public String endTime;
        public int productType;
    }

    /**
     * Order summary that carries the delivery region both as int codes and as display names, next
     * to payment and status fields.
     */
    public static class TabOrderBean {
        public Object payOrderNum;//支付平台订单号
        public String createTime;
        public int city;
        public String countyName;
        public String cityName;
        public String studentName;
        public int orderStatus;//订单状态
        public String address;
        public BigDecimal orderMoney;//订单金额
        public int userId;
        public Object updateTime;
        public int id;
        public int payType;//支付方式 1，微信 2， 支付宝 3，账户余额支付 4，银联
        public String mobile;
        public int orderType;//订单类型 1，商品订单 2，房租订单 3，添加好友赠送 4，点赞赠送 5，添加好友赠送 6，商品广告订单 7餐饮预约订单
        public int state;//状态 1,正常 0，删除
        public String orderNum;//订单号
        public int county;
        public String payTime;
        public int province;
        public String provinceName;
        public BigDecimal payMoney;//支付金额
    }

    /**
     * Totals for one order; totalMoney, couponMoney, orderMoney and point are BigDecimal, so sums
     * and differences on them stay exact decimals.
     */
    public static class OrderInfoBean {
        public Object payOrderNum;//支付平台订单号
        public String createTime;
        public BigDecimal couponMoney;//优惠券金额
        public Object payTime;
        public int shopId;
        public BigDecimal totalMoney;//订单总金额
        public String shopPhone;
        public int userId;
        public int orderType;//订单类型 1，商品订单 2，房租订单 3，添加好友赠送 4，点赞赠送 5，添加好友赠送 6，商品广告订单 7餐饮预约订单
        public int id;
        public int state;
        public String orderNum;//订单号
        public int payType;//支付方式 1，微信 2， 支付宝 3，账户余额支付 4，银联
        public BigDecimal orderMoney;//订单金额
        public BigDecimal point;//使用积分
        public String shopName;
        public int orderId;
        public int orderStatus;
    }


    /**
     * One booking entry; it also holds the region as int codes and as names, plus a payState flag
     * kept apart from the row state.
     */
    public static class BookingOrdersBean {

        public int city;
        public int orderId;
        public String mobile;
        public int state;//状态 1,正常 0，删除
        public String studentName;
        public String orderInfoNum;//订单号
        public String countyName;
        public int county;
        public String endTime;
        public int payState;//支付状态 1,已支付 0，未支付
        public String userAvatar;
        public String orderNum;
        public int province;
        public int userId;
        public String createTime;
        public int id;
        public int userRank;
        public String cityName;
        public String address;
        public int productId;
        public String provinceName;
    }
}
