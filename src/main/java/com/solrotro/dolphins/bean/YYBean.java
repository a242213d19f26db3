/*
 * Holds five private values, a listening-test URL, two gift strings, an Integer userId and a phone
 * number. Each is reached through a getter and setter that store the value as given, with no
 * validation.
 */
package com.solrotro.dolphins.bean;

public class YYBean {

    private String listeningTestUrl;
    private String subscribeGift;
    private String storeGift;
    /**
     * userId is an Integer, so getUserId returns null until set, and unboxing that null into an
     * int throws NullPointerException.
     */
    private Integer userId;
    private String mobilePhone;

    public String getListeningTestUrl() {
        return listeningTestUrl;
    }

    public void setListeningTestUrl(String listeningTestUrl) {
        this.listeningTestUrl = listeningTestUrl;
    }

    public String getSubscribeGift() {
        return subscribeGift;
    }

    public void setSubscribeGift(String subscribeGift) {
        this.subscribeGift = subscribeGift;
    }

    public String getStoreGift() {
        return storeGift;
    }

    public void setStoreGift(String storeGift) {
        this.storeGift = storeGift;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
