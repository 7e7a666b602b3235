/*
 * Implemented by BrandActivity and BrandAllActivity, which build their tabs or their category
 * strip once showSummary delivers the brand.
 */
package com.teldabex.cn.android.module.brand.presenter;

import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.common.list.LoadingView;

/**
 * Receives one brand's summary from BrandHomePresenter.
 */
public interface BrandSummaryView extends LoadingView {
    void showSummary(BrandSummaryBean summary);
}
