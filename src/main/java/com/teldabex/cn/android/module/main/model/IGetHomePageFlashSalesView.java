/*
 * Flash-sale callback: a bean and a time-difference string on success, otherwise an error or a
 * network failure.
 */
package com.teldabex.cn.android.module.main.model;

public interface IGetHomePageFlashSalesView {
    void onFlashSuccess(HomeSalesBean homeSales, String diffTime);

    public void onError(String errorCode, String msg);

    void onNetError();
}
