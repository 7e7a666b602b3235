/*
 * Starts the TalkingDataAppCpa and MobclickAgent analytics SDKs, both tagged with
 * AppConfig.channelCode, and turns MobclickAgent debug mode off. The channel code is read once
 * here, so it must hold its final value before this runs.
 */
package com.teldabex.cn.android.startup;

import android.content.Context;

import com.teldabex.cn.android.common.AppConfig;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;

public class AnalyticsInitializer implements Initializer<Context> {

    @Override
    public void initialize(Context context) {
        String channelCode = AppConfig.channelCode;
        TalkingDataAppCpa.init(context, "YOUR_TALKINGDATA_APP_ID", channelCode);

        //友盟统计
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, "YOUR_UMENG_APP_KEY",channelCode));
        MobclickAgent.setDebugMode(false);
    }
}
