package com.teldabex.cn.android.module.main.model;

public interface IGetMainBanner  {

    /**
     * Callback that delivers one category banner group.
     */
    public void onGetBanners(CateBanner b);
}
