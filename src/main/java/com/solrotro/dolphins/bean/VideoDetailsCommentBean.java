package com.solrotro.dolphins.bean;

/** A comment row of the post detail comment list (same shape as VideoCommentType). */
public class VideoDetailsCommentBean extends VideoCommentType {
}
