/*
 * The outer class carries the question's author, text and counters, and answersBean carries each
 * answer. The question side is read-only here. Each answer exposes setters for likeNum, isLike and
 * isFans, so one answer's like or follow state can change without rebuilding the list. Every other
 * field stays null or zero until filled from outside.
 */
package com.solrotro.dolphins.bean;

import java.util.ArrayList;
import java.util.List;

/** A question with its answers. */
public class QuestionAnswerBean {

    private int userId;
    private String username;
    private String image;
    private String content;
    private int num;
    private int isFans;
    /**
     * isCollection and isFans are int flags, not booleans, and no code here checks their values.
     */
    private int isCollection;
    /**
     * This list is null rather than empty when nothing filled it; its elements are the nested
     * answersBean type.
     */
    private List<answersBean> answers;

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

    public int getNum() {
        return num;
    }

    public int getIsFans() {
        return isFans;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public List<answersBean> getAnswers() {
        return answers;
    }

    /**
     * The class is static, so instances need no enclosing QuestionAnswerBean.
     */
    public static class answersBean {

        private String answerId;
        private int userId;
        private int userIdentity;
        private int shopId;
        private String username;
        private String image;
        private String content;
        private String createTime;
        private ArrayList<String> urlList;
        private int commentNum;
        private int likeNum;
        private int isLike;
        private int isFans;

        public String getAnswerId() {
            return answerId;
        }

        public int getUserId() {
            return userId;
        }

        public int getUserIdentity() {
            return userIdentity;
        }

        public int getShopId() {
            return shopId;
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

        public int getCommentNum() {
            return commentNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        /**
         * setLikeNum and setIsLike change independently, so a caller toggling a like must update
         * both to keep the count and flag consistent.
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

        public int getIsFans() {
            return isFans;
        }

        public void setIsFans(int isFans) {
            this.isFans = isFans;
        }
    }
}
