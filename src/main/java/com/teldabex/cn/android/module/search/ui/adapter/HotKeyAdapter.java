/*
 * Lists hot search keywords, putting each item's text into the textKey view and reporting a tap as
 * the tapped row's position through a ClickCallBack. Each item is cast to String, so the list has
 * to hold strings whatever T is.
 */
package com.teldabex.cn.android.module.search.ui.adapter;

import android.content.Context;
import android.view.View;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.CommonAdapter;
import com.teldabex.cn.android.module.common.ViewHolder;
import com.teldabex.cn.android.module.search.callback.ClickCallBack;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class HotKeyAdapter<T> extends CommonAdapter<T> {

    private ClickCallBack mCallBack;

    public HotKeyAdapter(Context context, List<T> mDatas, int itemLayoutId)  {
        super(context, mDatas, itemLayoutId);
    }
    @Override
    public void convert(final ViewHolder holder, T item) {
        //设置标题
        String key = (String) item;
        holder.setTextView(R.id.textKey, key);
        holder.getView(R.id.textKey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Taps made before SetCallBack is called are ignored rather than failing.
                if(mCallBack!=null){
                    mCallBack.CallBack(holder.getPosition());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * A null argument is ignored, so any callback set earlier stays in place.
     */
    public void SetCallBack(ClickCallBack callBack){
        if(callBack!=null) {
            mCallBack = callBack;
        }
    }
}
