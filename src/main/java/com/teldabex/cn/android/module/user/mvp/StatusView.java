/*
 * Screen contract that shows a single status message string.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface StatusView extends LoadingView {
    void showStatus(String msg);
}
