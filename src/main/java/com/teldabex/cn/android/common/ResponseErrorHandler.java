/*
 * Applies SchedulerTransformer to a response Observable and adds a doOnError hook that passes each
 * error to reportError. doOnError only observes the error, so it still reaches the subscriber,
 * usually a BaseSubscriber. handleDefaultHttpResponse gives the same result under another name.
 */
package com.teldabex.cn.android.common;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.sdk.network.SchedulerTransformer;

import rx.Observable;
import rx.functions.Action1;

/**
 *  TODO 待加入错误上报
 */
public class ResponseErrorHandler {
    /**
     * 对 Response/Observable 进行封装
     */
    public static Observable handleResponse(Observable<? extends BaseResponse> observable) {
        return observable
                .compose(new SchedulerTransformer())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        reportError(throwable);
                    }
                });
    }

    /** The older callers' name for {@link #handleResponse}. */
    public static Observable handleDefaultHttpResponse(Observable<? extends BaseResponse> observable) {
        return handleResponse(observable);
    }

    private static void reportError(final Throwable t) {
    }
}
