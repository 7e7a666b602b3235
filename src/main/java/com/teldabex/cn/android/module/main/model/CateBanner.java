/*
 * Groups a category heading with the banners shown under it.
 */
package com.teldabex.cn.android.module.main.model;

import java.util.List;

public class CateBanner {

    public String category_title;
    public List<MainBanner> items;
}
