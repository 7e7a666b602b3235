/*
 * Adds line banners and category banners to BannerList; MainTabContent implements it.
 */
package com.teldabex.cn.android.model;

import java.util.List;

/**
 * 메인 배너 리스트
 */

public interface MainBannerList extends BannerList {
    List<Banner> getLineBanners();
    List<Banner> getCategories();
}
