package com.solrotro.dolphins.bean;

/** One brand (institution). Callers read the fields directly. */
public class BrandListBean {

    public int id;
    public String shopId;
    public String name;
    public String pic;
    public int isChain;
    public boolean isCheck;

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
