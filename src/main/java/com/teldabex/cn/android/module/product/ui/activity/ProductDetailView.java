/*
 * Declares what the product detail screen must offer: a page index setter, showing a tip view and
 * seckill info, a loading state, and a readable and writable newcomer flag.
 */
package com.teldabex.cn.android.module.product.ui.activity;

import android.widget.TextView;

import com.teldabex.cn.android.module.product.model.SeckillInfoBean;

public interface ProductDetailView {
    void setPageIndex(int pageIndex);

    void showTipView(TextView tipView);

    void showSeckillInfo(SeckillInfoBean infoBean);

    void showLoading(boolean needRefresh);

    boolean isSeckillRunning();

    boolean isNewCumer();

    void setNewCumer(boolean newCumer);
}
