/*
 * Banner component whose entries each pair an image with a click target; the list starts empty.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;

import java.util.ArrayList;

public class HomeBannerComponentData extends BaseComponentData {

    public ArrayList<Banner> items = new ArrayList<>();

    /**
     * The only constructor fixes the position at 1, so this component can't be placed elsewhere
     * through construction.
     */
    public HomeBannerComponentData() {
        super(String.valueOf(ComponentTypes.TYPE_HOME_BANNER), 1);
    }

    public static class Banner {
        public String banner_img;     // banner图片
        public String item_action_url; // 点击跳转路径
    }
}
