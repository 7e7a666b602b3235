/*
 * Configures the Umeng PushAgent: debug mode off, NotificationHandler for notification clicks and
 * UmengMessageSettingHandler for incoming messages, each built with the same context.
 */
package com.teldabex.cn.android.startup;

import android.content.Context;

import com.teldabex.cn.android.umeng.NotificationHandler;
import com.teldabex.cn.android.umeng.UmengMessageSettingHandler;
import com.umeng.message.PushAgent;

public class PushInitializer implements Initializer<Context> {

    @Override
    public void initialize(Context context) {
        PushAgent agent = PushAgent.getInstance(context);

        agent.setDebugMode(false);

        //通知的回调处理设置
        agent.setNotificationClickHandler(new NotificationHandler(context));
        agent.setMessageHandler(new UmengMessageSettingHandler(context));
    }

}
