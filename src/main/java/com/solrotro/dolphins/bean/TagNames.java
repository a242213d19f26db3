/*
 * Holds one mutable tag name with a plain getter and setter.
 */
package com.solrotro.dolphins.bean;

/** A tag name. */
public class TagNames {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
