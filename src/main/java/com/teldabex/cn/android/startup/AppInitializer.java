/*
 * Creates a SplashEventHandler, keeps it in a field of this initializer, and calls its onStart
 * once.
 */
package com.teldabex.cn.android.startup;

import android.content.Context;

import com.teldabex.cn.android.SplashEventHandler;

public class AppInitializer implements Initializer<Context> {

    private SplashEventHandler helper;

    @Override
    public void initialize(Context context) {
        helper = new SplashEventHandler();
        helper.onStart();
    }

}
