/*
 * Holds an int error number and two string links in public fields.
 */
package com.solrotro.dolphins.bean;

public class UploadImageBean {
    public int errno;
    public String link;
    public String src;
}
