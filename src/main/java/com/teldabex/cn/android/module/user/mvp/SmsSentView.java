/*
 * Screen contract for showing that a code was sent, or a plain message.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface SmsSentView extends LoadingView {
    void showCodeSent(String success);

    void showMessage(String msg);
}
