/*
 * Logout view contract; success carries no data beyond the base view.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;

public interface ILogoutView extends IBaseView {
    void logoutSuccess();
}
