/*
 * Holds an int update status plus version, address, description and version-name strings.
 */
package com.solrotro.dolphins.bean;

public class UpdateBean {

    public int updateStatus;
    public String version;
    public String address;
    public String description;
    public String versionName;
}
