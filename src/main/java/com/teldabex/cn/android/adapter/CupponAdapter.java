/*
 * Binds coupon entries into list rows. The adapter-wide canUse flag picks the icon and the amount
 * color. An amount starting with "¥" has that sign enlarged, and each row shows a date range and a
 * rule text that can be expanded. The expanded state lives on each CupponBean, so a click flips
 * the bean and notifyDataSetChanged redraws the rows from those flags.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.CupponBean;
import com.teldabex.cn.android.bean.ViewHolder;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.List;

/**
 *
 *优惠券适配器
 */
public class CupponAdapter<T> extends CommonAdapter<T>
{

    /**
     * Holds the same list as the base class, cast to CupponBean. setData refills this shared list
     * in place and then redraws.
     */
    private List<CupponBean> mDatas;

    public CupponAdapter(Context context, List<T> mDatas, int itemLayoutId)
    {
        super(context, mDatas, itemLayoutId);
        // The cast keeps the same list reference that was handed to super, so setData's clear and
        // addAll change that object rather than a copy.
        this.mDatas = (List<CupponBean>) mDatas;
    }

    public void setData(List<CupponBean> mData)
    {
        // The copy is skipped when the caller passes this adapter's own list, because clear()
        // would empty it first and addAll would then add nothing.
        if (mData != this.mDatas)
        {
            this.mDatas.clear();
            this.mDatas.addAll(mData);
        }
        notifyDataSetChanged();
    }

    public boolean isCanUse()
    {
        return canUse;
    }

    /**
     * This only stores the flag; rows pick it up on their next bind, so the caller must refresh
     * the list after changing it.
     */
    public void setCanUse(boolean canUse)
    {
        this.canUse = canUse;
    }

    private boolean canUse = false;// 是否是可以使用的

    @Override
    public void convert(final ViewHolder  holder, T t)
    {
        final CupponBean bean = (CupponBean) t;

        // There is one flag for the whole adapter, so all rows share the same usable or expired
        // look.
        if(canUse)
        {
            holder.getView(R.id.titleImage).setBackgroundResource(R.mipmap.canuse);
            ((TextView)(holder.getView(R.id.amount))).setTextColor(Color.parseColor("#FA4EAA"));
        }else{
            holder.getView(R.id.titleImage).setBackgroundResource(R.mipmap.passed);
            ((TextView)(holder.getView(R.id.amount))).setTextColor(Color.parseColor("#2D2D2D"));
        }

        // Visibility is set on every bind from the bean, because a recycled row view may still
        // show the previous coupon's expanded state.
        if (bean.isExpand())
        {
            holder.getView(R.id.expandable).setVisibility(View.VISIBLE);
        } else
        {
            holder.getView(R.id.expandable).setVisibility(View.GONE);
        }

        // Only amounts beginning with "¥" get the styled text, which also ensures initTextStyle
        // has at least one character to span.
        if (bean.getAmount().startsWith("¥"))
        {
            ((TextView) holder.getView(R.id.amount)).setText(initTextStyle(bean.getAmount()));

        } else
        {
            ((TextView) holder.getView(R.id.amount)).setText(bean.getAmount());
        }

        boolean canClick = false;

        // With no description there is nothing to expand, so clicks are ignored. The arrow and
        // toggle use INVISIBLE, which keeps their space so the row layout does not shift.
        if (TextUtils.isEmpty(bean.getDesc()))
        {
            canClick = false;
            holder.getView(R.id.dt).setVisibility(View.INVISIBLE);
            holder.getView(R.id.expandable_toggle_button).setVisibility(View.INVISIBLE);
        } else
        {
            holder.getView(R.id.dt).setVisibility(View.VISIBLE);//箭头
            holder.getView(R.id.expandable_toggle_button).setVisibility(View.VISIBLE);
            canClick = true;
        }

        holder.setTextView(R.id.cupponMessage, bean.getTitle());// 优惠券名称
        holder.setTextView(R.id.lineTime, bean.getStartDate() + "～" + bean.getEndDate());// 生效时间
        holder.setTextView(R.id.useUrle, "使用规则:"+bean.getDesc());// 使用规则


        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(DisplayUtils.dp2px(15), DisplayUtils.dp2px(10), DisplayUtils.dp2px(15), DisplayUtils.dp2px(10));
        holder.getView(R.id.useUrle).setLayoutParams(param);

        // The anonymous listener can only read a final local, so the flag is copied before it is
        // captured.
        final boolean finalFlag = canClick;
        holder.getView(R.id.optLayput).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (finalFlag)
                {
                    // After the toggle, notifyDataSetChanged rebinds the rows and convert shows or
                    // hides the section again from isExpand.
                    if (bean.isExpand())
                    {
                        bean.setIsExpand(false);
                        holder.getView(R.id.expandable_toggle_button).setBackgroundResource(R.mipmap.down);
                        holder.getView(R.id.expandable).setVisibility(View.GONE);
                        notifyDataSetChanged();
                    } else
                    {
                        holder.getView(R.id.expandable_toggle_button).setBackgroundResource(R.mipmap.up);
                        holder.getView(R.id.expandable).setVisibility(View.VISIBLE);
                        bean.setIsExpand(true);
                        notifyDataSetChanged();
                    }


                }
            }
        });


    }


    //初始化部分价格的样式
    private SpannableStringBuilder initTextStyle(String ss)
    {

        // For "¥50" the span covers index 0 to 1, so only the "¥" is drawn at 30sp while the
        // digits keep the view's own size.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
        TextAppearanceSpan strike = new TextAppearanceSpan(null, Typeface.NORMAL,
                DisplayUtils.sp2px(30),
                null, null);
        spanBuilder.setSpan(strike, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanBuilder;

    }

}
