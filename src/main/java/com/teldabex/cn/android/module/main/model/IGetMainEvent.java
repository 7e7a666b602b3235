/*
 * Callback receiving the list of main events in one call.
 */
package com.teldabex.cn.android.module.main.model;

import java.util.List;

public interface IGetMainEvent {

    public void onGetEvent(List<MainEvent> events);
}
