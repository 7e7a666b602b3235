/*
 * Shows a list of coupons in a RecyclerView, one inflated row per entry. onBindViewHolder reads a
 * coupon's value, tab, name, expiry date and detail, enlarges part of the value text, and picks
 * the amount colour and card background from the tab and the numeric amount. Each holder's views
 * are filled by its row binder when the row is created, and setData swaps the whole list and
 * redraws every row.
 */
package com.teldabex.cn.android.module.coupon.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.Finder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.coupon.model.response.CouponDataBean;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.StringUtils;

import java.util.List;

public class CupponAdapter extends RecyclerView.Adapter<CupponAdapter.CupponViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Stored by reference; a null list is allowed and shows no rows.
     */
    private List<CouponDataBean> mDatas;

    private boolean canUse =false;//是否可用

    public CupponAdapter(List<CouponDataBean> datas, Context context) {
        mDatas = datas;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<CouponDataBean> mData) {
        // Replaces the list reference and redraws every row, since notifyDataSetChanged reports no
        // per-item changes.
        this.mDatas = mData;
        notifyDataSetChanged();
    }

    public boolean isCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    @Override
    public CupponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.new_coupon_single_item,parent,false);
        return new CupponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CupponViewHolder holder, int position) {
        CouponDataBean couponDataBean = mDatas.get(position);
        // Rows are recycled, so the stamp and description start hidden each time and are shown
        // again only where this coupon calls for them.
        holder.elementStampIv.setVisibility(View.GONE);
        holder.description.setVisibility(View.GONE);
        // Stays 0 unless the value begins with the ¥ sign, so values without it land in the dark
        // branch of each tab.
        float iAmount = 0;

        String value = couponDataBean.getValue();
        String tab = couponDataBean.tab;
        if (!StringUtils.isEmpty(value)) {
            if (couponDataBean.getValue().startsWith("¥")) {
                // With the sign, only the first character is sized at 30sp; e.g. "¥25" yields
                // subValue "25" and iAmount 25, which the unexpired tab shows in the red 0–30
                // style.
                holder.amount.setText(initTextStyle(couponDataBean.getValue(), 30, 0, 1));
                String subValue = value.substring(1, value.length());
                iAmount = Float.parseFloat(subValue);
            }else{
                // Without the sign, only the last character is sized at 25sp; for a 4-character
                // value the span runs from index 3 to 4.
                holder.amount.setText(initTextStyle(value, 25, value.length() - 1, value.length()));
            }
            // tab must be non-null here; tab values other than the three handled leave the colours
            // and background as they were.
            if (tab.equals("unexpired")) {
                holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                // Bands are 0 < amount < 30, 30 ≤ amount < 50 and amount ≥ 50; exactly 30 falls in
                // the second band, and 0 or a negative amount falls to the dark style.
                if (iAmount < 30 && iAmount > 0) {
                    holder.amount.setTextColor(ContextCompat.getColor(mContext, R.color.color_unexpired_0_30));//设置数字颜色
                    holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_red);            //设置背景颜色
                } else if (iAmount >= 30 && iAmount <50 ){
                    holder.amount.setTextColor(ContextCompat.getColor(mContext, R.color.color_unexpired_30_50));
                    holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_blue);
                }else if (iAmount >= 50) {
                    holder.amount.setTextColor(ContextCompat.getColor(mContext, R.color.color_unexpired_50plus));
                    holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_purple);
                }else {
                    holder.amount.setTextColor(ContextCompat.getColor(mContext, R.color.color_unexpired_drak));
                    holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_dark);
                }
            } else if (tab.equals("expired")) {
                // Expired coupons show the stamp and one fixed style whatever the amount.
                holder.elementStampIv.setVisibility(View.VISIBLE);
                holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                holder.amount.setTextColor(ContextCompat.getColor(mContext, R.color.color_expired));
                holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_outofdate);
            } else if (tab.equals("used")) {
                // Used coupons use the same amount bands with the used colours and backgrounds,
                // and a grey name.
                holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.gray_CCCCCC));
                if (iAmount < 30 && iAmount > 0) {
                    holder.amount.setTextColor(ContextCompat.getColor(mContext, R.color.color_used_0_30));//设置数字颜色
                    holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_red_used);            //设置背景颜色
                } else if (iAmount >= 30 && iAmount <50 ){
                    holder.amount.setTextColor(ContextCompat.getColor(mContext, R.color.color_used_30_50));
                    holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_blue_used);
                }else if (iAmount >= 50){
                    holder.amount.setTextColor(ContextCompat.getColor(mContext, R.color.color_used_50plus));
                    holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_purple_used);
                }else {
                    holder.amount.setTextColor(ContextCompat.getColor(mContext, R.color.color_used_drak));
                    holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_dark_used);
                }
            }
        }
        String name = couponDataBean.getName();
        if (!StringUtils.isEmpty(name)){
            holder.name.setText(name);
        }
        String toDate = couponDataBean.getTo_date();
        if(!StringUtils.isEmpty(toDate)){
            // The expiry date is shown after a fixed label.
            holder.lineTime.setText("有效期至" + toDate);
        }
        String detail = couponDataBean.getDetail();
        if(!StringUtils.isEmpty(detail)){
            // Shown again only when detail text exists, undoing the hide at the top of this
            // method.
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(detail);//设置描述
        }
    }

    @Override
    public int getItemCount() {
        // Both a null and an empty list give zero rows.
        return mDatas!= null && mDatas.size() !=0 ? mDatas.size():0;
    }

    /**
     * Holds one row's six views; the constructor fills the annotated fields by running the row
     * binder over itemView with Finder.VIEW.
     */
    static class CupponViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coupon_bg_rl)
        RelativeLayout couponBgRl;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.lineTime)
        TextView lineTime;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.element_stamp_iv)
        ImageView elementStampIv;

        public CupponViewHolder(View itemView) {
            super(itemView);
            new CupponAdapter$CupponViewHolder_ViewBinder().bind(Finder.VIEW, this, itemView);
        }
    }

    /**
     * Sizes only the characters from start up to end, using the pixel size DisplayUtils.sp2px
     * returns for spValue; null family and colours leave other attributes to the TextView.
     */
    private SpannableStringBuilder initTextStyle(String ss,float spValue,int start,int end){
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
        spanBuilder.setSpan(new TextAppearanceSpan(null, 0, DisplayUtils.sp2px(spValue), null, null), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanBuilder;
    }

}
