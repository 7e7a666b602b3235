/*
 * Installs a LogSink on RemoteLogger. Each parameter map it is given is posted to LogUrl.ERROR_LOG
 * through a LogService built by RetrofitManager.create2. The result only produces a local Logger
 * message; the sink itself does not retry or queue a failed upload.
 */
package com.teldabex.cn.android.startup;

import android.content.Context;

import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.module.log.model.LogService;
import com.teldabex.cn.android.module.log.model.LogUrl;
import com.teldabex.sdk.log.LogSink;
import com.teldabex.sdk.log.RemoteLogger;
import com.teldabex.sdk.log2.Logger;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.Map;

public class LogUploadInitializer implements Initializer<Context>{

    @Override
    public void initialize (Context context) {
        RemoteLogger.setSink(new LogSink() {
            @Override
            public void send(Map<String, String> param) {
                // A new LogService is built for every payload sent.
                RetrofitManager.create2(LogService.class)
                        .log(LogUrl.ERROR_LOG, param)
                        .subscribe(new DefaultSubscriber() {
                            @Override
                            protected void onSuccess(Object data) {
                                Logger.info("Log Uploaded");
                            }

                            @Override
                            protected void onFail(Throwable throwable) {
                                Logger.info("Log Upload Failed");
                            }
                        });
            }
        });
    }

}
