/*
 * View callbacks for the hot-search screen: it receives hot keywords and navigates to results or
 * to a linked URL.
 */
package com.teldabex.cn.android.module.search.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;

import java.util.List;

public interface HotSearchView extends IBaseView {
    //获取热词成功
    void getHotKeysSuccess(List<String> hotKeys);
    /**
     * 跳转到结果页
     */
    void toSearchResult(String key);

    void toActivity(String url);
}
