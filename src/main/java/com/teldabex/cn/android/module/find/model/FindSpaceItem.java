/*
 * List row for a spacer whose height, colour and optional link come from a SpaceComponentData.
 * Each bind replaces the row's layout params with a full-width height in pixels, colours the row
 * only when that height is positive, and sets a click handler. The handler opens the link through
 * WebRoute when one is set.
 */
package com.teldabex.cn.android.module.find.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.SpaceComponentData;
import com.teldabex.cn.android.module.find.ui.view.adapter.MultiTypeAdapter;
import com.teldabex.cn.android.module.find.ui.view.delegate.BaseFindItem;
import com.teldabex.cn.android.module.find.ui.view.holder.DelegateViewHolder;
import com.teldabex.cn.android.module.web.WebRoute;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class FindSpaceItem extends BaseFindItem<BaseComponentData, FindSpaceItem.SpaceViewHolder> {

    public FindSpaceItem(BaseComponentData data) {
        super(data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.find_space_item;
    }

    @Override
    public SpaceViewHolder createViewHolder(MultiTypeAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new SpaceViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(MultiTypeAdapter adapter, final SpaceViewHolder holder, int position, List payloads) {
        // mData must be a SpaceComponentData; otherwise this cast throws ClassCastException.
        final SpaceComponentData spaceComponentData = (SpaceComponentData) mData;

        //设置间隔高度
        int height = DisplayUtils.dp2px(StringUtils.toInt(spaceComponentData.space_height) / 2);
        // New layout params are set on every bind, so a reused holder always takes the height of
        // its current item.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        holder.itemView.setLayoutParams(params);

        // A zero-height row is invisible, so its colour is not set.
        if (height > 0) {
            // The theme colour is the fallback used when space_color is empty or cannot be parsed.
            int backgroundColor = holder.mContext.getResources().getColor(R.color.teldabex_content_bgcolor_main);
            try {
                if (!TextUtils.isEmpty(spaceComponentData.space_color)) {
                    backgroundColor = Color.parseColor(spaceComponentData.space_color);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // A colour value of 0, such as a parsed "#00000000", skips setBackgroundColor.
            if (backgroundColor != 0) {
                holder.itemView.setBackgroundColor(backgroundColor);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Without an action URL the click does nothing, but the exit trace call still runs
                // so that enter and exit stay paired.
                if (TextUtils.isEmpty(spaceComponentData.item_action_url)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                WebRoute.getInstance().route(holder.mContext, spaceComponentData.item_action_url, true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    static class SpaceViewHolder extends DelegateViewHolder {

        /**
         * Context of the item view, used both for the fallback colour resource and for WebRoute.
         */
        Context mContext;

        @BindView(R.id.root_fl)
        FrameLayout rootFl;

        public SpaceViewHolder(View itemView, MultiTypeAdapter adapter) {
            super(itemView, adapter);

            mContext = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }
    }
}
