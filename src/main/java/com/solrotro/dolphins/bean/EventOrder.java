package com.solrotro.dolphins.bean;

/** EventBus event carrying a name. */
public class EventOrder {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
