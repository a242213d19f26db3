/*
 * A filter tab whose name and id are fixed at construction and whose check flag can change.
 */
package com.solrotro.dolphins.bean;

/** A comment filter tab (name, selected state, filter id). */
public class PLCheckBean {

    private String name;
    /**
     * This field is public, so callers can flip it directly as well as through setCheck.
     */
    public boolean isCheck;
    private int id;

    public PLCheckBean(String name, boolean isCheck, int id) {
        this.name = name;
        this.isCheck = isCheck;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getId() {
        return id;
    }
}
