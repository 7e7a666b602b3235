/*
 * Shows coin history entries in a RecyclerView, one row per MeCoinListBean. onCreateViewHolder
 * inflates the row layout, and the holder's constructor binds its four TextViews. onBindViewHolder
 * hands each position to bindItem, which fills the time, title, signed amount and an optional
 * order number. The list is held by reference and is not copied or changed here.
 */
package com.teldabex.cn.android.module.coupon.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.coupon.model.response.MeCoinListBean;

import java.util.List;

public class MeCoinAdapter extends RecyclerView.Adapter <MeCoinAdapter.ViewHolder> {
    private List <MeCoinListBean> coinList;
    private LayoutInflater inflater;
    private Context context;


    public MeCoinAdapter(List <MeCoinListBean> coinList, Context context) {
        this.coinList = coinList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows; otherwise the count is the list size.
        return coinList == null || coinList.size() == 0 ? 0 : coinList.size();
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.coupon_item_me_coin_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int pos) {
        // A null entry skips the whole body, including the order-number reset, so that row keeps
        // whatever the recycled holder last showed.
        MeCoinListBean coinBean = coinList.get(pos);

        if (coinBean != null) {

            //重置，防止复用
            holder.orderNumber.setVisibility(View.GONE);

            String timeStr = coinBean.created;
            if (!TextUtils.isEmpty(timeStr)) {
                holder.time.setText(timeStr);
            }
            String couponDetail = coinBean.title;
            if (!TextUtils.isEmpty(couponDetail)) {
                holder.couponDetail.setText(couponDetail);
            }

            // detailType picks the sign and color. 1 prefixes "+" in a fixed green, 2 prefixes "+"
            // in the common gray, and 3 shows the amount unchanged in the main color. Any other
            // type, or an empty amount, leaves the recycled view's previous text and color.
            int detailType = coinBean.detailType;
            String amount = coinBean.amount;
            if (!TextUtils.isEmpty(amount)) {
                if (detailType == 1) {
                    holder.coupon.setText("+" + amount);
                    holder.coupon.setTextColor(Color.parseColor("#39b08d"));
                } else if (detailType == 2) {
                    holder.coupon.setText("+" + amount);
                    holder.coupon.setTextColor(ContextCompat.getColor(context,R.color.teldabex_common_gray));
                } else if (detailType == 3) {
                    holder.coupon.setText(amount);
                    holder.coupon.setTextColor(ContextCompat.getColor(context,R.color.teldabex_color_main));
                }
            }

            // The order line is visible only when orderId is non-empty, with the label "订单号: "
            // before it. The else branch hides it again, matching the reset at the top.
            String orderID = coinBean.orderId;
            if (!TextUtils.isEmpty(orderID)) {
                holder.orderNumber.setVisibility(View.VISIBLE);
                holder.orderNumber.setText("订单号: " + orderID);
            } else {
                holder.orderNumber.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Its fields are filled by MeCoinAdapter$ViewHolder_ViewBinding when the constructor calls
     * ButterKnife.bind with the inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.coupon)
        TextView coupon;
        @BindView(R.id.coupon_detail)
        TextView couponDetail;
        @BindView(R.id.order_number)
        TextView orderNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
