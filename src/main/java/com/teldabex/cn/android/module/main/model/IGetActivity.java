/*
 * Callback delivering activity component data together with a list of item widget strings.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.main.model.component.ActivityComponentData;

import java.util.List;

public interface IGetActivity {
    public void onGetActivityInfo(List<ActivityComponentData> componentObj, List<String> itemWidget);
}
