/*
 * Payload of a URL event, turned into JSON with both fields.
 */
package com.teldabex.cn.android.module.log.model.eventproperty;

public class UrlProperty {
    /**
     * 访问的页面路径。
     */
    public String position;
    public String url;
}
