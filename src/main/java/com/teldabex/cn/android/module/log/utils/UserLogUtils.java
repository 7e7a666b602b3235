/*
 * Posts a BaseEvent's query map through LogService.log and subscribes with DefaultSubscriber, so
 * the send is fire-and-forget and the caller gets no result.
 */
package com.teldabex.cn.android.module.log.utils;

import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.module.log.model.LogService;
import com.teldabex.cn.android.module.log.model.event.BaseEvent;
import com.teldabex.sdk.RetrofitApi;

public class UserLogUtils {

    public static void log(BaseEvent baseEvent) {
        RetrofitApi.getRetrofit("", LogService.class).log(baseEvent.toQueryMap()).subscribe(new DefaultSubscriber<>());
    }

}
