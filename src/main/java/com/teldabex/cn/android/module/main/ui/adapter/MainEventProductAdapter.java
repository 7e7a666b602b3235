/*
 * Shows a RecyclerView list of products, optionally followed by one trailing "more" row, and
 * reports every tap to two analytics services before acting on it. The constructor flag decides
 * which tracking scheme a product tap uses and is also pushed into each product row view when its
 * holder is built. setShowMore and setCampaignProperties store the values that click handlers read
 * later, when the tap happens, to build event names and properties. The "more" row sits at the
 * index equal to the product count; tapping it follows the supplied banner's navigation and logs a
 * campaign event.
 */
package com.teldabex.cn.android.module.main.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.module.log.utils.Statistics;
import com.teldabex.cn.android.module.main.model.MainBanner;
import com.teldabex.cn.android.module.main.ui.view.MainProductItem;
import com.teldabex.cn.android.module.product.manager.ProductManager;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class MainEventProductAdapter extends BaseRecyclerAdapter<ProductInfo> {

    /**
     * Negative view type for the trailing row; onCreateViewHolder builds a product holder for
     * every other type.
     */
    private static final int TYPE_MORE = -1;
    /**
     * Set only in the constructor; it selects the click-tracking branch and the price display of
     * each product view.
     */
    private boolean mShowOriginPrice;
    private boolean mShowMore;
    /**
     * Selects the event-name format in product taps (0 or 1) and is passed on to the banner's
     * navigation; any other value leaves the product event name empty.
     */
    private int from;
    private MainBanner mainBanner;

    private String channelId;
    private String channelName;
    /**
     * Zero-based; every report sends it plus one.
     */
    private int slotIndex;

    public MainEventProductAdapter(Context context, List<ProductInfo> list, boolean showPrice) {
        super(context, list);
        mShowOriginPrice = showPrice;
    }

    /**
     * getItemCount and getItemViewType read the flag on their next call, so the extra row appears
     * or disappears from then on.
     */
    public void setShowMore(boolean showMore, int from, MainBanner more) {
        mShowMore = showMore;
        this.from = from;
        this.mainBanner = more;
    }

    public void setCampaignProperties(String channelId, String channelName, int slotIndex) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.slotIndex = slotIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_MORE ?
                new MoreHolder(mInflater.inflate(R.layout.main_event_pd_list_more, parent, false))
                : new ProductHolder(mInflater.inflate(R.layout.main_product_item, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The index equal to the list size is the "more" row, whose holder set its own listener at
        // creation, so nothing is bound for it.
        if (position < mList.size()){
            final int itemPosition = position;
            final ProductInfo productInfo = mList.get(position);
            ((MainProductItem) holder.itemView).setData(productInfo);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> properties = new HashMap<>();
                    String mobEvent;
                    if (mShowOriginPrice){
                        properties.put("item_index", String.valueOf(itemPosition + 1));
                        properties.put("value", productInfo.productId);
                        Statistics.onEvent("home_privatesale", properties);

                        // Third item gives "home_03_03"; the "0" is fixed, so the tenth gives
                        // "home_03_010".
                        mobEvent = "home_03_0"+ (itemPosition + 1);
                        MobclickAgent.onEvent(mContext, mobEvent);
                        TeldaBexApplication.getInstance().setCurrentPage(mobEvent);
                        ProductManager.getInstance().goToProductDetail(mContext, productInfo.productId, mobEvent);
                    }else{
                        properties.put("channel_id", channelId);
                        properties.put("channel_name", channelName);
                        properties.put("campaign_type", "2");
                        properties.put("slot_index", String.valueOf(slotIndex + 1));
                        properties.put("item_index", String.valueOf(itemPosition + 1));
                        properties.put("type", "2");
                        properties.put("value", productInfo.productId);
                        Statistics.onEvent("campaign", properties);

                        // Stays empty when from is neither 0 nor 1, and that empty name is what
                        // goes to goToProductDetail.
                        mobEvent = "";
                        if (from == 0){
                            // With slotIndex 1 and the fifth item this builds "home_02_05".
                            mobEvent = "home_0"+ (slotIndex + 1) + "_0" + (itemPosition + 1);
                            MobclickAgent.onEvent(mContext, mobEvent);
                            TeldaBexApplication.getInstance().setCurrentPage(mobEvent);
                        }else if(from == 1){
                            StringBuilder buffer = new StringBuilder();
                            // With channelId "12" and slotIndex 0 this gives "channel12_01"; the
                            // item position is not part of this name.
                            buffer.append("channel").append(channelId).append("_0").append(String.valueOf(slotIndex + 1));
                            MobclickAgent.onEvent(mContext, buffer.toString());
                            mobEvent = buffer.toString();
                            TeldaBexApplication.getInstance().setCurrentPage(mobEvent);
                        }

                        ProductManager.getInstance().goToProductDetail(mContext, productInfo.productId, mobEvent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds exactly one row for the "more" entry after all products.
        return mShowMore ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last product becomes the "more" row, and only while it
        // is enabled.
        if (position == mList.size() && mShowMore){
            return TYPE_MORE;
        }
        return super.getItemViewType(position);
    }

    class ProductHolder extends RecyclerView.ViewHolder{

        /**
         * The inflated view must be a MainProductItem, since it is cast; its views are looked up
         * once here and reused on every bind.
         */
        public ProductHolder(View itemView) {
            super(itemView);
            ((MainProductItem)itemView).findViews();
            ((MainProductItem)itemView).setShowOriginPrice(mShowOriginPrice);
        }

    }

    class MoreHolder extends RecyclerView.ViewHolder{

        public MoreHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a banner the tap does nothing, not even logging.
                    if (mainBanner != null){
                        mainBanner.navigationUrl(mContext, from);
                        HashMap<String, String> properties = new HashMap<>();
                        properties.put("channel_id", channelId);
                        properties.put("channel_name", channelName);
                        properties.put("campaign_type", "2");
                        properties.put("slot_index", String.valueOf(slotIndex + 1));
                        // A fixed item index and type "1" set these taps apart from product taps,
                        // which send type "2".
                        properties.put("item_index", "9");
                        properties.put("type", "1");
                        properties.put("value", mainBanner.target_id);
                        Statistics.onEvent("campaign", properties);
                    }
                }
            });
        }
    }
}
