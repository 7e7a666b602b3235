/*
 * Pages through a content list of type "2", optionally limited to the component ids given through
 * setComponentIds. Results reach a ContentListView through showItems2. refresh restarts at page 1
 * and loadNextPage moves one page on, and both call requestPage, which keeps the Subscription for
 * cancelRequest. buildItems flattens the items of every component into graphic items. When the
 * page looks like the last, it sets endReached and appends a bottom marker.
 */
package com.teldabex.cn.android.module.find.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.find.model.ContentData;
import com.teldabex.cn.android.module.find.model.ContentModel;
import com.teldabex.cn.android.module.find.model.ContentWidget;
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

public class ContentListPresenter implements PresenterLifecycle {

	private ContentListView view;

	private int page = 1;

	private int pageSize = 20;

	/**
	 * Only buildItems sets this to true, and refresh does not clear it, so callers reset it
	 * through setEndReached.
	 */
	private boolean endReached = false;

	private Subscription subscription;

	private int total;

	/**
	 * Read on every requestPage, so a new value applies from the next request. A null or empty
	 * value leaves out the component_ids parameter.
	 */
	private String componentIds;

	public ContentListPresenter(ContentListView view) {
		this.view = view;
	}

	public void refresh() {
		this.page = 1;
		requestPage();
	}

	public void loadNextPage() {
		page++;
		requestPage();
	}

	private void requestPage() {
		Map<String, String> params = new RequestParams(new BaseRequest());
		if (!StringUtils.isEmpty(componentIds)) {
			params.put("component_ids", componentIds);
		}
		params.put("type", "2");
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));

		final String url = FindUrl.VIEW_CONTENTLIST;

		subscription = ResponseErrorHandler.handleResponse(
			RetrofitManager.create2(FindService.class).getContentList(url, params))
			.subscribe(new BaseSubscriber<BaseResponse<ContentWidget>>(url, params) {

				@Override
				public void onSuccess(BaseResponse<ContentWidget> baseResponse) {
					ContentWidget widgetModel = baseResponse.data;
					if (widgetModel == null) {
						return;
					}

					// The total is recorded before the empty check, so a response with no
					// components still updates it.
					total = StringUtils.toInt(widgetModel.total);

					if (widgetModel.components == null || widgetModel.components.isEmpty()) {
						return;
					}

					List<BaseFindItem> items = buildItems(widgetModel.components);
					if (items != null && items.size() > 0) {
						view.showItems2(items);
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

	private List<BaseFindItem> buildItems(List<ContentData> components) {
		// The end check counts entries across all components, not components; null item lists are
		// skipped and add nothing.
		int size = 0;
		List<BaseFindItem> items = new ArrayList<>();
		for (ContentData data : components) {
			if (data.items == null) {
				continue;
			}
			size += data.items.size();
			for (ContentModel contentModel : data.items) {
				FindGraphicItem item = new FindGraphicItem(contentModel);
				items.add(item);
			}
		}
		// With pageSize 20, components holding 8 and 5 items give size 13 < 20, which ends the
		// list. With total 60, a full page 3 ends it because 3 * 20 == 60.
		if (size < pageSize || page * pageSize == total) {
			endReached = true;
			items.add(new FindBottomItem(null));
		}
		return items;
	}

	public void setComponentIds(String componentIds) {
		this.componentIds = componentIds;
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
