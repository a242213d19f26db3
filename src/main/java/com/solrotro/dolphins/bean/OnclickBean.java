/*
 * Holds one user profile record in public fields. Most fields are typed Object, so callers must
 * check the runtime type with instanceof before casting, and any field that is never set stays
 * null.
 */
package com.solrotro.dolphins.bean;

public class OnclickBean {
    public int id;
    public String mobilePhone;
    public Object mobilePhoneToBeModified;
    public String password;
    public Object name;
    public Object level;
    public Object stagesL1Cate;
    public Object stagesL2Cate;
    public Object avatar;
    public Object gender;
    public String region;
    public String birthday;
    public String introduction;
    public Object stats;
    public Object code;
    public Object email;
    public Object createdTime;
    public Object updatedTime;
}
