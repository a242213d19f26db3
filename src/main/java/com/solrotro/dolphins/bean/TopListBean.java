/*
 * Holds one feed item with author, content, pictures and counters. Only likeNum, isLike and isFans
 * have setters, so a row's like and follow state can change in place. Every other private field is
 * assigned nowhere in the class and stays null or zero until filled from outside.
 */
package com.solrotro.dolphins.bean;

import java.util.ArrayList;

/** One item of the home feeds (pushed, followed, shop content); content, id, isOriginal and pictures are also read directly. */
public class TopListBean {

    /**
     * SocialVideoBean extends this class, so any field added here also appears on video feed
     * items.
     */
    public int id;
    /**
     * articleId is a String while id is an int, and the two are separate fields.
     */
    private String articleId;
    private int type;
    private int state;
    public int isOriginal;
    private int userId;
    private int userStatus;
    private int shopId;
    private String name;
    private String avatar;
    public String content;
    private String createTime;
    /**
     * The getter returns this same list object, so a change made through either path alters the
     * item's pictures.
     */
    public ArrayList<String> pictures;
    private int commentNum;
    private int likeNum;
    private int isLike;
    private int isFans;
    private int isCollection;
    private DynamicStateVO dynamicStateVO;

    public int getId() {
        return id;
    }

    public String getArticleId() {
        return articleId;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getIsOriginal() {
        return isOriginal;
    }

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

    public String getCreateTime() {
        return createTime;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Updating the count does not touch isLike, so callers set both when toggling a like.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * isLike and isFans are int flags, and the setters store any value unchanged.
     */
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsFans() {
        return isFans;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public DynamicStateVO getDynamicStateVO() {
        return dynamicStateVO;
    }
}
