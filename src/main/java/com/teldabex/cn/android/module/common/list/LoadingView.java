/*
 * Callbacks a screen implements to show loading, error, empty and offline states.
 */
package com.teldabex.cn.android.module.common.list;

public interface LoadingView {
    void hideLoading();
    void showLoading();
    void error(String code, String message);
    void emptyData();
    void networkError();
}
