/*
 * Callbacks that ExchangePresenter uses for the exchange list result, a successful add to cart,
 * and errors from either request.
 */
package com.teldabex.cn.android.module.newcart.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.newcart.model.response.ExchangeResponse;

public interface ExchangeView extends LoadingView {
    void showExchangeResult(ExchangeResponse data);

    void onAddCartSuccess();

    void showExchangeError(String code, String errorMsg);

    void showAddCartError(String code, String errorMsg);
}
