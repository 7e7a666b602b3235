/*
 * Screen contract for showing an avatar URL and the outcome of updating user info.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface UserInfoView extends LoadingView {

    void showAvatar(String url);

    void onUpdateError(String code, String msg);

    void onUpdateSuccess();

    void onUserInfoUpdated();
}
