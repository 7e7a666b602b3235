/*
 * Adapts a list of ProductInfo to RecyclerView rows, each inflated from product_list_item and
 * driven as a ProductListItem. Callers set a page name, statistics key and click event name
 * through the setters. When a statistics key is present, each bound row gets a listener that
 * reports clicks with the page, key and one-based row position through Statistics.onEvent.
 */
package com.teldabex.cn.android.module.product.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.module.log.utils.Statistics;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.view.ProductListItem;
import com.teldabex.cn.android.module.product.ui.viewholder.ProductListItemHolder;

import java.util.HashMap;
import java.util.List;

/**
 * @desc: product common list adapter.
 */

public class ProductCommonListAdapter extends BaseRecyclerAdapter<ProductInfo> {

    public ProductCommonListAdapter(Context context, List<ProductInfo> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductListItemHolder(mInflater.inflate(R.layout.product_list_item, parent, false));
    }

    /**
     * The listener reads fromPage at click time, so a page name set after binding still applies to
     * later clicks.
     */
    private String fromPage;
    private String statisticskey;
    private String mobClickEvent;

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setStatisticskey(String statisticskey) {
        this.statisticskey = statisticskey;
    }

    public void setMobClickEvent(String mobClickEvent) {
        this.mobClickEvent = mobClickEvent;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ProductListItem) holder.itemView).setData(mList.get(position), "");
        // A null or empty statistics key skips both the click listener and the event name for this
        // row.
        if (!TextUtils.isEmpty(statisticskey)) {
            ((ProductListItem) holder.itemView).setItemClickListener(new ProductListItem.OnPdListItemClickListener() {
                @Override
                public void onPdListItemClick(String productId) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("page", fromPage);
                    map.put("key", statisticskey);
                    // slot_index is always sent as "1".
                    map.put("slot_index", "1");
                    // Reported positions are one-based, so the row at position 0 is sent as "1".
                    // The value comes from the position captured when the row was bound.
                    map.put("item_index", String.valueOf(position + 1));
                    map.put("value", productId);
                    Statistics.onEvent("product_list_clickitem", map);
                }
            });
            ((ProductListItem) holder.itemView).setMobClickEvent(mobClickEvent);
        }

    }
}
