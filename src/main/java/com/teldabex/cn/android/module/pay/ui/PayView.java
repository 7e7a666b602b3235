/*
 * Extends LoadingView with a single callback fired when a payment succeeds.
 */
package com.teldabex.cn.android.module.pay.ui;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface PayView extends LoadingView {
    void onPaySuccess();
}
