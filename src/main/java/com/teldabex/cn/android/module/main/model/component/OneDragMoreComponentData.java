/*
 * TYPE_ONEDRAGMORE component holding image and action-URL pairs. The list starts empty, and its
 * only constructor requires a position.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;

import java.util.ArrayList;
import java.util.List;

public class OneDragMoreComponentData extends BaseComponentData {

    public List<OneDragMoreItemBean> items = new ArrayList<>();

    public OneDragMoreComponentData(int position) {
        super(String.valueOf(ComponentTypes.TYPE_ONEDRAGMORE), position);
    }

    /**
     * Both fields are plain strings; the same names appear in HomePageComponentData.Item.
     */
    public static class OneDragMoreItemBean {
        public String oneDragImageUrl;
        public String oneDragActionUrl;
    }
}
