/*
 * Handles the "global" domain. "set_title" returns the title from the JSON data as the result
 * data, and "back" returns a serialized success ResultData. Any exception during dispatch,
 * including one from a null command or action, is caught and shown as a failure toast.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;

import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.module.web.model.ExecuteResult;
import com.teldabex.cn.android.module.web.model.ResultData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GlobalPlugin implements BasePlugin {

    public static final String DOMAIN = "global";
    public static final String SET_TITLE = "set_title";
    public static final String BACK = "back";

    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {
        try {
            switch (command.action) {
                case SET_TITLE:
                    setTitle(context, listener, command.data);
                    break;
                case BACK:
                    setBack(context, listener, command.data);
                    break;
            }
        } catch (Exception e) {
            ToastUtil.show("操作失败!");
        }
    }

    /**
     * 设置标题
     */
    private void setTitle(Context context, ExecuteListener listener, String jsonData) {
        // A parse error or a missing "title" key leaves title as "", and that empty string is
        // still sent back.
        String title = "";
        try {
            JSONObject data = new JSONObject(jsonData);
            title = data.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike setBack, the data here is the bare title string, not a JSON-encoded ResultData.
        ExecuteResult result = new ExecuteResult(DOMAIN, SET_TITLE, title);
        if (listener != null)
            listener.onFinish(result);
    }

    /**
     * 设置返回
     */
    private void setBack(Context context, ExecuteListener listener, String jsonData) {
        // Without a listener the call does nothing. jsonData is not read.
        if (listener != null) {
            ExecuteResult result = new ExecuteResult(DOMAIN, BACK, GsonProvider.getGson().toJson(ResultData.buildNoDataSuccess()));
            listener.onFinish(result);
        }
    }
}
