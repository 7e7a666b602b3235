/*
 * Event object holding a single boolean flag set at construction.
 */
package com.teldabex.cn.android.module.order.event;

public class WareEvent {
    public boolean flag;
    public WareEvent(boolean flag){
        this.flag = flag;
    }
}
