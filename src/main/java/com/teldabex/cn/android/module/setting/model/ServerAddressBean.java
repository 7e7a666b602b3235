/*
 * Plain holder for one server address entry, filled and written back by the XML code in
 * ServerAddressStore.
 */
package com.teldabex.cn.android.module.setting.model;

import java.util.Map;

public class ServerAddressBean {

    //地址名称，默认有主站地址
    public String name;

    //保存地址的SharePreference key
    public String saveKey;

    //默认地址
    public String defaultUrl;

    //附属地址
    public Map<String,String> subAddressMap;

}
