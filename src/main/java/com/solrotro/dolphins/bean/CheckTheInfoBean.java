package com.solrotro.dolphins.bean;

/** Profile facts checked after sign-in. */
public class CheckTheInfoBean {

    private String stagesL1Cate;

    public String getStagesL1Cate() {
        return stagesL1Cate;
    }
}
