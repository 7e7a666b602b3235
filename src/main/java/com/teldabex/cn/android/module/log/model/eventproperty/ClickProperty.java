/*
 * Payload of a click event, turned into JSON as the event property.
 */
package com.teldabex.cn.android.module.log.model.eventproperty;

public class ClickProperty {
    /**
     * 点击的页面路径。
     */
    public String path;
}
