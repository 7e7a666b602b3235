/*
 * Callback receiving the whole home icon row in one call.
 */
package com.teldabex.cn.android.module.main.model;

public interface IGetHomeIcon {

    public void onGetHomeIcon(HomeIcon icon);
}
