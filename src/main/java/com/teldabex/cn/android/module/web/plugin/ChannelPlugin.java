/*
 * Handles the "channel" domain. It reads channelId and channelName from the command's JSON and
 * opens the category list for that channel through ProductNavigator. Each path through
 * gotoProductList reports to the listener with a Gson-serialized ResultData: code 1 on success,
 * and code 0 when parsing gives null or channelId is empty.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.module.web.model.ExecuteResult;
import com.teldabex.cn.android.module.web.model.ResultData;
import com.teldabex.cn.android.utils.JsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

/**
 * 频道插件
 */
@NBSInstrumented
public class ChannelPlugin implements BasePlugin {
    public static final String DOMAIN = "channel";
    public static final String CHANNEL_ACTION = "channel";

    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {
        // command must be non-null. Other actions are ignored and the listener is not called.
        if (CHANNEL_ACTION.equals(command.action)) {
            gotoProductList(context, command.data, listener);
        }
    }

    /**
     * listener must be non-null, because every branch calls onFinish.
     */
    private void gotoProductList(Context context, String jsonData, ExecuteListener listener) {
        JSONObject jsonObject = JsonUtils.parseObject(jsonData);
        if (jsonObject != null) {
            String channelId = jsonObject.optString("channelId");
            // TextUtils.isEmpty treats both null and "" as empty; optString gives "" for a missing
            // key.
            if (TextUtils.isEmpty(channelId)) {
                String data = GsonProvider.getGson().toJson(ResultData.buildNoDataFail());
                ExecuteResult executeResult = new ExecuteResult(DOMAIN, CHANNEL_ACTION, data);
                listener.onFinish(executeResult);
            } else {
                String channelName = jsonObject.optString("channelName");
                // channelName may be "" when absent. Success is reported before the category list
                // is opened.
                String data = GsonProvider.getGson().toJson(ResultData.buildNoDataSuccess());
                ExecuteResult executeResult = new ExecuteResult(DOMAIN, CHANNEL_ACTION, data);
                listener.onFinish(executeResult);
                ProductNavigator.getInstance().openCategoryList(context, channelId, channelName);
            }
        } else {
            String data = GsonProvider.getGson().toJson(ResultData.buildNoDataFail());
            ExecuteResult executeResult = new ExecuteResult(DOMAIN, CHANNEL_ACTION, data);
            listener.onFinish(executeResult);
        }
    }
}
