/*
 * Drives page-numbered loading for a list screen. Subclasses build the request Observable for a
 * page and page size, and results go to a PagedListView. refresh resets to page 1 and loadNextPage
 * advances the page; each first cancels the previous subscription. A failed next-page request puts
 * the page number back.
 */
package com.teldabex.cn.android.module.common.list;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.utils.SubscriptionUtils;

import rx.Observable;
import rx.Subscription;

public abstract class PagedListPresenter<M extends BaseResponse> implements PresenterLifecycle {
    /**
     * Pages are one-based.
     */
    protected int page = 1;
    protected int pageSize = 10;

    protected Subscription subscription;
    private boolean advancedPage;

    protected RequestParams params;
    protected PagedListView<M> view;

    public PagedListPresenter(PagedListView<M> view) {
        this.view = view;
    }

    public void setPageSize(int size) {
        this.pageSize = size;
    }

    public void refresh() {
        cancelRequest();
        page = 1;
        requestPage();
    }

    public void loadNextPage() {
        cancelRequest();
        // The page is advanced before the request and is rolled back if the request fails.
        page++;
        advancedPage = true;
        requestPage();
    }

    protected void requestPage() {
        // The flag is captured for this request and then cleared, so only a request started by
        // loadNextPage rolls back on failure; a failed refresh stays on page 1. For example, page
        // 3 becomes 4 on loadNextPage and returns to 3 on failure.
        final boolean rollBack = advancedPage;
        advancedPage = false;
        Observable<M> o = createObservable(page, pageSize);
        // A null Observable starts nothing, so the view gets no callback at all.
        if (o != null) {
            subscription = ResponseErrorHandler.handleResponse(o).subscribe(new BaseSubscriber<M>(getTag(), params) {
                @Override
                public void onSuccess(M response) {
                    // Passes the current page field, so the view can tell a first page from later
                    // ones.
                    view.onPageLoaded(page, response);
                }

                @Override
                public void onFailure(String code, String message) {
                    if (rollBack) {
                        page--;
                    }
                    view.onError(code, message);
                }

                @Override
                public void onFinish() {
                    view.onComplete();
                }
            });
        }
    }

    protected abstract Observable<M> createObservable(int page, int pageSize);
    protected abstract String getTag();

    @Override
    public void onStart() {
    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPage() {
        return page;
    }
}
