/*
 * Feeds push messages into a swipe list, one inflated row per message. generateView builds a row
 * once and attaches click handlers to its right text and its left item. fillValues runs each time
 * a row shows a message: it stores the position as a tag on both views and fills the time, title
 * and body as coloured HTML. A click reads the stored tag and passes it to the IntPairListener
 * with an action code, 1 for the right text and 2 for the left item.
 */
package com.teldabex.cn.android.module.user.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.listener.IntPairListener;
import com.teldabex.cn.android.umeng.PushInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 推送消息列表适配器
 */

public class PushMessageAdapter extends BaseSwipeAdapter {

    private List<PushInfo> messages;
    private Context context;
    private IntPairListener listener;//回调接口，拿到左右删除或读后的pos


    public PushMessageAdapter(Context mContext, List<PushInfo> list) {
        context = mContext;
        messages = list;
    }
    /**
     * Must be set before any row is clicked, because both click handlers call the listener
     * directly.
     */
    public void setOnSwipeActionListener(IntPairListener listener){
        this.listener = listener;
    }
    @Override
    public int getCount() {
        return  messages.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        // Item ids are the positions themselves, so an id changes whenever messages shift.
        return pos;
    }
    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Returns the same id for every position, because each row's swipe container is found by
        // this id.
        return R.id.swipe;
    }
    @Override
    public View generateView(final int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_item_message_item,null);
        ((SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position))).setShowMode(SwipeLayout.ShowMode.LayDown);
        view.findViewById(R.id.item_right_txt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Reports the position most recently bound to this view.
                    listener.notifyRange((Integer) v.getTag(R.id.swipe),1);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        view.findViewById(R.id.left_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                listener.notifyRange((Integer) v.getTag(R.id.swipe),2);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return view;
    }

    @Override
    public void fillValues(int position, View view) {
        //绑定数据
        PushInfo info = messages.get(position);
        // The position is stored under the R.id.swipe key because views are reused across
        // positions. The click handlers set up in generateView read it back at click time.
        view.findViewById(R.id.item_right_txt).setTag(R.id.swipe, position);
        view.findViewById(R.id.left_item).setTag(R.id.swipe, position);

        // Each field is wrapped in a font colour tag and parsed with Html.fromHtml. The title is
        // dark and the time and message are grey.
        String timeStr = "<font color=#666666>"+info.getTimeStr()+"</font>";

        //没有标题时显示应用名
        String teldabex = "<font color=#323232>" + (TextUtils.isEmpty(info.getTitle()) ? "TELDABEX": info.getTitle()) + "</font>";
        String message = "<font color=#666666>"+info.getMessage()+"</font>";
        ((TextView) view.findViewById(R.id.timeStr)).setText(Html.fromHtml(timeStr));
        ((TextView) view.findViewById(R.id.teldabex)).setText(Html.fromHtml(teldabex));
        ((TextView) view.findViewById(R.id.message)).setText(Html.fromHtml(message));
        ((TextView) view.findViewById(R.id.timeStr)).setText(Html.fromHtml(timeStr));
    }
}
