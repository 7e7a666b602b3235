/*
 * Registers app credentials for Sina Weibo, Weixin and QQ Zone with PlatformConfig; the context is
 * not used.
 */
package com.teldabex.cn.android.startup;

import android.content.Context;

import com.umeng.socialize.PlatformConfig;

public class ShareInitializer implements Initializer<Context>{

    @Override
    public void initialize(Context context) {
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
}
