/*
 * Wraps one package-private string that outside the package is reached only through its getter and
 * setter.
 */
package com.solrotro.dolphins.bean;

public class HeadBean {
    String head;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
