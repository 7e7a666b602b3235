/*
 * Shows the products held in the BaseRecyclerAdapter item list, followed by one fixed text row,
 * and reports taps on either to tracking. A product tap opens the product page by productId. A tap
 * on the text row routes to actionUrl through WebRoute. Both build the same tracking keys from the
 * values given to setComponentInfo and send them to PageTracker and to the application's
 * trackEvent, wrapped in NBSEventTraceEngine enter and exit calls. The listeners read those fields
 * when tapped, so setComponentInfo must run before the user taps.
 */
package com.teldabex.cn.android.module.main.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.base.ui.view.unknown.UnKnownItemView;
import com.teldabex.cn.android.base.ui.view.unknown.UnknownViewHolder;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.ui.view.HomeGuessLikeItem;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.web.WebRoute;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

public class GuessLikeAdapter extends BaseRecyclerAdapter<ProductInfo> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TEXT = 1;

    /**
     * Read by the click listeners at tap time, so a later setComponentInfo call also changes what
     * rows already bound will report.
     */
    private String actionUrl, componentType, componentId;
    private int slotIndex;

    private static class GuessLikeItemHolder extends RecyclerView.ViewHolder {

        public GuessLikeItemHolder(View itemView) {
            super(itemView);
            HomeGuessLikeItem itemLayout = (HomeGuessLikeItem) itemView;
            itemLayout.initViews();
        }
    }

    /**
     * Non-static so its listener can reach the adapter's context and component fields.
     */
    private class GuessLikeTextHolder extends RecyclerView.ViewHolder {

        public GuessLikeTextHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    WebRoute.getInstance().route(context, actionUrl, true);
                    HashMap<String, String> resHeadLineMap = new HashMap<>();

                    // keynode_id and component_id both carry componentId; unlike product taps,
                    // they are put here even when componentId is empty.
                    resHeadLineMap.put("keynode_id", componentId);
                    resHeadLineMap.put("component_id", componentId);
                    resHeadLineMap.put("component_type", componentType);
                    // slot_index is one-based, so slot 0 is reported as "1"; item_index is fixed
                    // at "0" for the text row.
                    resHeadLineMap.put("slot_index", String.valueOf(slotIndex + 1));
                    resHeadLineMap.put("item_index", "0");
                    resHeadLineMap.put("action_url", actionUrl);
                    resHeadLineMap.put("channel_id", TeldaBexApplication.getInstance().getChannelId());

                    PageTracker.reportEnter("home_cmp_click", resHeadLineMap);
                    TeldaBexApplication.getInstance().trackEvent(resHeadLineMap);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    public GuessLikeAdapter(Context context, List<ProductInfo> goodsBeen) {
        super(context, goodsBeen);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                return new GuessLikeItemHolder(LayoutInflater.from(context).inflate(R.layout.main_item_home_guess_like, viewGroup, false));
            case TYPE_TEXT:
                return new GuessLikeTextHolder(LayoutInflater.from(context).inflate(R.layout.main_item_home_guess_like_text, viewGroup, false));
            default:
                return new UnknownViewHolder(new UnKnownItemView(context));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The text row sits at items.size() and skips this block; its listener was attached once,
        // in its holder.
        if (position < items.size()) {
            final ProductInfo product = getItem(position);
            if (product != null) {
                ((HomeGuessLikeItem) holder.itemView).setData(product);
                // A new listener is attached on every bind so that it captures this row's product
                // and position, since holders are reused.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // A product with no id does nothing on tap and sends no tracking.
                        if (!TextUtils.isEmpty(product.productId)) {
                            ProductNavigator.getInstance().open(context, product.productId);

                            HashMap<String, String> cmpItemMap = new HashMap<>();
                            if (!TextUtils.isEmpty(componentId)) {
                                cmpItemMap.put("keynode_id", componentId);
                                cmpItemMap.put("component_id", componentId);
                            }
                            cmpItemMap.put("component_type", componentType);
                            cmpItemMap.put("slot_index", String.valueOf(slotIndex + 1));
                            // Example: the product at position 2 is reported with item_index "3".
                            cmpItemMap.put("item_index", String.valueOf(position + 1));
                            cmpItemMap.put("action_url", actionUrl);
                            cmpItemMap.put("channel_id", TeldaBexApplication.getInstance().getChannelId());

                            PageTracker.reportEnter("home_cmp_click", cmpItemMap);
                            TeldaBexApplication.getInstance().trackEvent(cmpItemMap);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // The base count plus one for the trailing text row, so the text row is counted even when
        // the base count is zero.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot right after the last product is the text row; every other position is
        // treated as a product row.
        if (position == items.size()) {
            return TYPE_TEXT;
        }
        return TYPE_ITEM;
    }

    /**
     * Parameters come in the order id, slot, type, url; slot is stored zero-based and incremented
     * when reported.
     */
    public void setComponentInfo(String cmpId, int slot,String cmpType, String actionUrl) {
        this.componentId = cmpId;
        this.slotIndex = slot;
        this.componentType = cmpType;
        this.actionUrl = actionUrl;
    }
}
