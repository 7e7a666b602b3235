/*
 * Shows a paged list of orders for one status code. It loads the first page the first time the
 * fragment becomes visible, and later on pull-to-refresh, load-more or a matching
 * RefreshOrderListEvent. OrderListPresenter answers through showOrderList, showOrderListError,
 * networkError and emptyData, which read the shared pageIndex to tell a refresh from a load-more.
 * When opened from the pay or submit screen, the first shareable order opens a ShareRedPackets
 * dialog once. For status 0 it also shows a survey question icon, driven by shared preferences and
 * SurveyPresenter, and the host activity must implement OnStatusCountListener.
 */
package com.teldabex.cn.android.module.order.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.order.event.RefreshOrderListEvent;
import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.module.order.model.response.GetOrderListResponseBean;
import com.teldabex.cn.android.module.order.mvp.OrderListPresenter;
import com.teldabex.cn.android.module.order.mvp.OrderListView;
import com.teldabex.cn.android.module.order.ui.activity.OrderPayActivity;
import com.teldabex.cn.android.module.order.ui.activity.OrderSubmitActivity;
import com.teldabex.cn.android.module.order.ui.adapter.OrderRvAdapter;
import com.teldabex.cn.android.module.order.ui.dialog.ShareRedPackets;
import com.teldabex.cn.android.module.order.ui.view.refresh.OnLoadMoreListener;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.order.ui.view.refresh.SwipeRefreshLayoutFinal;
import com.teldabex.cn.android.module.share.ShareNotifier;
import com.teldabex.cn.android.module.user.model.response.SurveyIndexBean;
import com.teldabex.cn.android.module.user.mvp.SurveyPresenter;
import com.teldabex.cn.android.module.user.mvp.SurveyView;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.cn.android.utils.TimeCheckUtils;
import com.teldabex.cn.android.widget.QuestionIconView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单列表，页面可见时才开始首次刷新
 */
public class OrderFragment extends BaseFragment implements OrderListView, SurveyView {

    /**
     * Argument key holding the simple class name of the screen that opened this list; onCreate
     * compares it with OrderPayActivity and OrderSubmitActivity.
     */
    private static final String KEY_RED_PACKETS_FLAG = "redPacketsFlag";

    private SurveyPresenter surveyPresenter;

    /**
     * True only when opened from one of those two screens and no share dialog has been shown yet;
     * showOrderList clears it once a shareable order is found.
     */
    private boolean fromRedPackets = false;

    /**
     * Share link and order id of the order that triggered the dialog; orderId is what
     * ShareNotifier reports after a successful share.
     */
    public String shareUrl;
    public String orderId;

    /**
     * Question icon inside the empty layout. It is assigned only in emptyData, so the empty-list
     * branches of the icon logic rely on emptyData having run.
     */
    private View emptyQuestionIcon;

    private static final String KEY_ORDER_STATUS_CODE = "orderStatusCode";

    /**
     * Status filter sent with every list request and compared with incoming refresh events; only 0
     * to 3 get a tracked page name in onCreate.
     */
    public int orderStatus;

    private OrderListPresenter orderPresenter;

    private OrderRvAdapter orderAdapter;

    @BindView(R.id.order_rv)
    RecyclerViewFinal orderRv;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;

    @BindView(R.id.question_icon_view)
    QuestionIconView mQuestionIconView;

    /**
     * False until onCreateView sets it, then cleared by the first refreshIfNeeded. A visibility
     * hint that arrives before the view exists therefore does not touch refreshLayout, and only
     * the first visible moment triggers the initial load.
     */
    private boolean firstLoad;

    private Subscription refreshSubscription;

    private OnStatusCountListener statusListener;

    /**
     * Orders requested per page; combined with pageIndex to decide whether more pages remain.
     */
    private final int PAGE_SIZE = 6;

    /**
     * Page name passed to PageTracker; it stays null for status codes outside 0 to 3.
     */
    private String pageName;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<GetOrderListResponseBean.OrdersBean> orders;

