/*
 * CommentVO carries ids of either kind, the author, the text, a time string and several counters.
 * Only likeNum and isLike have setters, so like state is the only part of a row that code can
 * change in place before rebinding it.
 */
package com.solrotro.dolphins.bean;

import java.util.List;

/** A page of comments (or questions); list holds the rows. */
public class ArticleCommentType {

    /**
     * Returned as stored; null if never set.
     */
    private List<CommentVO> list;

    public List<CommentVO> getList() {
        return list;
    }

    public static class CommentVO {

        /**
         * commentId and questionId are Strings while userId is an int, so compare the ids with
         * equals, not ==.
         */
        private String commentId;
        private String questionId;
        private int userId;
        private String username;
        private String image;
        private String title;
        private String content;
        private String createTime;
        private int commentNum;
        private int likeNum;
        private int isLike;
        private int num;
        private int view;

        public String getCommentId() {
            return commentId;
        }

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

        public String getTitle() {
            return title;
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
         * This is independent of isLike. A toggle from isLike 0 to 1 does not change the count, so
         * likeNum must be raised separately, for example from 4 to 5.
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

        public int getNum() {
            return num;
        }

        public int getView() {
            return view;
        }
    }
}
