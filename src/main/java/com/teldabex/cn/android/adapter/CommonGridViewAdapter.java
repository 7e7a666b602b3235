/*
 * Backs a grid of images from a list of URL strings. Each cell inflates one layout holding a
 * FrescoImageView and hands the URL at its position to FrescoImageLoader. Cells are recycled
 * through a ViewHolder kept in the view's tag, so the image view is looked up only when a cell is
 * first inflated.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.FrescoImageLoader;

import java.util.List;

public class CommonGridViewAdapter extends BaseAdapter {

    private List<String> urlData;
    private Context context;

    public CommonGridViewAdapter(Context context, List<String> urlData) {
        this.context = context;
        this.urlData = urlData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid can be built before data arrives. The
        // framework asks getView only for positions below this count.
        return urlData != null && urlData.size() != 0 ? urlData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return urlData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view already carries the holder set as its tag below, so inflation and
        // findViewById are skipped.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.common_gridview_layout, null);
            viewHolder.gridViewIv = (FrescoImageView) convertView.findViewById(R.id.gridview_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FrescoImageLoader.displayImage(urlData.get(position), viewHolder.gridViewIv);
        return convertView;
    }

    static class ViewHolder {
        private FrescoImageView gridViewIv;
    }
}
