package com.selretix.bitcoindog.config;

/**
 * Keys of the outside services the app registers with.
 */
public class AppConstants {
    /**
     * WeChat Open-SDK app id (IWXAPI.registerApp).
     */
    public static final String appKey = "YOUR_WECHAT_APP_ID";

    /**
     * Umeng app key (UMConfigure.init).
     */
    public static final String clientId = "YOUR_UMENG_APP_KEY";
}
