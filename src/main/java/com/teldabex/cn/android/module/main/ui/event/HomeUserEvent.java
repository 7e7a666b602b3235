/*
 * Holds a single public String isNew with a plain getter and setter.
 */
package com.teldabex.cn.android.module.main.ui.event;

public class HomeUserEvent {
    public String isNew;
    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }
}
