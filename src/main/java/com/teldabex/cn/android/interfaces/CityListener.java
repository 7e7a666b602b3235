/*
 * One callback that receives two int ids and three strings.
 */
package com.teldabex.cn.android.interfaces;

public interface CityListener {
    void dismissCallback(int parentId, int childId, String parent, String city, String mCurrentCityId);
}
