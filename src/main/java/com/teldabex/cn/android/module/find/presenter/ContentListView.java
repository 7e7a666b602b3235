/*
 * View contract for the paged content list; showItems2 receives each built page of items.
 */
package com.teldabex.cn.android.module.find.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.find.ui.view.delegate.BaseFindItem;

import java.util.List;

public interface ContentListView extends LoadingView {

	void showItems2(List<BaseFindItem> items);
}
