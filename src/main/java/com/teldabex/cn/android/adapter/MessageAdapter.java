/*
 * Binds push messages into rows made of a full-width left part and a right part whose width is
 * mRightWidth. A tap on the right text is reported through mCallBack. Time and message are first
 * set as plain text and then replaced with Html.fromHtml output wrapped in font tags, so any
 * markup in the message text is also interpreted.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.umeng.PushInfo;
import com.teldabex.cn.android.bean.ViewHolder;
import com.teldabex.cn.android.interfaces.AdressOperate;

import java.util.List;

/**
 * 消息
 */
public class MessageAdapter<T> extends CommonAdapter<T>
{


    private int mRightWidth;//滑动距离

    public int getmRightWidth()
    {
        return mRightWidth;
    }

    /**
     * This only affects rows bound afterwards; visible rows keep their old width until the list is
     * refreshed.
     */
    public void setmRightWidth(int mRightWidth)
    {
        this.mRightWidth = mRightWidth;
    }

    public MessageAdapter(Context context, List<T> mDatas, int itemLayoutId, int mRightWidth)
    {
        super(context, mDatas, itemLayoutId);
        this.mRightWidth = mRightWidth;
    }

    private AdressOperate mCallBack;

    /**
     * 删除接口回调
     */
    public AdressOperate getmCallBack()
    {
        return mCallBack;
    }

    public void setmCallBack(AdressOperate mCallBack)
    {
        this.mCallBack = mCallBack;
    }

    @Override
    public void convert(final ViewHolder holder, T t)
    {
        String textColor = "#666666";//字体颜色
        String titleColor="#323232";//标题
        PushInfo info = (PushInfo) t;


        //设置内容布局的宽为屏幕宽度
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.getView(R.id.left_item).setLayoutParams(lp1);

        // The right part gets exactly mRightWidth pixels; with a width of 0 it takes no space.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.getView(R.id.right_item).setLayoutParams(lp2);

        holder.setTextView(R.id.timeStr, info.getTimeStr());// 时间
        holder.setTextView(R.id.message, info.getMessage());// 消息

        holder.getView(R.id.item_right_txt).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // holder.getPosition() is read when the tap happens, so the callback gets the
                // row's position at that moment, paired with action 1.
                mCallBack.operate(holder.getPosition(), 1);

            }
        });

        ((TextView) holder.getView(R.id.timeStr)).setText(Html
                .fromHtml("<font color=" + textColor + ">" + info.getTimeStr() + "</font>"));
        ((TextView) holder.getView(R.id.teldabex)).setText(Html
                .fromHtml("<font color=" + titleColor + ">TELDABEX" + "</font>"));
        ((TextView) holder.getView(R.id.message)).setText(Html
                .fromHtml("<font color=" + textColor + ">" + info.getMessage() + "</font>"));

        ((TextView) holder.getView(R.id.timeStr)).setText(Html
                .fromHtml("<font color=" + textColor + ">" + info.getTimeStr() + "</font>"));

    }


}
