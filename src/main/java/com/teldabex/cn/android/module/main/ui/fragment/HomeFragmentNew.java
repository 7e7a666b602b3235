/*
 * Builds one channel page as a single recycler list from six presenters (banners, icons, flash
 * buy, events, event banners, product sections), each of which reports back through one of the
 * callback methods. Most callbacks turn a response into list rows, append them to the adapter and
 * notify a position range. The banner and icon callbacks hand their data to adapter setters
 * instead. onCreate must read the channel id and name from the arguments before onCreateView,
 * because init passes them to the adapter. The presenters exist only after onCreateView, so
 * loadData and detachView depend on it having run. Pull-to-refresh clears the adapter and reloads,
 * and the visibility callbacks pair page-start and page-end analytics events for the channel.
 */
package com.teldabex.cn.android.module.main.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragmentInVP;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.log.utils.Statistics;
import com.teldabex.cn.android.module.main.model.HomeFlashBuy;
import com.teldabex.cn.android.module.main.model.HomeIcon;
import com.teldabex.cn.android.module.main.model.HomeListItemBean;
import com.teldabex.cn.android.module.main.model.HomeProductList;
import com.teldabex.cn.android.module.main.model.IGetFlashBuy;
import com.teldabex.cn.android.module.main.model.IGetHomeIcon;
import com.teldabex.cn.android.module.main.model.IGetHomeProductList;
import com.teldabex.cn.android.module.main.model.CateBanner;
import com.teldabex.cn.android.module.main.model.IGetMainBanner;
import com.teldabex.cn.android.module.main.model.IGetMainEvent;
import com.teldabex.cn.android.module.main.model.IGetMainEventBanner;
import com.teldabex.cn.android.module.main.model.MainBanner;
import com.teldabex.cn.android.module.main.model.MainEvent;
import com.teldabex.cn.android.module.main.model.MainEventBanner;
import com.teldabex.cn.android.module.main.presenter.HomeBannerPresenter;
import com.teldabex.cn.android.module.main.presenter.HomeEventBannerPresenter;
import com.teldabex.cn.android.module.main.presenter.HomeEventPresenter;
import com.teldabex.cn.android.module.main.presenter.HomeFlashBuyPresenter;
import com.teldabex.cn.android.module.main.presenter.HomeIconPresenter;
import com.teldabex.cn.android.module.main.presenter.HomeProductListPresenter;
import com.teldabex.cn.android.module.main.ui.adapter.HomeListAdapter;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the callback target for all six presenters, which are created with this fragment in
 * init.
 */
public class HomeFragmentNew extends BaseFragmentInVP implements IGetMainBanner, IGetHomeIcon, IGetFlashBuy, IGetMainEvent, IGetMainEventBanner, IGetHomeProductList {


    /**
     * Lets the owner receive the fightIcon part of the icon response, separately from the icons
     * shown in the list.
     */
    public interface FightIconListener {
        void onGetFightIcon(HomeIcon.Icon fightIcon);
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BaseRecyclerView mListView;

    private HomeListAdapter mHomeListAdapter;
    /**
     * Set to true by pull-to-refresh; checkClearData clears the adapter once when it is true and
     * then resets it.
     */
    private boolean needClearData;

    /**
     * Title colours are cycled across the non-empty product sections, so the seventh such section
     * reuses the first colour (6 % 6 == 0).
     */
    private int[] titleColors = {R.color.color_9b78e8, R.color.color_6fa5e5
            , R.color.color_76cfc1, R.color.color_fe91a0, R.color.color_e269ea, R.color.color_022145};

