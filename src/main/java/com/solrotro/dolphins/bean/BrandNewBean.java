/*
 * Holds a name, an int id and a selection flag that starts as false.
 */
package com.solrotro.dolphins.bean;

public class BrandNewBean {
    public String name;
    public int id;
    public boolean isCheck;
}
