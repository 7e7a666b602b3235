/*
 * Routes an app URL with typed data in a context, returning a boolean.
 */
package com.teldabex.cn.android.module.router;

import android.content.Context;

public interface IRoute<T> {

    boolean route(Context ctx, String appUrl, T data);

}