    //-----主要渠道属性, ---
    private String cateId;
    private String cateName;
    /**
     * Sent with every page-end event; it is filled in onCreate and stays empty when the fragment
     * has no arguments.
     */
    private HashMap<String, String> channelProperties = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance sets these arguments; without them cateId and cateName stay null, and the
        // analytics page names become "channelnull_page".
        Bundle bundle = getArguments();
        if (bundle != null) {
            cateId = bundle.getString("cateId");
            cateName = bundle.getString("cateName");

            channelProperties.put("channel_id", cateId);
            channelProperties.put("channel_name", cateName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_new, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_ptr_lay);
        mListView = (BaseRecyclerView) rootView.findViewById(R.id.list_rv);
        init();
        return rootView;
    }

    private void init() {
        // A refresh empties the list at once and then reloads. The spinner is forced off after 3
        // seconds even if no response arrives, though the first non-empty response usually stops
        // it sooner through refreshComplete.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                needClearData = true;
                mHomeListAdapter.clearData();
                mHomeListAdapter.notifyDataSetChanged();
                loadData();
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });

        mListView.instanceForListView(1, false);
        mHomeListAdapter = new HomeListAdapter(mActivity);
        mHomeListAdapter.setCampaignProperties(cateId, cateName);
        mListView.setAdapter(mHomeListAdapter);

