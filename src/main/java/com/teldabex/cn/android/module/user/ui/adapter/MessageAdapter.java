/*
 * Binds push messages to list rows that have a content area and a right-hand delete area of set
 * width, for a list whose rows slide to show the delete button. Each row casts its item to
 * PushInfo, sizes both areas, fills the time and message text coloured through HTML font tags, and
 * sends taps to a callback. The callback gets the row position and an action code: 1 to delete, 2
 * to open details. mRightWidth and mCallBack are the state shared across all rows.
 */
package com.teldabex.cn.android.module.user.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.CommonAdapter;
import com.teldabex.cn.android.module.common.ViewHolder;
import com.teldabex.cn.android.module.common.interfaces.CommonCallBackOperate;
import com.teldabex.cn.android.umeng.PushInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 消息
 * 滑动删除的ListView
 */
public class MessageAdapter<T> extends CommonAdapter<T> {

    //右侧按钮子项的宽度 一般要取日按钮的宽度，
    private int mRightWidth;

    public int getmRightWidth() {
        return mRightWidth;
    }

    public void setmRightWidth(int mRightWidth) {
        this.mRightWidth = mRightWidth;
    }

    /**
     * rightWidth becomes the right area's LayoutParams width, so it is in pixels.
     */
    public MessageAdapter(Context context, List<T> mDatas, int itemLayoutId, int rightWidth) {
        super(context, mDatas, itemLayoutId);
        this.mRightWidth = rightWidth;
    }

    public CommonCallBackOperate getmCallBack() {
        return mCallBack;
    }

    public void setmCallBack(CommonCallBackOperate mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * The tap listeners call this without a null check, so it must be set through setmCallBack
     * before any row can be tapped.
     */
    private CommonCallBackOperate mCallBack;

    /**
     * The plain time and message set first are later replaced by HTML font-tag versions in the
     * grey colour. The title view always shows the fixed label in the darker title colour.
     */
    @Override
    public void convert(final ViewHolder holder, T t) {
        final String color = "#666666"; //时间和消息颜色
        final String color_title = "#323232"; //标题颜色
        // Every item in the list must be a PushInfo, or binding that row fails with
        // ClassCastException.
        final PushInfo pushInfo = (PushInfo) t;

        //动态设置Item页面的宽度，注意这里是item页的宽度，不是右侧按钮的宽度
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.getView(R.id.left_item).setLayoutParams(lp1);
        //动态设置右侧按钮的宽度
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.getView(R.id.right_item).setLayoutParams(lp2);
        //赋值

        holder.setTextView(R.id.timeStr, pushInfo.getTimeStr());
        holder.setTextView(R.id.message, pushInfo.getMessage());

        //删除
        holder.getView(R.id.item_right_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The position is read when the tap happens, not captured at bind time, so it
                // follows the holder's current row.
                mCallBack.operate(holder.getPosition(), 1);
                NBSEventTraceEngine.onClickEventExit();
            }

        });
        //点击Item 查看详情
        holder.getView(R.id.left_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Action code 2 tells the callback to open this message's details.
                mCallBack.operate(holder.getPosition(), 2);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        ((TextView) holder.getView(R.id.timeStr)).setText(Html.fromHtml("<font color=" + color + ">" + pushInfo.getTimeStr() + "</font>"));
        ((TextView) holder.getView(R.id.teldabex)).setText(Html.fromHtml("<font color=" + color_title + ">TELDABEX" + "</font>"));
        ((TextView) holder.getView(R.id.message)).setText(Html.fromHtml("<font color=" + color + ">" + pushInfo.getMessage() + "</font>"));
        ((TextView) holder.getView(R.id.timeStr)).setText(Html.fromHtml("<font color=" + color + ">" + pushInfo.getTimeStr() + "</font>"));
    }


}
