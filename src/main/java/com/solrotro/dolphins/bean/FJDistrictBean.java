/*
 * Models a two-level district tree: each DistrictsBeanX has a name and its own list of
 * DistrictsBean leaves, and each leaf holds only a name.
 */
package com.solrotro.dolphins.bean;

import java.util.List;

/** Districts of a city, each with its sub-districts. */
public class FJDistrictBean {

    private List<DistrictsBeanX> districts;

    /**
     * Nothing here assigns the list, so it is null until it is filled from outside.
     */
    public List<DistrictsBeanX> getDistricts() {
        return districts;
    }

    public static class DistrictsBeanX {

        private String name;
        private List<DistrictsBean> districts;

        public String getName() {
            return name;
        }

        public List<DistrictsBean> getDistricts() {
            return districts;
        }

        public static class DistrictsBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
