/*
 * Event object carrying only the update time string given at construction.
 */
package com.teldabex.cn.android.module.main.model;

public class FoundModuleUpdatedEvent {

    public String updatedTime;

    public FoundModuleUpdatedEvent(String updatedTime) {
        this.updatedTime = updatedTime;
    }
}
