/*
 * Handles the "brandAll" domain. For "to_brand_all" it reads brandAllId from the command's JSON
 * data and opens either the brand house or one brand-all page through BrandNavigator. Nothing is
 * reported to the listener.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;

import com.teldabex.cn.android.module.brand.navigation.BrandNavigator;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.utils.JsonUtils;
import com.teldabex.cn.android.utils.StringUtils;

import org.json.JSONObject;

class BrandAllPlugin implements BasePlugin {

    public static final String DOMAIN = "brandAll";
    public static final String TO_BRAND_ALL = "to_brand_all";

    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {
        if (command != null) {
            JSONObject jsonObject = JsonUtils.parseObject(command.data);
            // Switching on a null String throws NullPointerException, so action must be set;
            // unknown actions fall through without effect.
            switch (command.action) {
                case TO_BRAND_ALL:
                    String id = "";
                    if (jsonObject != null) {
                        id = jsonObject.optString("brandAllId");
                    }
                    // Example: brandAllId "12" opens the brand-all page for "12". "0", a missing
                    // key, or null parsed data (id stays "") all open the brand house.
                    if (!StringUtils.isEmpty(id)) {
                        if ("0".equals(id)) {
                            toBrandHouse(context);
                        } else {
                            toBrandHomeAll(context, id);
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

    public void toBrandHomeAll(Context context, String brandAllId) {
        BrandNavigator.getInstance().openBrandAll(context, brandAllId);
    }

}
