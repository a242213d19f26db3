/*
 * Holds the display name and a string id for each of province, city and county, plus the street
 * line and a default flag. Code cannot change it: fields have getters and no setters.
 */
package com.solrotro.dolphins.bean;

import java.io.Serializable;

/** One saved delivery address. Serializable because it is passed to UpdAddressActivity as an extra. */
public class AddressItemBean implements Serializable {

    /**
     * Primitive fields read 0 when unset, so a missing id cannot be told apart from id 0.
     */
    private int id;
    private String userName;
    private String phone;
    private String province;
    private String provinceId;
    private String city;
    private String cityId;
    private String county;
    private String countyId;
    private String address;
    /**
     * An int rather than a boolean, so the getter passes the raw number to callers to compare.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCounty() {
        return county;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
