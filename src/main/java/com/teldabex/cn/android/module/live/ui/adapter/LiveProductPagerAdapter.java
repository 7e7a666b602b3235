/*
 * Pages through live-room products, one inflated LiveProductItemView per page; each page finds its
 * views, is told its index, is filled with its product and is then added to the pager, and the
 * view itself serves as the page's key.
 */
package com.teldabex.cn.android.module.live.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.live.model.bean.LiveProductInfo;
import com.teldabex.cn.android.module.live.ui.view.LiveProductItemView;

import java.util.List;

/**
 * 直播间商品，一页一个商品（规格、数量、加入购物车）。
 */
public class LiveProductPagerAdapter extends PagerAdapter {

    private List<LiveProductInfo> products;

    public LiveProductPagerAdapter(List<LiveProductInfo> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LiveProductItemView itemView = (LiveProductItemView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.live_item_product, container, false);
        // Child views must be found before setData fills them.
        itemView.findViews();
        itemView.setPageIndex(position);
        itemView.setData(products.get(position));
        // Inflating with false leaves the page unattached, so it is added here and removed again
        // in destroyItem.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
