/*
 * Handles the "imageText" domain. The "detail" action opens the image-text detail for imageTextId
 * through ImageTextNavigator, without calling the listener.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;

import com.teldabex.cn.android.module.imagetext.navigation.ImageTextNavigator;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 图文模块
 */
public class ImageTextPlugin implements BasePlugin {

    public static final String DOMAIN = "imageText";
    public static final String ACTION_TO_DETAIL = "detail";

    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {
        if (command != null) {
            switch (command.action) {
                case ACTION_TO_DETAIL:
                    JSONObject jsonObject = JsonUtils.parseObject(command.data);
                    if (jsonObject != null) {
                        // A missing id becomes "" and is passed on unchecked. Null parsed data
                        // opens nothing.
                        String id = jsonObject.optString("imageTextId");
                        ImageTextNavigator.getInstance().openDetail(context, id);
                    }
                    break;
            }
        }
    }
}
