package com.solrotro.dolphins.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** The original post a shared post points to. Serializable because it is passed as the "VO_BEAN" extra. */
public class DynamicStateVO implements Serializable {

    private int userId;
    private int userStatus;
    private int shopId;
    public String name;
    public String avatar;
    public String title;
    public String content;
    public ArrayList<String> pictures;

    public int getUserId() {
        return userId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public int getShopId() {
        return shopId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }
}
