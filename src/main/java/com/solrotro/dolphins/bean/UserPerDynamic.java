/*
 * Holds a referenced post with its author, text, images and counters. Only likeNum and isLike have
 * setters, so a like can be reflected on this copy while every other field stays as filled from
 * outside.
 */
package com.solrotro.dolphins.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** The original post a user's shared post points to. Serializable because it is passed as the "VO_BEAN" extra. */
public class UserPerDynamic implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class structure, and any
     * field change alters it.
     */
    private String uniqueId;
    private int userId;
    private String username;
    private String image;
    private String title;
    private String content;
    private String createTime;
    /**
     * ArrayList is itself Serializable, which this field needs for the object to serialize.
     */
    private ArrayList<String> urlList;
    private int commentNum;
    private int likeNum;
    private int isLike;

    public String getUniqueId() {
        return uniqueId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ArrayList<String> getUrlList() {
        return urlList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
