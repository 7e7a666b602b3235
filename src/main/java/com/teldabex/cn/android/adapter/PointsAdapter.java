/*
 * Binds point records into rows, showing deductions in one color and gains in another with a "+"
 * prefix.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.PointsInfo;
import com.teldabex.cn.android.bean.ViewHolder;

import java.util.List;

/**
 * 积分显示
 */
public class PointsAdapter<T> extends CommonAdapter<T>
{

    public PointsAdapter(Context context, List<T> mDatas, int itemLayoutId)
    {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, T t)
    {

        PointsInfo pointsInfo = (PointsInfo) t;

        // The contains check runs first and short-circuits, so parseInt is reached only for values
        // without "-". For example, "-20" shows as is in the first color, and "35" shows as "+35".
        // A value that is not a whole number, such as "3.5", makes parseInt throw
        // NumberFormatException.
        if (pointsInfo.getPoints().contains("-") || Integer.parseInt(pointsInfo.getPoints()) < 0)
        {
            ((TextView) holder.getView(R.id.point)).setTextColor(Color.parseColor("#f93c3a"));
            holder.setTextView(R.id.point, pointsInfo.getPoints());
        } else
        {
            ((TextView) holder.getView(R.id.point)).setTextColor(Color.parseColor("#6dc718"));
            holder.setTextView(R.id.point, "+" + pointsInfo.getPoints());
        }

        holder.setTextView(R.id.time, pointsInfo.getTime());// 积分时间
        holder.setTextView(R.id.pointDetail, pointsInfo.getDetail());// 积分详情


    }
}
