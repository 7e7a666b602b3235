/*
 * Renders the user's own coupons in a RecyclerView, one row per MineCouponBean. bindItem formats
 * the discount as a "¥" amount or a "折" figure, sizing one character through buildAmountSpan. It
 * then styles the row from the coupon's tab and warehouse code, and fills the name, validity range
 * and description. The list is shared with whoever supplied it. setCoupons swaps the reference and
 * refreshes the view, while clearCoupons and replaceCoupons change the current list in place
 * without refreshing.
 */
package com.teldabex.cn.android.module.coupon.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.coupon.model.response.MineCouponBean;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.StringUtils;

import java.util.List;

public class MineCupponAdapter extends RecyclerView.Adapter <MineCupponAdapter.CupponViewHolder> {
    private List <MineCouponBean> coupons;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Warehouse codes compared with MineCouponBean.warehouse in bindItem. redCode and redAltCode
     * give the same background and amount color. A code not listed here leaves the row's previous
     * background and color.
     */
    private static final String purpleCode   = "1";
    private static final String blueCode     = "2";
    private static final String redCode      = "4";
    private static final String darkCode     = "31";
    private static final String redAltCode = "16";

    public MineCupponAdapter(List <MineCouponBean> coupons, Context context) {
        this.coupons = coupons;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Keeps the given list itself, not a copy, then calls notifyDataSetChanged so every row is
     * bound again from it.
     */
    public void setCoupons(List <MineCouponBean> coupons) {
        this.coupons = coupons;
        this.notifyDataSetChanged();
    }

    /**
     * Empties the current list in place, which also empties it for any caller holding the same
     * list. This method does not notify, so the caller has to refresh the view afterwards.
     */
    public void clearCoupons() {
        if (coupons != null) {
            coupons.clear();
        }
    }

    /**
     * A null argument is ignored. Otherwise the current list is cleared and refilled with the
     * given elements, again without notifying the adapter.
     */
    public void replaceCoupons(List <MineCouponBean> coupon) {
        if (coupon != null) {
            coupons.clear();
            coupons.addAll(coupon);
        }
    }

    @Override
    public CupponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CupponViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows; otherwise the count is the list size.
        return coupons == null || coupons.size() == 0 ? 0 : coupons.size();
    }

