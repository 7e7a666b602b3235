/*
 * Callbacks for an HTTP request's success, failure and transfer progress, each tagged with a
 * request code.
 */
package com.teldabex.cn.android.server;

import com.lidroid.xutils.exception.HttpException;

public interface HttpListener {

    void onSuccess(Object obj, int what, String method, int pageNum);

    void onFailed(HttpException e, String msg, int what);

    void onLoading(long total, long current, boolean isUploading, int what);

}
