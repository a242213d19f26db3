/*
 * Declares no members, so it holds no data and is used only as a type.
 */
package com.solrotro.dolphins.bean;

public class ForwardingBean {
}
