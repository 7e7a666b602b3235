/*
 * Host callbacks for title, script URL loading and back, plus RouteCallback's.
 */
package com.teldabex.cn.android.module.web.plugin;

// H5 与 Native 交互的接口
public interface H5AndNativeInteraction extends RouteCallback {

    void setTitle(String title);

    void loadJsUrl(String url);

    void setBack();
}