        // Each presenter gets this fragment as its callback target; loadData and detachView call
        // all of them, so they must not run before this point.
        mBannerPresenter = new HomeBannerPresenter(this);
        mIconPresenter = new HomeIconPresenter(this);
        mFlashBuyPresenter = new HomeFlashBuyPresenter(this);
        mEventPresenter = new HomeEventPresenter(this);
        mEventBannerPresenter = new HomeEventBannerPresenter(this);
        mProductListPresenter = new HomeProductListPresenter(this);
    }

    @Override
    protected void onFirstUserVisible() {
        // The spinner is shown only on the first visible load; any later reload comes from
        // pull-to-refresh.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData();
        statisticsPageStart();
    }

    @Override
    protected void onFirstUserInvisible() {
    }

    @Override
    protected void onUserVisible() {
        statisticsPageStart();
    }

    @Override
    protected void onUserInvisible() {
        statisticsPageEnd();
    }

    /**
     * Ends the page only while the fragment is the visible one, so a hidden page in the pager does
     * not send a page-end that had no matching start.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            statisticsPageEnd();
        }
    }

    /**
     * The Umeng page name is built from the channel id; for example, cateId "12" gives
     * "channel12_page".
     */
    public void statisticsPageStart() {
        Statistics.onPageStart("channel_page");
        Statistics.setCurrentPageExtraKey(cateName);
        MobclickAgent.onPageStart("channel" + cateId + "_page");
    }

    public void statisticsPageEnd() {
        Statistics.onPageEnd("channel_page", channelProperties);
        MobclickAgent.onPageEnd("channel" + cateId + "_page");
    }


    /**
     * Detaches every presenter (the icon presenter cancels its request) before issuing the six new
     * requests; each callback places its own rows in the list.
     */
    private void loadData() {
        detachView();
        mBannerPresenter.getBanners();
        mIconPresenter.getHomeIcon();
        mFlashBuyPresenter.getFlashBuy();
        mEventPresenter.getHomeEvent();
        mEventBannerPresenter.getHomeEventBanner();
        mProductListPresenter.getHomeProductList();
    }

    @Override
    public void onGetBanners(CateBanner cateBanner) {
        // Unwraps the items and reuses the list overload, so the same null and empty rules apply.
        onGetBanners(cateBanner.items);
    }

    @Override
    public void onGetBanners(List<MainBanner> mainBanners) {
        // A null or empty response leaves both the spinner and the adapter untouched.
        if (mainBanners == null || mainBanners.isEmpty()) {
            return;
        }
        refreshComplete();
        mHomeListAdapter.setBannerList(mainBanners);
    }

    @Override
    public void onGetHomeIcon(HomeIcon homeIcon) {
        if (homeIcon == null) {
            return;
        }
        refreshComplete();
        mHomeListAdapter.setTabList(homeIcon.icon);
        // The fight icon is forwarded only if an owner registered a listener through
        // setIconListener.
        if (iconListener != null) {
            iconListener.onGetFightIcon(homeIcon.fightIcon);
        }
    }

    @Override
    public void onGetFlashBuy(HomeFlashBuy flashBuy) {
        if (flashBuy == null) {
            return;
        }
        refreshComplete();
        // Converts the remaining seconds into an absolute deadline in milliseconds; for example,
        // time_left "90" at time t gives t + 90000.
        flashBuy.targetTimeLeft = System.currentTimeMillis() + (StringUtils.toLong(flashBuy.time_left) * 1000);
        ArrayList<HomeListItemBean> listItemBeen = new ArrayList<>();
        listItemBeen.add(HomeListItemBean.obtainFlashItemBean(flashBuy));
        int beforeCount = mHomeListAdapter.getItemCount();
        mHomeListAdapter.addData(listItemBeen);
        int insertCount = mHomeListAdapter.getItemCount() - beforeCount;
        // Reports a change, not an insert, starting at position 3 when the adapter already holds a
        // flash-buy row and at 2 otherwise, for as many rows as were added.
        mHomeListAdapter.notifyItemRangeChanged(mHomeListAdapter.isHasFlashBuy() ? 3 : 2, insertCount);
    }

    @Override
    public void onGetHomeProductList(List<HomeProductList> homeProductLists) {
        if (homeProductLists == null || homeProductLists.isEmpty()) {
            return;
        }
        refreshComplete();
        ArrayList<HomeListItemBean> listItemBeen = new ArrayList<>();
        int size = homeProductLists.size();
        // colorPos counts only non-empty sections, so a skipped section uses no colour, and
        // slotItemIndex becomes that section's 1-based number.
        int colorPos = 0;
        int beforeCount = mHomeListAdapter.getItemCount();
        for (int m = 0; m < size; m++) {
            HomeProductList homeProductList = homeProductLists.get(m);
            if (homeProductList.productList == null || homeProductList.productList.isEmpty()) {
                continue;
            }
            // The buffer is reused: it is cleared before each section, and that section's rows are
            // added to the adapter at the end of the pass.
            listItemBeen.clear();
            int listSize = homeProductList.productList.size();
            int listEnd = listSize - 1;
            for (int i = 0; i < listSize; i++) {
                ProductInfo productInfo = homeProductList.productList.get(i);
                if (i == 0) {
                    // The first product is carried on the section's title row. For three products
                    // the rows are: title with product 0, product 1, then product 2 flagged as
                    // last. A one-product section has only its title row, and no row is flagged
                    // last.
                    HomeListItemBean itemBean = HomeListItemBean.obtainPdTitleItemBean(homeProductList.category_id, homeProductList.title, titleColors[colorPos % titleColors.length], productInfo);
                    itemBean.itemIndex = i;
                    listItemBeen.add(itemBean);
                    colorPos++;
                    itemBean.slotItemIndex = colorPos;
                } else {
                    HomeListItemBean itemBean = HomeListItemBean.obtainPdItemBean(productInfo, i == listEnd);
                    itemBean.slotItemIndex = colorPos;
                    itemBean.itemIndex = i;
                    listItemBeen.add(itemBean);
                }
            }
            mHomeListAdapter.addData(listItemBeen);
        }
        int insertCount = mHomeListAdapter.getItemCount() - beforeCount;
        // One notification covers every section appended in this call, starting at the previous
        // item count.
        mHomeListAdapter.notifyItemRangeChanged(beforeCount, insertCount);
    }

    @Override
    public void onGetEvent(List<MainEvent> mainEvents) {
        if (mainEvents == null || mainEvents.isEmpty()) {
            return;
        }
        // The adapter receives the event count before any event rows are added.
        mHomeListAdapter.setEventCount(mainEvents.size());
        refreshComplete();
        ArrayList<HomeListItemBean> listItemBeen = new ArrayList<>();
        for (MainEvent event : mainEvents) {
            listItemBeen.add(HomeListItemBean.obtainEventItemBean(event));
        }
        int beforeCount = mHomeListAdapter.getItemCount();
        mHomeListAdapter.addData(listItemBeen);
        int insertCount = mHomeListAdapter.getItemCount() - beforeCount;
        // Events are reported as inserted just after the head rows, at 3 with a flash-buy row and
        // 2 without.
        mHomeListAdapter.notifyItemRangeInserted(mHomeListAdapter.isHasFlashBuy() ? 3 : 2, insertCount);
    }

    @Override
    public void onGetEventBanner(List<MainEventBanner> mainEventBanners) {
        if (mainEventBanners == null || mainEventBanners.isEmpty()) {
            return;
        }
        mHomeListAdapter.setDoubleBannerCount(mainEventBanners.size());
        refreshComplete();
        int totalSize = mainEventBanners.size();
        // Two banners share a row, so the row count is the size halved and rounded up; for
        // example, 5 banners give 3 rows holding (0,1), (2,3) and (4,null).
        int avSize = totalSize / 2 + (totalSize % 2 == 1 ? 1 : 0);
        ArrayList<HomeListItemBean> listItemBeen = new ArrayList<>();
        int rightPos;
        MainEventBanner rightBanner;
        for (int i = 0; i < avSize; i++) {
            rightBanner = null;
            rightPos = i * 2 + 1;
            if (rightPos < totalSize) {
                rightBanner = mainEventBanners.get(rightPos);
            }
            listItemBeen.add(HomeListItemBean.obtainEventBannerItemBean(mainEventBanners.get(i * 2), rightBanner));
        }
        int beforeCount = mHomeListAdapter.getItemCount();
        mHomeListAdapter.addData(listItemBeen);
        int insertCount = mHomeListAdapter.getItemCount() - beforeCount;
        // The rows go in after the event rows.
        int start = mHomeListAdapter.isHasFlashBuy() ? 3 : 2;
        // Moves past any event rows that follow the head rows, so start ends at the first position
        // that is not an event row.
        while (mHomeListAdapter.getItemViewType(start) == HomeListItemBean.TYPE_EVENT) {
            start++;
        }
        mHomeListAdapter.notifyItemRangeInserted(start, insertCount);
    }

    private void checkClearData() {
        if (needClearData) {
            mHomeListAdapter.clearData();
            needClearData = false;
        }
    }

    /**
     * Turns the spinner off only if it is showing, so every callback can call this without
     * checking first.
     */
    private void refreshComplete() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching on destroy means no presenter still points at this fragment afterward.
        detachView();
    }

    private void detachView() {
        mBannerPresenter.detachView();
        // Unlike the other presenters, the icon presenter cancels its request rather than
        // detaching.
        mIconPresenter.cancelRequest();
        mFlashBuyPresenter.detachView();
        mEventPresenter.detachView();
        mEventBannerPresenter.detachView();
        mProductListPresenter.detachView();
    }

    /**
     * Puts the channel id and name into the arguments that onCreate reads.
     */
    public static HomeFragmentNew newInstance(String cateId, String cateName) {
        Bundle bundle = new Bundle();
        bundle.putString("cateId", cateId);
        bundle.putString("cateName", cateName);
        HomeFragmentNew fragmentNew = new HomeFragmentNew();
        fragmentNew.setArguments(bundle);
        return fragmentNew;
    }


    private HomeBannerPresenter mBannerPresenter;
    private HomeIconPresenter mIconPresenter;
    private HomeFlashBuyPresenter mFlashBuyPresenter;
    private HomeEventPresenter mEventPresenter;
    private HomeEventBannerPresenter mEventBannerPresenter;
    private HomeProductListPresenter mProductListPresenter;


    /**
     * Stays null until setIconListener is called; while it is null, onGetHomeIcon skips forwarding
     * the fight icon.
     */
    private FightIconListener iconListener;

    public void setIconListener(FightIconListener iconListener) {
        this.iconListener = iconListener;
    }


}
