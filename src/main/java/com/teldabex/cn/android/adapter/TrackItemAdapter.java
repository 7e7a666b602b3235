package com.teldabex.cn.android.adapter;

import android.content.Context;

import com.teldabex.cn.android.module.order.model.response.TrackInfo;
import com.teldabex.cn.android.module.order.ui.adapter.TrackInfoAdapter;

import java.util.List;

/**
 * 物流列表适配器: the older name of module/order TrackInfoAdapter.
 */
public class TrackItemAdapter extends TrackInfoAdapter {

    public TrackItemAdapter(Context context, List<TrackInfo> infos) {
        super(context, infos);
    }
}
