/*
 * Receives PagedListPresenter results: a loaded page with its number, an error code and message,
 * and completion.
 */
package com.teldabex.cn.android.module.common.list;

import com.teldabex.cn.android.base.model.BaseResponse;

public interface PagedListView<M extends BaseResponse> {
    void onPageLoaded(int page, M response);
    void onEmpty();
    void onError(String code, String message);
    void onComplete();
}
