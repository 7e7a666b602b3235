/*
 * Binds CatagoryInfo items through CommonAdapter, each row showing a circular icon with a white
 * border and the item's title.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.graphics.Color;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.CatagoryInfo;
import com.teldabex.cn.android.bean.ViewHolder;
import com.teldabex.cn.android.widget.CircleImageView;

import java.util.List;

public class CatagroyAdapter<T> extends CommonAdapter<T> {

    public CatagroyAdapter(Context context, List<T> mDatas, int itemLayoutId){
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, T item) {
        // Items must be CatagoryInfo or the cast fails when the row binds; the icon comes from a
        // drawable resource id.
        CatagoryInfo info = (CatagoryInfo)item;
        ((CircleImageView)holder.getView(R.id.icon)).setBorderColor(Color.parseColor("#ffffff"));
        ((CircleImageView)holder.getView(R.id.icon)).setImageResource(info.getImgRes());
        holder.setTextView(R.id.title,info.getTitle());
    }
}
