/*
 * Screen contract that receives a list of NoticeSummaryBean items to show.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.user.model.bean.NoticeSummaryBean;

import java.util.List;

public interface NoticeSummaryView extends LoadingView {
    void showNoticeSummaries(List<NoticeSummaryBean> list);
}
