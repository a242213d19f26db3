/*
 * Holds a tab name and a check flag, and neither is assigned here.
 */
package com.solrotro.dolphins.bean;

/** An order status tab. */
public class OrderStatusBean {

    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }
}
