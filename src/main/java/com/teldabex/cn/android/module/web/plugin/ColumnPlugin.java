/*
 * Handles the "column" domain. The "detail" action reads columnId from the JSON data and opens
 * that column through ColumnNavigator; the listener is never called.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;

import com.teldabex.cn.android.module.find.navigation.ColumnNavigator;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 栏目
 */
public class ColumnPlugin implements BasePlugin {

    private static final String COLUMN_DETAIL_ACTION = "detail";
    public static final String DOMAIN = "column";

    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {
        if (command != null) {
            switch (command.action) {
                case COLUMN_DETAIL_ACTION:
                    JSONObject jsonObject = JsonUtils.parseObject(command.data);
                    if (jsonObject != null) {
                        // A missing columnId becomes "" and is passed on unchecked. Null parsed
                        // data opens nothing.
                        String id = jsonObject.optString("columnId");
                        ColumnNavigator.getInstance().openColumn(context, id);
                    }
                    break;
            }
        }
    }
}
