/*
 * Plain holder for the config check payload, with integer switches read by ConfigLoader.
 */
package com.teldabex.cn.android.module.config.model;

public class ConfigBean {
    public int cartDeleteSwitch;
    public int cartGiftSwitch;
    //清空缓存
    public int clearApiCache;
    //本地缓存 1-开启；0-关闭
    public int localCacheSwitch;
    public int confirmReceiveSwitch;
    public int wishlistSwitch;
}
