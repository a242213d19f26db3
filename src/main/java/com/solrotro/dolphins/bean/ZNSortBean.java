package com.solrotro.dolphins.bean;

/** A sort option (name, id, selected state). */
public class ZNSortBean {

    private String name;
    private int id;
    public boolean isCheck;

    /**
     * The constructor takes name, id, then the flag, unlike PLCheckBean's order of name, flag, id,
     * so switching between the two classes needs the arguments reordered.
     */
    public ZNSortBean(String name, int id, boolean isCheck) {
        this.name = name;
        this.id = id;
        this.isCheck = isCheck;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
