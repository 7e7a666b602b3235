/*
 * Screen contract with a single onClear notification besides the inherited loading calls.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface ClearCacheView extends LoadingView {
    void onClear();
}
