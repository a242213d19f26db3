/*
 * Holds an int count and two strings, status and isadd, as public mutable fields with no logic.
 */
package com.solrotro.dolphins.bean;

public class AddCommentBean {
    public  int num;
    public  String status;
    public  String isadd;

}
