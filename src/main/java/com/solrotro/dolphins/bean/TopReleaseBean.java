/*
 * Pairs a name with an int image value, both set by the constructor.
 */
package com.solrotro.dolphins.bean;

public class TopReleaseBean {

    public String name;
    public int image;

    public TopReleaseBean(String name, int image) {
        this.name = name;
        this.image = image;
    }
}
