/*
 * Binds each string keyword into a row's text view and forwards taps on it to one registered
 * ClickCallBack as the row position. The callback is optional; a tap before one is set is only
 * traced.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.view.View;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.interfaces.ClickCallBack;
import com.teldabex.cn.android.adapter.CommonAdapter;
import com.teldabex.cn.android.bean.ViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class HotKeyAdapter<T> extends CommonAdapter<T> {

    private ClickCallBack mCallBack;

    public HotKeyAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(final ViewHolder holder, T item) {
        // Items are cast to String, so T must hold strings or binding throws ClassCastException.
        String key = (String) item;
        holder.setTextView(R.id.textKey, key);
        holder.getView(R.id.textKey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (mCallBack != null) {
                    mCallBack.CallBack(holder.getPosition());
                }
            }
        });
    }

    /**
     * A null argument is ignored, so once set the callback cannot be cleared.
     */
    public void SetCallBack(ClickCallBack callBack) {
        if (callBack != null) {
            mCallBack = callBack;
        }
    }

}
