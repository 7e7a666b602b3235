package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldabex.cn.android.bean.BrandInfo;

import java.util.List;

/**
 * 分类页的品牌格: one logo a brand, then a last cell "更多品牌" (the fragment opens the brand list
 * for it).
 */
public class BrandListAdapter extends BaseAdapter {

    private final Context context;
    private final List<BrandInfo> brands;

    public BrandListAdapter(Context context, List<BrandInfo> brands) {
        this.context = context;
        this.brands = brands;
    }

    @Override
    public int getCount() {
        return brands.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < brands.size() ? brands.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int height = (int) (60 * context.getResources().getDisplayMetrics().density);
        if (position == brands.size()) {
            TextView more = new TextView(context);
            more.setGravity(Gravity.CENTER);
            more.setText("更多品牌");
            more.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return more;
        }
        ImageView logo = new ImageView(context);
        logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        logo.setImageResource(brands.get(position).getBrandImg());
        logo.setContentDescription(brands.get(position).getName());
        logo.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return logo;
    }
}
