/*
 * Shared string constants: a server base address, an app identifier and a page address.
 */
package com.solrotro.dolphins.core;

public class ApiConstant {

    /**
     * 服务器地址
     */
    public static final String API_URL = "https://api.shop.example/";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String APP_User = "http://www.shop.example/privacy.html";

}
