/*
 * Builds the discover tab as one list: page widgets first, then paged content appended beneath
 * them. reload asks HomeWidgetPresenter for the widgets of the discover page type. When they
 * arrive, showItems replaces the list with them and, if the widgets named a content component id,
 * hands that id to ContentListPresenter and refreshes it from the start. Content pages come back
 * through showItems2, which appends, and the scroll listener asks for more once the last row is on
 * screen. loadingContent prevents overlapping page requests, and the refresh spinner follows
 * showLoading, hideLoading and the error callbacks.
 */
package com.teldabex.cn.android.module.find.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.find.model.PageTypeConstant;
import com.teldabex.cn.android.module.find.presenter.ContentListPresenter;
import com.teldabex.cn.android.module.find.presenter.ContentListView;
import com.teldabex.cn.android.module.find.presenter.HomeWidgetPresenter;
import com.teldabex.cn.android.module.find.presenter.HomeWidgetView;
import com.teldabex.cn.android.module.find.ui.view.adapter.MultiTypeAdapter;
import com.teldabex.cn.android.module.find.ui.view.delegate.BaseFindItem;

import java.util.List;

/**
 * 发现页(主界面的发现tab)：view/pagewidget 的组件(banner、直播、间隔)在上，view/contentList 的内容分页接在下面。
 */
public class FindFragment extends BaseFragment implements HomeWidgetView, ContentListView {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MultiTypeAdapter<BaseFindItem> adapter;
    private HomeWidgetPresenter widgetPresenter;
    private ContentListPresenter contentPresenter;
    /**
     * True from the moment a content request starts until showItems2, error or networkError
     * reports on it.
     */
    private boolean loadingContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_fragment_find, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_ptr_lay);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_rv);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter<>();
        recyclerView.setAdapter(adapter);

        widgetPresenter = new HomeWidgetPresenter(this);
        contentPresenter = new ContentListPresenter(this);
        // Called once, right after both presenters exist and before the first reload.
        widgetPresenter.onStart();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        // Paging also waits for a component id, so no content page is requested until the widgets
        // have loaded and named one.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The next page is asked for when the last row shows.
                if (!loadingContent && !contentPresenter.getEndReached()
                        && !TextUtils.isEmpty(widgetPresenter.getComponentId())
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadingContent = true;
                    contentPresenter.loadNextPage();
                }
            }
        });
        // The first load takes the same path as a pull-to-refresh.
        reload();
        return view;
    }

    @Override
    public void reload() {
        widgetPresenter.loadWidgets(PageTypeConstant.FIND_PAGE_TYPE);
    }

    @Override
    public void showItems(List<BaseFindItem> items) {
        // Clearing first makes a refresh drop both the old widgets and any content pages that were
        // appended after them.
        adapter.clearItems();
        adapter.addItems(items);
        String componentId = widgetPresenter.getComponentId();
        if (!TextUtils.isEmpty(componentId)) {
            contentPresenter.setComponentIds(componentId);
            // Reset so a list that reached its end before the refresh can page again.
            contentPresenter.setEndReached(false);
            loadingContent = true;
            contentPresenter.refresh();
        }
    }

    @Override
    public void showItems2(List<BaseFindItem> items) {
        // Content rows land after the widgets because showItems put the widgets in first.
        loadingContent = false;
        adapter.addItems(items);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void error(String code, String message) {
        loadingContent = false;
        swipeRefreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
    }

    @Override
    public void emptyData() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void networkError() {
        loadingContent = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        // Both presenters are created together in onCreateView, so testing one covers both; they
        // are still null if the view was never created.
        if (widgetPresenter != null) {
            widgetPresenter.cancelRequest();
            contentPresenter.cancelRequest();
        }
        super.onDestroy();
    }
}
