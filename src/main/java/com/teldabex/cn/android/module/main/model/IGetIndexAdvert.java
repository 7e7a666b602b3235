/*
 * Callback receiving a single IndexAdvert with its image, link and update time.
 */
package com.teldabex.cn.android.module.main.model;

public interface IGetIndexAdvert {

    public void onGetIndexAdvert(IndexAdvert info);
}
