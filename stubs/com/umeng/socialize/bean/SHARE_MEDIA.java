// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA of the UMeng share SDK (no registry serves
// it): the share targets the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
