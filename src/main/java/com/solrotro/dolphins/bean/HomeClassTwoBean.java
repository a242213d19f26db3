/*
 * Has no fields or methods, so instances carry nothing beyond their type.
 */
package com.solrotro.dolphins.bean;

public class HomeClassTwoBean {
}
