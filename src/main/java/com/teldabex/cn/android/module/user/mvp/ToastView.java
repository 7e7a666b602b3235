/*
 * Screen contract that shows one toast from the given string.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface ToastView extends LoadingView {
    void showToast(String itemcodes);
}
