/*
 * Builds a two-level selectable list: each FJBean pairs a name with its FJRightBean entries, and
 * each entry carries a name and an int id. Both levels start unchecked. They change only through
 * setCheck or a direct write to isCheck.
 */
package com.solrotro.dolphins.bean;

import java.util.List;

public class FJBean {

    public String name;
    public List<FJRightBean> districts;
    public boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }


    /**
     * Keeps the caller's list reference itself, so later edits to that list show through
     * districts.
     */
    public FJBean(String name, List<FJRightBean> districts) {
        this.name = name;
        this.districts = districts;
    }


    public static class FJRightBean {

        public String name;
        public int id;
        public boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }


        public FJRightBean(String name, int id) {
            this.name = name;
            this.id = id;
        }
    }
}
