/*
 * Pager adapter that shows a fixed list of prebuilt views, one per page, and uses each view itself
 * as that page's key. The list is held by reference, so changes the caller makes to it show
 * through getCount.
 */
package com.teldabex.cn.android.module.appwindow.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.module.appwindow.ui.view.PopAdvertBaseView;

import java.util.ArrayList;

public class PopAdvertPagerAdapter extends PagerAdapter {
    // 界面列表
    private ArrayList<PopAdvertBaseView> views = null;

    public PopAdvertPagerAdapter(ArrayList views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // A page's key is the view itself, so identity comparison matches what instantiateItem
        // returns.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal looks the view up by position, so the list must not change while the pager is
        // showing it.
        container.removeView(views.get(position));
    }

}