    public CupponViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.coupon_item_new_coupon_single_item, parent, false);
        return new CupponViewHolder(view);
    }

    public void bindItem(CupponViewHolder holder, int pos) {
        MineCouponBean couponBean = coupons.get(pos);

        //重置一下 防止复用其他的角标
        holder.elementStampIv.setVisibility(View.GONE);

        // tag chooses one of the three styles in the switch below; warehouse is read only by the
        // unexpired and used cases.
        String tag       = couponBean.tab;
        String warehouse = couponBean.warehouse;

        String discount = couponBean.discount;
        if (!TextUtils.isEmpty(discount)) {
            //discount_type	优惠券类型，1：代金券2：打折券
            String discount_type = couponBean.discount_type;
            //去掉 ".00"
            if (discount.contains(".")) {
                // The split is on a literal dot, so "12.00" gives ["12", "00"] and the text
                // becomes "12", while "12.50" keeps its decimals.
                String[] split = discount.split("\\.");
                if (split[1].equals("00")) {
                    discount = split[0];
                }
            }
            // For type 1, "12" becomes "¥12", and the span covers index 0 to 1, so only the "¥"
            // gets size 25.
            if ("1".equals(discount_type)) {//金额
                String price = "¥" + discount;
                holder.amount.setText(buildAmountSpan(price, 25, 0, 1));
            } else if ("2".equals(discount_type)) {//折
                // For type 2, "8.5" becomes "8.5折" with length 4, so the span runs from 3 to 4 and
                // only "折" gets size 20.
                String zhe = discount + "折";
                if (!TextUtils.isEmpty(zhe)) {
                    int length = zhe.length();
                    holder.amount.setText(buildAmountSpan(zhe, 20, length - 1, length));
                }
            }
        }

        String name = couponBean.name;
        if (!StringUtils.isEmpty(name)) {
            holder.name.setText(name);
        }

        // An empty or unrecognised tag skips all styling. The stamp stays hidden from the reset
        // above, but the colors and background come from the holder's last use.
        if (!TextUtils.isEmpty(tag)) {
            switch (tag) {

                case "unexpired": { //未过期
                    holder.elementStampIv.setVisibility(View.GONE);
                    holder.name.setTextColor(ContextCompat.getColor(context,R.color.teldabex_title_textcolor_main));
                    if (!TextUtils.isEmpty(warehouse)) {
                        //仓库
                        if (warehouse.equals(purpleCode)) {  //紫色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_purple);
                            holder.amount.setTextColor(Color.parseColor("#9C78E6"));
                        } else if (warehouse.equals(blueCode)) { //蓝色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_blue);
                            holder.amount.setTextColor(Color.parseColor("#5995DB"));
                        } else if (warehouse.equals(redCode)) { //粉红色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_red);
                            holder.amount.setTextColor(ContextCompat.getColor(context,R.color.teldabex_color_main));
                        } else if (warehouse.equals(darkCode)) { //深蓝色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_dark);
                            holder.amount.setTextColor(Color.parseColor("#1B3B54"));
                        }else if (warehouse.equals(redAltCode)) { //粉红色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_red);
                            holder.amount.setTextColor(ContextCompat.getColor(context,R.color.teldabex_color_main));
                        }
                    }
                    break;
                }
                case "used": { //已使用
                    holder.elementStampIv.setVisibility(View.GONE);
                    // Used coupons gray the name to #cccccc and switch to the "_used" background
                    // of the same warehouse, while the amount keeps its warehouse color.
                    holder.name.setTextColor(Color.parseColor("#cccccc"));
                    if (!TextUtils.isEmpty(warehouse)) {
                        //仓库
                        if (warehouse.equals(purpleCode)) {  //紫色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_purple_used);
                            holder.amount.setTextColor(Color.parseColor("#9C78E6"));
                        } else if (warehouse.equals(blueCode)) { //蓝色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_blue_used);
                            holder.amount.setTextColor(Color.parseColor("#5995DB"));
                        } else if (warehouse.equals(redCode)) { //粉红色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_red_used);
                            holder.amount.setTextColor(ContextCompat.getColor(context,R.color.teldabex_color_main));
                        } else if (warehouse.equals(darkCode)) { //深蓝色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_dark_used);
                            holder.amount.setTextColor(Color.parseColor("#1B3B54"));
                        }else if (warehouse.equals(redAltCode)) { //粉红色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_red_used);
                            holder.amount.setTextColor(ContextCompat.getColor(context,R.color.teldabex_color_main));
                        }
                    }
                    break;
                }
                case "expired": { //过期
                    // Expired ignores warehouse entirely, using the single out-of-date background
                    // and a gray amount. It is the only case that makes the stamp visible.
                    holder.name.setTextColor(ContextCompat.getColor(context,R.color.teldabex_title_textcolor_main));
                    holder.amount.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_outofdate);
                    holder.elementStampIv.setVisibility(View.VISIBLE);
                    break;
                }
            }

        }

        try {
            //去掉时间末尾三位
            String timeAndes = couponBean.to_date;
            String timeAndss = couponBean.from_date;
            // Both dates must be non-empty. Each loses its last three characters, so a
            // 19-character value becomes 16, and the two are shown as start, a line break, "至",
            // then end. A value shorter than three characters makes substring throw; the catch
            // prints it, and lineTime keeps its old text.
            if (!TextUtils.isEmpty(timeAndes) && !TextUtils.isEmpty(timeAndss)) {
                String end = timeAndes.substring(0, timeAndes.length() - 3);
                String start = timeAndss.substring(0, timeAndss.length() - 3);
                holder.lineTime.setText(start + "\n至" + end);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //描述
        String description = couponBean.description;
        // Only ever set to visible here. A row without a description keeps the visibility from
        // the holder's last use, with its text cleared.
        if (!TextUtils.isEmpty(description)) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(description);
        } else {
            holder.description.setText("");
        }

    }

    /**
     * Filled by MineCupponAdapter$CupponViewHolder_ViewBinding when the constructor calls
     * ButterKnife.bind with the inflated row.
     */
    static class CupponViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coupon_bg_rl)
        RelativeLayout couponBgRl;
        @BindView(R.id.amount)
        TextView       amount;
        @BindView(R.id.name)
        TextView       name;
        @BindView(R.id.lineTime)
        TextView       lineTime;
        @BindView(R.id.description)
        TextView       description;
        @BindView(R.id.element_stamp_iv)
        ImageView      elementStampIv;

        public CupponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Wraps str in a SpannableStringBuilder with one TextAppearanceSpan over [start, end). The
     * span sets only the text size, DisplayUtils.sp2px(textsize) in normal style, with no family
     * or color. The rest of the string keeps the TextView's own size. SPAN_EXCLUSIVE_INCLUSIVE
     * makes text inserted at end extend the span, while text inserted at start does not.
     */
    private SpannableStringBuilder buildAmountSpan(String str, float textsize, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        TextAppearanceSpan styleSpan11 = new TextAppearanceSpan(null, Typeface.NORMAL, DisplayUtils.sp2px(textsize), null, null);
        builder.setSpan(styleSpan11, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

}
