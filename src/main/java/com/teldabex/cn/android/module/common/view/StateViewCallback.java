/*
 * Calls a screen implements to show and hide the network error, empty and loading layouts,
 * including a loading layout that cannot be cancelled.
 */
package com.teldabex.cn.android.module.common.view;

public interface StateViewCallback {

    void showNetworkErrorLayout();

    void showEmptyLayout();

    void hideEmptyLayout();

    void hideNetworkErrorLayout();

    void showLoadingLayout();

    void showCanNotCancelLoading();

    void dismissLoadingLayout();
}
