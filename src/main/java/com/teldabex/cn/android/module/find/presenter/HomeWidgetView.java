/*
 * View contract for the widget page: receives built items and is asked to reload after login or
 * logout events.
 */
package com.teldabex.cn.android.module.find.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.find.ui.view.delegate.BaseFindItem;

import java.util.List;

public interface HomeWidgetView extends LoadingView {

	void showItems(List<BaseFindItem> items);

	void reload();
}
