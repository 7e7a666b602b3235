/*
 * Groups a title with a list of NewBanner items, with getters, setters and a toString that prints
 * both.
 */
package com.teldabex.cn.android.bean;

import java.util.List;

public class IndexZT {
    String title;
    List<NewBanner> bannerData;

    @Override
    public String toString() {
        // Prints the list through its own toString, and prints null when no list is set.
        return "IndexZT{" +
                "title='" + title + '\'' +
                ", bannerData=" + bannerData +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<NewBanner> getBannerData() {
        return bannerData;
    }

    public void setBannerData(List<NewBanner> bannerData) {
        this.bannerData = bannerData;
    }
}
