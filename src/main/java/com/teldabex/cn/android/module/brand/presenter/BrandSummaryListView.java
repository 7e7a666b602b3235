package com.teldabex.cn.android.module.brand.presenter;

import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.common.list.LoadingView;

import java.util.List;

/**
 * Receives the brands of the brand house from BrandCenterPresenter.
 */
public interface BrandSummaryListView extends LoadingView {
    void showSummaries(List<BrandSummaryBean> summaries);
}
