/*
 * Holds two content strings, a top-level one and the one nested in articleVO, along with counters
 * and int flags for like and collection.
 */
package com.solrotro.dolphins.bean;

/** Detail of one article. articleVO holds the article body. */
public class ArticalDetailBean {

    /**
     * The nested object may be null; check it before calling its getContent.
     */
    private ArticleVOBean articleVO;
    private String content;
    private int type1;
    private int commentNum;
    private int likeNum;
    /**
     * isLike and isCollection are ints, not booleans, so they read 0 when unset and callers
     * compare numbers.
     */
    private int isLike;
    private int isCollection;

    public ArticleVOBean getArticleVO() {
        return articleVO;
    }

    public String getContent() {
        return content;
    }

    public int getType1() {
        return type1;
    }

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

    public static class ArticleVOBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
