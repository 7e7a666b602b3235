/*
 * Callback for the home page request: data on success, otherwise an error or a network failure.
 */
package com.teldabex.cn.android.module.main.model;

public interface IGetHomePage {

    public void onGetHomePage(HomePageWidget data);

    public void onError(String errorCode, String msg);
    public void onNetError();

}
