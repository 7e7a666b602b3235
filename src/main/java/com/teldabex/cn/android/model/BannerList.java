/*
 * Lets BoxProduct, CategoryProduct and MainTabContent all be handled as a source of banners.
 */
package com.teldabex.cn.android.model;

import java.util.List;

/**
 * 배너 리스트
 */

public interface BannerList {
    List<Banner> getBanners();
}
