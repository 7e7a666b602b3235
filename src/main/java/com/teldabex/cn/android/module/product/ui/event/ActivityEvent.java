/*
 * Event object that carries one activity type string, set once when constructed.
 */
package com.teldabex.cn.android.module.product.ui.event;

public class ActivityEvent {
    public String activityType;

    public ActivityEvent(String activityType) {
        this.activityType = activityType;
    }
}
