/*
 * Carries one banner record in public fields with no checks; all times, such as startTime and
 * endTime, stay unparsed strings.
 */
package com.solrotro.dolphins.bean;

public class BannerBean {

    public String bannerLink;
    public int bannerLinkType;
    public String clickLink;
    public String createdBy;
    public String createdTime;
    /**
     * Integer wrapper fields default to null when absent, while the int bannerLinkType defaults to
     * 0.
     */
    public Integer delFlag;
    public String endTime;
    public Integer id;
    public Integer isEnable;
    public String revision;
    public String startTime;
    public String updatedBy;
    public String updatedTime;
}
