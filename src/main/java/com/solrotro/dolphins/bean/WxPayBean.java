/*
 * Holds payment request parameters as public strings; even timestamp stays text rather than a
 * number.
 */
package com.solrotro.dolphins.bean;

public class WxPayBean {
    public String appid;
    public String noncestr;
    public String mch_id;
    public String prepayid;
    public String timestamp;
    public String paySign;
    public String packages;
}
