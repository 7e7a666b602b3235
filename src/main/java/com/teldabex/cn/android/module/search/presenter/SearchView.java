/*
 * Screen contract for SearchPresenter: on top of the loading view callbacks it shows hot terms and
 * handles two outcomes, a search or a link.
 */
package com.teldabex.cn.android.module.search.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;

import java.util.List;

public interface SearchView extends LoadingView{
    /**
     * 显示热门搜索
     */
    void showHotKeys(List<String> hots);

    /**
     * 打开搜索页
     */
    void openSearch(String keyword);

    /**
     * 打开h5
     */
    void openLink(String link);
}
