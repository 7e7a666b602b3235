/*
 * Lists flash-sale products from the base adapter's items and, when hasMore is set, adds one
 * "more" cell after them. A product click reports an enter event to PageTracker, sends an event id
 * to MobclickAgent and the application tracker, then opens the product page. The report keys and
 * the event id depend on isPrivateSale, sourceType, slotIndex and the row position. The more cell
 * opens the banner's navigation target and reports its own campaign event. setBannerInfo and
 * setChannelInfo fill the fields these clicks read, so they should be called before rows are
 * bound.
 */
package com.teldabex.cn.android.module.main.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.MainBanner;
import com.teldabex.cn.android.module.main.ui.view.MainProductItem;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class FlashBuyProductAdapter extends BaseRecyclerAdapter<ProductInfo> {

    /**
     * View type of the trailing more cell; any other type value creates a product cell.
     */
    private static final int TYPE_MORE = -1;

    /**
     * When true, getItemCount adds one row and the position just after the last product becomes
     * the more cell.
     */
    private boolean hasMore;

    private boolean isPrivateSale;
    /**
     * Selects the product bind mode and the format of the click event id; values 0 and 1 each get
     * their own handling on click.
     */
    private int sourceType;
    private MainBanner banner;

    private String channelId;
    private String channelName;
    private int slotIndex;

    public FlashBuyProductAdapter(Context context, List<ProductInfo> items, boolean isPrivateSale) {
        super(context, items);
        this.isPrivateSale = isPrivateSale;
    }

    public void setBannerInfo(boolean hasMore, int sourceType, MainBanner banner) {
        this.hasMore = hasMore;
        this.sourceType = sourceType;
        this.banner = banner;
    }

    /**
     * Does the same as setBannerInfo.
     */
    public void setBanner(boolean hasMore, int sourceType, MainBanner banner) {
        setBannerInfo(hasMore, sourceType, banner);
    }

    public void setChannelInfo(String channelId, String channelName, int slotIndex) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.slotIndex = slotIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_MORE gets the product layout, so the base class's types
        // need no case of their own.
        return viewType == TYPE_MORE ? new MoreViewHolder(inflater.inflate(R.layout.main_event_pd_list_more, parent, false))
                : new ProductViewHolder(inflater.inflate(R.layout.main_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The more cell sits at position items.size() and needs nothing bound here, because its
        // holder's constructor attaches its click handler.
        if (position < items.size()) {
            final ProductInfo product = items.get(position);

            // Private-sale rows with source type 0 bind in mode 2; all other rows bind with
            // sourceType as it is.
            if (sourceType == 0 && isPrivateSale) {
                ((MainProductItem) holder.itemView).bind(product, 2);
            } else {
                ((MainProductItem) holder.itemView).bind(product, sourceType);
            }

            // A new listener is set on every bind so it captures this row's product and position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    HashMap<String, String> prop = new HashMap<>();

                    if (isPrivateSale) {
                        // Indexes in reports are 1-based, so the first row reports "1".
                        prop.put("item_index", String.valueOf(position + 1));
                        prop.put("value", product.productId);
                        PageTracker.reportEnter("home_privatesale", prop);

                        // Example: position 0 gives "home_03_01". From position 9 on the id
                        // becomes "home_03_010", because "0" is always put in front.
                        String umengId = "home_03_0" + (position + 1);
                        MobclickAgent.onEvent(context, umengId);
                        TeldaBexApplication.getInstance().trackEvent(umengId);

                        ProductNavigator.getInstance().open(context, product.productId);
                    } else {
                        prop.put("channel_id", channelId);
                        prop.put("channel_name", channelName);
                        prop.put("campaign_type", "2");
                        prop.put("slot_index", String.valueOf(slotIndex + 1));
                        prop.put("item_index", String.valueOf(position + 1));
                        prop.put("type", "2");
                        prop.put("value", product.productId);
                        PageTracker.reportEnter("campaign", prop);


                        if (sourceType == 0) {
                            // Example: slotIndex 1 and position 2 give "home_02_03".
                            String umengId = "home_0" + String.valueOf(slotIndex + 1) + "_0" + (position + 1);
                            MobclickAgent.onEvent(context, umengId);
                            TeldaBexApplication.getInstance().trackEvent(umengId);
                        } else if (sourceType == 1) {
                            StringBuilder builder = new StringBuilder();

                            // The id holds the channel id and the 1-based slot but not the row
                            // position, so every product in the same slot sends the same id.
                            // Example: channelId "7" and slotIndex 0 give "channel7_01".
                            builder.append("channel")
                                    .append(channelId)
                                    .append("_0")
                                    .append(String.valueOf(slotIndex + 1));

                            MobclickAgent.onEvent(context, builder.toString());
                            String id = builder.toString();
                            TeldaBexApplication.getInstance().trackEvent(id);
                        }
                        // The product page opens for any sourceType. Values other than 0 and 1
                        // only skip the event id.
                        ProductNavigator.getInstance().open(context, product.productId);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds the more cell to the base count when hasMore is set.
        return hasMore ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position directly after the last product is the more cell, and only while
        // hasMore is true; every other position uses the base class type.
        return position == items.size() && hasMore ? TYPE_MORE : super.getItemViewType(position);
    }

    /**
     * An inner class, not static, because its click handler reads the adapter's banner, sourceType
     * and channel fields.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // With no banner set, a click does nothing beyond the trace calls.
                    if (banner != null) {
                        banner.navigationUrl(context, sourceType);

                        HashMap<String, String> prop = new HashMap<>();
                        prop.put("channel_id", channelId);
                        prop.put("channel_name", channelName);
                        prop.put("campaign_type", "2");
                        prop.put("slot_index", String.valueOf(slotIndex + 1));
                        // The more cell always reports item index 9 and type 1, while product
                        // clicks report type 2.
                        prop.put("item_index", "9");
                        prop.put("type", "1");
                        prop.put("value", banner.target_id);
                        PageTracker.reportEnter("campaign", prop);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Reads isPrivateSale when the holder is created, so the original-price setting is fixed for
     * each holder.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        public ProductViewHolder(View itemView) {
            super(itemView);
            ((MainProductItem) itemView).initViews();
            ((MainProductItem) itemView).setShowOriginPrice(isPrivateSale);
        }
    }
}
