/*
 * Callback delivering live component data for the home page, along with its item widget strings.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.main.model.component.HomeLiveComponentData;

import java.util.List;

public interface IGetHomeLive {
    public void onGetLive(List<HomeLiveComponentData> componentObj, List<String> itemWidgets);
}
