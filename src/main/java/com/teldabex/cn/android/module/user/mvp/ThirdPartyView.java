/*
 * Screen contract with one callback for a result pair and one for a failure with its message.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface ThirdPartyView extends LoadingView {
    void onResult(String success, String msg);

    void onFailure(String error, String msg);
}
