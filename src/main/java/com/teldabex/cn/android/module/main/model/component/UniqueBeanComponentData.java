/*
 * TYPE_SPECIAL_STYLE component holding image entries that each carry the URL to open on click. It
 * can be built with or without a position. The items list starts empty rather than null, so adding
 * to it needs no setup.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;

import java.util.ArrayList;
import java.util.List;

public class UniqueBeanComponentData extends BaseComponentData {

    /**
     * Shared mutable list: entries are added to it in place, and nothing copies it.
     */
    public List<UniqueComponentItemBean> items = new ArrayList<>();

    public UniqueBeanComponentData() {
        super(String.valueOf(ComponentTypes.TYPE_SPECIAL_STYLE));
    }

    public UniqueBeanComponentData(int position) {
        super(String.valueOf(ComponentTypes.TYPE_SPECIAL_STYLE), position);
    }

    public static class UniqueComponentItemBean {
        public String special_img;     // banner图片

        public String item_action_url; // 点击跳转路径
    }
}
