/*
 * Pages through a warehouse's gift groups. Each page is a CartMallGiftRecyclerView inflated for
 * one MallGiftBean.Product. That view receives the group's gifts, its page index, extra and
 * context. The page view itself is the key object, so isViewFromObject compares by identity and
 * destroyItem removes the object as a view.
 */
package com.teldabex.cn.android.module.newcart.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.newcart.model.bean.Extra;
import com.teldabex.cn.android.module.newcart.model.response.MallGiftBean;
import com.teldabex.cn.android.module.newcart.ui.view.CartMallGiftRecyclerView;

import java.util.List;

public class MallGiftPagerAdapter extends PagerAdapter {

    private List<MallGiftBean.Product> products;
    private Extra extra;
    private Context context;

    public MallGiftPagerAdapter(List<MallGiftBean.Product> products, Extra extra, Context context) {
        this.products = products;
        this.extra = extra;
        this.context = context;
    }

    @Override
    public int getCount() {
        return products != null ? products.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.cart_mall_gift_list_view_layout, container, false);
        // The page is added to the container here, and the same view is returned as its key.
        container.addView(view);
        CartMallGiftRecyclerView recyclerView = (CartMallGiftRecyclerView) view;
        // With a null or empty list, getCount is 0 and the pager asks for no pages; this check
        // also guards the get call.
        if (products != null && products.size() != 0) {
            recyclerView.setGiftList(products.get(position).products, position, extra, context);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        //POSITION_NONE 使每次 notifyDataSetChanged 时页面都重新创建
        return POSITION_NONE;
    }
}
