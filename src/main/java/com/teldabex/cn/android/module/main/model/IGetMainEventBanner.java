/*
 * Callback receiving all event banners as a single list.
 */
package com.teldabex.cn.android.module.main.model;

import java.util.List;

public interface IGetMainEventBanner {

    public void onGetEventBanner(List<MainEventBanner> eventBanners);
}
