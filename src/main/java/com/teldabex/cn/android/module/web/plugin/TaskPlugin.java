/*
 * Handles the task domain: do_task opens a screen chosen by task_type, and sign checks
 * notification permission. Only sign replies to the listener, and it does so only when
 * notifications are already enabled, the context is not an Activity, or the API level is below
 * KITKAT. When the permission dialog is shown instead, no result is sent. Exceptions raised during
 * dispatch become a failure toast.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.module.notification.NotificationUtil;
import com.teldabex.cn.android.module.notification.ui.dialog.NotificationSettingDialog;
import com.teldabex.cn.android.module.user.navigation.BeautyPreferencesLauncher;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.module.web.model.ExecuteResult;
import com.teldabex.cn.android.module.web.model.ResultData;
import com.teldabex.cn.android.utils.JsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

@NBSInstrumented
public class TaskPlugin implements BasePlugin {

    public static final String DOMAIN = "task";

    public static final String DO_TASK = "do_task";

    public static final String SIGN = "sign";

    /**
     * The task_type string compared against the payload; only this value leads to a screen.
     */
    public static final String BEAUTY_TASK_TYPE = "1";


    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {

        try {
            // A null action throws into the catch below.
            switch (command.action) {
                case DO_TASK:
                    doTask(context, listener, command.data);
                    break;
                case SIGN:
                    openNotifaction(context,listener,command.data);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ToastUtil.show("操作失败!");
        }

    }

    /**
     * 任务
     */
    private void doTask(Context context, ExecuteListener listener, String data) {
        String taskType = "";
        JSONObject params = JsonUtils.parseObject(data);
        if (params != null) {
            taskType = params.optString("task_type");
        }
        // Missing data, unparsable data and a missing task_type all leave taskType empty, so
        // nothing opens; doTask never calls the listener.
        if (!TextUtils.isEmpty(taskType)) {
            switch (taskType) {
                case BEAUTY_TASK_TYPE:
                    //美妆任务
                    BeautyPreferencesLauncher.getInstance().openBeautyPreferences(context, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 打开通知权限
     */
    private void openNotifaction(Context context, ExecuteListener listener, String data) {
        Gson gson = GsonProvider.getGson();
        // Below KITKAT the permission check is skipped and success is reported directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A non-Activity context also skips the dialog and falls through to the success reply.
            if (context instanceof Activity && !NotificationUtil.areNotificationsEnabled(context)) {
                //打开权限引导Dialog
                NotificationSettingDialog dialog = NotificationSettingDialog.getInstance(context);
                // When the dialog is unavailable or already showing, the method returns without a
                // result, so repeated sign commands do not stack dialogs.
                if (dialog == null || dialog.isShowing())
                    return;
                // Back presses cannot dismiss the guide dialog.
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
        }
        // Code 1 here means notifications were already enabled or the check did not apply.
        ResultData resultData = new ResultData();
        resultData.code = 1;
        resultData.msg = "打开通知成功";
        String json = NBSGsonInstrumentation.toJson(gson,resultData);
        ExecuteResult executeResult = new ExecuteResult(DOMAIN, SIGN, json);
        listener.onFinish(executeResult);
    }
}
