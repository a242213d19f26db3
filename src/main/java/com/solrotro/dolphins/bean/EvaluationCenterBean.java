/*
 * Holds one review record in public fields. Ids stay strings, the rating is a float, and useTime
 * is an untyped Object that needs an instanceof check before a cast.
 */
package com.solrotro.dolphins.bean;

public class EvaluationCenterBean {
    public String commentId;
    public String goodsName;
    public Object useTime;
    public String productPic;
    public float evaluate;
    public String createTime;
    public String content;
    public String userId;
    public String pic;
    public String shopId;
    public String shopName;
    public String userName;
    public String userAvatar;
    public int type;
}
