/*
 * Holds the fields shared by component records: id, title, a type code kept as a string, layout,
 * action URL, background image, channel id, visibility and the page it appears on. Subclasses pass
 * their type code through the String constructor.
 */
package com.teldabex.cn.android.module.common.component.model;

// 组合
public class BaseComponentData {
    public String component_id;
    public String component_title;
    public String component_type;// 1: banner 首屏大图
    public String layout;
    public String action_url;
    public String component_bg_url;// 背景图
    public String channel_id;// 统计日志
    public int visibility;
    public int fromPage;

    public BaseComponentData() {
    }

    public BaseComponentData(String type) {
        this.component_type = type;
    }

    public BaseComponentData(int fromPage) {
        this.fromPage = fromPage;
    }

    public BaseComponentData(String type, int fromPage) {
        component_type = type;
        this.fromPage = fromPage;
    }
}
