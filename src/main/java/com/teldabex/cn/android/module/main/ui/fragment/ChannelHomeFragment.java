/*
 * Shows one channel's page as a RecyclerView of components described by a server layout, then
 * fills in or prunes those components as separate requests return. onLazyLoad runs initHomePage,
 * whose layout response reaches onGetHomePage. There addComponents turns each entry into an
 * adapter placeholder and starts the presenters that fetch its content, and each presenter
 * callback fills the matching placeholder or removes it. Scrolling near the end pages in a
 * two-column guess-like list or a category list, guarded by the shared loading flag. Event-bus
 * subscriptions refresh flash sales, reload the page or drop the new-customer component, and
 * onDestroy cancels them along with every retained presenter.
 */
package com.teldabex.cn.android.module.main.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.LazyFragment;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.brand.model.bean.BrandCategroyProductBean;
import com.teldabex.cn.android.module.brand.model.bean.BrandIntegrationComponentData;
import com.teldabex.cn.android.module.brand.model.bean.BrandIntegrationHeadComponentData;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;
import com.teldabex.cn.android.module.common.component.model.SpaceComponentData;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.BaseProductListComponentData;
import com.teldabex.cn.android.module.main.model.FoundModuleUpdatedEvent;
import com.teldabex.cn.android.module.main.model.HomeBrandTopViewComponentData;
import com.teldabex.cn.android.module.main.model.HomeGuessLike;
import com.teldabex.cn.android.module.main.model.HomePageWidget;
import com.teldabex.cn.android.module.main.model.HomeSalesBean;
import com.teldabex.cn.android.module.main.model.IGetHomeLive;
import com.teldabex.cn.android.module.main.model.IHomePage;
import com.teldabex.cn.android.module.main.model.component.ActivityComponentData;
import com.teldabex.cn.android.module.main.model.component.CategoryGuessLkeComponentData;
import com.teldabex.cn.android.module.main.model.component.FiveIconComponentData;
import com.teldabex.cn.android.module.main.model.component.GuessLikeComponentData;
import com.teldabex.cn.android.module.main.model.component.HomeBannerComponentData;
import com.teldabex.cn.android.module.main.model.component.HomeFlashPurchaseComponentData;
import com.teldabex.cn.android.module.main.model.component.HomeGrouponComponentData;
import com.teldabex.cn.android.module.main.model.component.HomeGuessLikeComponentData;
import com.teldabex.cn.android.module.main.model.component.HomeLiveComponentData;
import com.teldabex.cn.android.module.main.model.component.HomeMarqueeComponentData;
import com.teldabex.cn.android.module.main.model.component.HomePageComponentData;
import com.teldabex.cn.android.module.main.model.component.NewCustomerComponentData;
import com.teldabex.cn.android.module.main.model.component.OneDragMoreComponentData;
import com.teldabex.cn.android.module.main.model.component.OneDragMoreHeadComponentData;
import com.teldabex.cn.android.module.main.model.component.OneYuanIndianaComponentData;
import com.teldabex.cn.android.module.main.model.component.TodaySpecialComponentData;
import com.teldabex.cn.android.module.main.model.component.UniqueBeanComponentData;
import com.teldabex.cn.android.module.main.model.component.VideoComponentData;
import com.teldabex.cn.android.module.main.presenter.ActivityPresenter;
import com.teldabex.cn.android.module.main.presenter.CategoryGuessLikePresenter;
import com.teldabex.cn.android.module.main.presenter.FlashSalesPresenter;
import com.teldabex.cn.android.module.main.presenter.GrouponBuyPresenter;
import com.teldabex.cn.android.module.main.presenter.GuessLikePresenter;
import com.teldabex.cn.android.module.main.presenter.HomeLivePresenter;
import com.teldabex.cn.android.module.main.presenter.HomePageWidgetPresenter;
import com.teldabex.cn.android.module.main.presenter.ImageTextPresenter;
import com.teldabex.cn.android.module.main.presenter.IndianaPresenter;
import com.teldabex.cn.android.module.main.presenter.PagedGuessLikePresenter;
import com.teldabex.cn.android.module.main.presenter.TodaySpecialPresenter;
import com.teldabex.cn.android.module.main.ui.event.HomeFreshEvent;
import com.teldabex.cn.android.module.main.ui.event.HomeUserEvent;
import com.teldabex.cn.android.module.main.ui.home.HomeComponentAdapter;
import com.teldabex.cn.android.module.pay.model.PaySuccess;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.search.model.bean.ProductPrice;
import com.teldabex.cn.android.module.search.navigation.SearchNavigator;
import com.teldabex.cn.android.module.user.model.response.SurveyIndexBean;
import com.teldabex.cn.android.module.user.model.response.UserTypeInfo;
import com.teldabex.cn.android.module.user.mvp.SurveyPresenter;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.cn.android.utils.TimeCheckUtils;
import com.teldabex.cn.android.widget.QuestionIconView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Acts as the view for the home-page and widget presenters through IGetHomeLive and IHomePage.
 * Each presenter is built with this fragment as its callback target, so their results come back
 * through the on... methods below.
 */
public class ChannelHomeFragment extends LazyFragment implements IGetHomeLive, IHomePage {

