/*
 * Callback through which a plugin hands back its ExecuteResult when finished.
 */
package com.teldabex.cn.android.module.web.plugin;

import com.teldabex.cn.android.module.web.model.ExecuteResult;

public interface ExecuteListener {
   void onFinish(ExecuteResult executeResult);
}
