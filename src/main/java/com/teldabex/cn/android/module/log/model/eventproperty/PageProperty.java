/*
 * Payload of a page event; both times are kept as the strings given.
 */
package com.teldabex.cn.android.module.log.model.eventproperty;

public class PageProperty {
    /**
     * 进入页面时间
     */
    public String startTime;
    /**
     * 离开页面时间
     */
    public String endTime;
}
