/*
 * Contract for each web-command plugin: act on one Command, and optionally report through the
 * listener.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;

import com.teldabex.cn.android.module.web.model.Command;

public interface BasePlugin {
    void execute(Context context, Command command, ExecuteListener listener);
}
