/*
 * Screen contract with one onRefresh callback beyond the inherited loading calls.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface RefreshView extends LoadingView {
    void onRefresh();
}
