/*
 * Handles the "brand" domain. For "to_brand" it pulls brandId from the command's JSON data and
 * opens either the brand house or a single brand's page through BrandNavigator, without calling
 * the listener.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;

import com.teldabex.cn.android.module.brand.navigation.BrandNavigator;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.utils.JsonUtils;
import com.teldabex.cn.android.utils.StringUtils;

import org.json.JSONObject;

/**
 * 品牌
 */
public class BrandPlugin implements BasePlugin {
    /* 域名 */
    public static final String DOMAIN = "brand";
    /* 动作-跳转品牌馆 */
    public static final String TO_BRAND_ACTION = "to_brand";

    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {
        if (command != null) {
            JSONObject jsonObject = JsonUtils.parseObject(command.data);
            // Action must be non-null for the String switch; any action other than "to_brand" is
            // ignored.
            switch (command.action) {
                case TO_BRAND_ACTION:
                    String id = "";
                    if (jsonObject != null) {
                        id = jsonObject.optString("brandId");
                    }
                    // Example: brandId "35" opens brand "35". "0", an absent key or null parsed
                    // data (id stays "") fall back to the brand house.
                    if (!StringUtils.isEmpty(id)) {
                        if ("0".equals(id)) {
                            toBrandHouse(context);
                        } else {
                            toBrandHome(context, id);
                        }
                    } else {
                        toBrandHouse(context);
                    }
                    break;
            }
        }
    }

    public void toBrandHouse(Context context) {
        BrandNavigator.getInstance().openBrandHouse(context);
    }

    public void toBrandHome(Context context, String brandId) {
        BrandNavigator.getInstance().openBrand(context, brandId);
    }
}
