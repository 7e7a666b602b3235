package com.teldabex.cn.android.module.brand.presenter;

import com.teldabex.cn.android.module.brand.model.bean.BrandCardBean;
import com.teldabex.cn.android.module.common.list.LoadingView;

import java.util.List;

/**
 * Shows the brand card that matches search keywords (BrandSearchPresenter): showCards when the
 * cards are loaded, showCard with the match, showLoading2 when there is none to show.
 */
public interface BrandCardView2 extends LoadingView {
    void showCards(List<BrandCardBean> cards);

    void showCard(BrandCardBean card);

    void showLoading2();

    void hideLoading2();
}
