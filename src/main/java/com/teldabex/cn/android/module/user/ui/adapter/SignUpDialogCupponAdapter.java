/*
 * Renders coupon beans as rows in the sign-in dialog's coupon list. Each bind first hides the
 * stamp and description views. It then fills the amount as a styled span, the name, the validity
 * range and the description, and picks the background and colours from the coupon's tab and
 * warehouse code. Views come from CupponViewHolder, whose fields are bound through ButterKnife
 * when it is constructed. setCoupons swaps the list reference, while clearCoupons and addCoupons
 * change the held list in place; all three refresh the whole list.
 */
package com.teldabex.cn.android.module.user.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

/**
 * 签到弹窗优惠券
 */

public class SignUpDialogCupponAdapter extends RecyclerView.Adapter {


    /**
     * Warehouse codes, compared as strings against the bean's warehouse field to choose the
     * background image and the amount colour.
     */
    private static final String WAREHOUSE_PURPLE_CODE ="1";
    private static final String WAREHOUSE_BLUE_CODE ="2";
    private static final String WAREHOUSE_RED_CODE ="4";
    private static final String WAREHOUSE_DARK_CODE ="7";

    private Context context;
    /**
     * Holds the caller's list rather than a copy, so clearCoupons and addCoupons change that same
     * list.
     */
    private List<MineCouponBean> coupons;
    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCoupon((CupponViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCupponViewHolder(parent, viewType);
    }

    public SignUpDialogCupponAdapter(List<MineCouponBean> coupons, Context context) {
        this.coupons = coupons;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setCoupons(List<MineCouponBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    public void clearCoupons() {
        if (coupons != null) {
            coupons.clear();
            notifyDataSetChanged();
        }
    }

    public void addCoupons(List<MineCouponBean> list) {
        if (list != null) {
            // Appends to the held list, so that list must be non-null and modifiable.
            coupons.addAll(list);
            notifyDataSetChanged();
        }
    }

    public CupponViewHolder createCupponViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent but not attached, because RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.user_item_sign_dialog_coupon_single_item, parent, false);

        return new CupponViewHolder(view);
    }

    public void bindCoupon(CupponViewHolder holder, int position) {
        // Rows are recycled, so the stamp and the description are hidden first and shown again
        // below only when this coupon needs them.
        MineCouponBean mineCoupon =coupons.get(position);
        String tab = mineCoupon.tab;      //未过期unexpired / 已过期expired / 已使用used
        String warehouse = mineCoupon.warehouse;        ///仓库编号:1.紫色 2.蓝色 4.红色 7.黑色

        //不显示过期失效图标
        holder.elementStampIv.setVisibility(View.GONE);

        //不显示描述信息
        holder.description.setVisibility(View.GONE);

        //------------ 优惠券面值金额 ---------- start
        if (!TextUtils.isEmpty(mineCoupon.discount)) {
            String discount_type = mineCoupon.discount_type; //1 直减 2折扣
            String discount = mineCoupon.discount;
            // Drops a zero fraction. "20.00" splits on the literal dot into "20" and "00" and
            // becomes "20", while "8.50" is left as it is.
            if (discount.contains(".")) {
                String[] discountArr = discount.split("\\.");
                if (discountArr[1].equals("00")) {
                    discount = discountArr[0];
                }
            }

            if ("1".equals(discount_type)) { //直减优惠券显示金额; "¥"符号25号字体
                // The span covers index 0 to 1, the "¥" sign alone, so in "¥20" only "¥" gets the
                // 25 size.
                holder.amount.setText(buildAmountSpan("¥" + discount, 25, 0, 1));
            } else if ("2".equals(discount_type)) {  //折扣优惠券显示折扣; "折"字20号字体
                if (!TextUtils.isEmpty(discount)) {
                    String discountStr = discount + "折";
                    // For "8折" the length is 2, so the span runs from index 1 to 2 and covers only
                    // the final "折" character.
                    int startIndex = discountStr.length();
                    int lastIndex = startIndex - 1;
                    holder.amount.setText(buildAmountSpan(discountStr, 20, lastIndex, startIndex));
                }
            }
        }

        //------------ 优惠券面值金额 ----------end


        //------------ 优惠券名称 --------start
        String name = mineCoupon.name;
        if (!StringUtils.isEmpty(name)) {
            holder.name.setText(name);
        }

        //------------ 优惠券名称 -------- end


        if (!TextUtils.isEmpty(tab)) {
            // tab chooses the look. unexpired uses the warehouse's normal background. expired
            // shows the stamp, a grey amount and the out-of-date background whatever the
            // warehouse. used greys the name and uses the warehouse's used background.
            switch (tab) {
                case "unexpired":
                    holder.name.setTextColor(ContextCompat.getColor(context, R.color.teldabex_title_textcolor_main));
                    //背景显示：优惠券可用,显示仓库颜色
                    if (!TextUtils.isEmpty(warehouse)) {
                        // Uses the same code-to-amount-colour mapping as the used case below,
                        // differing only in the background image.
                        if (warehouse.equals(WAREHOUSE_PURPLE_CODE)) {  //紫色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_purple);
                            holder.amount.setTextColor(Color.parseColor("#9C78E6"));
                        } else if (warehouse.equals(WAREHOUSE_BLUE_CODE)) {  //蓝色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_blue);
                            holder.amount.setTextColor(Color.parseColor("#5995DB"));
                        } else if (warehouse.equals(WAREHOUSE_RED_CODE)) {  //红色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_red);
                            holder.amount.setTextColor(ContextCompat.getColor(context, R.color.teldabex_color_main));
                        } else if (warehouse.equals(WAREHOUSE_DARK_CODE)) {  //黑色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_dark);
                            holder.amount.setTextColor(Color.parseColor("#1B3B54"));
                        }

                    }

                    break;
                case "expired":
                    //优惠券过期，显示过期失效图标
                    holder.elementStampIv.setVisibility(View.VISIBLE);

                    holder.name.setTextColor(ContextCompat.getColor(context, R.color.teldabex_title_textcolor_main));
                    holder.amount.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_outofdate);
                    break;
                case "used":
                    holder.name.setTextColor(Color.parseColor("#cccccc"));
                    if (!TextUtils.isEmpty(warehouse)) {
                        if (warehouse.equals(WAREHOUSE_PURPLE_CODE)) {  //紫色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_purple_used);
                            holder.amount.setTextColor(Color.parseColor("#9C78E6"));
                        } else if (warehouse.equals(WAREHOUSE_BLUE_CODE)) {  //蓝色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_blue_used);
                            holder.amount.setTextColor(Color.parseColor("#5995DB"));
                        } else if (warehouse.equals(WAREHOUSE_RED_CODE)) {  //红色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_red_used);
                            holder.amount.setTextColor(ContextCompat.getColor(context, R.color.teldabex_color_main));
                        } else if (warehouse.equals(WAREHOUSE_DARK_CODE)) {  //黑色
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_dark_used);
                            holder.amount.setTextColor(Color.parseColor("#1B3B54"));
                        }
                    }
                    break;

            }
        }

