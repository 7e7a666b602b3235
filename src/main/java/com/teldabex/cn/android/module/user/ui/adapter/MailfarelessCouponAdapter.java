/*
 * Lists coupon beans in a RecyclerView, one MailfarelessCouponItemLayout row per bean. The view
 * holder asks the row to bind its child views once, at creation. Each bind then passes the bean
 * and the current sourceTag to that row. setCoupons swaps in a new list and tag and refreshes the
 * list, while clearCoupons and replaceCoupons change the held list in place.
 */
package com.teldabex.cn.android.module.user.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.user.model.response.MailfarelessCouponBean;
import com.teldabex.cn.android.module.user.ui.view.MailfarelessCouponItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon list adapter
 */
public class MailfarelessCouponAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself rather than a copy, so in-place changes made here also change
     * that list.
     */
    private List<MailfarelessCouponBean> coupons = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Passed to every row on bind, and null until setCoupons is called.
     */
    private String sourceTag;

    public MailfarelessCouponAdapter(List<MailfarelessCouponBean> coupons, Context context) {
        this.coupons = coupons;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCoupon((MailfarelessCouponViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMailfarelessViewHolder(parent, viewType);
    }

    /**
     * 设置优惠券
     * @param coupons
     *         优惠券数据
     */
    public void setCoupons(List<MailfarelessCouponBean> coupons, String sourceTag) {
        this.coupons = coupons;
        this.sourceTag = sourceTag;
        notifyDataSetChanged();
    }

    /**
     * 清空优惠券数据的内容
     */
    public void clearCoupons() {
        if (coupons != null) {
            coupons.clear();
        }
    }

    /**
     * 替换原有优惠券数据的内容
     * @param list
     *         优惠券数据
     */
    public void replaceCoupons(List<MailfarelessCouponBean> list) {
        if (list != null) {
            // Clears and refills the same list object instead of assigning the argument, so the
            // held reference is kept. A null argument leaves the contents unchanged.
            coupons.clear();
            coupons.addAll(list);
        }
    }

    /**
     * 创建优惠券的holder
     */
    public MailfarelessCouponViewHolder createMailfarelessViewHolder(ViewGroup parent, int viewType) {
        return new MailfarelessCouponViewHolder(inflater.inflate(R.layout.coupon_item_mailfareless_coupon, parent, false));
    }

    /**
     * 绑定优惠券数据
     * @param holder
     *         当前页面的holder
     * @param position
     *         当前的位置
     */
    public void bindCoupon(MailfarelessCouponViewHolder holder, int position) {
        MailfarelessCouponBean coupon = getCoupon(position);
        if (coupon != null) {
            ((MailfarelessCouponItemLayout) holder.itemView).bindCoupon(coupon, sourceTag);
        }
    }

    /**
     * 获取优惠券实体类的详细
     * @param position
     *         当前位置
     * @return 优惠券的实体类
     */
    public MailfarelessCouponBean getCoupon(int position) {
        // A null or empty list yields null, which bindCoupon treats as nothing to bind. A
        // non-empty list still needs position to be in range.
        return coupons != null && !coupons.isEmpty() ? coupons.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public class MailfarelessCouponViewHolder extends RecyclerView.ViewHolder {

        /**
         * The inflated root must be a MailfarelessCouponItemLayout. Its child views are bound here
         * once per holder, so later binds only fill in data.
         */
        public MailfarelessCouponViewHolder(View view) {
            super(view);
            ((MailfarelessCouponItemLayout) view).bindViews();
        }
    }
}
