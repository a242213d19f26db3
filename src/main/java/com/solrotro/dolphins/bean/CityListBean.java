/*
 * Each CitiesBeanX is a letter group with a title and its cities, and each CitiesBean carries only
 * a name. The getters return the stored lists, which may be null.
 */
package com.solrotro.dolphins.bean;

import java.util.List;

/** Cities grouped by initial letter. */
public class CityListBean {

    private List<CitiesBeanX> cities;

    public List<CitiesBeanX> getCities() {
        return cities;
    }

    public static class CitiesBeanX {

        private String title;
        /**
         * This has the same name as the outer cities field but a different element type.
         */
        private List<CitiesBean> cities;

        public String getTitle() {
            return title;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }

        public static class CitiesBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
