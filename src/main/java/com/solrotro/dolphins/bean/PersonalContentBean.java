/*
 * The outer class wraps the row list, and each PersonContentListBean holds one post with its
 * author, text, image URLs, counters, a linked UserPerDynamic and two UI flags. Only likeNum,
 * isLike and the two public flags can change after the object is filled. That lets a row be
 * updated in place after a like or a selection without reloading the page.
 */
package com.solrotro.dolphins.bean;

import java.util.ArrayList;
import java.util.List;

/** A page of a user's posts; list holds the rows. */
public class PersonalContentBean {

    /**
     * Nothing here assigns this list, so it is null rather than empty until filled from outside;
     * check it before iterating.
     */
    private List<PersonContentListBean> list;

    public List<PersonContentListBean> getList() {
        return list;
    }

    public static class PersonContentListBean {

        private String uniqueId;
        private String sourceId;
        private int type;
        private int state;
        private int isOriginal;
        private int userId;
        private String username;
        private String image;
        private String title;
        private String content;
        private String createTime;
        private ArrayList<String> urlList;
        private int commentNum;
        private int likeNum;
        /**
         * isLike is an int, not a boolean, and no code here limits which values it holds.
         */
        private int isLike;
        private UserPerDynamic userPerDynamic;
        /**
         * isCheck and isTag are public and are also written by setCheck and setTag; no getter
         * reads them, so callers read the fields directly.
         */
        public boolean isCheck;
        public boolean isTag;

        public String getUniqueId() {
            return uniqueId;
        }

        public String getSourceId() {
            return sourceId;
        }

        public int getType() {
            return type;
        }

        public int getState() {
            return state;
        }

        public int getIsOriginal() {
            return isOriginal;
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
         * Only the count is stored here; keeping it in step with setIsLike when a like is toggled
         * is the caller's job.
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

        public UserPerDynamic getUserPerDynamic() {
            return userPerDynamic;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setTag(boolean tag) {
            isTag = tag;
        }
    }
}
