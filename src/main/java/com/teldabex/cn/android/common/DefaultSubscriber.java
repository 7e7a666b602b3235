package com.teldabex.cn.android.common;

import rx.Subscriber;

/**
 * A subscriber that needs no overrides: each item goes to onSuccess and an error to onFail, both
 * empty unless overridden.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onCompleted() {
    }

    protected void onSuccess(T t) {
    }

    protected void onFail(Throwable throwable) {
    }
}
