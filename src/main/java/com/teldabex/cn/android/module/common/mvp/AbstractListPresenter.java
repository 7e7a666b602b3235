/*
 * Loads a paged list for an IBaseListView. getFirstData restarts at page 1 and getNextData asks
 * for the page after the last one delivered; both cancel the pending request before getData
 * subscribes to the subclass's Observable for that page. Results, empty pages (passed as null),
 * errors and network failures are forwarded to the view.
 */
package com.teldabex.cn.android.module.common.mvp;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.utils.SubscriptionUtils;

import rx.Observable;
import rx.Subscription;

/**
 * <h1>Presenter基类</h1>
 */

public abstract class AbstractListPresenter<M extends BaseResponse> implements IPresenter {

  /**
   * The page being requested; it becomes the delivered page only when a response or an empty
   * result arrives.
   */
  protected int mPageIndex = 1;
  protected int mPageSize = 10;

  private IBaseListView<M> mBaseListView;

  private Subscription listSub;

  private int mDeliveredPageIndex = 1;


  public AbstractListPresenter(IBaseListView<M> baseListView) {
    mBaseListView = baseListView;

  }

  public void setPageSize(int pageSize) {
    mPageSize = pageSize;
  }

  public void getFirstData() {
    detachView();
    mPageIndex = 1;
    mDeliveredPageIndex = 1;
    getData();
  }

  public void getNextData() {
    detachView();
    // The index follows the last delivered page, so a failed or cancelled page is requested again.
    mPageIndex = mDeliveredPageIndex + 1;
    getData();
  }

  private void getData() {
    Observable<M> observable = getListService(mPageIndex, mPageSize);
    // A null Observable sends no request, and the view gets no callback.
    if (observable != null) {
      listSub = ResponseErrorHandler.handleResponse(observable)
              .subscribe(new ResponseObserver<M>() {
                @Override
                public void onSuccess(M response) {
                  // Example: pages 1 and 2 were delivered and page 3 fails, so the next
                  // getNextData asks for page 3 again.
                  mDeliveredPageIndex = mPageIndex;
                  mBaseListView.onGetListData(mPageIndex, response);
                }

                @Override
                public void onFailed(String code, String msg) {
                  mBaseListView.error(code, msg);
                }

                @Override
                public void onNetworkError() {
                  mBaseListView.networkError();
                }

                @Override
                public void onEmptyResult() {
                  mDeliveredPageIndex = mPageIndex;
                  mBaseListView.onGetListData(mPageIndex, null);
                }
              });
    }

  }

  /**
   * 获取数据Observable
   */
  protected abstract Observable<M> getListService(int currentPage, int pageSize);


  @Override
  public void attachView() {
  }

  @Override
  public void detachView() {
    SubscriptionUtils.unsubscribeQuietly(listSub);
  }
}
