/*
 * Component of type TYPE_FIVE_ICON holding icon entries, each with a title, an image and a click
 * target. The items list starts empty rather than null, and nothing here caps its size at five, so
 * the count depends on what is added.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;

import java.util.ArrayList;
import java.util.List;

public class FiveIconComponentData extends BaseComponentData {

    public List<FiveIconItemBean> items = new ArrayList<>();

    public FiveIconComponentData() {
        super(String.valueOf(ComponentTypes.TYPE_FIVE_ICON));
    }

    public FiveIconComponentData(int position) {
        super(String.valueOf(ComponentTypes.TYPE_FIVE_ICON), position);
    }

    public static class FiveIconItemBean {
        public String icon_title;
        public String icon_img;
        public String item_action_url; // 点击跳转路径
    }
}