        //------------ 优惠券有效 --------start
        try {

            String end = mineCoupon.to_date;
            String start = mineCoupon.from_date;
            // Each date string loses its last three characters before the two are joined with "到",
            // so a value ending "10:20:30" shows "10:20". A string shorter than three characters
            // throws StringIndexOutOfBoundsException, which the catch below logs and skips.
            if (!TextUtils.isEmpty(end) && !TextUtils.isEmpty(start)) {
                holder.lineTime.setText(start.substring(0, start.length() - 3) + "到" + end.substring(0, end.length() - 3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //------------ 优惠券有效---------------end


        //------------ 优惠券说明----------- start
        String description = mineCoupon.description;
        // The description is shown only when non-empty, undoing the GONE set at the start of the
        // bind.
        if (!StringUtils.isEmpty(description)) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(description);
        }

        //------------ 优惠券说明------------ end


    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows, and an empty list gives 0 either way.
        return coupons == null || coupons.size()==0 ? 0 : coupons.size();
    }


    /**
     * The fields are package-private so that the binding class in this package can assign them
     * directly.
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

        public CupponViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the matching binding class. The returned unbinder
            // is not kept.
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 设置文本中一段的字体大小
     */
    private SpannableStringBuilder buildAmountSpan(String amountText, float textSize, int startIndex, int lastIndex) {
        // Applies a size-only TextAppearanceSpan from startIndex inclusive to lastIndex exclusive,
        // with the size converted from sp to pixels. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted
        // at the span's end also takes the span.
        SpannableStringBuilder sb = new SpannableStringBuilder(amountText);
        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.NORMAL, DisplayUtils.sp2px(textSize), null, null);
        sb.setSpan(tas, startIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return sb;
    }


}
