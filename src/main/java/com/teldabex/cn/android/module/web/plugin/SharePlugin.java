/*
 * Handles the share domain with two actions, both of which parse command.data into ShareData with
 * the shared Gson. setShareInfo posts the parsed data on the RxEventBus and confirms at once with
 * code 1. share instead shows a ShareDialog and reports the outcome later through the
 * UMShareListener callbacks. Exceptions thrown while dispatching are caught in execute and shown
 * as a failure toast instead of reaching the caller.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.module.share.dialog.ShareDialog;
import com.teldabex.cn.android.module.web.action.parse.ShareData;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.module.web.model.ExecuteResult;
import com.teldabex.cn.android.module.web.model.ResultData;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

@NBSInstrumented
public class SharePlugin implements BasePlugin {

    public static final String DOMAIN = "share";

    public static final String SHARE_ACTION = "share";

    public static final String SET_SHARE_INFO = "setShareInfo";


    @Override
    public void execute(final Context context, final Command command, final ExecuteListener listener) {

        try {
            // A null action throws and is caught below; unknown actions fall through without any
            // listener call.
            switch (command.action) {
                case SHARE_ACTION:
                    share(context, listener, command.data);
                    break;
                case SET_SHARE_INFO:
                    setShareInfo(context, listener, command.data);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("操作失败!");
        }

    }

    public void setShareInfo(Context context, final ExecuteListener listener, String data){
        Gson gson = GsonProvider.getGson();
        ShareData shareData = NBSGsonInstrumentation.fromJson(gson,data, ShareData.class);
        // Gson returns null for null or empty input, and in that case both the bus post and the
        // reply are skipped.
        if (shareData != null){
            RxEventBus.getInstance().post(shareData);

            ResultData resultData = new ResultData();
            resultData.code = 1;
            resultData.msg = "设置分享成功";
            String json = NBSGsonInstrumentation.toJson(gson,resultData);
            ExecuteResult executeResult = new ExecuteResult(DOMAIN, SET_SHARE_INFO, json);
            listener.onFinish(executeResult);
        }


    }

    public void share(Context context, final ExecuteListener listener, String data) {
        Gson gson = GsonProvider.getGson();
        ShareData shareData = NBSGsonInstrumentation.fromJson(gson,data, ShareData.class);
        if (shareData != null) {
            // The context is cast to Activity, so a non-Activity context throws
            // ClassCastException, which execute catches and turns into the failure toast.
            new ShareDialog(context)
                    .setActivity((Activity) context)
                    .setText(shareData.getText())
                    .setUrl(shareData.getUrl())
                    .setImageUrl(shareData.getImage())
                    .setTitle(shareData.getTitle())
                    .setShareListener(new UMShareListener() {

                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            // Success maps to code 1.
                            setShareCallBack(1, "分享成功", listener);
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable throwable) {
                            // Error and cancel both send code 0 with the same message, so the
                            // receiver cannot tell them apart.
                            setShareCallBack(0, "分享失败", listener);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            setShareCallBack(0, "分享失败", listener);
                        }
                    })
                    .show();
        }


    }

    /**
     * Every result built here is tagged SHARE_ACTION, never SET_SHARE_INFO.
     */
    private void setShareCallBack(int code, String msg, ExecuteListener listener) {
        ResultData resultData = new ResultData();
        Gson gson = GsonProvider.getGson();

        resultData.code = code;
        resultData.msg = msg;

        String json = NBSGsonInstrumentation.toJson(gson,resultData);
        ExecuteResult executeResult = new ExecuteResult(DOMAIN, SHARE_ACTION, json);

        listener.onFinish(executeResult);

    }
}