    /**
     * 1-based number of the page last requested; 1 means the request in flight, or just finished,
     * was a full refresh.
     */
    private int pageIndex = 1;

    public interface OnStatusCountListener {
        void onStatusCountLoaded(GetOrderListResponseBean.StatusCountBean statusCountBean);
    }

    public OrderFragment() {

    }

    public static OrderFragment newInstance(int orderStatus) {
        return newInstance(orderStatus, null);
    }

    /**
     * The flag argument is stored only when a class name is given, so newInstance(status) leaves
     * fromRedPackets false.
     */
    public static OrderFragment newInstance(int orderStatus, String clazzName) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ORDER_STATUS_CODE, orderStatus);
        if (!TextUtils.isEmpty(clazzName))
            args.putString(KEY_RED_PACKETS_FLAG, clazzName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderStatus = getArguments().getInt(KEY_ORDER_STATUS_CODE);
            switch (orderStatus) {
                case 0:
                    pageName = "all_order_page";
                    break;
                case 1:
                    pageName = "pending_payment_page";
                    break;
                case 2:
                    pageName = "pending_deliver_page";
                    break;
                case 3:
                    pageName = "shipping_order_page";
                    break;

            }
            // Compares simple class names, so a caller must pass exactly the getSimpleName() of
            // OrderPayActivity or OrderSubmitActivity for the share flow to run.
            fromRedPackets = OrderPayActivity.class.getSimpleName().equals(getArguments().getString(KEY_RED_PACKETS_FLAG))
                    || OrderSubmitActivity.class.getSimpleName().equals(getArguments().getString(KEY_RED_PACKETS_FLAG));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.order_fragment_order);
        ButterKnife.bind(this, view);
        orderPresenter = new OrderListPresenter(this);
        surveyPresenter = new SurveyPresenter(this);

        // Set here, after the presenters exist, so that the next visible moment issues the first
        // load.
        firstLoad = true;

        initRecyclerView();
        subscribeRefreshEvents();
        return view;
    }

    /**
     * The subscription is kept so onDestroyView can end it. Events are delivered on the main
     * thread because the handler touches refreshLayout.
     */
    private void subscribeRefreshEvents() {
        refreshSubscription = RxEventBus.getInstance().observe(RefreshOrderListEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<RefreshOrderListEvent>() {
                    @Override
                    protected void onSuccess(RefreshOrderListEvent refreshOrderListEvent) {
                        handleRefreshEvent(refreshOrderListEvent);
                    }

                    protected void handleRefreshEvent(RefreshOrderListEvent event) {
                        // Ignores events for other statuses, events before the first load (which
                        // fetches fresh data anyway) and events during a running refresh, so at
                        // most one page-1 request is in flight.
                        if (event.orderStatus == orderStatus && !firstLoad &&
                                !refreshLayout.isRefreshing()) {
                            refreshLayout.autoRefresh();
                        }
                    }
                });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRv.setLayoutManager(manager);
        orders = new ArrayList<>();
        orderAdapter = new OrderRvAdapter(getActivity(), orders);
        orderRv.setAdapter(orderAdapter);
        //将无更多刷新的View设置隐藏
        orderRv.setNoLoadMoreHideView(true);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1.
                refreshFirstPage();

            }
        });

        orderRv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // A load-more that fires during a refresh is ended at once and load-more is turned
                // off. This stops it from raising pageIndex while page 1 is loading; showOrderList
                // turns load-more back on from the total.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    orderRv.onLoadMoreComplete();
                    orderRv.setHasLoadMore(false);
                } else {
                    orderRv.setHasLoadMore(true);
                    loadNextPage();
                }
            }
        });
    }

    /**
     * Called from both onResume and setUserVisibleHint; the flag lets only the first of these
     * calls start the load.
     */
    private void refreshIfNeeded() {
        if (firstLoad) {
            firstLoad = false;
            refreshLayout.autoRefresh();
        }
    }

    private void refreshFirstPage() {
        pageIndex = 1;
        orderPresenter.loadOrderList(pageIndex, orderStatus, PAGE_SIZE);
    }

    /**
     * pageIndex is raised before the request, and showOrderListError lowers it again if the
     * request fails.
     */
    private void loadNextPage() {
        pageIndex++;
        orderPresenter.loadOrderList(pageIndex, orderStatus, PAGE_SIZE);
    }

    /**
     * Must run before pageIndex changes for the next request, because pageIndex decides whether it
     * ends the refresh spinner (page 1, with base state 4) or the load-more footer.
     */
    private void finishRequest() {
        if (pageIndex == 1) {
            changeState(4);
            refreshLayout.onRefreshComplete();
        } else {
            orderRv.onLoadMoreComplete();
        }
        hideLoading();
    }


    /**
     * For status 0 before any survey was fetched, it requests survey 3 unless the user closed the
     * icon and it is still the same day. Otherwise, if the icon was never clicked, it uses the
     * cached survey id and url: an id of 0, or a close on the same day, hides the icon, and
     * anything else shows it. The target view is emptyQuestionIcon when orders is empty and
     * mQuestionIconView otherwise.
     */
    private void updateQuestionIcon() {
        boolean requested = SharedPrefsUtils.getBoolean4(getContext(), "orderListRequested", false);
        boolean isClosed = SharedPrefsUtils.getBoolean4(getContext(), "close_click", false);
        if (orderStatus == 0 && !requested) {
            if (isClosed) {
                if (TimeCheckUtils.isNewDay(getContext()))
                    surveyPresenter.loadSurvey(3);
            } else {
                surveyPresenter.loadSurvey(3);
            }
        } else {
            boolean orderQuestionClicked = SharedPrefsUtils.getBoolean4(getContext(), "orderQuestionIconClicked", false);
            if (!orderQuestionClicked) {
                int orderQuestionId = SharedPrefsUtils.getInt4(getContext(), "orderQuestionId", 0);
                String orderUrl = SharedPrefsUtils.getString(getContext(), "orderUrl", "");
                if (orderQuestionId != 0) {
                    if (isClosed) {
                        if (TimeCheckUtils.isNewDay(getContext())) {
                            if (orders != null) {
                                if (orders.size() == 0) {
                                    emptyQuestionIcon.setVisibility(View.VISIBLE);
                                } else {
                                    mQuestionIconView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (orders != null) {
                                if (orders.size() == 0) {
                                    emptyQuestionIcon.setVisibility(View.GONE);
                                } else {
                                    mQuestionIconView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        if (orders != null) {
                            if (orders.size() == 0) {
                                emptyQuestionIcon.setVisibility(View.VISIBLE);
                            } else {
                                mQuestionIconView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } else {
                    if (orders != null) {
                        if (orders.size() == 0) {
                            emptyQuestionIcon.setVisibility(View.GONE);
                        } else {
                            mQuestionIconView.setVisibility(View.GONE);
                        }
                    }
                }
                // Runs even when the icon was just hidden, so the view always carries the current
                // cached id and url.
                if (orders != null) {
                    if (orders.size() == 0) {
                        ((QuestionIconView) emptyQuestionIcon).setSurvey(3, orderUrl, "orderQuestionIconClicked", orderQuestionId);
                    } else {
                        mQuestionIconView.setSurvey(3, orderUrl, "orderQuestionIconClicked", orderQuestionId);
                    }
                }
            }
        }
    }

    @Override
    public void showOrderList(GetOrderListResponseBean responseBean) {
        // Ends the spinner or footer first, while pageIndex still names the page that answered.
        finishRequest();
        GetOrderListResponseBean.StatusCountBean statusCountBean = responseBean.getStatusCount();
        if (statusCountBean != null) {
            // The host listener set in onAttach receives the counts on every response that
            // includes them.
            statusListener.onStatusCountLoaded(statusCountBean);
        }
        if (pageIndex == 1) {
            // A page-1 response replaces the list, while later pages append to it.
            orders.clear();
        }
        int index = 0;
        int size = responseBean.getOrders().size();
        while (index < size) {
            GetOrderListResponseBean.OrdersBean orderBean = responseBean.getOrders().get(index);
            // closedLeftTime is treated as seconds: a value of 900 gives a target 900000 ms, or 15
            // minutes, after now.
            orderBean.setTargetTime(System.currentTimeMillis() + orderBean.getClosedLeftTime() * 1000);
            // Only the first order of each response is checked, and only while fromRedPackets is
            // true. The flag is cleared only when that order has shareAvailable "1", so a
            // non-shareable first order leaves the check active for the next page.
            if (index == 0 && fromRedPackets) {
                if ("1".equals(orderBean.getShareAvailable())) {
                    shareUrl = orderBean.getShareUrl();
                    orderId = orderBean.getOrderId();
                    fromRedPackets = false;
                    showShareDialog();
                }
            }
            index++;
        }

        orders.addAll(responseBean.getOrders());
        orderAdapter.notifyDataSetChanged();
        // Example with PAGE_SIZE 6: on page 2, a total of 13 gives 12 < 13, so load-more stays on;
        // a total of 12 turns it off.
        if ((pageIndex) * PAGE_SIZE < responseBean.getTotal()) {
            orderRv.setHasLoadMore(true);
        } else {
            orderRv.setHasLoadMore(false);
        }
        // The list icon is hidden on every response and re-evaluated only on page 1 of status 0.
        mQuestionIconView.setVisibility(View.GONE);
        if (pageIndex == 1) {
            if (orderStatus == 0) {//全部的时候，才去加载入口问题列表
                updateQuestionIcon();
            }

        }
    }

    @Override
    public void showOrderListError(String errorCode, String errorMsg) {
        // Ends the spinner or footer using the failing page number, before the rollback below.
        finishRequest();
        // A failed load-more gives its page back, so the next try asks for the same page.
        if (pageIndex > 1) {
            pageIndex--;
        }
        // With nothing loaded, the error becomes a toast plus the empty layout. Otherwise the
        // loaded orders stay and only the footer shows the failure.
        if (orders.size() == 0) {
            showShortToast(errorMsg);
            emptyData();

        } else {
            orderRv.showLoadMoreFailed();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending list and survey requests are cancelled and refresh events are unsubscribed, so
        // no callback reaches the destroyed views. The payment held by OrderManager is cleared as
        // well.
        orderPresenter.cancelRequest();
        SubscriptionUtils.unsubscribeQuietly(refreshSubscription);
        OrderManager.getInstance().clearPayment();
        surveyPresenter.cancelRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking and the first load happen here only when the fragment is the visible page,
        // matching setUserVisibleHint for pager-hosted fragments.
        if (this.getUserVisibleHint()) {
            refreshIfNeeded();
            PageTracker.enterPage(pageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (this.getUserVisibleHint()) {
            PageTracker.leavePage(pageName);
        }
    }

    /**
     * Visibility changes from a pager drive page tracking and the first load. Before onCreateView,
     * firstLoad is false, so no refresh is attempted then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshIfNeeded();
            PageTracker.enterPage(pageName);
        } else {
            PageTracker.leavePage(pageName);
        }
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        // Ends the spinner or footer, then switches the base state to code 2.
        finishRequest();
        changeState(2);
    }

    /**
     * Retries by restarting from page 1 with the loading layout shown.
     */
    @Override
    public void onNetworkRetry() {
        showLoading();
        refreshFirstPage();
    }

    @Override
    public void emptyData() {
        // Switches to base state 3, whose layout comes from getEmptyLayoutId.
        finishRequest();
        changeState(3);
        //切换到空布局时候，相当于是把LoadingStatusView的布局加到了当前的根布局中了，所以不要重新在setContentView 这个布局（R.layout.order_fragment_order）查找，
        //因为有多一层布局，需要从新加载的布局中查找
        //自定义了订单的空布局，所以 LoadingStatusView 也需要重新重新在订单自定义的空布局中查找
        emptyQuestionIcon = statusView.getEmptyLayout().findViewById(R.id.question_icon_view_empty);
        emptyQuestionIcon.setVisibility(View.GONE);//默认全部的时候是隐藏的
        // Only the status 0 list can show the question icon, here in the empty layout.
        if(orderStatus == 0){
            updateQuestionIcon();
        }

    }

    @Override
    public void error(String code, String desc) {
        finishRequest();
        showShortToast(desc);
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.order_empty_layout;
    }


    @Override
    public void showSurvey(String code, String desc, SurveyIndexBean surveyIndexBean) {
        SharedPrefsUtils.putValue(getContext(), "orderListRequested", true);
        if (surveyIndexBean != null) {
            int orderQuestionId = surveyIndexBean.id;
            String orderUrl = surveyIndexBean.url;
            SharedPrefsUtils.putValue(getContext(), "orderQuestionId", orderQuestionId);
            SharedPrefsUtils.putValue(getContext(), "orderUrl", orderUrl);
            boolean isClosed = SharedPrefsUtils.getBoolean4(getContext(), "close_click", false);
            if (orderQuestionId != 0) {
                if (isClosed) {
                    if (TimeCheckUtils.isNewDay(getContext())) {
                        if (orders != null) {
                            if (orders.size() == 0) {
                                emptyQuestionIcon.setVisibility(View.VISIBLE);
                            } else {
                                mQuestionIconView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (orders != null) {
                            if (orders.size() == 0) {
                                emptyQuestionIcon.setVisibility(View.GONE);
                            } else {
                                mQuestionIconView.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if (orders != null) {
                        if (orders.size() == 0) {
                            emptyQuestionIcon.setVisibility(View.VISIBLE);
                        } else {
                            mQuestionIconView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                if (orders != null) {
                    if (orders.size() == 0) {
                        emptyQuestionIcon.setVisibility(View.GONE);
                    } else {
                        mQuestionIconView.setVisibility(View.GONE);
                    }
                }
            }
            if (orders != null) {
                if (orders.size() == 0) {
                    ((QuestionIconView) emptyQuestionIcon).setSurvey(3, orderUrl, "orderQuestionIconClicked", orderQuestionId);
                } else {
                    mQuestionIconView.setSurvey(3, orderUrl, "orderQuestionIconClicked", orderQuestionId);
                }
            }
        } else {
            if (orders != null) {
                if (orders.size() == 0) {
                    emptyQuestionIcon.setVisibility(View.GONE);
                } else {
                    mQuestionIconView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showSurveyError(String code, String desc) {
        mQuestionIconView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement OnStatusCountListener; any other context makes attach throw.
        super.onAttach(context);
        if (context instanceof OnStatusCountListener) {
            statusListener = (OnStatusCountListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to the old host.
        statusListener = null;
    }

    /**
     *  红包分享弹窗
     */
    public void showShareDialog() {
        // Does nothing without a share URL; the dialog itself also refuses to show without one.
        if (!TextUtils.isEmpty(shareUrl)) {
            ShareRedPackets dialog = new ShareRedPackets(getActivity())
                    .setActivity(getActivity())
                    .setText("全球No.1韩妆平台，来中国啦，比出国买还便宜。")
                    .setTitle("宋仲基送你现金红包，快来好物盒领取！")
                    .setUrl(shareUrl)
                    .setImgResId(R.mipmap.share_red_packets_icon)
                    .setListener(new ShareRedPackets.ShareListener() {
                        @Override
                        public void onSuccess() {
                            // After a successful share, the order id is reported through
                            // ShareNotifier, and the list auto-refreshes only if that report
                            // succeeds; a failed report is ignored.
                            ShareNotifier.getInstance().notifyShareSuccess(orderId, new ResultCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    refreshLayout.autoRefresh();
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMsg) {
                                }
                            });
                        }
                    });
            dialog.show();
        }
    }

}
