package com.solrotro.dolphins.bean;

/** A business area of a city. */
public class FJBusinessBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
