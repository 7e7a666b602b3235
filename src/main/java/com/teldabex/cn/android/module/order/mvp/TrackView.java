/*
 * Receives the list of tracking entries to display, plus the loading states from LoadingView.
 */
package com.teldabex.cn.android.module.order.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.order.model.response.TrackInfo;

import java.util.List;

public interface TrackView extends LoadingView {

    void showTracks(List<TrackInfo> tracks);
}
