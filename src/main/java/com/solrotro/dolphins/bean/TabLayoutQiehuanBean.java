/*
 * Pairs a text value with an int tag; the constructor sets both, and both stay publicly writable
 * afterward.
 */
package com.solrotro.dolphins.bean;

public class TabLayoutQiehuanBean {
    public String context;
    public int tag;

    public TabLayoutQiehuanBean(String context, int tag) {
        this.context = context;
        this.tag = tag;
    }
}
