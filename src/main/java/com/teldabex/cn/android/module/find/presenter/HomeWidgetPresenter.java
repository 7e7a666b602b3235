/*
 * Loads the page widget layout and turns its components into find-list items for a HomeWidgetView.
 * loadWidgets shows loading and requests with an optional type. Every callback hides loading
 * before showing items, empty data, an error or a network error. buildItems maps banner, live and
 * space components to items by numeric type and skips those without items. For a content-list
 * component it only records the id, which getComponentId exposes afterwards. onStart subscribes to
 * login and logout events that each ask the view to reload, and cancelRequest releases the request
 * and both event subscriptions.
 */
package com.teldabex.cn.android.module.find.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;
import com.teldabex.cn.android.module.common.component.model.SpaceComponentData;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.find.model.FindBannerItem;
import com.teldabex.cn.android.module.find.model.FindImageSpaceItem;
import com.teldabex.cn.android.module.find.model.FindLiveItem;
import com.teldabex.cn.android.module.find.model.FindSpaceItem;
import com.teldabex.cn.android.module.find.ui.view.delegate.BaseFindItem;
import com.teldabex.cn.android.module.main.model.HomePageWidget;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.module.main.model.component.HomeLiveComponentData;
import com.teldabex.cn.android.module.main.model.component.HomePageComponentData;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.event.LogoutEvent;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class HomeWidgetPresenter implements PresenterLifecycle {

	private HomeWidgetView view;
	private Subscription subscription;

	private Subscription loginSubscription;
	private Subscription logoutSubscription;

	/**
	 * Set only from a content-list component, and never cleared by later loads.
	 */
	private String componentId;

	public HomeWidgetPresenter(HomeWidgetView view) {
		this.view = view;
	}

	public void loadWidgets(String type) {
		view.showLoading();

		Map<String, String> params = new RequestParams(new BaseRequest());
		if (!StringUtils.isEmpty(type)) {
			params.put("type", type);
		}
		final String url = MainUrl.VIEW_PAGE_WIDGET;

		subscription = ResponseErrorHandler.handleResponse(
			RetrofitManager.create2(MainService.class).getHomePageWidget(url, params))
			.subscribe(new BaseSubscriber<BaseResponse<HomePageWidget>>(url, params) {

				@Override
				public void onSuccess(final BaseResponse<HomePageWidget> baseResponse) {
					view.hideLoading();
					HomePageWidget widgetModel = baseResponse.data;
					// A missing data body ends here after hiding loading, without calling
					// emptyData.
					if (widgetModel == null) {
						return;
					}

					if (widgetModel.components == null || widgetModel.components.isEmpty()) {
						view.emptyData();
					} else {
						List<BaseFindItem> items = buildItems(widgetModel.components);
						if (items != null) {
							view.showItems(items);
						}
					}
				}

				@Override
				public void onFailure(String code, String msg) {
					view.hideLoading();
					view.error(code, msg);
				}

				@Override
				public void onFinish() {
					view.hideLoading();
					view.networkError();
				}
			});
	}

	private List<BaseFindItem> buildItems(List<HomePageComponentData> components) {
		List<BaseFindItem> items = new ArrayList<>();
		for (HomePageComponentData component : components) {
			// Type strings that match no case, including unparsable ones, add nothing.
			switch (StringUtils.toInt(component.component_type)) {
				case ComponentTypes.FUN_BANNER:
					if (component.items == null || component.items.isEmpty()) {
						break;
					}
					items.add(new FindBannerItem(component));
					break;
				case ComponentTypes.TYPE_LIVE:
					// Component fields are copied before the items check, but the live item is
					// added only when a non-null first item exists.
					HomeLiveComponentData componentData = new HomeLiveComponentData(2);
					componentData.component_id = component.component_id;
					componentData.component_bg_url = component.component_bg_url;
					componentData.action_url = component.action_url;
					if (component.items == null || component.items.isEmpty()) {
						break;
					}
					// Only the first item supplies the live room fields; any further items are
					// ignored.
					HomePageComponentData.Item item = component.items.get(0);
					if (item == null) {
						break;
					}
					componentData.liveRoomId = item.liveRoomId;
					componentData.liveBackgroundImage = item.liveBackgroundImage;
					items.add(new FindLiveItem(componentData));
					break;
				case ComponentTypes.TYPE_SPACE:
					if (component.items == null || component.items.isEmpty()) {
						break;
					}
					// The spacer's background, colour, height and action come from the first item
					// alone.
					SpaceComponentData data = new SpaceComponentData();
					data.component_id = component.component_id;
					if (component.items != null && !component.items.isEmpty()) {
						data.fromPage = 2;
						HomePageComponentData.Item spaceItem = component.items.get(0);
						data.space_bg = spaceItem.space_bg;
						data.space_color = spaceItem.space_color;
						data.space_height = spaceItem.space_height;
						data.item_action_url = spaceItem.item_action_url;
					}
					// a spacer with a background image, otherwise a plain one
					if (!TextUtils.isEmpty(data.space_bg)) {
						items.add(new FindImageSpaceItem(data));
					} else {
						items.add(new FindSpaceItem(data));
					}
					break;
				case ComponentTypes.CONTENT_LIST:
					// only remembers the id; no item is added for this component
					componentId = component.component_id;
					break;
			}
		}
		return items;
	}

	/**
	 * Returns null until a successful load includes a content-list component, and keeps an earlier
	 * id if later layouts lack one.
	 */
	public String getComponentId() {
		return componentId;
	}

	/**
	 * Both event subscriptions are stored so cancelRequest can release them; until then any login
	 * or logout triggers a reload.
	 */
	@Override public void onStart() {
		loginSubscription = RxEventBus.getInstance().observe(LoginEvent.class).subscribe(new Action1<Object>() {

			@Override
			public void call(Object o) {
				LoginEvent event = (LoginEvent) o;
				onLoginEvent(event);
			}

			public void onLoginEvent(LoginEvent event) {
				// The event's contents are not read; any login reloads the whole page.
				view.reload();
			}
		});
		logoutSubscription = RxEventBus.getInstance().observe(LogoutEvent.class).subscribe(new Action1<Object>() {

			@Override public void call(Object o) {
				LogoutEvent event = (LogoutEvent) o;
				onLogoutEvent(event);
			}

			public void onLogoutEvent(LogoutEvent event) {
				// As with login, any logout reloads regardless of the event's contents.
				view.reload();
			}
		});
	}

	@Override public void cancelRequest() {
		// After this, login and logout no longer trigger a reload until onStart runs again.
		SubscriptionUtils.unsubscribeQuietly(subscription);
		SubscriptionUtils.unsubscribeQuietly(loginSubscription);
		SubscriptionUtils.unsubscribeQuietly(logoutSubscription);
	}
}
