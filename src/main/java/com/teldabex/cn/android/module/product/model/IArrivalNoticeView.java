/*
 * Loading view that is told, with a category string, when a stock-arrival subscription succeeds.
 */
package com.teldabex.cn.android.module.product.model;

import com.teldabex.cn.android.module.common.list.LoadingView;

/**
 * 订阅库存返回结果
 */

public interface IArrivalNoticeView extends LoadingView {

    void OnSubscriberSuccess(String category);
}
