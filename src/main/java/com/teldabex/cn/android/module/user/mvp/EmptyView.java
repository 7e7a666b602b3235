/*
 * Screen contract that can be told to show its empty state.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface EmptyView extends LoadingView {
    void showEmpty();

}
