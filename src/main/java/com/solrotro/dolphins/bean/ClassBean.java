package com.solrotro.dolphins.bean;

/** A course category. existLevel3, iconLink and isCheck are read directly by callers. */
public class ClassBean {

    private int id;
    private String name;
    public String iconLink;
    public int existLevel3;
    public boolean isCheck;

    public ClassBean(int id, String name, boolean isCheck) {
        this.id = id;
        this.name = name;
        this.isCheck = isCheck;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
