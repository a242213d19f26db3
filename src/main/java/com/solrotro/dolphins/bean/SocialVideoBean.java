package com.solrotro.dolphins.bean;

/** One video in the video feed: the same fields as a feed item. */
public class SocialVideoBean extends TopListBean {
}
