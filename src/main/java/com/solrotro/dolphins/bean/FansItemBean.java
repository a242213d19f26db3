/*
 * Declares no members, so instances carry no data and only the type itself has use.
 */
package com.solrotro.dolphins.bean;

public class FansItemBean {
}
