package com.teldabex.cn.android.module.live.model.bean;

import com.teldabex.cn.android.module.common.model.ShareInfo;

public class LiveRoomInfo {
    public LiveInfo liveInfo;
    public String[] productIds;
    public ShareInfo shareInfo;

}
