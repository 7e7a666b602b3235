/*
 * View callback for the order tracking screen, which receives the whole list of tracking entries
 * in one call.
 */
package com.teldabex.cn.android.module.order.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;
import com.teldabex.cn.android.module.order.model.response.TrackInfo;
import com.teldabex.cn.android.module.order.model.response.TrackList;

/**
 * 跟踪订单的View接口
 */
public interface ITrack extends IBaseView {

	void loadTrack(TrackList<TrackInfo> trackList);
}
