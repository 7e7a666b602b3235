/*
 * Shows one product category as a vertical list built from four sources that all write into one
 * HomeListAdapter: a CategoryProductListLoader supplies the product pages through the base
 * LazyListFragment, while three presenters fetch the banner strip, the event rows and the paired
 * event-banner rows for the same cateId and call back into the IGetMain* methods. Banners fill the
 * first row, events are inserted after it, event-banner rows after the events, and bindData
 * appends products. Arguments from newInstance are read in onCreate, which must run before any
 * load or cancel because the three presenters are created there. Page-view analytics start when
 * the page is shown and end when it is hidden or paused.
 */
package com.teldabex.cn.android.module.main.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.fragment.LazyListFragment;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.CateBanner;
import com.teldabex.cn.android.module.main.model.HomeListItemBean;
import com.teldabex.cn.android.module.main.model.IGetMainBanner;
import com.teldabex.cn.android.module.main.model.IGetMainEvent;
import com.teldabex.cn.android.module.main.model.IGetMainEventBanner;
import com.teldabex.cn.android.module.main.model.MainEvent;
import com.teldabex.cn.android.module.main.model.MainEventBanner;
import com.teldabex.cn.android.module.main.presenter.CategoryBannerPresenter;
import com.teldabex.cn.android.module.main.presenter.CategoryEventBannerPresenter;
import com.teldabex.cn.android.module.main.presenter.CategoryEventPresenter;
import com.teldabex.cn.android.module.main.presenter.CategoryProductListLoader;
import com.teldabex.cn.android.module.main.ui.home.HomeListAdapter;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.activity.ProductCategoryListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryFragment extends LazyListFragment<BaseResponse<List<ProductInfo>>> implements IGetMainBanner,
        IGetMainEvent, IGetMainEventBanner {

    /**
     * newInstance writes these argument keys and onCreate reads them back, so the two must use the
     * same strings.
     */
    private static final String KEY_CATE_ID = "cate_id";
    private static final String KEY_CATE_NAME = "cate_name";
    private static final String KEY_SHOW_UP = "show_up";
    private static final String KEY_START_GET_DATA = "start_get_data";

    private String cateId, cateName;
    /**
     * showUp starts true but onCreate overwrites it from the arguments; reload sets pendingClear
     * and clearAdapter resets it; startGetData makes onStart begin loading instead of waiting for
     * the lazy-load callback.
     */
    private boolean showUp = true, pendingClear, startGetData;
    private HomeListAdapter adapter2;
    private CategoryBannerPresenter bannerPresenter;
    private CategoryEventPresenter eventPresenter;
    private CategoryEventBannerPresenter eventBannerPresenter;

    /**
     * When true, onVisible and onPause skip the page start and page end reports.
     */
    public boolean dataLoaded;
    /**
     * Extra values sent with the page leave event; onCreate fills both keys and setCateName can
     * later replace the name.
     */
    private HashMap<String, String> channelParams = new HashMap<>();


    /**
     * Same as the four-argument version with startGetData false, so loading waits for
     * loadInitialData.
     */
    public static CategoryFragment newInstance(String cateId, String cateName, boolean showUp) {
        return newInstance(cateId, cateName, showUp, false);
    }

    public static CategoryFragment newInstance(String cateId, String cateName, boolean showUp, boolean startGetData) {
        Bundle args = new Bundle();
        args.putString(KEY_CATE_ID, cateId);
        args.putString(KEY_CATE_NAME, cateName);
        args.putBoolean(KEY_SHOW_UP, showUp);
        args.putBoolean(KEY_START_GET_DATA, startGetData);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PagedListPresenter createListPresenter4() {
        // The loader gets the cateId value that is current when this runs.
        return new CategoryProductListLoader(this, cateId);
    }

    @Override
    protected RecyclerView.Adapter createAdapter4() {
        // The adapter is kept in adapter2 so that every callback and bindData can add rows to it.
        adapter2 = new HomeListAdapter(mActivity);
        return adapter2;
    }

    @Override
    protected boolean shouldEnableScrollTop() {
        return showUp;
    }

    @Override
    protected void initRecyclerView(BaseRecyclerView recyclerView) {
        recyclerView.setLinearLayoutManager(LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            cateId = args.getString(KEY_CATE_ID);
            cateName = args.getString(KEY_CATE_NAME);
            // getBoolean gives false for a missing key; when there are no arguments at all, showUp
            // keeps its default of true.
            showUp = args.getBoolean(KEY_SHOW_UP);
            startGetData = args.getBoolean(KEY_START_GET_DATA);
            channelParams.put("channel_id", cateId);
            channelParams.put("channel_name", cateName);
            // The adapter may not exist yet at this point, so channel info is passed only if
            // createAdapter4 has already run.
            if (adapter2 != null) {
                adapter2.setChannelInfo(cateId, cateName);
            }
        }
        // The presenters are created whether or not arguments exist, because startLoading and
        // cancelLoading call them without null checks.
        bannerPresenter = new CategoryBannerPresenter(this);
        eventPresenter = new CategoryEventPresenter(this);
        eventBannerPresenter = new CategoryEventBannerPresenter(this);
    }

    /**
     * Fills the name only once: empty input is ignored, and so is any call after a name is set.
     * For example, with an empty name from the arguments, setCateName("Shoes") stores it, and a
     * later setCateName("Bags") changes nothing.
     */
    public void setCateName(String cateName) {
        if (!TextUtils.isEmpty(cateName)
                && TextUtils.isEmpty(this.cateName)) {
            this.cateName = cateName;
            channelParams.put("channel_name", this.cateName);
            if (adapter2 != null) {
                adapter2.setChannelInfo(cateId, this.cateName);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // loadIfNeeded checks initialLoadSent, so a repeated onStart does not request the first
        // page again, but tryLoadData reports a page start on every call.
        if (startGetData) {
            loadIfNeeded();
            tryLoadData();
        }
    }

    @Override
    protected void loadInitialData() {
        loadIfNeeded();
        tryLoadData();
    }

    @Override
    protected void onFirstHide() {
    }

    @Override
    protected void onVisible() {
        // Page start is reported only while the fragment is marked visible to the user and
        // dataLoaded is false; onPause uses the same test, so each start gets a matching end.
        if (getUserVisibleHint()) {
            if (!dataLoaded) {
                tryLoadData();
            }
        }
    }

    @Override
    protected void onHide() {
        reportPageEnd();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            if (!dataLoaded) {
                reportPageEnd();
            }
        }
    }

    /**
     * Sends only analytics and starts no request. The page name comes from cateId, so cateId "12"
     * gives "channel12_page", the same string that reportPageEnd sends.
     */
    public void tryLoadData() {
        PageTracker.enterPage("channel_page");
        PageTracker.setPageSource(cateName);
        MobclickAgent.onPageStart("channel" + cateId + "_page");
    }

    public void reportPageEnd() {
        PageTracker.leavePage("channel_page", channelParams);
        MobclickAgent.onPageEnd("channel" + cateId + "_page");
    }

    private void loadIfNeeded() {
        // Does nothing without a category id or once the base class has sent the first request;
        // otherwise it shows the spinner, starts the three side requests and then asks the base
        // class for the first product page.
        if (!TextUtils.isEmpty(cateId) && !initialLoadSent) {
            refreshLayout.setRefreshing(true);
            startLoading();
            super.loadInitialData();
        }
    }

    @Override
    protected void reload() {
        if (!TextUtils.isEmpty(cateId)) {
            // All rows are cleared and the view is rebound before the side sections and the
            // product list are requested again.
            adapter2.clear();
            adapter2.notifyDataSetChanged();
            startLoading();
            super.reload();
            pendingClear = true;
        }
    }

    private void startLoading() {
        // Requests still running from an earlier round are cancelled first, so repeated calls do
        // not leave two requests per section running.
        cancelLoading();
        bannerPresenter.loadBanners(cateId);
        eventPresenter.loadEvents(cateId);
        eventBannerPresenter.loadBanners(cateId);
    }

    @Override
    public void onGetBanners(CateBanner cateBanner) {
        if (cateBanner != null) {
            // The category title goes to the host only when the host is a
            // ProductCategoryListActivity; an empty title is replaced by a fixed default.
            if (mActivity instanceof ProductCategoryListActivity) {
                if (TextUtils.isEmpty(cateBanner.category_title)) {
                    cateBanner.category_title = "商品列表";
                }
                ((ProductCategoryListActivity) mActivity).setCategoryTitle(cateBanner.category_title);
            }
            // The spinner stops on any non-null response, even one that has no banner items.
            stopRefreshing();
            if (cateBanner.items != null && !cateBanner.items.isEmpty()) {
                adapter2.setItems(cateBanner.items);
                adapter2.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetEvent(List<MainEvent> eventList) {
        if (eventList != null && !eventList.isEmpty()) {
            // The event offset is set to the number of events before their rows are added.
            adapter2.setEventOffset(eventList.size());
            stopRefreshing();
            ArrayList<HomeListItemBean> itemBeans = new ArrayList<>();
            for (MainEvent event : eventList) {
                itemBeans.add(HomeListItemBean.obtainEventItemBean(event));
            }
            // The inserted count is taken from the change in item count rather than from
            // eventList.size(), so the notification matches exactly what addAll added.
            int prev = adapter2.getItemCount();
            adapter2.addAll(itemBeans);
            int add = adapter2.getItemCount() - prev;
            // When hasBanners is true, only the new rows, which go in first, right after the
            // banner row, are announced as inserted. Otherwise the whole list is rebound.
            if (adapter2.hasBanners()) {
                adapter2.notifyItemRangeInserted(1, add);
            } else {
                adapter2.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetEventBanner(List<MainEventBanner> eventBanners) {
        if (eventBanners != null && !eventBanners.isEmpty()) {
            adapter2.setProductHeaderCount(eventBanners.size());
            stopRefreshing();
            // banners are shown two per row
            int hasRemainder = eventBanners.size() % 2 == 1 ? 1 : 0;
            int size = eventBanners.size();
            int i, j = size / 2 + hasRemainder;
            // The product offset is the number of paired rows, not the number of banners.
            adapter2.setProductOffset(j);
            ArrayList<HomeListItemBean> itemBeans = new ArrayList<>();
            for (i = 0; i < j; i++) {
                int index = i * 2 + 1;
                MainEventBanner banner = null;
                if (index < size) {
                    banner = eventBanners.get(index);
                }
                HomeListItemBean itemBean = HomeListItemBean.obtainEventBannerItemBean(eventBanners.get(i * 2), banner);
                // Only the last paired row is marked as the end of the list.
                if (i == j - 1) {
                    itemBean.eventBanner.isEndList = true;
                }
                itemBeans.add(itemBean);
            }
            int prev = adapter2.getItemCount();
            adapter2.addAll(itemBeans);
            int add = adapter2.getItemCount() - prev;
            if (adapter2.hasBanners()) {
                // The rows go in after the banner row and the event rows.
                int start = 1;
                // The search starts at 1 to skip the banner row, then steps past the event rows.
                // With one banner row and two event rows, start ends at 3.
                while (adapter2.getItemViewType(start) == HomeListItemBean.TYPE_EVENT) {
                    start++;
                }
                adapter2.notifyItemRangeInserted(start, add);
            } else {
                adapter2.notifyDataSetChanged();
            }
        }
    }

    private void clearAdapter() {
        // The adapter is emptied only when reload asked for it, and the flag is reset so later
        // calls clear nothing.
        if (pendingClear) {
            adapter2.clear();
            pendingClear = false;
        }
    }

    @Override
    protected void bindData(int page, BaseResponse<List<ProductInfo>> response) {
        // A null or empty page adds no rows; each product becomes one product row, with false
        // passed as the second argument.
        if (response != null && response.data != null && !response.data.isEmpty()) {
            List<ProductInfo> data = response.data;
            ArrayList<HomeListItemBean> itemBeans = new ArrayList<>();
            for (ProductInfo productInfo : data) {
                itemBeans.add(HomeListItemBean.obtainPdItemBean(productInfo, false));
            }
            adapter2.addAll(itemBeans);
        }
    }

    @Override
    protected boolean isSuccess(BaseResponse<List<ProductInfo>> response) {
        // A response with null or empty data counts as a success whatever the base check returns,
        // so an empty page adds no rows through bindData.
        return super.isSuccess(response) || response.data == null || response.data.isEmpty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The three side requests are cancelled once the fragment is destroyed.
        cancelLoading();
    }

    private void cancelLoading() {
        bannerPresenter.cancelRequest();
        eventPresenter.cancelRequest();
        eventBannerPresenter.cancelRequest();
    }
}
