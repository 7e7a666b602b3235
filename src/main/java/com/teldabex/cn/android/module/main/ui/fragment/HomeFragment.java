/*
 * Builds the home channel page from several independent requests whose callbacks each add a
 * section to one HomeAdapter. onCreateView inflates the layout and, through setupView, creates the
 * adapter and the presenters; onLazyLoad and pull-to-refresh then call loadData. loadData starts
 * the banners, flash buy and icons at once, and starts the product lists, events and event banners
 * after a 200 ms timer. Each callback with non-empty data hides the refresh spinner and notifies
 * the adapter of the rows it changed or inserted. Analytics report the page start when it is shown
 * and the page end on hide or pause, and cancelLoads stops pending work before each reload and on
 * destroy.
 */
package com.teldabex.cn.android.module.main.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.LazyFragment;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.CateBanner;
import com.teldabex.cn.android.module.main.model.HomeFlashBuy;
import com.teldabex.cn.android.module.main.model.HomeIcon;
import com.teldabex.cn.android.module.main.model.HomeListItemBean;
import com.teldabex.cn.android.module.main.model.HomeProductList;
import com.teldabex.cn.android.module.main.model.IGetFlashBuy;
import com.teldabex.cn.android.module.main.model.IGetHomeGrouponBuyNew;
import com.teldabex.cn.android.module.main.model.IGetHomeIcon;
import com.teldabex.cn.android.module.main.model.IGetHomeProductList;
import com.teldabex.cn.android.module.main.model.IGetMainBanner;
import com.teldabex.cn.android.module.main.model.IGetMainEvent;
import com.teldabex.cn.android.module.main.model.IGetMainEventBanner;
import com.teldabex.cn.android.module.main.model.MainEvent;
import com.teldabex.cn.android.module.main.model.MainEventBanner;
import com.teldabex.cn.android.module.main.model.component.HomeGrouponComponentData;
import com.teldabex.cn.android.module.main.presenter.BannerPresenter;
import com.teldabex.cn.android.module.main.presenter.EventBannerPresenter;
import com.teldabex.cn.android.module.main.presenter.EventPresenter;
import com.teldabex.cn.android.module.main.presenter.FlashBuyPresenter;
import com.teldabex.cn.android.module.main.presenter.GrouponBuyPresenter;
import com.teldabex.cn.android.module.main.presenter.HomeIconPresenter;
import com.teldabex.cn.android.module.main.presenter.HomeProductListPresenter;
import com.teldabex.cn.android.module.main.ui.home.HomeAdapter;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HomeFragment extends LazyFragment implements IGetFlashBuy,
        IGetHomeGrouponBuyNew, IGetHomeIcon, IGetHomeProductList, IGetMainBanner,
        IGetMainEvent, IGetMainEventBanner {

    private String cateId, cateName;
    private SwipeRefreshLayout swipeRefresh;
    private BaseRecyclerView recyclerView;
    private HomeAdapter adapter;
    /**
     * Set by the host through setFightIconListener; it receives the fightIcon from each icon
     * response and may be null.
     */
    private FightIconListener fightIconListener;
    private BannerPresenter bannerPresenter;
    private HomeIconPresenter iconPresenter;
    /**
     * Each field's type, not its name, shows what it loads: productListPresenter is the
     * FlashBuyPresenter, eventBannerPresenter the EventPresenter, flashBuyPresenter the
     * EventBannerPresenter and grouponBuyPresenter the HomeProductListPresenter.
     */
    private FlashBuyPresenter productListPresenter;
    private GrouponBuyPresenter grouponPresenter;
    private EventPresenter eventBannerPresenter;
    private EventBannerPresenter flashBuyPresenter;
    private HomeProductListPresenter grouponBuyPresenter;
    /**
     * When true, onVisible and onPause skip the page start and page end reports.
     */
    public boolean skipAutoLoad;
    /**
     * Holds the 200 ms timer started by loadData so that cancelLoads can unsubscribe it.
     */
    private Subscription loadSubscription;
    /**
     * Title-row colours, used in turn, one per product section, starting again after the sixth.
     */
    private String[] colors = {"#9b78e8", "#6fa5e5", "#76cfc1", "#fe91a0", "#e269ea", "#022145"};

    private HashMap<String, String> channelParams = new HashMap<>();

    /**
     * The keys "cateId" and "cateName" must match the keys that onCreate reads.
     */
    public static HomeFragment newInstance(String cateId, String cateName) {
        Bundle args = new Bundle();
        args.putString("cateId", cateId);
        args.putString("cateName", cateName);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            cateId = args.getString("cateId");
            cateName = args.getString("cateName");
            channelParams.put("channel_id", cateId);
            channelParams.put("channel_name", cateName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both views are looked up before setupView, which uses them directly.
        View view = inflater.inflate(R.layout.main_fragment_home_new, container, false);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_ptr_lay);
        recyclerView = (BaseRecyclerView) view.findViewById(R.id.list_rv);
        setupView();
        return view;
    }

    private void setupView() {
        // A pull clears every row and reloads, then hides the spinner after 3000 ms whatever the
        // responses do; a callback with data may hide it earlier through hideRefresh.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clear();
                adapter.notifyDataSetChanged();
                loadData();
                swipeRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 3000);
            }
        });
        recyclerView.setLinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        adapter = new HomeAdapter(mActivity);
        // onCreate runs before onCreateView, so cateId and cateName are already read from the
        // arguments here.
        adapter.setPageInfo(cateId, cateName);
        recyclerView.setAdapter(adapter);
        // The presenters are created only here, so loadData and cancelLoads must not run before
        // onCreateView.
        bannerPresenter = new BannerPresenter(this);
        iconPresenter = new HomeIconPresenter(this);
        productListPresenter = new FlashBuyPresenter(this);
        eventBannerPresenter = new EventPresenter(this);
        flashBuyPresenter = new EventBannerPresenter(this);
        grouponBuyPresenter = new HomeProductListPresenter(this);
    }

    @Override
    protected void onLazyLoad() {
        // The spinner is turned on before the requests start; each callback with data turns it
        // off.
        swipeRefresh.setRefreshing(true);
        loadData();
        tryLoadData();
    }

    @Override
    protected void onFirstHide() {

    }

    @Override
    protected void onVisible() {
        if (getUserVisibleHint()) {
            // Page start is reported only while the fragment is marked visible to the user and
            // skipAutoLoad is false; onPause uses the same test, so starts and ends stay paired.
            if (!skipAutoLoad) {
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
            if (!skipAutoLoad) {
                reportPageEnd();
            }
        }
    }

    /**
     * Sends only analytics and starts no request; it uses the same page name string as
     * reportPageEnd, for example "channel5_page" for cateId "5".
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

    private void loadData() {
        // Earlier requests and any pending timer are cancelled first, so a refresh does not let
        // the old round add rows a second time.
        cancelLoads();
        bannerPresenter.loadBanners();
        productListPresenter.loadFlashBuy();
        iconPresenter.loadHomeIcon();
        // the remaining sections are requested slightly later
        loadSubscription = Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onSuccess(Object o) {
                        // Observable.timer emits a single Long (zero), which is cast and passed
                        // on.
                        loadDelayed((Long) o);
                    }

                    // Runs on the main thread, because of observeOn, after the timer fires; it
                    // starts the product list, event and event-banner requests.
                    protected void loadDelayed(Long aLong) {
                        super.onSuccess(aLong);
                        grouponBuyPresenter.loadProductList();
                        eventBannerPresenter.loadEvents();
                        flashBuyPresenter.loadEventBanners();
                    }
                });
    }

    @Override
    public void onGetBanners(CateBanner cateBanner) {
        // Banners are set, and the spinner hidden, only when there is at least one item.
        if (cateBanner != null && cateBanner.items != null && !cateBanner.items.isEmpty()) {
            hideRefresh();
            adapter.setBanners(cateBanner.items);
        }
    }

    @Override
    public void onGetHomeIcon(HomeIcon homeIcon) {
        if (homeIcon != null) {
            hideRefresh();
            // The icon list goes to the adapter, and the fight icon goes to the listener only if
            // one is set; the fight icon may itself be null.
            adapter.setIcons(homeIcon.icon);
            if (fightIconListener != null) {
                fightIconListener.onFightIcon(homeIcon.fightIcon);
            }
        }
    }

    public interface FightIconListener {
        void onFightIcon(HomeIcon.Icon icon);
    }

    public void setFightIconListener(FightIconListener fightIconListener) {
        this.fightIconListener = fightIconListener;
    }

    @Override
    public void onGetFlashBuy(HomeFlashBuy homeFlashBuy) {
        if (homeFlashBuy != null && homeFlashBuy.productList != null && !homeFlashBuy.productList.isEmpty()) {
            hideRefresh();
            // time_left is parsed and scaled by 1000 into milliseconds, then turned into an
            // absolute end time. For example, "90" gives 90000 ms, so targetTimeLeft is the
            // current time plus 90 seconds.
            long diff = StringUtils.parseNumber(homeFlashBuy.time_left) * 1000L;
            homeFlashBuy.targetTimeLeft = System.currentTimeMillis() + diff;
            ArrayList<HomeListItemBean> itemBeans = new ArrayList<>();
            itemBeans.add(HomeListItemBean.obtainFlashItemBean(homeFlashBuy));
            adapter.addItems(itemBeans);
            // The new flash-buy row is reported as one changed row at position 2, not as an
            // insertion.
            adapter.notifyItemRangeChanged(2, 1);
        }
    }

    @Override
    public void onGetGrouponBuy(HomeGrouponComponentData grouponComponentData) {
        if (grouponComponentData != null && grouponComponentData.items != null && !grouponComponentData.items.isEmpty()) {
            hideRefresh();
            ArrayList<HomeListItemBean> itemBeans = new ArrayList<>();
            itemBeans.add(HomeListItemBean.obtainGrouponItemBean(grouponComponentData));
            adapter.addItems(itemBeans);
            // The group-buy row is reported at position 3 when a flash-buy row exists, otherwise
            // at position 2.
            adapter.notifyItemRangeChanged(adapter.hasFlashBuy() ? 3 : 2, 1);
        }
    }

    @Override
    public void onGetHomeProductList(List<HomeProductList> productlists) {
        if (productlists != null && !productlists.isEmpty()) {
            hideRefresh();
            ArrayList<HomeListItemBean> itemBeans = new ArrayList<>();
            // offset counts only the sections that have products; it picks the title colour and
            // becomes slotItemIndex. With three sections where the second is empty, the first gets
            // colors[0] and slot 1, and the third gets colors[1] and slot 2.
            int offset = 0, size = productlists.size();
            int prevCount = adapter.getItemCount();
            for (int i = 0; i < size; i++) {
                HomeProductList p = productlists.get(i);
                if (p.productList != null && !p.productList.isEmpty()) {
                    // One list is cleared and refilled for each section and passed to addItems
                    // once per section.
                    itemBeans.clear();
                    int innerSize = p.productList.size();
                    for (int k = 0; k < innerSize; k++) {
                        ProductInfo item = p.productList.get(k);
                        // The first product of a section becomes the title row, which carries the
                        // category id, section title and colour; later products become plain rows,
                        // and the last one is flagged through the second argument.
                        if (0 == k) {
                            HomeListItemBean itemBean = HomeListItemBean.obtainPdTitleItemBean(p.category_id,
                                    p.title,
                                    colors[offset++ % colors.length],
                                    item);
                            itemBean.itemIndex = k;
                            itemBeans.add(itemBean);
                            // slotItemIndex is set after offset++ has run, so the title row and
                            // the products of the same section share the same 1-based slot.
                            itemBean.slotItemIndex = offset;
                        } else {
                            HomeListItemBean itemBean = HomeListItemBean.obtainPdItemBean(item, k == innerSize - 1);
                            itemBean.slotItemIndex = offset;
                            itemBean.itemIndex = k;
                            itemBeans.add(itemBean);
                        }
                    }
                    adapter.addItems(itemBeans);
                }
            }
            int add = adapter.getItemCount() - prevCount;
            // The whole block of rows added by this call is reported as changed, starting at the
            // old item count.
            adapter.notifyItemRangeChanged(prevCount, add);
        }
    }

    @Override
    public void onGetEvent(List<MainEvent> eventList) {
        if (eventList != null && !eventList.isEmpty()) {
            // The event count is set before the rows are added, so the adapter knows the size of
            // the event block.
            adapter.setEventCount(eventList.size());
            hideRefresh();
            ArrayList<HomeListItemBean> itemBeans = new ArrayList<>();
            for (MainEvent event : eventList) {
                itemBeans.add(HomeListItemBean.obtainEventItemBean(event));
            }
            int prev = adapter.getItemCount();
            adapter.addItems(itemBeans);
            int add = adapter.getItemCount() - prev;
            // The event rows are reported as inserted right after the adapter's header rows.
            adapter.notifyItemRangeInserted(adapter.getHeaderCount(), add);
        }
    }

    @Override
    public void onGetEventBanner(List<MainEventBanner> eventBanners) {
        if (eventBanners != null && !eventBanners.isEmpty()) {
            adapter.setProductCount(eventBanners.size());
            hideRefresh();
            // Two banners share each row; 4 banners give 2 rows, (0,1) and (2,3), and 3 banners
            // give (0,1) and (2,null).
            int hasRemainder = eventBanners.size() % 2 == 1 ? 1 : 0;
            int size = eventBanners.size();
            int i, j = size / 2 + hasRemainder;
            ArrayList<HomeListItemBean> itemBeans = new ArrayList<>();
            for (i = 0; i < j; i++) {
                int index = i * 2 + 1;
                MainEventBanner banner = null;
                if (index < size) {
                    banner = eventBanners.get(index);
                }
                itemBeans.add(HomeListItemBean.obtainEventBannerItemBean(eventBanners.get(i * 2), banner));
            }
            int prev = adapter.getItemCount();
            adapter.addItems(itemBeans);
            int add = adapter.getItemCount() - prev;
            // The rows go in after the event rows.
            int start = adapter.getHeaderCount();
            // For example, with a header count of 3 and two event rows, start ends at 5.
            while (adapter.getItemViewType(start) == HomeListItemBean.TYPE_EVENT) {
                start++;
            }
            adapter.notifyItemRangeInserted(start, add);
        }
    }

    private void hideRefresh() {
        // setRefreshing(false) is called only when the spinner is showing, so later callbacks do
        // nothing here.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests and the timer are cancelled once the fragment is destroyed.
        cancelLoads();
    }

    private void cancelLoads() {
        bannerPresenter.cancelRequest();
        iconPresenter.onStart();
        productListPresenter.cancelRequest();
        eventBannerPresenter.cancelRequest();
        flashBuyPresenter.cancelRequest();
        grouponBuyPresenter.cancelRequest();
        // Unsubscribing the timer keeps the three delayed requests from starting if the 200 ms has
        // not yet passed.
        SubscriptionUtils.unsubscribeQuietly(loadSubscription);
    }
}
