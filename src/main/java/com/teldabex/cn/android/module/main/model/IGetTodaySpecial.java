/*
 * Callback delivering today-special component data together with the item widget strings that come
 * with it.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.main.model.component.TodaySpecialComponentData;

import java.util.List;

public interface IGetTodaySpecial {
    public void onGetTodaySpecial(List<TodaySpecialComponentData> componentObj, List<String> itemWidgets);
}
