/*
 * Binds payment methods into rows with an icon resource, a name and a check box that mirrors each
 * PayMentItem's selection flag.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.PayMentItem;
import com.teldabex.cn.android.bean.ViewHolder;

import java.util.List;

/**
 * 支付方式适配器
 */
public class PayWayAdapter<T> extends CommonAdapter<T>
{

    public PayWayAdapter(Context context, List<T> mDatas, int itemLayoutId)
    {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, T t)
    {
        // The check box is made non-clickable below, so tapping it cannot toggle it. Its state
        // changes only when the item's isSelect value changes and the row is bound again.
        PayMentItem payment = (PayMentItem) t;
        // 小图片
        ((ImageView) holder.getView(R.id.payIcon)).setBackgroundResource(payment.getResId());
        /* 支付方式名称 */
        ((TextView) holder.getView(R.id.payName)).setText(payment.getPaymentName());

        /* 勾选框状态 */
        ((CheckBox) holder.getView(R.id.isSelect)).setChecked(((PayMentItem) t).isSelect());
        ((CheckBox) holder.getView(R.id.isSelect)).setClickable(false);
    }
}
