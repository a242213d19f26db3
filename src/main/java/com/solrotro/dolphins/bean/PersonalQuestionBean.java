/*
 * Holds one posted question with its author, text, image list and counts. Every field has only a
 * getter and none is assigned here, so the object cannot be changed through this class once it is
 * filled from outside.
 */
package com.solrotro.dolphins.bean;

import java.util.ArrayList;

/** One question posted by a user. */
public class PersonalQuestionBean {

    private String questionId;
    private int userId;
    private String username;
    private String image;
    private String content;
    private String createTime;
    /**
     * This is an ArrayList of strings, and it is null rather than empty if never filled.
     */
    private ArrayList<String> urlList;
    private int isFans;
    private int num;
    private int view;
    /**
     * Uses the same UserPerDynamic type as PersonalContentBean rows.
     */
    private UserPerDynamic userPerDynamic;

    public String getQuestionId() {
        return questionId;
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

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ArrayList<String> getUrlList() {
        return urlList;
    }

    public int getIsFans() {
        return isFans;
    }

    public int getNum() {
        return num;
    }

    public int getView() {
        return view;
    }

    public UserPerDynamic getUserPerDynamic() {
        return userPerDynamic;
    }
}
