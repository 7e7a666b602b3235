/*
 * Callbacks a paged list screen receives from AbstractListPresenter: page data, null when empty,
 * errors and network failure.
 */
package com.teldabex.cn.android.module.common.mvp;

import com.teldabex.cn.android.base.model.BaseResponse;

/**
 * <h1>列表类mvpView</h1>
 */

public interface IBaseListView<M extends BaseResponse> {

  void onGetListData(int currPage, M response);

  void error(String code, String msg);

  void networkError();

  void emptyData();

}
