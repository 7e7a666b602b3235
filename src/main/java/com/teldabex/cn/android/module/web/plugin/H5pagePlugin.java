/*
 * Handles the "h5page" domain. "to_h5page" reads title, url and image_url from the JSON data,
 * opens them in a web activity through WebManager, and then reports a success ResultData. If
 * parsing gives null, it reports failure instead.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;

import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.module.web.model.ExecuteResult;
import com.teldabex.cn.android.module.web.model.ResultData;
import com.teldabex.cn.android.utils.JsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

@NBSInstrumented
public class H5pagePlugin implements BasePlugin {

    public static final String DOMAIN = "h5page";

    public static final String TO_H5PAGE_ACTION = "to_h5page";

    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {
        // command must be non-null. Other actions do nothing and the listener is not called.
        if (TO_H5PAGE_ACTION.equals(command.action)) {
            toH5page(context, command.data, listener);
        }
    }

    private void toH5page(Context context, String jsonData, ExecuteListener listener) {
        JSONObject jo = JsonUtils.parseObject(jsonData);
        if (jo != null) {
            String title = jo.optString("title");
            // optString gives "" for absent keys, so missing fields are passed on as empty strings
            // rather than rejected.
            String url = jo.optString("url");
            String imageUrl = jo.optString("image_url");
            WebManager.getInstance().toWebActivity(context, url, title, imageUrl, true);
            ExecuteResult result = new ExecuteResult(DOMAIN, TO_H5PAGE_ACTION, GsonProvider.getGson().toJson(ResultData.buildNoDataSuccess()));
            // listener must be non-null on both branches. Success is sent only after the web
            // activity call returns.
            listener.onFinish(result);

        } else {
            ExecuteResult result = new ExecuteResult(DOMAIN, TO_H5PAGE_ACTION, GsonProvider.getGson().toJson(ResultData.buildNoDataFail()));
            listener.onFinish(result);
        }

    }
}
