/*
 * Callback interface that receives a list of LiveProductInfo items through one method.
 */
package com.teldabex.cn.android.module.live.model;

import com.teldabex.cn.android.module.live.model.bean.LiveProductInfo;

import java.util.List;

public interface IGetLiveProductInfo {
    void onGetProductInfo(List<LiveProductInfo> liveProductInfo);
}
