/*
 * Holds a share title, description, link and image URL; with getters only and no assignment here,
 * all stay null until filled from outside.
 */
package com.solrotro.dolphins.bean;

/** What to share for one item. */
public class ShareBean {

    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    private String shareImgUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }
}
