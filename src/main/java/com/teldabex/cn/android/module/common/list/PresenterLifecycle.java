/*
 * Hooks a presenter exposes so its owner can start it and cancel pending requests.
 */
package com.teldabex.cn.android.module.common.list;

public interface PresenterLifecycle {
    void onStart();
    void cancelRequest();
}
