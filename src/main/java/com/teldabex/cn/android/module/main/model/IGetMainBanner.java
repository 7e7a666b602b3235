package com.teldabex.cn.android.module.main.model;

import java.util.List;

public interface IGetMainBanner  {

    /**
     * Callback that delivers one category banner group.
     */
    public void onGetBanners(CateBanner b);

    /**
     * The older presenters (HomeBannerPresenter, CateBannerPresenter) deliver the bare banner list.
     */
    default void onGetBanners(List<MainBanner> banners) {
        CateBanner b = new CateBanner();
        b.items = banners;
        onGetBanners(b);
    }
}
