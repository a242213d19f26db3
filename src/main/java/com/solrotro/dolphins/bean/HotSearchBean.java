/*
 * Holds an id, name, icon link, int level and an untyped parentId in public fields.
 */
package com.solrotro.dolphins.bean;

public class HotSearchBean {

    public int id;
    public String name;
    public Object parentId;
    public int is_directory;
    public String iconLink;
    public int level;
}
