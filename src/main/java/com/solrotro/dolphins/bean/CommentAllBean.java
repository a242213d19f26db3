/*
 * A flat list of course comments. Each has an author name and avatar, a goods name, text, a
 * picture link, a video link, a float rating and a creation time string. Unlike ClassDetailsBean's
 * comments, these rows sit directly in commentVOS with no group level, and each also has videoUrl.
 */
package com.solrotro.dolphins.bean;

import java.util.List;

/** Comments of a course, grouped. */
public class CommentAllBean {

    /**
     * Returned as stored, with no copy; null if never set.
     */
    private List<CommentVOSBean> commentVOS;

    public List<CommentVOSBean> getCommentVOS() {
        return commentVOS;
    }

    public static class CommentVOSBean {

        private String userName;
        private String userAvatar;
        private String goodsName;
        private String content;
        private String pic;
        /**
         * A link string that may be null for comments with no video.
         */
        private String videoUrl;
        /**
         * Reads 0.0 when unset, which cannot be told apart from a real zero rating.
         */
        private float evaluate;
        private String createTime;

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getContent() {
            return content;
        }

        public String getPic() {
            return pic;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public float getEvaluate() {
            return evaluate;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
