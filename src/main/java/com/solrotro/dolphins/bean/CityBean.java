package com.solrotro.dolphins.bean;

/** One city row of the city list, with the letter group it is shown under. */
public class CityBean {

    private CityListBean.CitiesBeanX.CitiesBean text;
    private String groupName;

    public CityBean(CityListBean.CitiesBeanX.CitiesBean text, String groupName) {
        this.text = text;
        this.groupName = groupName;
    }

    public CityListBean.CitiesBeanX.CitiesBean getText() {
        return text;
    }

    public String getGroupName() {
        return groupName;
    }
}
