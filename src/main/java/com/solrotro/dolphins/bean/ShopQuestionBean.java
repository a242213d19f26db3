/*
 * Holds a list that starts as an empty ArrayList, so getList returns a non-null list unless
 * setList was given null.
 */
package com.solrotro.dolphins.bean;

import java.util.ArrayList;

public class ShopQuestionBean {

    ArrayList<PersonalQuestionBean> list=new ArrayList<>();

    public ArrayList<PersonalQuestionBean> getList() {
        return list;
    }

    public void setList(ArrayList<PersonalQuestionBean> list) {
        this.list = list;
    }
}
