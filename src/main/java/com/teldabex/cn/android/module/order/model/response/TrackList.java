package com.teldabex.cn.android.module.order.model.response;

import java.util.ArrayList;

/**
 * 物流信息的集合
 */
public class TrackList<TrackInfo> extends ArrayList<TrackInfo> {
}
