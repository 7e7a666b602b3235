/*
 * Scrolling-text component typed TYPE_MARQUEE, built with or without a position. Its entry list
 * starts empty rather than null.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;

import java.util.ArrayList;
import java.util.List;

public class HomeMarqueeComponentData extends BaseComponentData {

    public List<HomeMarqueeItemBean> items = new ArrayList<>();

    public HomeMarqueeComponentData() {
        super(String.valueOf(ComponentTypes.TYPE_MARQUEE));
    }

    public HomeMarqueeComponentData(int position) {
        super(String.valueOf(ComponentTypes.TYPE_MARQUEE), position);
    }

    /**
     * Each entry pairs a line of text with the URL it opens, both as raw strings.
     */
    public static class HomeMarqueeItemBean {
        public String marquee_info;
        public String marquee_action_url;
    }
}
