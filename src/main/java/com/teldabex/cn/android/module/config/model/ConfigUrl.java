/*
 * Holds the config check endpoint, formed by appending check.json to ApiUrls.configAddress.
 */
package com.teldabex.cn.android.module.config.model;

import com.teldabex.cn.android.common.ApiUrls;

public class ConfigUrl {

    public static final String CONFIG_CHECK = ApiUrls.configAddress + "check.json";
}
