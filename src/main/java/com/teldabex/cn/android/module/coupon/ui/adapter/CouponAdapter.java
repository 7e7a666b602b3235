/*
 * Binds a list of cash coupon records to list rows, each showing a creation time, a title and a
 * signed amount coloured by its sign. getView inflates a row once, keeps its three text views in a
 * ViewHolder stored as the row's tag, and reuses them when the list recycles that row.
 */
package com.teldabex.cn.android.module.coupon.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.coupon.model.response.CashCouponListBean;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context mContext;
    private List<CashCouponListBean> couponList;

    public CouponAdapter(Context context, List<CashCouponListBean> couponList) {
        mContext = context;
        this.couponList = couponList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        if (couponList == null || couponList.size() == 0) {
            return 0;
        }
        return couponList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled rows already carry their ViewHolder tag, so the id lookups run only when a new
        // row is inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_item, null);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.coupon = (TextView) convertView.findViewById(R.id.coupon);
            viewHolder.couponDetail = (TextView) convertView.findViewById(R.id.coupon_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.time.setText(couponList.get(position).getCreated());
        viewHolder.couponDetail.setText(couponList.get(position).getTitle());
        // An amount with no minus sign that parses to zero or more shows green with a plus prefix,
        // so "20" becomes "+20". "-5" skips the parse and shows red as "-5". The amount must be a
        // whole-number string to reach the parse.
        if (!couponList.get(position).getAmount().contains("-") && Integer.parseInt(couponList.get(position).getAmount()) >= 0) {
            viewHolder.coupon.setTextColor(Color.parseColor("#6dc718"));
            viewHolder.coupon.setText("+" + couponList.get(position).getAmount());
        } else {
            viewHolder.coupon.setTextColor(Color.parseColor("#f93c3a"));
            viewHolder.coupon.setText(couponList.get(position).getAmount());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView time;//时间
        TextView coupon;//优惠卷
        TextView couponDetail;//优惠内容
    }

}
