/*
 * Callback with one method for a delivered LiveRoomInfo and one for an error code and message.
 */
package com.teldabex.cn.android.module.live.model;

import com.teldabex.cn.android.module.live.model.bean.LiveRoomInfo;

public interface IGetLiveRoomInfo {
    void onGetLiveRoomInfo(LiveRoomInfo liveRoomInfo);

    void onGetError(String code, String msg);
}
