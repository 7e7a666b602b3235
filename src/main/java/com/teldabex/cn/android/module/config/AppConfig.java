package com.teldabex.cn.android.module.config;

/**
 * The remote switches (check.json), set by ConfigLoader; 1 is on. Until they load all are 0.
 */
public class AppConfig {
    public static int cartDeleteSwitch;
    public static int cartGiftSwitch;
    public static int wishlistSwitch;
    public static int confirmReceiveSwitch;
}
