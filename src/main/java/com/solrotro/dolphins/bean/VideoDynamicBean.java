/*
 * Holds four int counters and flags with getters only; nothing here assigns them, so each reads
 * zero until filled from outside.
 */
package com.solrotro.dolphins.bean;

/** Counters of one video post. */
public class VideoDynamicBean {

    private int commentNum;
    private int likeNum;
    private int isLike;
    private int isCollection;

    public int getCommentNum() {
        return commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsCollection() {
        return isCollection;
    }
}
