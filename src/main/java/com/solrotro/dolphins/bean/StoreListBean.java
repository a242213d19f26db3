package com.solrotro.dolphins.bean;

import java.util.List;

/**
 * productList is an Object, so its element types are unchecked at compile time.
 */
public class StoreListBean {

    public String id;
    public String shopAddr;
    public String phoneNumber;
    public Object productList;
    public long distance;
    public double longitude;
    public String iconLink;
    public String introduction;//简介
    public int isBrand;
    public String fansNum;
    public String shopName;
    public double latitude;
    public String promotionalImagesVideo;
    public List<Integer> type;
    public float ratings;
}
