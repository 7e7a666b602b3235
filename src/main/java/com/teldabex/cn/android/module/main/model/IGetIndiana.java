/*
 * Callback for the one-yuan component: data and currency on success, otherwise an error code and
 * message, or a bare network failure.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.main.model.component.OneYuanIndianaComponentData;

public interface IGetIndiana {
    public void onGetOneYuanIndianaInfo(OneYuanIndianaComponentData oneYuanIndianaInfo, String currency);
    public void onError(String errorCode, String msg);

    public void onNetError();
}
