/*
 * Holds one conversation row as mutable strings plus an unread count. The fields from, msgId,
 * type, name and userAvatarUrl have setters but no getters, so they can be stored but not read
 * back through this class. userName, the shop fields, message, msgTime and unreadMsgCount have
 * both a getter and a setter.
 */
package com.solrotro.dolphins.bean;

/** One conversation row of the message list, filled from the IM conversation. */
public class TheSessionListBean {

    private String userName;
    private String from;
    private String msgId;
    private String type;
    private String name;
    private String userAvatarUrl;
    /**
     * shopId is a String here, unlike the int shop ids in TopListBean and QuestionAnswerBean
     * answers.
     */
    private String shopId;
    private String shopName;
    private String shopAvatarUrl;
    private String message;
    /**
     * The time is kept as a string, so sorting rows by it compares text unless the value is parsed
     * first.
     */
    private String msgTime;
    /**
     * This is a primitive int that starts at zero, and the setter accepts any value, including
     * negatives.
     */
    private int unreadMsgCount;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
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

    public String getShopAvatarUrl() {
        return shopAvatarUrl;
    }

    public void setShopAvatarUrl(String shopAvatarUrl) {
        this.shopAvatarUrl = shopAvatarUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
