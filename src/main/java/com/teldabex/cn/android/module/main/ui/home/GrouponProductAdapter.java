/*
 * Binds a list of group-buy products into a RecyclerView and adds one extra "more" cell after the
 * last product. Tapping a product opens its product page. Tapping the more cell opens moreUrl in a
 * web page. Both taps report a "campaign" enter event built from the channel id, channel name and
 * slot index stored by setChannel. Until setChannel runs, those values are reported as null, null
 * and slot "1".
 */
package com.teldabex.cn.android.module.main.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.ui.view.HomeGrouponProductItem;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class GrouponProductAdapter extends BaseRecyclerAdapter<ProductInfo> {

    /**
     * View type returned only for the position just past the last product, which is the more cell.
     */
    private static final int TYPE_MORE = -1;

    /**
     * Target page for the more cell; when null or empty, tapping the more cell does nothing beyond
     * the trace calls.
     */
    private String moreUrl;

    private String channelId;

    private String channelName;

    /**
     * Treated as 0-based: it is reported as slotIndex + 1 in both the event map and the event id.
     */
    private int slotIndex;


    public GrouponProductAdapter(Context context, List<ProductInfo> items, String moreUrl) {
        super(context, items);
        this.moreUrl = moreUrl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_MORE gets the product layout, so the product holder is the
        // fallback for every type the base class returns.
        return viewType == TYPE_MORE ? new MoreHolder(inflater.inflate(R.layout.main_home_groupon_pd_list_more, parent, false)) :
                new ProductHolder(inflater.inflate(R.layout.main_home_groupon_product_item, parent, false));
    }

    public void setChannel(String channelId, String channelName, int slotIndex) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.slotIndex = slotIndex;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position equal to items.size() is the more cell; it is skipped here because
        // MoreHolder sets its own listener once, at creation.
        if (position < items.size()) {
            final ProductInfo product = items.get(position);
            ((HomeGrouponProductItem) holder.itemView).setData(product);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter/exit trace calls bracket the whole handler, so anything added to
                    // the click must stay between them.
                    NBSEventTraceEngine.onClickEventEnter(v, this);

                    HashMap<String, String> eventKV = new HashMap<>();
                    eventKV.put("channel_id", channelId);
                    eventKV.put("channel_name", channelName);
                    eventKV.put("campaign_type", "2");
                    eventKV.put("slot_index", String.valueOf(slotIndex + 1));
                    // position is final and captured per bind, so a recycled holder reports the
                    // index of whatever product it was last bound to.
                    eventKV.put("item_index", String.valueOf(position + 1));
                    eventKV.put("type", "2");
                    eventKV.put("value", product.productId);
                    PageTracker.reportEnter("campaign", eventKV);

                    // Built by concatenation, not padding: slotIndex 0 and position 2 give
                    // "home_01_03", while position 9 gives "home_01_010".
                    String eventId = "home_0" + (slotIndex + 1) + "_0" + (position + 1);
                    MobclickAgent.onEvent(context, eventId);
                    TeldaBexApplication.getInstance().trackEvent(eventId);

                    ProductNavigator.getInstance().open(context, product.productId);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One cell more than the products; with an empty list the count is 1 and position 0 is the
        // more cell.
        return super.getItemCount() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Only the index equal to items.size() maps to TYPE_MORE; every other position keeps the
        // base class type.
        return position == items.size() ? TYPE_MORE : super.getItemViewType(position);
    }

    class MoreHolder extends RecyclerView.ViewHolder {

        public MoreHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (!TextUtils.isEmpty(moreUrl)) {
                        // The page opens before the event is reported, and only when moreUrl is
                        // non-empty.
                        WebManager.goToPage(context, "", moreUrl, "");
                        HashMap<String, String> eventKV = new HashMap<>();
                        eventKV.put("channel_id", channelId);
                        eventKV.put("channel_name", channelName);
                        eventKV.put("campaign_type", "2");
                        eventKV.put("slot_index", String.valueOf(slotIndex + 1));
                        // getItemCount() is items.size() + 1, which is the 1-based index of the
                        // more cell itself; for example, 4 products report "5".
                        eventKV.put("item_index", String.valueOf(getItemCount()));
                        eventKV.put("type", "1");
                        eventKV.put("value", moreUrl);
                        PageTracker.reportEnter("campaign", eventKV);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    class ProductHolder extends RecyclerView.ViewHolder {

        public ProductHolder(View itemView) {
            super(itemView);
            ((HomeGrouponProductItem) itemView).initViews();
        }
    }
}
