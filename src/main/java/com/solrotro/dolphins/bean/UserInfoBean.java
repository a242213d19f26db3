/*
 * Carries profile values as private fields with getters only. Nothing in the class assigns them,
 * so each stays null until filled from outside.
 */
package com.solrotro.dolphins.bean;

/** The signed-in user's profile. */
public class UserInfoBean {

    /**
     * id is a boxed Integer, unlike the int ids in the other beans, so it can be null, and
     * unboxing a null to int throws a NullPointerException.
     */
    private Integer id;
    private String mobilePhone;
    private String name;
    private String avatar;
    private String gender;
    /**
     * The birthday is a raw string, and no format is checked here.
     */
    private String birthday;
    private String region;
    private String school;
    private String introduction;
    private String stagesL1Cate;
    private String stagesL2Cate;
    private String huanxinId;

    public Integer getId() {
        return id;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getRegion() {
        return region;
    }

    public String getSchool() {
        return school;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getStagesL1Cate() {
        return stagesL1Cate;
    }

    public String getStagesL2Cate() {
        return stagesL2Cate;
    }

    public String getHuanxinId() {
        return huanxinId;
    }
}
