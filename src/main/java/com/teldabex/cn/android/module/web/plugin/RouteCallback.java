/*
 * Contract for receiving a finished ExecuteResult from a plugin route.
 */
package com.teldabex.cn.android.module.web.plugin;

import com.teldabex.cn.android.module.web.model.ExecuteResult;

public interface RouteCallback {

    void callback(ExecuteResult result);
}
