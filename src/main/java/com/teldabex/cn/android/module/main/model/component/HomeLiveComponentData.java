/*
 * Live-stream component typed TYPE_LIVE and used as the item type for getHomeLiveInfo. Room,
 * background and start and end times are kept as strings, and items stays null until filled.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;
import com.teldabex.cn.android.module.live.model.bean.LiveInfo;

import java.util.List;

public class HomeLiveComponentData extends BaseComponentData {

    public String liveRoomId;
    public String liveBackgroundImage;
    public String start_time;
    public String end_time;
    public List<LiveInfo> items;

    public HomeLiveComponentData() {
        super(String.valueOf(ComponentTypes.TYPE_LIVE));
    }

    public HomeLiveComponentData(int position) {
        super(String.valueOf(ComponentTypes.TYPE_LIVE), position);
    }

}
