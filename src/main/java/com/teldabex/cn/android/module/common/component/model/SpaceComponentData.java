/*
 * Spacer component data: height, background image or color, and its own click URL. The constructor
 * fixes component_type to "8".
 */
package com.teldabex.cn.android.module.common.component.model;

// 间隔
public class SpaceComponentData extends BaseComponentData {
    public String space_height;
    public String space_bg;//(背景图片地址)
    public String space_color;//(背景颜色)
    public String item_action_url;// 与父类的action_url不同

    public SpaceComponentData() {
        super(String.valueOf(ComponentTypes.TYPE_SPACE));
    }

}
