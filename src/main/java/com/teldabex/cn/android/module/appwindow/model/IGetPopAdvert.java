/*
 * Callback through which a loader hands a fetched list of pop-up banners to whoever displays them.
 */
package com.teldabex.cn.android.module.appwindow.model;

import java.util.List;

public interface IGetPopAdvert {
    void onGetPopAdvert(List<PopBanner> banners);
}
