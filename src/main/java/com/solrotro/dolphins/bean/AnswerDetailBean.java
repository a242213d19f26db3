/*
 * Read-only holder for a title, a body text and two counters; the counters are ints and read 0
 * when unset.
 */
package com.solrotro.dolphins.bean;

/** Detail of one answer. */
public class AnswerDetailBean {

    private String title;
    private String content;
    private int commentNum;
    private int likeNum;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }
}
