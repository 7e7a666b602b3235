/*
 * View contract for the column screen: on top of the LoadingView callbacks, it receives the column
 * description on the first page and then each page of built items.
 */
package com.teldabex.cn.android.module.find.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.find.model.ColumnDesc;
import com.teldabex.cn.android.module.find.ui.view.delegate.BaseFindItem;

import java.util.List;

public interface ColumnView extends LoadingView {

	void showColumnDesc(ColumnDesc columnDesc);

	void showItems(List<BaseFindItem> items);
}
