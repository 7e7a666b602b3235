/*
 * Shows the list of order items waiting for a comment, loaded page by page through a
 * NoCommentListPresenter for the order id given to newInstance. Loading, empty and network-error
 * states are drawn as overlays on the list. Event-bus messages either reload the list at once or
 * set needRefresh, so that onVisible reloads it when the page is next shown. A survey presenter
 * decides, from cached preferences and its own replies, whether a question icon appears, and
 * emptyState picks either the icon in the empty layout or the one over the list.
 */
package com.teldabex.cn.android.module.order.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.fragment.LazyListFragment;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.order.event.RefreshOrderListEvent;
import com.teldabex.cn.android.module.order.model.bean.OrderCommentAction;
import com.teldabex.cn.android.module.order.model.bean.OrderCommentListBean;
import com.teldabex.cn.android.module.order.mvp.NoCommentListPresenter;
import com.teldabex.cn.android.module.order.ui.activity.OrderActivity;
import com.teldabex.cn.android.module.order.ui.adapter.OrderCommentAdapter;
import com.teldabex.cn.android.module.search.ui.activity.NewSearchResultActivity;
import com.teldabex.cn.android.module.user.model.response.SurveyIndexBean;
import com.teldabex.cn.android.module.user.mvp.SurveyPresenter;
import com.teldabex.cn.android.module.user.mvp.SurveyView;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.cn.android.utils.TimeCheckUtils;
import com.teldabex.cn.android.widget.QuestionIconView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderCommentFragment extends LazyListFragment<BaseResponse<List<OrderCommentListBean>>> implements SurveyView {

    /**
     * Created in createListPresenter4 rather than onCreate, and onDestroy cancels its request
     * without a null check, so onDestroy relies on that method having run.
     */
    private SurveyPresenter surveyPresenter;
    private Subscription refreshSubscription;
    private static final String ARG_START_GET_DATA = "start_get_data";
    private static final String ARG_ORDER_ID = "order_id";
    private OrderCommentAdapter adapter;
    private NoCommentListPresenter presenter;
    private String orderId;
    private boolean startGetData;
    private Subscription commentActionSubscription;
    /**
     * True when the list is out of date. A comment action sets it, and so does a refresh event
     * that arrives while the page is hidden; binding data, starting the first load and a reload
     * from onVisible clear it.
     */
    public boolean needRefresh;
    private View emptyQuestionIconView;
    /**
     * Set by bindData before showEmptyLayout or showQuestionIcon run, and both read it to choose
     * between the empty-layout icon and questionIconView.
     */
    private boolean emptyState;
    /**
     * Both overlays stay null until onViewCreated adds them, which is why their show and hide
     * methods check for null.
     */
    private View networkErrorLayout;
    private View emptyLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argB = getArguments();
        if (argB != null) {
            orderId = argB.getString(ARG_ORDER_ID);
            // With no arguments, orderId stays null and startGetData stays false.
            startGetData = argB.getBoolean(ARG_START_GET_DATA);
        }
        setLoadOnStart(startGetData);
        subscribeCommentAction();
        // Despite its name it loads nothing; it only subscribes to refresh events.
        tryLoadData();
    }

    private void tryLoadData() {
        // Events are delivered on the main thread, so the handlers may touch views and call reload
        // directly.
        refreshSubscription = RxEventBus.getInstance().observe(RefreshOrderListEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onSuccess(Object object) {
                        onRefreshEvent((RefreshOrderListEvent) object);
                    }

                    protected void onRefreshEvent(RefreshOrderListEvent event) {
                        // A refresh is ignored when one is already pending or when it is for
                        // another order status. When the page is visible it reloads now; otherwise
                        // the reload waits for onVisible.
                        if (!needRefresh && event.orderStatus == RefreshOrderListEvent.STATUS_NEED_COMMENT) {
                            if (getUserVisibleHint()) {
                                reload();
                            } else {
                                needRefresh = true;
                            }
                        }
                    }
                });
    }

    private void subscribeCommentAction() {
        commentActionSubscription = RxEventBus.getInstance().observe(OrderCommentAction.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onSuccess(Object object) {
                        onCommentAction((OrderCommentAction) object);
                    }

                    protected void onCommentAction(OrderCommentAction action) {
                        // The list is only marked stale here and reloads on the next onVisible,
                        // while the host's order counts are refreshed at once when the host is an
                        // OrderActivity.
                        needRefresh = true;
                        if (mActivity instanceof OrderActivity) {
                            ((OrderActivity) mActivity).refreshOrderCount();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both bus subscriptions are dropped so that no event reaches the fragment after it is
        // destroyed.
        SubscriptionUtils.unsubscribeQuietly(commentActionSubscription);
        SubscriptionUtils.unsubscribeQuietly(refreshSubscription);
        surveyPresenter.cancelRequest();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated without a parent and added to contentLayout at full size, so it covers the
        // list.
        networkErrorLayout = mInflater.inflate(R.layout.common_stateview_net_work_error_layout, null);
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // In a NewSearchResultActivity host the tap also retries the activity's own load,
                // but only when that activity is idle and has no data.
                if (mActivity instanceof NewSearchResultActivity) {
                    NewSearchResultActivity newSearchResultActivity = (NewSearchResultActivity) mActivity;
                    if (!newSearchResultActivity.isLoading() && !newSearchResultActivity.hasData()) {
                        newSearchResultActivity.loadData(true);
                    }
                }
                hideNetworkErrorLayout();
                showLoadingLayout();
                reload();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        contentLayout.addView(networkErrorLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyLayout = mInflater.inflate(R.layout.order_empty_layout, null);
        contentLayout.addView(emptyLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void bindData(int what, BaseResponse<List<OrderCommentListBean>> data) {
        needRefresh = false;
        if (data != null && data.data != null) {
            // A what of 1 replaces the list and decides the empty state, and any other value only
            // appends. For what 1 with three items, emptyState becomes false, the icon check runs,
            // and the old rows are cleared before the three are added.
            if (what == 1) {
                if (data.data.isEmpty()) {
                    emptyState = true;
                    showEmptyLayout();
                } else {
                    emptyState = false;
                    showQuestionIcon();
                }
                adapter.clear();
            }
            adapter.addAll(data.data);
        } else if (what == 1) {
            // Missing data with what 1 shows the empty layout; missing data with any other what
            // changes nothing.
            emptyState = true;
            showEmptyLayout();
        }
    }

    @Override
    protected boolean isSuccess(BaseResponse<List<OrderCommentListBean>> data) {
        // A response also counts as successful when its list is null or empty.
        return super.isSuccess(data) || data.data == null || data.data.isEmpty();
    }

    @Override
    protected PagedListPresenter createListPresenter4() {
        presenter = new NoCommentListPresenter(this);
        presenter.setOrderId(orderId);
        surveyPresenter = new SurveyPresenter(this);
        return presenter;
    }

    @Override
    protected RecyclerView.Adapter createAdapter4() {
        adapter = new OrderCommentAdapter(mActivity,  new ArrayList<OrderCommentListBean>());
        return adapter;
    }

    @Override
    protected void initRecyclerView(BaseRecyclerView mRecyclerView) {
        mRecyclerView.setLinearLayoutManager(1, false);
    }

    @Override
    public void showLoadingLayout() {
        // Refreshing is set only when it is not already on, so the indicator is not restarted.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoadingLayout() {
        // Ending a load also hides both overlays, so an overlay shown before this call is hidden
        // again.
        hideNetworkErrorLayout();
        hideEmptyLayout();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showNetworkErrorLayout() {
        if (networkErrorLayout != null) {
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNetworkErrorLayout() {
        if (networkErrorLayout != null) {
            networkErrorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyLayout() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            // The empty-layout icon is looked up only here, and code that touches
            // emptyQuestionIconView runs only while emptyState is true; bindData sets that flag
            // just before calling this method.
            emptyQuestionIconView = emptyLayout.findViewById(R.id.question_icon_view_empty);
            showQuestionIcon();
        }
    }

    @Override
    public void hideEmptyLayout() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public static OrderCommentFragment newInstance(String orderId, boolean startGetData) {
        OrderCommentFragment orderCommentFragment = new OrderCommentFragment();
        Bundle argB = new Bundle();
        // An empty id is left out of the arguments, so onCreate reads null for it.
        if (!TextUtils.isEmpty(orderId)) {
            argB.putString(ARG_ORDER_ID, orderId);
        }
        argB.putBoolean(ARG_START_GET_DATA, startGetData);
        orderCommentFragment.setArguments(argB);
        return orderCommentFragment;
    }

    @Override
    public void onStart() {
        // The start flag is used once and cleared here, so later starts neither show the spinner
        // nor report the page again.
        if (startGetData) {
            startGetData = false;
            needRefresh = false;
            showLoadingLayout();
            PageTracker.enterPage("pending_review_page");
        }
        super.onStart();
    }

    @Override
    protected void loadInitialData() {
        // Clearing needRefresh before the load keeps onVisible from starting a second one.
        needRefresh = false;
        showLoadingLayout();
        super.loadInitialData();
        PageTracker.enterPage("pending_review_page");
    }

    @Override
    protected void reload() {
        showLoadingLayout();
        super.reload();
    }

    @Override
    protected void onVisible() {
        // Consumes a refresh that was marked while the page was hidden.
        if (needRefresh) {
            needRefresh = false;
            reload();
        }
        if (getUserVisibleHint()) {
            PageTracker.enterPage("pending_review_page");
        }
    }

    @Override
    protected void onFirstHide() {

    }

    @Override
    protected void onHide() {
        // Pairs with the enter reports in onVisible, onStart and loadInitialData.
        PageTracker.leavePage("pending_review_page");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a visible page reports leaving, which matches the check in onVisible.
        if (getUserVisibleHint()) {
            PageTracker.leavePage("pending_review_page");
        }
    }

    /**
     * Decides whether to fetch the survey or to show the cached survey icon. If no request has
     * been recorded, it calls loadSurvey, unless the close flag is set and it is still the same
     * day. Once a request is recorded, nothing happens if the icon was already clicked. Otherwise
     * a cached id of 0 hides the icon, and any other id shows it, except that a set close flag
     * hides it until a new day. Example: requested, not clicked, id 12, close flag set, same day
     * gives a hidden icon that is still given its url and id.
     */
    private void showQuestionIcon() {

        boolean requestFlag = SharedPrefsUtils.getBoolean4(getContext(), "orderCommentRequested", false);
        boolean clickFlag = SharedPrefsUtils.getBoolean4(getContext(), "close_click", false);
        if (!requestFlag) {
            if (clickFlag) {
                if (TimeCheckUtils.isNewDay(getContext())) {
                    surveyPresenter.loadSurvey(4);
                }
            } else {
                surveyPresenter.loadSurvey(4);
            }

        } else {
            boolean questionClickFlag = SharedPrefsUtils.getBoolean4(getContext(), "commentListQuestionIconClicked", false);
            if (questionClickFlag) {

            } else {
                int id = SharedPrefsUtils.getInt4(getContext(), "commentId", 0);
                String url = SharedPrefsUtils.getString(getContext(), "commentUrl", "");
                if (id != 0) {
                    if (clickFlag) {
                        if (TimeCheckUtils.isNewDay(getContext())) {
                            if (emptyState) {
                                emptyQuestionIconView.setVisibility(View.VISIBLE);
                            } else {
                                questionIconView.setVisibility(View.VISIBLE);
                            }

                        } else {
                            if (emptyState) {
                                emptyQuestionIconView.setVisibility(View.GONE);
                            } else {
                                questionIconView.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        if (emptyState) {
                            emptyQuestionIconView.setVisibility(View.VISIBLE);
                        } else {
                            questionIconView.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    if (emptyState) {
                        emptyQuestionIconView.setVisibility(View.GONE);
                    } else {
                        questionIconView.setVisibility(View.GONE);
                    }

                }
                // The chosen icon receives the cached url and id even when it is hidden.
                if (emptyState) {
                    ((QuestionIconView)emptyQuestionIconView).setSurvey(4, url, "commentListQuestionIconClicked", id);
                } else {
                   questionIconView.setSurvey(4, url, "commentListQuestionIconClicked", id);
                }
            }
        }
    }

    @Override
    public void showSurvey(String SurveyMethodName, String identityId, SurveyIndexBean response) {

        // Recorded before the reply is examined, so later showQuestionIcon calls use the cache
        // instead of asking again, even when the reply is null.
        SharedPrefsUtils.putValue(getContext(), "orderCommentRequested", true);

        if (response != null) {
            final int id = response.id;
            final String url = response.url;
            // Cached for showQuestionIcon. The visibility rule below is the same as there: id 0
            // hides the icon, a set close flag hides it until a new day, and otherwise the icon
            // shows.
            SharedPrefsUtils.putValue(getContext(), "commentId", id);
            SharedPrefsUtils.putValue(getContext(), "commentUrl", url);

            boolean flag = SharedPrefsUtils.getBoolean4(getContext(), "close_click", false);
            if (id != 0) {
                if (flag) {
                    if (TimeCheckUtils.isNewDay(getActivity())) {
                        if (emptyState) {
                            emptyQuestionIconView.setVisibility(View.VISIBLE);
                        } else {
                            questionIconView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (emptyState) {
                            emptyQuestionIconView.setVisibility(View.GONE);
                        } else {
                            questionIconView.setVisibility(View.GONE);
                        }

                    }
                } else {
                    if (emptyState) {
                        emptyQuestionIconView.setVisibility(View.VISIBLE);
                    } else {
                        questionIconView.setVisibility(View.VISIBLE);
                    }

                }
            } else {
                if (emptyState) {
                    emptyQuestionIconView.setVisibility(View.GONE);
                } else {
                    questionIconView.setVisibility(View.GONE);
                }

            }
            if (emptyState) {
                ((QuestionIconView)emptyQuestionIconView).setSurvey(4, url, "commentListQuestionIconClicked", id);
            } else {
                questionIconView.setSurvey(4, url, "commentListQuestionIconClicked", id);
            }
        } else {
            // A null reply hides the icon and leaves any cached id and url as they were.
            if (emptyState) {
                emptyQuestionIconView.setVisibility(View.GONE);
            } else {
                questionIconView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showSurveyError(String SurveyMethodName, String identityId) {
        // This path does not record a request, so a later showQuestionIcon can ask for the survey
        // again.
        questionIconView.setVisibility(View.GONE);
    }
}
