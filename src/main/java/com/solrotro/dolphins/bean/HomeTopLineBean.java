/*
 * Holds a headline title, which nothing here assigns.
 */
package com.solrotro.dolphins.bean;

/** A home-page headline. */
public class HomeTopLineBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
