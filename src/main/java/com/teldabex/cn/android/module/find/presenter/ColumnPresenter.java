/*
 * Loads one column's content a page at a time and hands each page to a ColumnView. loadColumn
 * restarts at page 1 and loadNextPage moves one page on, and both go through requestPage.
 * requestPage sends id, page and pageSize and keeps the Subscription so cancelRequest can drop it.
 * On success the first page also shows the column description, then each content entry becomes a
 * graphic item. buildItems sets endReached and appends a bottom marker when the page looks like
 * the last.
 */
package com.teldabex.cn.android.module.find.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.find.model.ColumnModel;
import com.teldabex.cn.android.module.find.model.ContentModel;
import com.teldabex.cn.android.module.find.model.FindBottomItem;
import com.teldabex.cn.android.module.find.model.FindGraphicItem;
import com.teldabex.cn.android.module.find.model.FindService;
import com.teldabex.cn.android.module.find.model.FindUrl;
import com.teldabex.cn.android.module.find.ui.view.delegate.BaseFindItem;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class ColumnPresenter implements PresenterLifecycle {

	private ColumnView view;

	private String columnId;

	/**
	 * One-based page number, read by requestPage and by the end check in buildItems.
	 */
	private int page = 1;

	/**
	 * Total count from the latest response, parsed with StringUtils.toInt, and compared against
	 * page * pageSize to detect the last page.
	 */
	private int total;

	private int pageSize = 20;

	/**
	 * Only buildItems sets this to true, and loadColumn does not clear it, so callers reset it
	 * through setEndReached.
	 */
	private boolean endReached = false;

	private Subscription subscription;

	public ColumnPresenter(ColumnView view) {
		this.view = view;
	}

	public void loadColumn(String columnId) {
		this.columnId = columnId;
		this.page = 1;
		requestPage();
	}

	public void loadNextPage() {
		// The counter moves before the request, so the request asks for the new page number.
		page++;
		requestPage();
	}

	private void requestPage() {
		Map<String, String> params = new RequestParams(new BaseRequest());
		params.put("id", columnId);
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));

		final String url = FindUrl.VIEW_COLUMN;

		subscription = ResponseErrorHandler.handleResponse(
			RetrofitManager.create2(FindService.class).getColumn(url, params))
			.subscribe(new BaseSubscriber<BaseResponse<ColumnModel>>(url, params) {

				@Override
				public void onSuccess(BaseResponse<ColumnModel> baseResponse) {
					ColumnModel columnModel = baseResponse.data;
					if (columnModel == null) {
						return;
					}
					total = StringUtils.toInt(columnModel.total);
					// The description is shown only for the first page, so later pages only append
					// items.
					if (page == 1) {
						view.showColumnDesc(columnModel);
					}

					// An empty page returns here, leaving endReached unchanged and adding no
					// bottom marker.
					if (columnModel.contentList == null || columnModel.contentList.isEmpty()) {
						return;
					}

					List<BaseFindItem> items = buildItems(columnModel);
					if (items != null && items.size() > 0) {
						view.showItems(items);
					}
				}

				@Override
				public void onFailure(String code, String msg) {
					view.error(code, msg);
				}

				@Override
				public void onFinish() {
					view.networkError();
				}
			});
	}

	private List<BaseFindItem> buildItems(ColumnModel columnModel) {
		List<ContentModel> contentList = columnModel.contentList;
		List<BaseFindItem> items = new ArrayList<>();
		int size = contentList.size();
		for (ContentModel contentModel : contentList) {
			// Each entry is tagged with the column's id before it is wrapped.
			contentModel.columnId = columnModel.columnId;
			FindGraphicItem item = new FindGraphicItem(contentModel);
			item.setFrom(1);
			items.add(item);
		}

		// With pageSize 20, a page of 7 items ends the list because 7 < 20. With total 40, a full
		// second page also ends it because 2 * 20 == 40.
		if (size < pageSize || page * pageSize == total) {
			endReached = true;
			items.add(new FindBottomItem(null));
		}
		return items;
	}

	public boolean getEndReached() {
		return endReached;
	}

	public void setEndReached(boolean endReached) {
		this.endReached = endReached;
	}

	@Override public void onStart() {

	}

	@Override public void cancelRequest() {
		SubscriptionUtils.unsubscribeQuietly(subscription);
	}
}
