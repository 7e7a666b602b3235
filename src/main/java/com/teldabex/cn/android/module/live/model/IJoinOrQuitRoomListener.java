/*
 * Callback with a success method and a failure method that receives the RongIMClient error code.
 */
package com.teldabex.cn.android.module.live.model;

import io.rong.imlib.RongIMClient;

public interface IJoinOrQuitRoomListener {
    void joinSuccess();

    void joinFail(RongIMClient.ErrorCode errorCode);
}