    /**
     * Static, so one value is shared by every instance of this fragment. It is passed to
     * setPreview on the page loader, and on the today-special, groupon and activity presenters,
     * each time they are built or reloaded.
     */
    public static boolean forceRefresh;
    /**
     * Bundle keys written by newInstance and read back in onCreate; the two must stay in step.
     */
    private static final String CHANNEL_ID_KEY = "channel_id";
    private static final String CHANNEL_TITLE_KEY = "channel_title";
    private static final String CHANNEL_ICON_KEY = "channel_icon";
    /**
     * Channel identifier taken from the arguments. It is sent as id, type, version or sale type to
     * most presenters, and set on the application object when the page is shown.
     */
    private String channelId;
    private String channelTitle;
    private String channelIcon;
    /**
     * Set by reloadHomePage so that the next onGetHomePage clears the adapter and scrolls to the
     * top instead of appending; it is cleared there once used.
     */
    private boolean reloading;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseRecyclerView recyclerView;
    private HomeComponentAdapter adapter;
    /**
     * Id of the first TYPE_GUESS_LIKE entry in the layout; it is stamped on every two-product row
     * built in onGetHomeGuessLike.
     */
    private String guessLikeComponentId;
    /**
     * True once the guess-like header row has been added. The scroll listener only pages the home
     * guess-like list while it is true, and reloadHomePage resets it.
     */
    private boolean separatorAdded;
    private LinearLayoutManager layoutManager;
    /**
     * Updated on every scroll from findLastVisibleItemPosition, and read when scrolling goes idle
     * to decide whether to load more.
     */
    protected int lastVisiblePosition;
    private QuestionIconView questionIconView;
    //首页
    private int homeItemCount;
    /**
     * In-flight guard shared by the layout load, the home guess-like pages and the category pages.
     * The scroll listener starts nothing while it is true. The page and list callbacks, onNetError
     * and onError clear it.
     */
    private boolean loading;
    private HomePageWidgetPresenter homePageLoader;
    private PagedGuessLikePresenter homeGuessLikeLoader;
    /**
     * Whether the last guess-like page reported hasNext "1". A successful layout load sets it to
     * true so that the first scroll-triggered request can run.
     */
    private boolean homeHasNext;
    /**
     * True from a successful layout load until the first scroll-triggered guess-like request,
     * which then calls refresh rather than loadNextPage.
     */
    private boolean homePageLoaded;
    private SurveyPresenter surveyIndexLoader;
    /**
     * Makes addEndFooter add its footer at most once per load; reloadHomePage resets it.
     */
    private boolean footerAdded;
    /**
     * Only the first category guess-like header in a layout is used. This flag blocks later
     * headers and enables category paging in the scroll listener.
     */
    private boolean categoryComponentFound;
    private boolean categoryHasMore;
    private CategoryGuessLikePresenter categoryGuessLikeLoader;
    /**
     * Like homePageLoaded, this marks that the next category request must call refresh(categoryId)
     * rather than loadNextPage.
     */
    private boolean categoryPendingLoad;
    private String categoryId;
    private String categoryComponentId;
    private int categoryItemCount;
    /**
     * Cap on category products, parsed from the header item's productNum. A limit of 0 leaves
     * categoryHasMore unchanged in onGetCategoryGuessLike, because hasMore is only recomputed
     * there when the limit is nonzero.
     */
    private int categoryProductLimit;
    private int categoryProductLoaded;
    private boolean categoryProductUnlimited;
    /**
     * Every batch presenter is kept in one of these lists so that onDestroy can cancel its
     * request. Entries are never removed, so each reload or flash refresh adds more.
     */
    private ArrayList<TodaySpecialPresenter> todaySpecialLoaders = new ArrayList<>();
    private ArrayList<GrouponBuyPresenter> grouponLoaders = new ArrayList<>();
    private ArrayList<ActivityPresenter> activityLoaders = new ArrayList<>();
    private ArrayList<FlashSalesPresenter> flashPurchaseLoaders = new ArrayList<>();
    //限时抢购
    private String flashPurchaseComponentId = "";
    private ArrayList<ImageTextPresenter> brandIntegrationLoaders = new ArrayList<>();
    private ArrayList<IndianaPresenter> oneYuanIndianaLoaders = new ArrayList<>();
    /**
     * Last indiana component built by addComponents; it is replaced whenever a layout contains
     * another one.
     */
    private OneYuanIndianaComponentData oneYuanIndianaComponent;
    /**
     * Most recently built new-customer component, which the PaySuccess handler removes from the
     * adapter. newCustomerComponents holds every one built in a single addComponents call, so that
     * each gets a user-type check.
     */
    private NewCustomerComponentData newCustomerComponent;
    private ArrayList<NewCustomerComponentData> newCustomerComponents;
    private ArrayList<GuessLikePresenter> guessLikeComponentLoaders = new ArrayList<>();
    private ArrayList<HomeLivePresenter> homeLiveLoaders = new ArrayList<>();
    /**
     * Created by tryLoadData during onCreate and ended in onDestroy, so the handlers live for the
     * whole fragment, not just its view.
     */
    private Subscription homeFreshSubscription;
    private Subscription homeUserSubscription;
    private Subscription paySuccessSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate and the subscriptions are made after it, so
        // channelId is already set when the event handlers that use it are registered.
        Bundle args = getArguments();
        if (null != args) {
            channelId = args.getString(CHANNEL_ID_KEY);
            channelTitle = args.getString(CHANNEL_TITLE_KEY);
            channelIcon = args.getString(CHANNEL_ICON_KEY);
        }
        super.onCreate(savedInstanceState);
        tryLoadData();
    }

    /**
     * Passes the channel through the arguments Bundle, which the framework restores when it
     * re-creates the fragment; onCreate reads the three strings back under the same keys.
     */
    public static ChannelHomeFragment newInstance(String channelId, String channelTitle, String channelIcon) {
        Bundle args = new Bundle();
        args.putString(CHANNEL_ID_KEY, channelId);
        args.putString(CHANNEL_TITLE_KEY, channelTitle);
        args.putString(CHANNEL_ICON_KEY, channelIcon);
        ChannelHomeFragment fragment = new ChannelHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //主页刷新
    private void tryLoadData() {
        //首页刷新
        homeFreshSubscription = RxEventBus.getInstance().observe(HomeFreshEvent.class)
                .throttleWithTimeout(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onHomeFreshEvent((HomeFreshEvent) o);
                    }

                    public void onHomeFreshEvent(HomeFreshEvent homeFreshEvent) {
                        // Each refresh builds a new FlashSalesPresenter through loadFlashPurchase,
                        // which also stores it for cancellation.
                        loadFlashPurchase(flashPurchaseComponentId);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onSubscribeError((Throwable) o);
                    }

                    // Stream errors are only printed. Under the Rx contract, a subscription that
                    // has received an error gets no further events, so later HomeFreshEvents would
                    // be ignored.
                    public void onSubscribeError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        homeUserSubscription = RxEventBus.getInstance().observe(HomeUserEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onHomeUserEvent((HomeUserEvent) o);
                    }

                    // Any non-null HomeUserEvent reloads the whole page through reloadHomePage. If
                    // a load is already running, that call only hides the spinner.
                    public void onHomeUserEvent(HomeUserEvent homeUserEvent) {
                        if (null != homeUserEvent) {
                            reloadHomePage();
                        }
                    }
                });
        //新用户支付成功移除新用户组件
        paySuccessSubscription = RxEventBus.getInstance().observe(PaySuccess.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object object) {
                        onPaySuccessEvent((PaySuccess) object);
                    }

                    // Only the component recorded by the latest addComponents call is looked up.
                    // Its index is fetched when the event arrives, because earlier removals may
                    // have shifted positions.
                    public void onPaySuccessEvent(PaySuccess paySuccess) {
                        if (null != paySuccess && null != newCustomerComponent && !TextUtils.isEmpty(newCustomerComponent.component_id)) {
                            int index = adapter.indexOfComponent(newCustomerComponent.component_id);
                            adapter.removeComponent(index);
                        }
                    }
                });
    }

    /**
     * Sends version "channel" and the channel id as sale type. The result arrives in
     * onFlashSuccess with the same component id, which is how the matching placeholder is found.
     */
    private void loadFlashPurchase(String flashPurchaseComponentId) {
        FlashSalesPresenter flashSalesPre = new FlashSalesPresenter(this);
        flashSalesPre.setVersion("channel");
        flashSalesPre.setSaleType(channelId);
        flashPurchaseLoaders.add(flashSalesPre);
        flashSalesPre.loadFlashSales(flashPurchaseComponentId);
    }

    //一元夺宝
    private void loadOneYuanIndiana(String oneYuanIndianaComponentId) {
        // Same pattern as loadFlashPurchase: the result comes back through
        // onGetOneYuanIndianaInfo, keyed by the component id passed here.
        IndianaPresenter indianaPresenter = new IndianaPresenter(this);
        indianaPresenter.setViewType("channel");
        indianaPresenter.setChannelType(channelId);
        oneYuanIndianaLoaders.add(indianaPresenter);
        indianaPresenter.loadIndiana(oneYuanIndianaComponentId);
    }

    /**
     * Called from addComponents only when a category id was found and more products are allowed.
     * The scroll listener skips category paging while this loader is null.
     */
    private void initCategoryGuessLike() {
        categoryGuessLikeLoader = new CategoryGuessLikePresenter(this);
    }


    /**
     * The placeholder is removed when data is null, when secKillStatus is empty, "0" or "1", or
     * when items is null. Otherwise the product ids are joined and checked for stock before the
     * component is filled. If no placeholder with that id is in the adapter in the fill branch,
     * nothing happens.
     */
    @Override
    public void onFlashSuccess(HomeSalesBean data, String componentId) {
        if (null != adapter) {
            int adapPosition = adapter.indexOfComponent(componentId);
            if (null != data) {
                HomeFlashPurchaseComponentData spe = (HomeFlashPurchaseComponentData) adapter.getComponentById(componentId);
                String secKillStatus = data.secKillStatus;
                if (!TextUtils.isEmpty(secKillStatus)) {
                    // A status of "1" or "0" drops the component without looking at the items.
                    if (secKillStatus.equals("1") || secKillStatus.equals("0")) {
                        removeItem(adapPosition);
                    } else {
                        if (null != spe) {
                            List<HomeSalesBean.Product> items = data.items;
                            if (null != items) {
                                // Builds the id list with a comma after every product except the
                                // last. For example, products 11, 12 and 13 give "11,12,13".
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < items.size(); i++) {
                                    HomeSalesBean.Product product = items.get(i);
                                    if (i == items.size() - 1) {
                                        sb.append(product.productId);
                                    } else {
                                        sb.append(product.productId + ",");
                                    }
                                }
                                applySeckillStock(sb, spe, data, adapPosition);
                            } else {
                                removeItem(adapPosition);
                            }
                        }
                    }
                } else {
                    removeItem(adapPosition);
                }
            } else {
                removeItem(adapPosition);
            }
        }
    }


    /**
     * Copies items and configId into the placeholder already in the adapter instead of replacing
     * the object, then redraws the whole list. A null, empty or missing item list removes the
     * placeholder instead.
     */
    @Override
    public void onGetOneYuanIndianaInfo(OneYuanIndianaComponentData data, String componentId) {
        if (null != adapter && !TextUtils.isEmpty(componentId)) {
            int adapPosition = adapter.indexOfComponent(componentId);
            if (null != data && null != data.items && !data.items.isEmpty()) {
                OneYuanIndianaComponentData oneYuan = (OneYuanIndianaComponentData) adapter.getComponentById(componentId);
                oneYuan.items = data.items;
                oneYuan.configId = data.configId;
                adapter.notifyDataSetChanged();
            } else {
                removeItem(adapPosition);
            }
        }
    }

    /**
     * Guard for callbacks that may arrive when no adapter exists; callers pass the result of
     * indexOfComponent straight through.
     */
    private void removeItem(int adapPosition) {
        if (null != adapter) {
            adapter.removeComponent(adapPosition);
        }
    }

    /**
     * Looks up current stock for the joined ids, and only then hands data to the flash component
     * and redraws, so the list shows the adjusted seckillStock flags. An empty id string makes no
     * request, and the placeholder then stays unfilled.
     */
    private void applySeckillStock(final StringBuilder sb, final HomeFlashPurchaseComponentData spe, final HomeSalesBean data, final int adapPosition) {
        if (null != sb && sb.length() > 0) {
            SearchNavigator.getInstance().queryProductPrice(sb.toString(), new ResultCallback() {
                @Override
                public void onSuccess(Object t1) {

                    applyStockPrices((List<ProductPrice>) t1);
                }

                public void applyStockPrices(List<ProductPrice> productPrices) {
                    if (null != productPrices) {
                        // Prices are matched to data.items by position, so price i is applied to
                        // product i.
                        for (int i = 0; i < productPrices.size(); i++) {
                            ProductPrice productPrice = productPrices.get(i);
                            HomeSalesBean.Product product = data.items.get(i);
                            boolean isSaleable = false;
                            if (!TextUtils.isEmpty(productPrice.getStockStatus())) {
                                isSaleable = productPrice.getStockStatus().equals("1");
                            }
                            String seckillStock = product.seckillStock;
                            // seckillStock stays "1" only when it was "1" and the stock status is
                            // "1". A "1" with any other stock status becomes "0", and an empty
                            // seckillStock is left as it is.
                            if (!TextUtils.isEmpty(seckillStock)) {
                                boolean isOnSeckillStock = seckillStock.equals("1");
                                if (isSaleable && isOnSeckillStock) {
                                    product.seckillStock = "1";
                                } else {
                                    product.seckillStock = "0";
                                }
                            }
                        }
                    }
                    spe.homeSalesBean = data;
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(String error, String code) {
                    spe.homeSalesBean = data;
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Views are found under statusView after setContentView, and statusView itself is returned as
     * the fragment view. resetQuestionIconState runs on every view creation, so the survey flags
     * and ids in preferences start from false and 0 each time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        setContentView(R.layout.main_fragment_home);
        View rootView = statusView.findViewById(R.id.root_fl);
        resetQuestionIconState();
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_ptr_lay);
        recyclerView = (BaseRecyclerView) rootView.findViewById(R.id.list_rv);
        questionIconView = (QuestionIconView) rootView.findViewById(R.id.question_icon_view);
        setupRecyclerView();
        return statusView;
    }

    /**
     * While a load is in flight, a pull only stops the spinner after 3 s. Otherwise every paging
     * flag is reset so that the next layout starts fresh. The page loader is reused or created,
     * and the reloading flag makes onGetHomePage clear the adapter. The spinner is also forced off
     * after 3 s, so it stops even when no response arrives.
     */
    private void reloadHomePage() {
        if (loading) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 3000);
        } else {
            reloading = true;
            loading = true;
            homePageLoaded = false;
            homeHasNext = false;
            separatorAdded = false;
            categoryComponentFound = false;
            categoryHasMore = false;
            categoryPendingLoad = false;
            footerAdded = false;
            // homePageLoader is still null if a HomeUserEvent arrives before onLazyLoad has run
            // initHomePage.
            if (null == homePageLoader) {
                homePageLoader = new HomePageWidgetPresenter(this);
            }
            homePageLoader.setPreview(forceRefresh);
            homePageLoader.setType("1");
            homePageLoader.setId(channelId);
            homePageLoader.loadHomePage(getNewUserFlag());
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 3000);
        }
    }

    private void setupRecyclerView() {
        // Moves the refresh indicator's range to run from 0 to 50 dp below the top.
        swipeRefreshLayout.setProgressViewOffset(false, 0, DisplayUtils.dp2px(50));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadHomePage();
            }
        });
        recyclerView.setLinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        adapter = new HomeComponentAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int last = lastVisiblePosition;
                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                // Home paging needs all of these: no load running, the guess-like header added,
                // hasNext, at least one child, the idle state, and the last visible row within 6
                // of the end. For example, with 40 items a last visible row of 34 passes, since 34
                // >= 34, while 33 does not.
                if (!loading && separatorAdded && homeHasNext && childCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && last >= itemCount - 6) {
                    loading = true;
                    // The first request after a layout load uses refresh; later ones use
                    // loadNextPage.
                    if (homePageLoaded) {
                        homePageLoaded = false;
                        homeGuessLikeLoader.refresh();
                    } else {
                        homeGuessLikeLoader.loadNextPage();
                    }
                }
                // Category paging is checked after home paging. Because the home branch sets
                // loading, the two never start in the same idle event.
                if (!loading && categoryComponentFound && categoryHasMore && !TextUtils.isEmpty(categoryId) && childCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= itemCount - 6) {
                    if (null != categoryGuessLikeLoader) {
                        loading = true;
                        // categoryPendingLoad marks the first request after the header was found,
                        // which calls refresh(categoryId).
                        if (categoryPendingLoad) {
                            categoryPendingLoad = false;
                            categoryGuessLikeLoader.refresh(categoryId);
                        } else {
                            categoryGuessLikeLoader.loadNextPage(categoryId);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The layout manager is cached on the first scroll; the cast requires it to be a
                // LinearLayoutManager.
                if (null == layoutManager) {
                    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                }
                // lastVisiblePosition is what onScrollStateChanged compares against itemCount - 6.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Creates the page, guess-like and survey loaders, decides about the survey icon, then
     * requests the layout and shows the loading layout. loading stays true until onGetHomePage,
     * onNetError or onError.
     */
    private void initHomePage() {
        homePageLoader = new HomePageWidgetPresenter(this);
        homeGuessLikeLoader = new PagedGuessLikePresenter(this);
        surveyIndexLoader = new SurveyPresenter(this);
        // A survey request is made only when none is recorded in preferences and a user id is set;
        // after a close click, it also waits for TimeCheckUtils.isNewDay. Otherwise the icon
        // follows the stored homeId and homeUrl: hidden when homeId is 0, shown after a close
        // click only on a new day, and shown in all other cases.
        boolean homePageRequested = SharedPrefsUtils.getBoolean(getContext(), "homePageRequested", false);
        boolean homePageRequestedClose = SharedPrefsUtils.getBoolean(getContext(), "close_click", false);
        if (!homePageRequested && !StringUtils.isEmpty(AppConfig.userId)) {
            if (homePageRequestedClose) {
                boolean isNewDay = TimeCheckUtils.isNewDay(getContext());
                if (isNewDay) {
                    surveyIndexLoader.loadSurvey(1);
                }
            } else {
                surveyIndexLoader.loadSurvey(1);
            }
        } else {
            int homeCallId = SharedPrefsUtils.getInt(getContext(), "homeId", 0);
            String homeCallUrl = SharedPrefsUtils.getString(getContext(), "homeUrl", "");
            if (0 != homeCallId) {
                if (homePageRequestedClose) {
                    boolean isNewDay = TimeCheckUtils.isNewDay(getContext());
                    if (isNewDay) {
                        questionIconView.setVisibility(View.VISIBLE);
                    } else {
                        questionIconView.setVisibility(View.GONE);
                    }
                } else {
                    questionIconView.setVisibility(View.VISIBLE);
                }
            } else {
                questionIconView.setVisibility(View.GONE);
            }
            questionIconView.setQuestionData(1, homeCallUrl, "homeQuestionIconClicked", homeCallId);
        }
        homePageLoader.setPreview(forceRefresh);
        homePageLoader.setType("1");
        homePageLoader.setId(channelId);
        homePageLoader.loadHomePage(getNewUserFlag());
        loading = true;
        showLoadingLayout();
    }

    /**
     * Defaults to "1", and reads the stored "isNew" value only when the key exists and the
     * fragment is attached to an activity. The result goes with every layout request.
     */
    private String getNewUserFlag() {
        String newUserFlag = "1";
        if (null != getActivity() && SharedPrefsUtils.hasKey(getActivity(), "isNew")) {
            newUserFlag = SharedPrefsUtils.getString(getActivity(), "isNew", "1");
        }
        return newUserFlag;
    }

    /**
     * Today-special, groupon and activity results share refreshComponents. The number passed is
     * the component_type string it matches: 5, 4 and 6.
     */
    @Override
    public void onGetTodaySpecial(List<TodaySpecialComponentData> components, List<String> componentIds) {
        refreshComponents(5, components, componentIds);
    }

    @Override
    public void onGetGrouponBuy(List<HomeGrouponComponentData> items, List<String> componentIds) {
        refreshComponents(4, items, componentIds);
    }

    @Override
    public void onGetActivityInfo(List<ActivityComponentData> items, List<String> componentIds) {
        refreshComponents(6, items, componentIds);
    }

    /**
     * For each requested id, finds the returned group with that component_id and the adapter entry
     * with the same type and id. A group with items replaces the placeholder object. A missing or
     * empty group marks the placeholder for removal, which happens after the loop so indexes stay
     * valid during the scan. With exactly one id, no removals and a match, only that row is
     * redrawn; otherwise the whole list is.
     */
    private void refreshComponents(int componentType, List<? extends BaseProductListComponentData> itemGroups, List<String> componentIds) {
        if (itemGroups != null || (componentIds != null && !componentIds.isEmpty())) {
            List<BaseComponentData> components = adapter.getComponents();
            List<BaseComponentData> removes = new ArrayList<>();
            int targetIndex = -1;
            final String type = String.valueOf(componentType);
            final int size = components.size();
            // on records whether a single-row update is possible. targetIndex keeps the value from
            // the last id checked.
            boolean on = componentIds.size() == 1;
            for (String componentId : componentIds) {
                targetIndex = -1;
                BaseProductListComponentData bd = null;
                if (null != itemGroups) {
                    for (BaseProductListComponentData itemGroup : itemGroups) {
                        if (TextUtils.equals(componentId, itemGroup.component_id)) {
                            bd = itemGroup;
                            break;
                        }
                    }
                }
                for (int i = 0; i < size; i++) {
                    BaseComponentData cd = components.get(i);
                    if (TextUtils.equals(cd.component_type, type) && TextUtils.equals(componentId, cd.component_id)) {
                        targetIndex = i;
                        if (null != bd && null != bd.items && !bd.items.isEmpty()) {

                        } else {
                            // Resetting targetIndex stops the set below from putting a missing or
                            // empty group in the placeholder's place.
                            targetIndex = -1;
                            removes.add(cd);
                        }
                        break;
                    }
                }
                if (targetIndex != -1)
                    components.set(targetIndex, bd);
            }
            for (BaseComponentData removeItem : removes) {
                components.remove(removeItem);
            }
            if (on && removes.isEmpty() && targetIndex != -1) {
                adapter.notifyItemChanged(targetIndex);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Fills live placeholders of type 16 by copying items into the existing objects. When the
     * returned list is null or empty, nothing changes and the placeholders stay. A non-empty list
     * that lacks a given id removes that id's placeholder.
     */
    @Override
    public void onGetLive(List<HomeLiveComponentData> items, List<String> componentIds) {

        if (items != null && !items.isEmpty()) {
            if (componentIds != null && !componentIds.isEmpty()) {
                List<BaseComponentData> components = adapter.getComponents();
                List<BaseComponentData> removes = new ArrayList<>();
                final String type = String.valueOf(16);
                for (String componentId : componentIds) {
                    HomeLiveComponentData data = null;
                    for (HomeLiveComponentData item : items) {
                        if (TextUtils.equals(item.component_id, componentId)) {
                            data = item;
                            break;
                        }
                    }
                    for (BaseComponentData component : components) {
                        if (TextUtils.equals(component.component_type, type)
                                && TextUtils.equals(component.component_id, componentId)) {
                            HomeLiveComponentData homeLiveComponentData = (HomeLiveComponentData) component;
                            if (null != data && null != data.items && !data.items.isEmpty()) {
                                homeLiveComponentData.items = data.items;
                            } else {
                                removes.add(homeLiveComponentData);
                            }
                            break;
                        }
                    }
                }
                for (BaseComponentData removeItem : removes) {
                    components.remove(removeItem);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null response removes every requested placeholder. Each index is looked up just before its
     * removal, so earlier removals cannot shift it. Otherwise, entries of type 13 take the
     * matching items or are removed when nothing matches. If data.components is null or empty,
     * every id is skipped and nothing is removed.
     */
    @Override
    public void onGetImageText(BrandIntegrationHeadComponentData data, List<String> componentIds) {
        if (componentIds != null && !componentIds.isEmpty()) {
            if (null == data) {
                int size = componentIds.size();
                for (int i = 0; i < size; i++) {
                    String componentId = componentIds.get(i);
                    int itemIndex = adapter.indexOfComponent(componentId);
                    removeItem(itemIndex);
                }
            } else {
                List<BaseComponentData> components = adapter.getComponents();
                List<BaseComponentData> removes = new ArrayList<>();
                final String type = String.valueOf(13);
                List<BrandIntegrationComponentData> items = data.components;
                for (String componentId : componentIds) {
                    BrandIntegrationComponentData targetData = null;
                    if (items != null && !items.isEmpty()) {
                        for (BrandIntegrationComponentData item : items) {
                            if (TextUtils.equals(item.component_id, componentId)) {
                                targetData = item;
                                break;
                            }
                        }
                        for (BaseComponentData component : components) {
                            if (TextUtils.equals(component.component_type, type)
                                    && TextUtils.equals(component.component_id, componentId)) {
                                BrandIntegrationComponentData targetComponent = (BrandIntegrationComponentData) component;
                                if (null == targetData || null == targetData.items || targetData.items.isEmpty()) {
                                    removes.add(targetComponent);
                                } else {
                                    targetComponent.items = targetData.items;
                                }
                                break;
                            }
                        }
                    }
                }
                for (BaseComponentData removeItem : removes) {
                    components.remove(removeItem);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same fill-or-remove pass as onGetImageText, for type 20, except that a null response leaves
     * all placeholders untouched.
     */
    @Override
    public void onGetOneDragSuccess(OneDragMoreHeadComponentData data, List<String> componentIds) {
        if (data != null) {
            if (componentIds != null && !componentIds.isEmpty()) {
                List<BaseComponentData> components = adapter.getComponents();
                List<BaseComponentData> removes = new ArrayList<>();
                final String type = String.valueOf(20);
                List<OneDragMoreComponentData> items = data.components;
                for (String componentId : componentIds) {
                    OneDragMoreComponentData targetData = null;
                    if (items != null && !items.isEmpty()) {
                        for (OneDragMoreComponentData item : items) {
                            if (TextUtils.equals(item.component_id, componentId)) {
                                targetData = item;
                                break;
                            }
                        }
                        for (BaseComponentData component : components) {
                            if (TextUtils.equals(component.component_type, type)
                                    && TextUtils.equals(component.component_id, componentId)) {
                                OneDragMoreComponentData targetComponent = (OneDragMoreComponentData) component;
                                if (null == targetData || null == targetData.items || targetData.items.isEmpty()) {
                                    removes.add(targetComponent);
                                } else {
                                    targetComponent.items = targetData.items;
                                }
                                break;
                            }
                        }
                    }
                }
                for (BaseComponentData removeItem : removes) {
                    components.remove(removeItem);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles one horizontal guess-like component of type 14. targetComponent is set to null after
     * a successful fill, so a value still set after the loop means the entry matched but the data
     * was empty. That entry is removed with a full redraw, while a fill redraws only its row. No
     * match leaves the list as it is.
     */
    @Override
    public void onGetGuessLike(GuessLikeComponentData data, String componentId) {
        if (null != data || !TextUtils.isEmpty(componentId)) {
            List<BaseComponentData> components = adapter.getComponents();
            final String type = String.valueOf(14);
            int size = components.size();
            int i = 0;
            int targetIndex = -1;
            GuessLikeComponentData targetComponent = null;
            for (; i < size; i++) {
                BaseComponentData component = components.get(i);
                if (TextUtils.equals(component.component_type, type) && TextUtils.equals(component.component_id, componentId)) {
                    targetComponent = (GuessLikeComponentData) component;
                    if (null != data && null != data.items && !data.items.isEmpty()) {
                        targetIndex = i;
                        int count = data.items.size();
                        // at most 8 items are shown
                        if (count > 8) {
                            List<ProductInfo> sub = new ArrayList<>();
                            // Copies indexes 0 to 7 and stops; for example, 12 items give a list
                            // of 8.
                            for (int k = 0; k < count; k++) {
                                sub.add(data.items.get(k));
                                if (k >= 7) {
                                    break;
                                }
                            }
                            targetComponent.items = sub;
                        } else {
                            targetComponent.items = data.items;
                        }
                        targetComponent = null;
                    }
                    break;
                }
            }
            if (null != targetComponent) {
                components.remove(targetComponent);
                adapter.notifyDataSetChanged();
            } else if (targetIndex >= 0 && targetIndex < size) {
                adapter.notifyItemChanged(targetIndex);
            }
        }
    }

    /**
     * Packs products two per row. For example, 5 items with homeItemCount 10 give 3 rows: pairs
     * (0,1), (2,3) and (4, none), with leftIndex 10, 12 and 14; homeItemCount then becomes 15.
     * When hasNext is not "1", the footer is appended in the same insertion range. A null response
     * ends paging and adds only the footer.
     */
    @Override
    public void onGetHomeGuessLike(int page, HomeGuessLike data) {
        loading = false;
        if (page == 1) {
            homeItemCount = 0;
        }
        if (null != data) {
            homeHasNext = TextUtils.equals(data.hasNext, "1");
            if (null != data.items && !data.items.isEmpty()) {
                int itemsCount = data.items.size();
                int addSize;
                // addSize is the item count divided by 2, rounded up, so an odd last product gets
                // a row with a null right side.
                if (itemsCount % 2 == 1) {
                    addSize = itemsCount / 2 + 1;
                } else {
                    addSize = itemsCount / 2;
                }
                List<BaseComponentData> items = new ArrayList<>();
                for (int i = 0; i < addSize; i++) {
                    int rightIndex = i * 2 + 1;
                    ProductInfo prd;
                    if (rightIndex < itemsCount) {
                        prd = data.items.get(rightIndex);
                    } else {
                        prd = null;
                    }
                    HomeGuessLikeComponentData bean = new HomeGuessLikeComponentData();
                    bean.component_id = guessLikeComponentId;
                    bean.leftIndex = i * 2 + homeItemCount;
                    bean.leftProduct = data.items.get(i * 2);
                    bean.rightProduct = prd;
                    items.add(bean);
                }
                homeItemCount += itemsCount;
                // Sizes are taken before and after adding the rows and the footer, so one range
                // insert covers both.
                int previousSize = adapter.getItemCount();
                adapter.addComponents(items);
                if (!homeHasNext) {
                    addEndFooter();
                }
                int currentSize = adapter.getItemCount();
                int insertCount = currentSize - previousSize;
                adapter.notifyItemRangeInserted(previousSize, insertCount);
            } else {
                if (!homeHasNext) {
                    int previousSize = adapter.getItemCount();
                    addEndFooter();
                    int currentSize = adapter.getItemCount();
                    int insertCount = currentSize - previousSize;
                    adapter.notifyItemRangeInserted(previousSize, insertCount);
                }
            }
        } else {
            homeHasNext = false;
            int previousSize = adapter.getItemCount();
            addEndFooter();
            int currentSize = adapter.getItemCount();
            int insertCount = currentSize - previousSize;
            adapter.notifyItemRangeInserted(previousSize, insertCount);
        }
    }


    /**
     * An empty first page removes the category header and stops category paging. With a product
     * limit, categoryProductLoaded grows by each page's size and paging stops once it reaches the
     * limit. For example, a limit of 10 with pages of 6 gives 6, then 12, so the second page ends
     * paging, yet all 12 products are shown. Without a limit, paging continues only while a page
     * is at least as large as the loader's getTotalCount.
     */
    @Override
    public void onGetCategoryGuessLike(int page, HomeGuessLike data) {
        loading = false;
        if (page == 1) {
            categoryItemCount = 0;
            if ((null == data || null == data.items || data.items.isEmpty()) && !TextUtils.isEmpty(categoryComponentId)) {
                int itemIndex = adapter.indexOfComponent(categoryComponentId);
                removeItem(itemIndex);
                categoryHasMore = false;
                categoryComponentFound = false;
                return;
            }
        }
        if (null != data) {
            if (null != data.items && !data.items.isEmpty()) {
                if (!categoryProductUnlimited) {
                    int size = data.items.size();
                    categoryProductLoaded += size;
                    if (categoryProductLimit != 0) {
                        if (categoryProductLoaded >= categoryProductLimit) {
                            categoryHasMore = false;
                        } else {
                            categoryHasMore = true;
                        }
                    }
                } else {
                    if (data.items.size() < categoryGuessLikeLoader.getTotalCount()) {
                        categoryHasMore = false;
                    } else {
                        categoryHasMore = true;
                    }
                }
                int itemsCount = data.items.size();
                int addSize;
                if (itemsCount % 2 == 1) {
                    addSize = itemsCount / 2 + 1;
                } else {
                    addSize = itemsCount / 2;
                }
                List<BaseComponentData> items = new ArrayList<>();
                for (int i = 0; i < addSize; i++) {
                    int rightIndex = i * 2 + 1;
                    ProductInfo prd;
                    if (rightIndex < itemsCount) {
                        prd = data.items.get(rightIndex);
                    } else {
                        prd = null;
                    }
                    HomeGuessLikeComponentData bean = new HomeGuessLikeComponentData();
                    // Rows use categoryComponentId and categoryItemCount, with the same
                    // two-per-row packing as onGetHomeGuessLike.
                    bean.component_id = categoryComponentId;
                    bean.leftIndex = i * 2 + categoryItemCount;
                    bean.leftProduct = data.items.get(i * 2);
                    bean.rightProduct = prd;
                    items.add(bean);
                }
                categoryItemCount += itemsCount;
                int previousSize = adapter.getItemCount();
                adapter.addComponents(items);
                if (!categoryHasMore) {
                    addEndFooter();
                }
                int currentSize = adapter.getItemCount();
                int insertCount = currentSize - previousSize;
                adapter.notifyItemRangeInserted(previousSize, insertCount);
            } else {
                // An empty later page ends category paging and appends the footer.
                categoryHasMore = false;
                if (!categoryHasMore) {
                    int previousSize = adapter.getItemCount();
                    addEndFooter();
                    int currentSize = adapter.getItemCount();
                    int insertCount = currentSize - previousSize;
                    adapter.notifyItemRangeInserted(previousSize, insertCount);
                }
            }
        } else {
            // A null page ends category paging the same way, adding only the footer.
            categoryHasMore = false;
            int previousSize = adapter.getItemCount();
            addEndFooter();
            int currentSize = adapter.getItemCount();
            int insertCount = currentSize - previousSize;
            adapter.notifyItemRangeInserted(previousSize, insertCount);
        }
    }

    /**
     * Appends a BaseComponentData with component_type "-98" after everything else; callers measure
     * the item count around the call to notify the insert.
     */
    private void addEndFooter() {
        if (!footerAdded) {
            BaseComponentData component = new BaseComponentData(1);
            component.component_type = "-98";
            adapter.addComponent(component);
            footerAdded = true;
        }
    }


    /**
     * Stops the spinner, announces fun_update, clears loading and, for a non-empty component list,
     * marks the first guess-like request as due. After a pull or a user event, the adapter is
     * cleared, rebuilt and scrolled to the top with a full redraw. On the first load, components
     * are appended and only the new range is notified. A null or empty layout leaves the list
     * unchanged.
     */
    @Override
    public void onGetHomePage(HomePageWidget data) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        postModuleUpdate(null != data ? data.fun_update : null);
        dismissLoadingLayout();
        loading = false;
        if (null != data && null != data.components && !data.components.isEmpty()) {
            homePageLoaded = true;
            homeHasNext = true;
            if (reloading) {
                reloading = false;
                adapter.clear();
                addComponents(data.components);
                // The footer is added here only when a category load is pending, no category
                // component was found and no guess-like header was added.
                if (homePageLoaded && !separatorAdded && categoryPendingLoad && !categoryComponentFound) {
                    addEndFooter();
                }
                recyclerView.scrollToPosition(0);
                adapter.notifyDataSetChanged();
            } else {
                int previousSize = adapter.getItemCount();
                addComponents(data.components);
                if (homePageLoaded && !separatorAdded && categoryPendingLoad && !categoryComponentFound) {
                    addEndFooter();
                }
                int currentSize = adapter.getItemCount();
                int insertCount = currentSize - previousSize;
                if (insertCount > 0) {
                    adapter.notifyItemRangeInserted(previousSize, insertCount);
                }
            }
        }
    }

    /**
     * Posts the layout's fun_update value as a FoundModuleUpdatedEvent to event-bus subscribers;
     * nothing is posted when it is empty.
     */
    private void postModuleUpdate(String fun_update) {
        if (!TextUtils.isEmpty(fun_update)) {
            RxEventBus.getInstance().post(new FoundModuleUpdatedEvent(fun_update));
        }
    }

    /**
     * Converts each layout entry into a typed adapter placeholder in server order, collecting the
     * ids of types whose content comes from a later batch request. After the loop, one presenter
     * per batch type is started with all its ids, while flash-purchase and indiana content is
     * requested per entry inside the switch. Types not listed in the switch add nothing.
     */
    private void addComponents(List<HomePageComponentData> components) {
        if (null != components) {
            ArrayList<String> componentIdsForActivity = new ArrayList<>();
            ArrayList<String> componentIdsForImageText = new ArrayList<>();
            ArrayList<String> componentIdsForTodaySpecial = new ArrayList<>();
            ArrayList<String> componentIdsForGrouponBuy = new ArrayList<>();
            ArrayList<String> componentIdsGuessLike = new ArrayList<>();
            // Reset on each call, so the new-customer checks below cover only this layout.
            newCustomerComponents = new ArrayList<>();
            ArrayList<String> componentIdsHomeLive = new ArrayList<>();
            for (HomePageComponentData component : components) {
                // StringUtils.toInt turns the component_type string into the switch value.
                int type = StringUtils.toInt(component.component_type);
                switch (type) {
                    case ComponentTypes.TYPE_HOME_BANNER:
                        HomeBannerComponentData bannerData = new HomeBannerComponentData();
                        bannerData.component_id = component.component_id;
                        bannerData.component_bg_url = component.component_bg_url;
                        if (null != component.items) {
                            for (HomePageComponentData.Item item : component.items) {
                                HomeBannerComponentData.Banner banner = new HomeBannerComponentData.Banner();
                                banner.banner_img = item.banner_img;
                                banner.item_action_url = item.item_action_url;
                                bannerData.items.add(banner);
                            }
                        }
                        adapter.addComponent(bannerData);
                        break;
                    case ComponentTypes.TYPE_FIVE_ICON:
                        FiveIconComponentData fiveIcon = new FiveIconComponentData(1);
                        fiveIcon.component_id = component.component_id;
                        if (null != component.items && !component.items.isEmpty()) {
                            for (HomePageComponentData.Item item : component.items) {
                                FiveIconComponentData.FiveIconItemBean iconItem = new FiveIconComponentData.FiveIconItemBean();
                                iconItem.icon_img = item.icon_img;
                                iconItem.icon_title = item.icon_title;
                                iconItem.item_action_url = item.item_action_url;
                                fiveIcon.items.add(iconItem);
                            }
                        }
                        fiveIcon.component_bg_url = component.component_bg_url;
                        adapter.addComponent(fiveIcon);
                        break;
                    case ComponentTypes.TYPE_SPECIAL_STYLE:
                        UniqueBeanComponentData uniqueBean = new UniqueBeanComponentData(1);
                        uniqueBean.component_id = component.component_id;
                        if (null != component.items && !component.items.isEmpty()) {
                            for (HomePageComponentData.Item item : component.items) {
                                UniqueBeanComponentData.UniqueComponentItemBean bean = new UniqueBeanComponentData.UniqueComponentItemBean();
                                bean.special_img = item.special_img;
                                bean.item_action_url = item.item_action_url;
                                uniqueBean.items.add(bean);
                            }
                        }
                        adapter.addComponent(uniqueBean);
                        break;
                    case ComponentTypes.TYPE_GROUPON:
                        HomeGrouponComponentData mHomeGrouponComponentData = new HomeGrouponComponentData(1);
                        mHomeGrouponComponentData.action_url = component.action_url;
                        mHomeGrouponComponentData.component_id = component.component_id;
                        adapter.addComponent(mHomeGrouponComponentData);
                        if (!TextUtils.isEmpty(component.component_id)) {
                            componentIdsForGrouponBuy.add(component.component_id);
                        }
                        break;
                    case ComponentTypes.TYPE_SPECIAL_PRICE:
                        TodaySpecialComponentData todaySpeciaComponentData = new TodaySpecialComponentData(1);
                        todaySpeciaComponentData.component_id = component.component_id;
                        todaySpeciaComponentData.action_url = component.action_url;
                        adapter.addComponent(todaySpeciaComponentData);
                        if (!TextUtils.isEmpty(component.component_id)) {
                            componentIdsForTodaySpecial.add(component.component_id);
                        }
                        break;
                    // Activity components are matched on the literal 6, the same type that
                    // refreshComponents receives from onGetActivityInfo.
                    case 6:
                        ActivityComponentData activityComponent = new ActivityComponentData(1);
                        activityComponent.component_bg_url = component.component_bg_url;
                        activityComponent.action_url = component.action_url;
                        activityComponent.component_id = component.component_id;
                        adapter.addComponent(activityComponent);
                        if (!TextUtils.isEmpty(component.component_id)) {
                            componentIdsForActivity.add(component.component_id);
                        }
                        break;
                    case ComponentTypes.TYPE_GUESS_LIKE:
                        // header of the paged guess-like list, added only once
                        if (!separatorAdded) {
                            BaseComponentData guessLikeHeader = new BaseComponentData(1);
                            guessLikeHeader.component_type = "-99";
                            adapter.addComponent(guessLikeHeader);
                            separatorAdded = true;
                            guessLikeComponentId = component.component_id;
                        }
                        break;
                    case ComponentTypes.TYPE_FLASH_PURCHASE:
                        HomeFlashPurchaseComponentData mFlashPurchaseComponentData = new HomeFlashPurchaseComponentData();
                        // Reassigned for every flash-purchase entry, so the HomeFreshEvent handler
                        // reloads only the last one.
                        flashPurchaseComponentId = component.component_id;
                        mFlashPurchaseComponentData.component_id = flashPurchaseComponentId;
                        mFlashPurchaseComponentData.action_url = component.action_url;
                        adapter.addComponent(mFlashPurchaseComponentData);
                        if (!TextUtils.isEmpty(flashPurchaseComponentId)) {
                            loadFlashPurchase(flashPurchaseComponentId);
                        }
                        break;
                    // A marquee is added only when it has items, unlike the banner, five-icon and
                    // special-style entries, which are added even when empty.
                    case ComponentTypes.TYPE_MARQUEE:
                        HomeMarqueeComponentData homeMarqueeData = new HomeMarqueeComponentData(1);
                        homeMarqueeData.component_id = component.component_id;
                        homeMarqueeData.component_bg_url = component.component_bg_url;
                        if (null != component.items && !component.items.isEmpty()) {
                            for (HomePageComponentData.Item item : component.items) {
                                HomeMarqueeComponentData.HomeMarqueeItemBean bean = new HomeMarqueeComponentData.HomeMarqueeItemBean();
                                bean.marquee_info = item.bulletin_title;
                                bean.marquee_action_url = item.item_action_url;
                                homeMarqueeData.items.add(bean);
                            }
                            adapter.addComponent(homeMarqueeData);
                        }
                        break;
                    case ComponentTypes.TYPE_VIDEO:
                        VideoComponentData videoData = new VideoComponentData(1);
                        videoData.component_id = component.component_id;
                        videoData.component_bg_url = component.component_bg_url;
                        videoData.action_url = component.action_url;
                        if (null != component.items && !component.items.isEmpty()) {
                            HomePageComponentData.Item item = component.items.get(0);
                            if (null != item) {
                                videoData.title = item.title;
                                videoData.videoId = item.videoId;
                                videoData.videoPreviewImage = item.videoPreviewImage;
                                videoData.videoTitle = item.videoTitle;
                            }
                        }
                        adapter.addComponent(videoData);
                        break;
                    case ComponentTypes.TYPE_INTEGRATION:
                        BrandIntegrationComponentData mBrandIntegrationComponentData = new BrandIntegrationComponentData(1);
                        mBrandIntegrationComponentData.component_id = component.component_id;
                        mBrandIntegrationComponentData.component_title = component.component_title;
                        mBrandIntegrationComponentData.channel_id = channelId;
                        adapter.addComponent(mBrandIntegrationComponentData);
                        if (!TextUtils.isEmpty(component.component_id)) {
                            componentIdsForImageText.add(component.component_id);
                        }
                        break;
                    case ComponentTypes.TYPE_GUESS_LIKE_HORIZONTAL:
                        GuessLikeComponentData guessLikeComponentData = new GuessLikeComponentData(1);
                        guessLikeComponentData.action_url = component.action_url;
                        guessLikeComponentData.component_id = component.component_id;
                        adapter.addComponent(guessLikeComponentData);
                        if (!TextUtils.isEmpty(component.component_id)) {
                            componentIdsGuessLike.add(component.component_id);
                        }
                        break;
                    // newCustomerComponent is overwritten for each such entry. All of them are
                    // kept in newCustomerComponents for checking, but PaySuccess removes only the
                    // last.
                    case ComponentTypes.TYPE_NEW_CUSTOMER:
                        newCustomerComponent = new NewCustomerComponentData(1);
                        newCustomerComponent.action_url = component.action_url;
                        newCustomerComponent.component_id = component.component_id;
                        newCustomerComponent.component_type = component.component_type;
                        if (null != component.items && !component.items.isEmpty()) {
                            for (HomePageComponentData.Item item : component.items) {
                                NewCustomerComponentData.NewCustomerBean bean = new NewCustomerComponentData.NewCustomerBean();
                                bean.position = item.position;
                                bean.url_type = item.url_type;
                                bean.url_text = item.url_text;
                                bean.special_img = item.special_img;
                                bean.item_action_url = item.item_action_url;
                                bean.item_action_url_type = item.item_action_url_type;
                                bean.duration = item.duration;
                                bean.text = item.text;
                                newCustomerComponent.items.add(bean);
                            }
                        }
                        adapter.addComponent(newCustomerComponent);
                        // Starts at 0 and becomes 1 only when checkNewCustomer gets isNew "1" from
                        // the user-type call.
                        newCustomerComponent.visibility = 0;
                        newCustomerComponents.add(newCustomerComponent);
                        break;
                    // The component type is a fresh value from adapter.nextSpaceType rather than
                    // the layout's type, and fromPage is set to 1 only when the entry has items.
                    case ComponentTypes.TYPE_SPACE:
                        SpaceComponentData spaceComponentData = new SpaceComponentData();
                        spaceComponentData.component_type = String.valueOf(adapter.nextSpaceType());
                        spaceComponentData.component_id = component.component_id;
                        if (null != component.items && !component.items.isEmpty()) {
                            spaceComponentData.fromPage = 1;
                            HomePageComponentData.Item item = component.items.get(0);
                            spaceComponentData.space_bg = item.space_bg;
                            spaceComponentData.space_color = item.space_color;
                            spaceComponentData.space_height = item.space_height;
                            spaceComponentData.item_action_url = item.item_action_url;
                        }
                        adapter.addComponent(spaceComponentData);
                        break;
                    case ComponentTypes.TYPE_LIVE:
                        HomeLiveComponentData mHomeLiveData = new HomeLiveComponentData(1);
                        mHomeLiveData.component_id = component.component_id;
                        mHomeLiveData.component_bg_url = component.component_bg_url;
                        mHomeLiveData.action_url = component.action_url;
                        if (null != component.items && !component.items.isEmpty()) {
                            HomePageComponentData.Item item = component.items.get(0);
                            if (null != item) {
                                mHomeLiveData.liveRoomId = item.liveRoomId;
                                mHomeLiveData.liveBackgroundImage = item.liveBackgroundImage;
                            }
                        }
                        adapter.addComponent(mHomeLiveData);
                        if (!StringUtils.isEmpty(component.component_id)) {
                            componentIdsHomeLive.add(component.component_id);
                        }
                        break;
                    // Requested immediately per entry; the last one built stays in
                    // oneYuanIndianaComponent.
                    case ComponentTypes.TYPE_INDIANA:
                        oneYuanIndianaComponent = new OneYuanIndianaComponentData(1);
                        oneYuanIndianaComponent.action_url = component.action_url;
                        oneYuanIndianaComponent.component_id = component.component_id;
                        adapter.addComponent(oneYuanIndianaComponent);
                        if (!TextUtils.isEmpty(component.component_id)) {
                            loadOneYuanIndiana(component.component_id);
                        }
                        break;
                    case ComponentTypes.TYPE_ONEDRAGMORE:
                        //一拖多
                        OneDragMoreComponentData oneDragMoreComponentData = new OneDragMoreComponentData(1);
                        oneDragMoreComponentData.component_id = component.component_id;
                        oneDragMoreComponentData.component_bg_url = component.component_bg_url;
                        oneDragMoreComponentData.action_url = component.action_url;
                        if (null != component.items && !component.items.isEmpty()) {
                            for (HomePageComponentData.Item item : component.items) {
                                OneDragMoreComponentData.OneDragMoreItemBean bean = new OneDragMoreComponentData.OneDragMoreItemBean();
                                bean.oneDragActionUrl = item.oneDragActionUrl;
                                bean.oneDragImageUrl = item.oneDragImageUrl;
                                oneDragMoreComponentData.items.add(bean);
                            }
                        }
                        adapter.addComponent(oneDragMoreComponentData);
                        break;
                    case ComponentTypes.TYPE_HOME_BRAND_TOP:
                        //品牌头部信息
                        HomeBrandTopViewComponentData homeBrandTopViewComponentData = new HomeBrandTopViewComponentData(1);
                        homeBrandTopViewComponentData.component_id = component.component_id;
                        homeBrandTopViewComponentData.component_type = component.component_type;
                        homeBrandTopViewComponentData.brandId = component.brandId;
                        homeBrandTopViewComponentData.brandThemeColor = component.brandThemeColor;
                        homeBrandTopViewComponentData.component_bg_url = component.component_bg_url;
                        BrandCategroyProductBean brandCp = new BrandCategroyProductBean();
                        List<HomePageComponentData.Item> brandHdItems = component.items;
                        ArrayList<BrandCategroyProductBean.ItemsBean> categroyItems = new ArrayList<>();
                        if (null != brandHdItems && !brandHdItems.isEmpty()) {
                            for (int i = 0; i < brandHdItems.size(); i++) {
                                HomePageComponentData.Item item = brandHdItems.get(i);
                                BrandCategroyProductBean.ItemsBean itemsBean = new BrandCategroyProductBean.ItemsBean();
                                itemsBean.setCategoryId(item.category_id);
                                itemsBean.setCateImage(item.cate_img);
                                itemsBean.setCateName(item.cate_name);
                                List<ProductInfo> itemProduct = item.products;
                                itemsBean.setCateProduct(itemProduct);
                                categroyItems.add(itemsBean);
                            }
                        }
                        brandCp.setItems(categroyItems);
                        brandCp.setBrandThemeColor(component.brandThemeColor);
                        brandCp.setBrandId(component.brandId);
                        homeBrandTopViewComponentData.brandCategroyProductBean = brandCp;
                        BrandSummaryBean brandSummaryBean = new BrandSummaryBean();
                        brandSummaryBean.setBrandThemeColor(component.brandThemeColor);
                        homeBrandTopViewComponentData.brandSummaryBean = brandSummaryBean;
                        adapter.addComponent(homeBrandTopViewComponentData);
                        break;
                    // Only the first header in the layout is used. An empty productNum means no
                    // limit; otherwise it is parsed. For example, "20" gives a limit of 20 with
                    // the loaded count reset to 0, while a parsed value of 0 or less disables
                    // paging at once. The category loader is created only when a category id
                    // exists and paging is allowed.
                    case ComponentTypes.TYPE_HOME_GUESSLIKE_COMPONENT_HEADER:
                        if (!categoryComponentFound) {
                            CategoryGuessLkeComponentData categoryComponentData = new CategoryGuessLkeComponentData(1);
                            categoryComponentData.component_id = component.component_id;
                            categoryComponentId = component.component_id;
                            adapter.addComponent(categoryComponentData);
                            categoryComponentFound = true;
                            categoryPendingLoad = true;
                            categoryHasMore = true;
                            List<HomePageComponentData.Item> categoryItems = component.items;
                            if (null != categoryItems && !categoryItems.isEmpty()) {
                                HomePageComponentData.Item item = categoryItems.get(0);
                                if (null != item) {
                                    if (TextUtils.isEmpty(item.productNum)) {
                                        categoryProductUnlimited = true;
                                    } else {
                                        categoryProductUnlimited = false;
                                        categoryProductLimit = StringUtils.toInt(item.productNum);
                                        categoryProductLoaded = 0;
                                        if (categoryProductLimit <= 0 && !TextUtils.isEmpty(item.productNum)) {
                                            categoryHasMore = false;
                                        } else {
                                            categoryHasMore = true;
                                        }
                                    }
                                    categoryComponentData.title = item.title;
                                    categoryId = item.category;
                                }
                            }
                            if (!TextUtils.isEmpty(categoryId) && categoryHasMore) {
                                initCategoryGuessLike();
                            }
                        }
                        break;
                }
            }
            // Today-special and activity presenters take "channel" as version and the channel id
            // as type, while the groupon presenter receives them through setType and setVersion in
            // the opposite order.
            if (!componentIdsForTodaySpecial.isEmpty()) {
                TodaySpecialPresenter mTodaySpecialPresenter = new TodaySpecialPresenter(this);
                mTodaySpecialPresenter.setPreview(forceRefresh);
                mTodaySpecialPresenter.setVersion("channel");
                mTodaySpecialPresenter.setType(channelId);
                todaySpecialLoaders.add(mTodaySpecialPresenter);
                mTodaySpecialPresenter.loadTodaySpecial(componentIdsForTodaySpecial);
            }
            if (!componentIdsForGrouponBuy.isEmpty()) {
                GrouponBuyPresenter mGrouponBuyPresenter = new GrouponBuyPresenter(this);
                mGrouponBuyPresenter.setPreview(forceRefresh);
                mGrouponBuyPresenter.setType("channel");
                mGrouponBuyPresenter.setVersion(channelId);
                grouponLoaders.add(mGrouponBuyPresenter);
                mGrouponBuyPresenter.loadGrouponBuy(componentIdsForGrouponBuy);
            }
            if (!componentIdsForActivity.isEmpty()) {
                ActivityPresenter mActivityPresenter = new ActivityPresenter(this);
                mActivityPresenter.setPreview(forceRefresh);
                mActivityPresenter.setVersion("channel");
                mActivityPresenter.setType(channelId);
                activityLoaders.add(mActivityPresenter);
                mActivityPresenter.loadActivity(componentIdsForActivity);
            }
            if (!componentIdsForImageText.isEmpty()) {
                ImageTextPresenter mBrandIntegrationPre = new ImageTextPresenter(this);
                brandIntegrationLoaders.add(mBrandIntegrationPre);
                mBrandIntegrationPre.setVersion("channel");
                mBrandIntegrationPre.setId(channelId);
                mBrandIntegrationPre.loadImageText(componentIdsForImageText, 0);
            }
            if (!componentIdsHomeLive.isEmpty()) {
                HomeLivePresenter mHomeLivePresenter = new HomeLivePresenter(this);
                homeLiveLoaders.add(mHomeLivePresenter);
                mHomeLivePresenter.setVersion("channel");
                mHomeLivePresenter.setType(channelId);
                mHomeLivePresenter.loadLive(componentIdsHomeLive);
            }
            // Horizontal guess-like components each get their own presenter, since onGetGuessLike
            // reports one component id per call.
            if (!componentIdsGuessLike.isEmpty()) {
                for (String componentId : componentIdsGuessLike) {
                    GuessLikePresenter mGuessLikePresenter = new GuessLikePresenter(this);
                    mGuessLikePresenter.setVersion("channel");
                    mGuessLikePresenter.setType(channelId);
                    guessLikeComponentLoaders.add(mGuessLikePresenter);
                    mGuessLikePresenter.loadGuessLike(componentId);
                }
            }
            // Each new-customer component from this layout gets its own user-type check.
            if (null != newCustomerComponents && newCustomerComponents.size() > 0) {
                for (final NewCustomerComponentData mNewCustomerComponent : newCustomerComponents) {
                    checkNewCustomer(mNewCustomerComponent);
                }
            }
        }
    }


    /**
     * Asks UserManager for the user type. isNew "1" copies the register and server times onto the
     * component and sets visibility to 1; any other value sets 0. A null info, a failure or a
     * missing token leaves the component as it was. The row index is looked up only when the
     * answer arrives.
     */
    private void checkNewCustomer(final NewCustomerComponentData mNewCustomerComponent) {
        UserManager.getInstance().fetchUserType(new UserManager.UserTypeCallback() {
            @Override
            public void onUserType(UserTypeInfo userTypeInfo) {
                if (null != userTypeInfo) {
                    String isNewCustomer = userTypeInfo.getIsNew();
                    int newCustomerIndex = adapter.indexOfComponent(mNewCustomerComponent.component_id);
                    if (!TextUtils.isEmpty(isNewCustomer) && isNewCustomer.equals("1")) {
                        mNewCustomerComponent.registerTime = userTypeInfo.getRegisterTime();
                        mNewCustomerComponent.isNew = userTypeInfo.getIsNew();
                        mNewCustomerComponent.serverTime = userTypeInfo.getServerTime();
                        mNewCustomerComponent.visibility = 1;
                        adapter.notifyItemChanged(newCustomerIndex);
                    } else {
                        mNewCustomerComponent.visibility = 0;
                        adapter.notifyItemChanged(newCustomerIndex);
                    }
                }
            }

            @Override
            public void onUserTypeFailed(String error, String code) {

            }

            @Override
            public void onNoToken() {

            }
        });
    }


    /**
     * Reissues the layout request with the existing loader and keeps the page state flags as they
     * were.
     */
    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        showLoadingLayout();
        homePageLoader.loadHomePage(getNewUserFlag());
    }

    /**
     * Only network failures switch to the error layout, from which onNetworkRetry can start again;
     * onError just ends the loading state.
     */
    @Override
    public void onNetError() {
        loading = false;
        dismissLoadingLayout();
        showNetworkErrorLayout();
    }

    @Override
    public void onError(String error, String code) {
        loading = false;
        dismissLoadingLayout();
    }

    /**
     * Height of 45 dp, converted to pixels, reported to the base class.
     */
    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dp2px(45);
    }


    /**
     * Survey presenter callbacks forward to the public methods below.
     */
    @Override
    public void showSurvey(String id, String type, SurveyIndexBean indexBean) {
        onSurveyLoaded(id, type, indexBean);
    }

    @Override
    public void showSurveyError(String id, String type) {
        onSurveyFailed(id, type);
    }

    /**
     * Records that the survey was requested, so initHomePage will not ask again until the
     * preferences are reset, and stores the returned id and url. The icon then follows the same
     * rules as in initHomePage, and a null response hides it.
     */
    public void onSurveyLoaded(String id, String type, SurveyIndexBean indexBean) {
        SharedPrefsUtils.putValue(getContext(), "homePageRequested", true);
        if (null != indexBean) {
            int requestId = indexBean.id;
            String url = indexBean.url;
            SharedPrefsUtils.putValue(getContext(), "homeId", requestId);
            SharedPrefsUtils.putValue(getContext(), "homeUrl", url);
            boolean homePageRequestedClose = SharedPrefsUtils.getBoolean(getContext(), "close_click", false);
            if (0 != requestId) {
                if (homePageRequestedClose) {
                    //如果点击过
                    boolean isNewDay = TimeCheckUtils.isNewDay(getContext());
                    if (isNewDay) {
                        questionIconView.setVisibility(View.VISIBLE);
                    } else {
                        questionIconView.setVisibility(View.GONE);
                    }
                } else {
                    questionIconView.setVisibility(View.VISIBLE);
                }
            } else {
                questionIconView.setVisibility(View.GONE);
            }
            questionIconView.setQuestionData(1, url, "homeQuestionIconClicked", requestId);
        } else {
            questionIconView.setVisibility(View.GONE);
        }
    }

    public void onSurveyFailed(String id, String type) {
        questionIconView.setVisibility(View.GONE);
    }


    /**
     * Sets the survey request flags, the icon click flags and the stored question ids for the
     * home, product, order and comment keys to false or 0, along with "beautyTagSave".
     */
    private void resetQuestionIconState() {
        SharedPrefsUtils.putValue(getContext(), "homePageRequested", false);
        SharedPrefsUtils.putValue(getContext(), "productDetailRequested", false);
        SharedPrefsUtils.putValue(getContext(), "orderListRequested", false);
        SharedPrefsUtils.putValue(getContext(), "orderCommentRequested", false);
        SharedPrefsUtils.putValue(getContext(), "homeQuestionIconClicked", false);
        SharedPrefsUtils.putValue(getContext(), "productQuestionIconClicked", false);
        SharedPrefsUtils.putValue(getContext(), "orderQuestionIconClicked", false);
        SharedPrefsUtils.putValue(getContext(), "commentListQuestionIconClicked", false);
        SharedPrefsUtils.putValue(getContext(), "homeId", 0);
        SharedPrefsUtils.putValue(getContext(), "productQuestionId", 0);
        SharedPrefsUtils.putValue(getContext(), "orderQuestionId", 0);
        SharedPrefsUtils.putValue(getContext(), "commentId", 0);
        SharedPrefsUtils.putValue(getContext(), "beautyTagSave", false);
    }

    /**
     * Ends the event subscriptions and cancels every request this fragment started, including each
     * batch presenter collected in the lists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SubscriptionUtils.unsubscribeQuietly(homeFreshSubscription);
        SubscriptionUtils.unsubscribeQuietly(homeUserSubscription);
        SubscriptionUtils.unsubscribeQuietly(paySuccessSubscription);
        if (null != homePageLoader) {
            homePageLoader.cancelRequest();
        }
        if (null != homeGuessLikeLoader) {
            homeGuessLikeLoader.cancelRequest();
        }
        for (TodaySpecialPresenter todaySpecialLoader : todaySpecialLoaders) {
            todaySpecialLoader.cancelRequest();
        }
        for (GrouponBuyPresenter grouponLoader : grouponLoaders) {
            grouponLoader.cancelRequest();
        }
        for (HomeLivePresenter homeLiveLoader : homeLiveLoaders) {
            homeLiveLoader.cancelRequest();
        }
        for (ActivityPresenter activityLoader : activityLoaders) {
            activityLoader.cancelRequest();
        }
        for (ImageTextPresenter brandIntegrationLoader : brandIntegrationLoaders) {
            brandIntegrationLoader.cancelRequest();
        }
        for (FlashSalesPresenter flashPurchaseLoader : flashPurchaseLoaders) {
            flashPurchaseLoader.cancelRequest();
        }
        for (GuessLikePresenter guessLikePresenter : guessLikeComponentLoaders) {
            guessLikePresenter.cancelRequest();
        }
        for (IndianaPresenter indianaPresenter : oneYuanIndianaLoaders) {
            indianaPresenter.cancelRequest();
        }
        if (null != surveyIndexLoader) {
            surveyIndexLoader.cancelRequest();
        }
        if (null != categoryGuessLikeLoader) {
            categoryGuessLikeLoader.cancelRequest();
        }
    }


    /**
     * Runs the first load: the page is recorded for tracking and the channel id is set on the
     * application object before initHomePage starts the requests.
     */
    @Override
    protected void onLazyLoad() {
        PageTracker.enterPage("main_page");
        TeldaBexApplication.getInstance().setChannelId(channelId);
        initHomePage();
    }

    /**
     * Repeats the tracking and channel-id steps without any reload, so the list already built is
     * kept.
     */
    @Override
    protected void onVisible() {
        PageTracker.enterPage("main_page");
        TeldaBexApplication.getInstance().setChannelId(channelId);
    }

    @Override
    protected void onHide() {
    }


}
