/*
 * Shows one brand's home page as a vertical list of components. The brand summary comes in through
 * the fragment arguments, the home page layout is requested once the view is created, and each
 * returned component becomes a list item. Some items start as empty shells: each brand-top item
 * asks for its category products at once, while activity and image-text items are gathered by id
 * and fetched in one batch each. The replies then fill in, replace or drop the matching items in
 * the adapter's list. Every presenter created here is kept so that onDestroyView can cancel its
 * requests.
 */
package com.teldabex.cn.android.module.brand.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.module.brand.model.bean.BrandCategroyProductBean;
import com.teldabex.cn.android.module.brand.model.bean.BrandIntegrationComponentData;
import com.teldabex.cn.android.module.brand.model.bean.BrandIntegrationHeadComponentData;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.brand.presenter.BrandCategoryProductPresenter;
import com.teldabex.cn.android.module.brand.presenter.BrandCategroyProductView;
import com.teldabex.cn.android.module.brand.presenter.HomePagePresenter;
import com.teldabex.cn.android.module.brand.ui.adapter.ComponentAdapter;
import com.teldabex.cn.android.module.brand.ui.view.BrandCategoryComponentData;
import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;
import com.teldabex.cn.android.module.common.component.model.SpaceComponentData;
import com.teldabex.cn.android.module.main.model.BaseProductListComponentData;
import com.teldabex.cn.android.module.main.model.HomePageWidget;
import com.teldabex.cn.android.module.main.model.IGetActivity;
import com.teldabex.cn.android.module.main.model.IGetHomePage;
import com.teldabex.cn.android.module.main.model.IGetImageText;
import com.teldabex.cn.android.module.main.model.component.ActivityComponentData;
import com.teldabex.cn.android.module.main.model.component.FiveIconComponentData;
import com.teldabex.cn.android.module.main.model.component.HomePageComponentData;
import com.teldabex.cn.android.module.main.model.component.UniqueBeanComponentData;
import com.teldabex.cn.android.module.main.model.component.VideoComponentData;
import com.teldabex.cn.android.module.main.presenter.ActivityPresenter;
import com.teldabex.cn.android.module.main.presenter.ImageTextPresenter;
import com.teldabex.cn.android.module.order.ui.view.refresh.OnLoadMoreListener;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandHomeFragment extends BaseFragment implements BrandCategroyProductView, IGetActivity, IGetHomePage, IGetImageText {

	/**
	 * Holds the component list that every callback below reads and edits through getComponents().
	 */
	private ComponentAdapter adapter;
	private BrandCategoryProductPresenter componentPresenter;
	/**
	 * Kept so onDestroyView can cancel each batch request started in addComponents; one entry is
	 * added per home page reply that contains activity ids.
	 */
	private ArrayList<ActivityPresenter> activityPresenters = new ArrayList<>();
	private ArrayList<ImageTextPresenter> imageTextPresenters = new ArrayList<>();
	@BindView(R.id.recycler_view)
	RecyclerViewFinal mRecyclerView;
	/**
	 * Set from the arguments in onCreate; loadData and addComponents read its brand id, so it must
	 * be in place before onCreateView runs, which newInstance arranges.
	 */
	private BrandSummaryBean brandSummary;
	private BrandCategroyProductBean categoryProduct;
	/**
	 * Set in onAttach; the scroll callback forwards to it, so a host that does not implement
	 * ScrollListener is rejected at attach time.
	 */
	private ScrollListener scrollListener;
	public static final String BRAND_SUMMARY_KEY = "brandSummaryBean";
	private View rootView;
	private int totalCount;
	private HomePagePresenter homePresenter;

	/**
	 * Stores the summary as a Serializable argument under BRAND_SUMMARY_KEY, which onCreate reads
	 * back, also when the fragment is recreated.
	 */
	public static BrandHomeFragment newInstance(BrandSummaryBean brandSummaryBean) {
		BrandHomeFragment brandHomeFragment = new BrandHomeFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(BRAND_SUMMARY_KEY, brandSummaryBean);
		brandHomeFragment.setArguments(bundle);
		return brandHomeFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			brandSummary = (BrandSummaryBean) getArguments().getSerializable(BRAND_SUMMARY_KEY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = setContentView(R.layout.brand_fragment_brand_home_new);
		// Binding has to come before initRecyclerView, which uses mRecyclerView.
		ButterKnife.bind(this, rootView);
		initRecyclerView();
		// Starts the home page request; the list fills in later, in onGetHomePage.
		loadData();
		return rootView;
	}

	private void initRecyclerView() {
		adapter = new ComponentAdapter(getActivity());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setNoLoadMoreHideView(true);
		// Load more only flags the footer; no further page is requested, so the list holds only
		// what the home page reply and its follow-up requests supply.
		mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				mRecyclerView.setHasLoadMore(true);
			}
		});
		// Forwards every scroll to the host activity's ScrollListener, which onAttach ensures is
		// set.
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				scrollListener.onListScrolled(recyclerView, dx, dy);
			}
		});
	}

	/**
	 * Both presenters are created here, before the home page request, because addComponents uses
	 * componentPresenter when the reply arrives.
	 */
	private void loadData() {
		homePresenter = new HomePagePresenter(this);
		componentPresenter = new BrandCategoryProductPresenter(this);
		showLoading();
		homePresenter.setType(brandSummary.getBrandId() + "");
		// The isNew flag is read from shared preferences on each load, falling back to "0" when it
		// was never stored.
		homePresenter.loadHomePage(getIsNewFlag());
	}

	private String getIsNewFlag() {
		return SharedPrefsUtils.getString(getActivity(), "isNew", "0");
	}

	@Override
	public void showLoading() {
		showLoadingLayout();
	}

	@Override
	public void hideLoading() {
		dismissLoadingLayout();
	}

	/**
	 * Network failures and errors only close the loading layout; errors also show their message as
	 * a toast.
	 */
	@Override
	public void networkError() {
		dismissLoadingLayout();
	}

	@Override
	public void emptyData() {
	}

	@Override
	public void error(String type, String msg) {
		dismissLoadingLayout();
		showShortToast(msg);
	}

	@Override
	public void showCategoryProducts(BrandCategroyProductBean categoryProduct, String componentId) {
		this.categoryProduct = categoryProduct;
		List<BaseComponentData> components = adapter.getComponents();
		int pos = 0;
		for (int i = 0; i < components.size(); i++) {
			BaseComponentData componentData = components.get(i);
			// addComponents copies component_type onto brand-top items, which is what lets this
			// type test find them.
			if (StringUtils.toInt(componentData.component_type) == ComponentTypes.TYPE_BRAND_TOP && TextUtils.equals(categoryProduct.getComponent_id(), componentData.component_id)) {
				pos = i;
				((BrandCategoryComponentData) componentData).brandSummary = brandSummary;
				((BrandCategoryComponentData) componentData).categoryProduct = categoryProduct;
			}
		}
		adapter.notifyItemChanged(pos);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		homePresenter.cancelRequest();
		componentPresenter.cancelRequest();
		for (ImageTextPresenter imageText : imageTextPresenters) {
			imageText.cancelRequest();
		}
		for (ActivityPresenter activityPresenter : activityPresenters) {
			activityPresenter.cancelRequest();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement ScrollListener; any other host makes attach fail with a
		// RuntimeException.
		if (context instanceof ScrollListener) {
			scrollListener = (ScrollListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	/**
	 * 添加组件item
	 *
	 * @param list
	 */
	private void addComponents(List<HomePageComponentData> list) {
		// Turns each home page component into the matching adapter item, appended in the reply's
		// order; types with no case here are skipped, and a null list adds nothing.
		if (list != null) {
			ArrayList<String> actIds = new ArrayList<>();
			ArrayList<String> imgIds = new ArrayList<>();
			for (HomePageComponentData componentData : list) {
				// component_type arrives as a string; StringUtils.toInt turns it into the number
				// the cases compare against.
				switch (StringUtils.toInt(componentData.component_type)) {
					case ComponentTypes.TYPE_FIVE_ICON:
						FiveIconComponentData FiveIconComponentDataBean = new FiveIconComponentData(3);
						FiveIconComponentDataBean.component_id = componentData.component_id;
						// Every item is copied; a null or empty item list still adds the icon
						// component, just without items.
						if (null != componentData.items && !componentData.items.isEmpty()) {
							for (HomePageComponentData.Item item : componentData.items) {
								FiveIconComponentData.FiveIconItemBean FiveIconItemBeanBean = new
										FiveIconComponentData.FiveIconItemBean();
								FiveIconItemBeanBean.icon_img = item.icon_img;
								FiveIconItemBeanBean.icon_title = item.icon_title;
								FiveIconItemBeanBean.item_action_url = item.item_action_url;
								FiveIconComponentDataBean.items.add(FiveIconItemBeanBean);
							}
						}
						FiveIconComponentDataBean.component_bg_url = componentData.component_bg_url;
						adapter.addComponent(FiveIconComponentDataBean);
						break;
					case ComponentTypes.TYPE_SPECIAL_STYLE:
						UniqueBeanComponentData uniqueBeanComponentDataBean = new
								UniqueBeanComponentData(3);
						uniqueBeanComponentDataBean.component_id = componentData.component_id;
						if (null != componentData.items && !componentData.items.isEmpty()) {
							for (HomePageComponentData.Item item : componentData.items) {
								UniqueBeanComponentData.UniqueComponentItemBean uniqueComponentItemBeanBean = new
										UniqueBeanComponentData.UniqueComponentItemBean();
								uniqueComponentItemBeanBean.special_img = item.special_img;
								uniqueComponentItemBeanBean.item_action_url = item.item_action_url;
								uniqueBeanComponentDataBean.items.add(uniqueComponentItemBeanBean);
							}
						}
						adapter.addComponent(uniqueBeanComponentDataBean);
						break;
					case ComponentTypes.TYPE_VIDEO:
						//视频组件
						VideoComponentData componentDataBean = new VideoComponentData(3);
						componentDataBean.component_id = componentData.component_id;
						componentDataBean.component_bg_url = componentData.component_bg_url;
						componentDataBean.action_url = componentData.action_url;
						// Only the first item carries the video; later items are ignored, and a
						// null first item leaves the video fields unset.
						if (null != componentData.items && !componentData.items.isEmpty()) {
							HomePageComponentData.Item item = componentData.items.get(0);
							if (null != item) {
								componentDataBean.title = item.title;
								componentDataBean.videoId = item.videoId;
								componentDataBean.videoPreviewImage = item.videoPreviewImage;
								componentDataBean.videoTitle = item.videoTitle;
							}
						}
						adapter.addComponent(componentDataBean);
						break;
					// Activity items are added as empty shells; their ids are gathered and filled
					// in later by onGetActivityInfo, which looks them up with the same value 6. An
					// item with an empty id is still added but never requested.
					case 6:
						//特推活动标签
						ActivityComponentData actBean = new ActivityComponentData(3);
						actBean.component_bg_url = componentData.component_bg_url;
						actBean.action_url = componentData.action_url;
						actBean.component_id = componentData.component_id;
						adapter.addComponent(actBean);
						if (!TextUtils.isEmpty(componentData.component_id)) {
							actIds.add(componentData.component_id);
						}
						break;
					// Each brand-top item starts its own category products request right away,
					// keyed by brand id and component id; showCategoryProducts fills the item when
					// the reply comes.
					case ComponentTypes.TYPE_BRAND_TOP:
						BrandCategoryComponentData brandCategoryBean = new BrandCategoryComponentData
								(3);
						brandCategoryBean.component_id = componentData.component_id;
						brandCategoryBean.component_type = componentData.component_type;
						brandCategoryBean.brandSummary = brandSummary;
						adapter.addComponent(brandCategoryBean);
						componentPresenter.loadCategoryProducts(brandSummary.getBrandId()
								+ "", brandCategoryBean
								.component_id);
						break;
					// Integration items carry only id, title and brand id here; their content
					// arrives in onGetImageText. As with activity items, only non-empty ids are
					// requested.
					case ComponentTypes.TYPE_INTEGRATION:
						BrandIntegrationComponentData brandIgBean = new BrandIntegrationComponentData
								(3);
						brandIgBean.component_id = componentData.component_id;
						brandIgBean.component_title = componentData.component_title;
						brandIgBean.brandId = String.valueOf(brandSummary.getBrandId());
						adapter.addComponent(brandIgBean);
						if (!TextUtils.isEmpty(componentData.component_id)) {
							imgIds.add(componentData.component_id);
						}
						break;
					// Space items take their view type from adapter.nextSpaceType() rather than
					// from the reply; fromPage and the look fields are set only when the reply
					// gives at least one item.
					case ComponentTypes.TYPE_SPACE:
						SpaceComponentData spaceBean = new SpaceComponentData();
						spaceBean.component_type = String.valueOf(adapter.nextSpaceType());
						spaceBean.component_id = componentData.component_id;
						if (null != componentData.items && !componentData.items.isEmpty()) {
							spaceBean.fromPage = 1;
							HomePageComponentData.Item item = componentData.items.get(0);
							spaceBean.space_bg = item.space_bg;
							spaceBean.space_color = item.space_color;
							spaceBean.space_height = item.space_height;
							spaceBean.item_action_url = item.item_action_url;
						}
						adapter.addComponent(spaceBean);
						break;

				}
			}
			// One ActivityPresenter asks for all gathered activity ids at once and is kept in
			// activityPresenters so its request can be cancelled.
			if (!actIds.isEmpty()) {
				ActivityPresenter actPresenter = new ActivityPresenter(this);
				actPresenter.setPreview(false);
				actPresenter.setVersion("page");
				actPresenter.setType(brandSummary.getBrandId() + "");
				activityPresenters.add(actPresenter);
				actPresenter.loadActivity(actIds);
			}
			// Same pattern for integration ids, with one ImageTextPresenter per home page reply.
			if (!imgIds.isEmpty()) {
				ImageTextPresenter igPresenter = new ImageTextPresenter(this);
				igPresenter.setVersion("page");
				igPresenter.setId(brandSummary.getBrandId() + "");
				imageTextPresenters.add(igPresenter);
				igPresenter.loadImageText(imgIds, brandSummary.getBrandId());
			}
		}
	}

	@Override
	public void onNetError() {

	}

	@Override
	public void onError(String title, String text) {

	}

	@Override
	public void onGetActivityInfo(List<ActivityComponentData> activities, List<String> olds) {
		// 6 is the value addComponents uses for activity items, so only items whose type string is
		// "6" are matched.
		updateComponents(6, activities, olds);
	}

	/**
	 * Applies a batch reply to the adapter list: for each requested id it finds the reply entry
	 * and the list item with that id and type; an entry with items replaces the item at its
	 * position, otherwise the item is removed. Removals wait until after the loop so positions
	 * found for later ids stay valid. For example, ids [a, b] with a reply holding only a with
	 * items replaces a, removes b, then refreshes the whole list.
	 */
	private void updateComponents(int componentType, List<?
			extends BaseProductListComponentData> dataList, List<String> needUpdateComponentIds) {
		// Returns early only when there is neither data nor any id; null data with ids removes
		// every matching item.
		if (dataList == null && (needUpdateComponentIds == null || needUpdateComponentIds.isEmpty())) {
			return;
		}

		List<BaseComponentData> components = adapter.getComponents();
		List<BaseComponentData> removeComponents = new ArrayList<>();
		BaseProductListComponentData componentData;
		String type = String.valueOf(componentType);
		int count = components.size();
		int pos = -1;
		boolean isOnly = false;
		// A single id allows a one-row refresh at the end instead of a full one.
		if (needUpdateComponentIds.size() == 1) {
			isOnly = true;
		}
		BaseComponentData baseComponent;
		for (String id : needUpdateComponentIds) {
			componentData = null;
			if (dataList != null) {
				for (BaseProductListComponentData data : dataList) {
					if (TextUtils.equals(id, data.component_id)) {
						componentData = data;
						break;
					}
				}
			}
			// pos resets to -1 on each non-matching row and the scan stops at the first match, so
			// after the scan pos is either the match position or -1.
			for (int i = 0; i < count; i++) {
				baseComponent = components.get(i);
				if (TextUtils.equals(baseComponent.component_type, type) && TextUtils.equals
						(id, baseComponent.component_id)) {
					pos = i;
					if (componentData != null && componentData.items != null && !componentData
							.items.isEmpty()) {
						break;
					}
					// A matched item without usable reply data is dropped; pos goes back to -1 so
					// nothing is written at its position.
					removeComponents.add(baseComponent);
					pos = -1;
					break;
				} else {
					pos = -1;
				}
			}

			if (pos != -1) {
				// Writes into the list returned by getComponents(); the adapter is notified only
				// after all ids are handled.
				components.set(pos, componentData);
			}
		}

		for (BaseComponentData shiftC : removeComponents) {
			components.remove(shiftC);
		}
		// pos here comes from the last id checked, which with isOnly is the only id, so
		// notifyItemChanged touches exactly that row; removals or several ids need
		// notifyDataSetChanged.
		if (isOnly && removeComponents.isEmpty() && pos != -1) {
			adapter.notifyItemChanged(pos);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onGetHomePage(HomePageWidget homePageWidget) {
		dismissLoadingLayout();
		if (homePageWidget != null) {
			totalCount = StringUtils.toInt(homePageWidget.total);
			if (homePageWidget.components != null && !homePageWidget.components.isEmpty()) {
				addComponents(homePageWidget.components);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Implemented by the host activity; it receives every scroll of the component list.
	 */
	public interface ScrollListener {
		void onListScrolled(RecyclerView recyclerView, int dx, int dy);
	}

	@Override
	public void onGetImageText(BrandIntegrationHeadComponentData data, List<String> olds) {
		if (data != null && olds != null && !olds.isEmpty()) {
			List<BaseComponentData> components = adapter.getComponents();
			List<BaseComponentData> removeComponents = new ArrayList<>();
			BrandIntegrationComponentData componentData;
			String type = String.valueOf(13);
			BaseComponentData baseComponent;
			List<BrandIntegrationComponentData> componentDatas = data.components;
			for (String id : olds) {
				componentData = null;
				// When the reply has no components at all, nothing is matched or removed, and the
				// items stay as they were.
				if (componentDatas != null && !componentDatas.isEmpty()) {

					for (BrandIntegrationComponentData bean : componentDatas) {
						if (TextUtils.equals(bean.component_id, id)) {
							componentData = bean;
							break;
						}
					}
					outer: for (BaseComponentData bean : components) {
						if (TextUtils.equals(bean.component_type, type)) {
							if (TextUtils.equals(bean.component_id, id)) {
								baseComponent = bean;
								BrandIntegrationComponentData integratedProduct = (BrandIntegrationComponentData) baseComponent;
								if (componentData != null && componentData.items != null && !componentData.items.isEmpty()) {
									integratedProduct.items = componentData.items;
								} else {
									removeComponents.add(baseComponent);
								}
								// Only the first item with this id is updated; break outer ends
								// the scan at once.
								break outer;
							}
						}
					}
				}
			}

			// Removal runs after the scans because removing from components inside the for-each
			// above would break its iteration.
			for (BaseComponentData shiftC : removeComponents) {
				components.remove(shiftC);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
