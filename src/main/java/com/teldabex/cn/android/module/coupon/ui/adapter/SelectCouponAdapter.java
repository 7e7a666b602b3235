/*
 * Lists coupons that can be picked, one row per CouponListInfo, using the same row layout as
 * MineCupponAdapter. bindItem formats the discount through buildAmountSpan and shows the name,
 * validity range and description. It shows the selected mark only for a selected coupon that is
 * still valid. It styles the background from the warehouse code, greying out and disabling rows
 * whose valid flag is 0. replaceCoupons refills the list given to the constructor in place and
 * refreshes the view.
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
import com.teldabex.cn.android.module.coupon.model.response.CouponListInfo;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.List;

public class SelectCouponAdapter extends RecyclerView.Adapter <SelectCouponAdapter.SelectCouponRvViewHolder> {
    private List <CouponListInfo> coupons;
    private LayoutInflater inflater;
    private Context context;

    public SelectCouponAdapter(Context context, List <CouponListInfo> coupons) {
        this.coupons = coupons;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public SelectCouponRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SelectCouponRvViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows; otherwise the count is the list size.
        return coupons == null || coupons.size() == 0 ? 0 : coupons.size();
    }

    public SelectCouponRvViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.coupon_item_new_coupon_single_item, parent, false);
        return new SelectCouponRvViewHolder(view);
    }

    /**
     * Clears and refills the same list object the constructor received, so the caller's list
     * changes too. It then notifies, so all rows rebind.
     */
    public void replaceCoupons(List <CouponListInfo> coupon) {
        coupons.clear();
        coupons.addAll(coupon);
        notifyDataSetChanged();
    }

    public void bindItem(SelectCouponRvViewHolder holder, int pos) {
        CouponListInfo couponBean = coupons.get(pos);

        // A null entry skips all binding, leaving the recycled row as it was.
        if (couponBean != null) {
            //0失效，1有效
            int valid = couponBean.valid;
            //discount_type	优惠券类型，1：代金券2：折扣券
            String discount_type = couponBean.discount_type;
            //优惠折扣
            String discount = couponBean.discount;
            //去掉 ".00"
            if (discount != null && discount.contains(".")) {
                String[] split = discount.split("\\.");
                if (split[1].equals("00")) {
                    discount = split[0];
                }
            }
            // Both type and discount must be non-empty. Type "1" turns "30" into "¥30", with the
            // size-25 span on index 0 to 1, the "¥". Type "2" turns "9" into "9折" with length 2,
            // so the size-20 span covers 1 to 2, the "折". Any other type leaves the amount text
            // from the holder's last use.
            if (!TextUtils.isEmpty(discount_type) && !TextUtils.isEmpty(discount)) {
                if (discount_type.equals("1")) {//金额
                    String price = "¥" + discount;
                    holder.amount.setText(buildAmountSpan(price, 25, 0, 1));
                } else if (discount_type.equals("2")) {//折
                    String zhe = discount + "折";
                    if (!TextUtils.isEmpty(zhe)) {
                        int length = zhe.length();
                        holder.amount.setText(buildAmountSpan(zhe, 20, length - 1, length));
                    }
                }
            }
            //优惠券名字
            holder.name.setText(couponBean.name);
            //有效期，去掉时间末尾三位
            String endTime = couponBean.to_date;
            String startTime = couponBean.from_date;

            try {
                // Both dates must be non-empty. Each loses its last three characters, so a
                // 19-character value becomes 16, shown as start, a line break, "至", then end. A
                // value shorter than three characters makes substring throw; the catch prints it,
                // and the old text stays.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    String end = endTime.substring(0, endTime.length() - 3);
                    String start = startTime.substring(0, startTime.length() - 3);
                    holder.lineTime.setText(start + "\n至" + end);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //是否选中
            int is_selected = couponBean.is_selected;
            // The mark is visible only when is_selected is 1 and valid is not 0. Every other
            // combination sets it to GONE, so a recycled row cannot keep a previous mark.
            if (is_selected == 1) {
                if (valid == 0) {//已经失效了，就隐藏角标
                    holder.selectedCouponIv.setVisibility(View.GONE);
                } else {
                    holder.selectedCouponIv.setVisibility(View.VISIBLE);
                }
            } else {
                holder.selectedCouponIv.setVisibility(View.GONE);
            }

            //描述
            holder.description.setText(couponBean.description);

            //仓库
            String warehouse = couponBean.warehouse;
            // Each listed warehouse ("2", "1", "4", "7") follows one shape. valid 0 disables
            // couponBgRl and uses the out-of-date background with a gray amount; any other value
            // enables it with that warehouse's background and amount color. An empty or unlisted
            // warehouse changes none of these, so the enabled state and background come from the
            // holder's last use.
            if (!TextUtils.isEmpty(warehouse)) {
                switch (warehouse) {
                    case "2": { //蓝色
                        if (valid == 0) {
                            holder.couponBgRl.setEnabled(false);
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_outofdate);
                            holder.amount.setTextColor(Color.parseColor("#CCCCCC"));
                        } else {
                            holder.couponBgRl.setEnabled(true);
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_blue);
                            holder.amount.setTextColor(Color.parseColor("#5995DB"));
                        }
                        break;
                    }
                    case "1": { //紫色
                        if (valid == 0) {
                            holder.couponBgRl.setEnabled(false);
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_outofdate);
                            holder.amount.setTextColor(Color.parseColor("#CCCCCC"));
                        } else {
                            holder.couponBgRl.setEnabled(true);
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_purple);
                            holder.amount.setTextColor(Color.parseColor("#9C78E6"));
                        }
                        break;
                    }
                    case "4": { //粉红色
                        if (valid == 0) {
                            holder.couponBgRl.setEnabled(false);
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_outofdate);
                            holder.amount.setTextColor(Color.parseColor("#CCCCCC"));
                        } else {
                            holder.couponBgRl.setEnabled(true);
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_red);
                            holder.amount.setTextColor(ContextCompat.getColor(context,R.color.teldabex_color_main));
                        }
                        break;
                    }
                    case "7": { //暗蓝色
                        if (valid == 0) {
                            holder.couponBgRl.setEnabled(false);
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_outofdate);
                            holder.amount.setTextColor(Color.parseColor("#CCCCCC"));
                        } else {
                            holder.couponBgRl.setEnabled(true);
                            holder.couponBgRl.setBackgroundResource(R.mipmap.coupon_dark);
                            holder.amount.setTextColor(Color.parseColor("#1B3B54"));
                        }
                        break;
                    }
                }
            }

        }
    }

    /**
     * Filled by SelectCouponAdapter$SelectCouponRvViewHolder_ViewBinding when the constructor
     * calls ButterKnife.bind with the inflated row.
     */
    static
    class SelectCouponRvViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.selected_coupon_iv)
        ImageView      selectedCouponIv;

        public SelectCouponRvViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns str with one TextAppearanceSpan over [start, end) that sets only the text size,
     * DisplayUtils.sp2px(textsize) in normal style. Characters outside that range keep the
     * TextView's own size.
     */
    private SpannableStringBuilder buildAmountSpan(String str, float textsize, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        TextAppearanceSpan styleSpan11 = new TextAppearanceSpan(null, Typeface.NORMAL, DisplayUtils.sp2px(textsize), null, null);
        builder.setSpan(styleSpan11, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

}
