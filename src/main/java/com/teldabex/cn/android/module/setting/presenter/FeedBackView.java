/*
 * View contract for the feedback screen, adding a sent-comment callback to LoadingView.
 */
package com.teldabex.cn.android.module.setting.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface FeedBackView extends LoadingView {

    void onSendSuccess();
}
