/*
 * Holds profile values as read-only data: each field has a getter only, and nothing in the class
 * assigns them. They stay null or zero until filled from outside.
 */
package com.solrotro.dolphins.bean;

/** Public profile of a user. */
public class PersonalInfoBean {

    private int id;
    private String username;
    private String name;
    private String avatar;
    private String backUrl;
    private String gender;
    private String introduction;
    /**
     * isFans is an int flag rather than a boolean, and fansNum, likeNum and dynamicNum are plain
     * counts with no range checks.
     */
    private int isFans;
    private int fansNum;
    private int likeNum;
    private int dynamicNum;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getGender() {
        return gender;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIsFans() {
        return isFans;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }
}
