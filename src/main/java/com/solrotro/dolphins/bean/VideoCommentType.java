/*
 * Holds one comment with its author, text, reply count and like state. VideoDetailsCommentBean
 * extends this class unchanged, so any field added here appears there too.
 */
package com.solrotro.dolphins.bean;

/** One comment of a video or post. */
public class VideoCommentType {

    private int commentId;
    private String name;
    private String avatar;
    private String content;
    private String createTime;
    private int commentNum;
    private int likeNum;
    private int isLike;

    public int getCommentId() {
        return commentId;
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

    public int getCommentNum() {
        return commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * likeNum and isLike are set independently, so a like toggle should update both to keep the
     * count and the flag in agreement.
     */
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
