/*
 * Screen contract for reloading the account and reacting to a completed sign-up.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface AccountView extends LoadingView {

    void reloadAccount();

    void onSignUpSuccess();
}
