/*
 * When onStart runs, it subscribes to SplashEvent on the RxEventBus, and each event then asks
 * ConfigLoader to load the app configuration.
 */
package com.teldabex.cn.android;

import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.config.ConfigLoader;
import com.teldabex.cn.android.module.splash.model.event.SplashEvent;

public class SplashEventHandler implements PresenterLifecycle {


    //订阅启动加载事件
    private void subscribeSplashEvent() {
        RxEventBus.getInstance().observe(SplashEvent.class)
                .subscribe((SplashEvent event) -> {
                    loadConfig();
                });

    }

    private void loadConfig() {
        // Both callback branches are empty, so neither a loaded result nor a failure changes
        // anything here.
        ConfigLoader.loadConfig(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {

            }
        });
    }


    @Override
    public void cancelRequest() {

    }

    @Override
    public void onStart() {
        subscribeSplashEvent();
    }
}
