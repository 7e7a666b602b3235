/*
 * Handles the "live" domain. "to_live" reads roomId from the JSON data and asks LiveVideoManager
 * to open that room; the listener is never used.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;

import com.teldabex.cn.android.module.live.manager.LiveVideoManager;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 直播
 */
public class LivePlugin implements BasePlugin {

    public static final String DOMAIN = "live";

    public static final String ACTION_TO_LIVE = "to_live";

    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {
        if (command != null) {
            switch (command.action) {
                case ACTION_TO_LIVE:
                    JSONObject jsonObject = JsonUtils.parseObject(command.data);
                    if (jsonObject != null) {
                        // An absent roomId becomes "" and is passed unchecked. Null parsed data
                        // skips the open.
                        String roomId = jsonObject.optString("roomId");
                        LiveVideoManager.getInstance().openRoom(context, roomId);
                    }
                    break;
            }
        }
    }
}
