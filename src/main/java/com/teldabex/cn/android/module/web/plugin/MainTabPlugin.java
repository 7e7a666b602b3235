/*
 * Handles the "main" domain. "to_main" switches to the home tab through MainTabNavigator, then
 * reports a success ResultData to the listener. The command's data is ignored.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;

import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.module.main.navigation.MainTabNavigator;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.module.web.model.ExecuteResult;
import com.teldabex.cn.android.module.web.model.ResultData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 主界面tab
 */
@NBSInstrumented
public class MainTabPlugin implements BasePlugin {

    public static final String DOMAIN = "main";
    public static final String TO_MAIN_ACTION = "to_main";

    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {
        // command must be non-null. Any other action is dropped without a callback.
        if (TO_MAIN_ACTION.equals(command.action)) {
            toMain(context, command.data, listener);
        }
    }

    private void toMain(Context context, String jsonData, ExecuteListener listener) {
        MainTabNavigator.getInstance().openHomeTab(context);
        String data = GsonProvider.getGson().toJson(ResultData.buildNoDataSuccess());
        ExecuteResult executeResult = new ExecuteResult(DOMAIN, TO_MAIN_ACTION, data);
        // listener must be non-null, since onFinish is called unconditionally.
        listener.onFinish(executeResult);
    }
}
