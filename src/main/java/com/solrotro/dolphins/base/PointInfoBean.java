package com.solrotro.dolphins.base;

import java.util.List;

/** Point history page returned by getPointList. Callers read the fields directly. */
public class PointInfoBean {

    public PointInfosBean pointInfos;

    public static class PointInfosBean {

        public List<ListBean> list;

        public static class ListBean {

            public String createTime;
            public String orderNum;
            public int pointNum;
            public int type;
        }
    }
}
