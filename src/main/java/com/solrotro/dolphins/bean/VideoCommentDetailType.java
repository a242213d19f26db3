/*
 * Holds a comment thread as a list of CommentMsgVOS rows, each carrying its author, text, a
 * replied-to user name and text, and its like state. Only likeNum and isLike can change, so a
 * single row's like can be updated in place.
 */
package com.solrotro.dolphins.bean;

import java.util.List;

/** One comment with its replies. */
public class VideoCommentDetailType {

    /**
     * This list is null rather than empty when nothing filled it.
     */
    private List<CommentMsgVOS> commentMsgVOS;

    public List<CommentMsgVOS> getCommentMsgVOS() {
        return commentMsgVOS;
    }

    public static class CommentMsgVOS {

        private int commentId;
        private int userId;
        private String name;
        private String avatar;
        private String content;
        private String createTime;
        /**
         * revertUserName and revertContent are plain strings with no link to another row's
         * commentId.
         */
        private String revertUserName;
        private String revertContent;
        private int likeNum;
        private int isLike;

        public int getCommentId() {
            return commentId;
        }

        public int getUserId() {
            return userId;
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

        public String getRevertUserName() {
            return revertUserName;
        }

        public String getRevertContent() {
            return revertContent;
        }

        public int getLikeNum() {
            return likeNum;
        }

        /**
         * This changes the count alone, so isLike must be set separately.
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
}
