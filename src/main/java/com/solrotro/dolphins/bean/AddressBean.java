/*
 * Every level of the tree carries an areaId string and an areaName. Fields are private, with
 * getters and no setters or constructor, so values can only be written through reflection, as a
 * JSON mapper does.
 */
package com.solrotro.dolphins.bean;

import java.util.List;

/** One province of the address picker, with its cities and their counties. */
public class AddressBean {

    private String areaId;
    private String areaName;
    /**
     * The getter returns this list as stored, not a copy. It is null if never set, so code walking
     * the tree has to check each level.
     */
    private List<CityVOSBean> cityVOS;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<CityVOSBean> getCityVOS() {
        return cityVOS;
    }

    public static class CityVOSBean {

        private String areaId;
        private String areaName;
        private List<CountyVOSBean> countyVOS;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public List<CountyVOSBean> getCountyVOS() {
            return countyVOS;
        }

        public static class CountyVOSBean {

            private String areaId;
            private String areaName;

            public String getAreaId() {
                return areaId;
            }

            public String getAreaName() {
                return areaName;
            }
        }
    }
}
