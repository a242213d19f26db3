package com.solrotro.dolphins.bean;

/** A home-page headline. */
public class HomeTopLineBean {
}
