/*
 * Pairs an id, name and icon link with a list of ShopInfoBean records, a chain flag and a
 * selection flag.
 */
package com.solrotro.dolphins.bean;

import java.util.List;

public class FirstListBean {
    public int id;
    public String iconLink;
    public String shopId;
    public List<ShopInfoBean> shopInfoBean;
    public String name;
    public boolean isCheck;
    public int isChain;
}
