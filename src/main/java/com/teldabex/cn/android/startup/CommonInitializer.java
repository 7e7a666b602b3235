/*
 * Passes the context to AppConfig.init; StartupManager runs this before every other step.
 */
package com.teldabex.cn.android.startup;

import android.content.Context;

import com.teldabex.cn.android.common.AppConfig;

public class CommonInitializer implements Initializer<Context> {

    @Override
    public void initialize(Context context) {
        AppConfig.init(context);
    }
}
