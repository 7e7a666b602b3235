/*
 * Fills each row of a CommonAdapter from a CatagoryInfo item. It gives the CircleImageView a white
 * border, sets the item's drawable resource as the image, and writes the item's title text;
 * CommonAdapter supplies the ViewHolder and calls convert once per row.
 */
package com.teldabex.cn.android.module.category.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.CatagoryInfo;
import com.teldabex.cn.android.module.common.CommonAdapter;
import com.teldabex.cn.android.module.common.ViewHolder;
import com.teldabex.cn.android.widget.CircleImageView;

import java.util.List;

public class CatagroyAdapter<T> extends CommonAdapter<T> {
    public CatagroyAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, T t) {
        // The type parameter is not bounded, so any list element that is not a CatagoryInfo fails
        // here with a ClassCastException.
        CatagoryInfo catagoryInfo = (CatagoryInfo) t;
        ((CircleImageView) holder.getView(R.id.icon)).setBorderColor(Color.parseColor("#ffffff"));
        ((CircleImageView) holder.getView(R.id.icon)).setImageResource(((CatagoryInfo) t).getImgRes());
        holder.setTextView(R.id.title, catagoryInfo.getTitle());
    }
}
