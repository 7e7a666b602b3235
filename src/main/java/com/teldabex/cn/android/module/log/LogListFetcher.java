/*
 * Issues one GET for the log list through LogService.testLog with an empty query map and observes
 * the result on the main thread, where all three callbacks are empty, so the response is dropped.
 */
package com.teldabex.cn.android.module.log;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.log.model.LogService;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class LogListFetcher {
    public static void fetchLogList() {
        // A full address passed with @Url replaces the Retrofit base URL for this request.
        String url = "http://203.0.113.114:8080/log/list";
        Map<String, String> params = new HashMap<>();
        RetrofitManager
                .create2(LogService.class)
                .testLog(url, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<String>>("url", params) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {

                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
