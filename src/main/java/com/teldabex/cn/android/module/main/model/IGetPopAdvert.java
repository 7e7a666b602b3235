/*
 * Callback through which a presenter hands over a pop-up advert, or null.
 */
package com.teldabex.cn.android.module.main.model;

public interface IGetPopAdvert {
    void onGetPopAdvert(PopAdvert popAdvert);
}
