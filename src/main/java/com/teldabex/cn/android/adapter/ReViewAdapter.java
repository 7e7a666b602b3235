/*
 * Fills review rows from ReviewInfo items: nickname, creation time, title and detail joined with
 * no separator, and a star rating.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.widget.RatingBar;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.ReviewInfo;
import com.teldabex.cn.android.bean.ViewHolder;

import java.util.List;

public class ReViewAdapter<T> extends CommonAdapter<T> {

    public ReViewAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, T t) {
        holder.setTextView(R.id.nickName, ((ReviewInfo) t).getNickname());
        holder.setTextView(R.id.creatTime, ((ReviewInfo) t).getCreateTime());
        holder.setTextView(R.id.reviewDetail, ((ReviewInfo) t).getTitle() + ((ReviewInfo) t).getDetail());
        // Rounds up to whole stars, so a score of 85 gives 4.25 and then 5; a missing or
        // non-numeric score is swallowed and leaves the rating unchanged.
        try {
            // star score is on a 0-100 scale, shown as up to 5 stars
            ((RatingBar) holder.getView(R.id.star)).setRating((float) Math.ceil(Integer.parseInt(((ReviewInfo) t).getStar()) / 20.0));
        } catch (Exception e) {
        }
    }

}
