/*
 * Shows a flat list of products with one ProductListItem per entry, and can report item clicks to
 * PageTracker. bindProduct runs for every position. The click report and the statistics value are
 * wired only when statisticsKey is non-empty. The report reads pageName and statisticsKey from the
 * fields when the click happens, so setter calls made later change what is sent.
 */
package com.teldabex.cn.android.module.product.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.adapter2.ProductItemViewHolder;
import com.teldabex.cn.android.module.product.ui.view.ProductListItem;

import java.util.HashMap;
import java.util.List;

/**
 * 商品列表通用adapter
 */
public class ProductListAdapter extends BaseRecyclerAdapter<ProductInfo> {

    private String pageName;
    private String statisticsKey;
    private String statisticsValue;


    public ProductListAdapter(Context context, List<ProductInfo> items) {
        super(context, items);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductItemViewHolder(inflater.inflate(R.layout.product_list_item, parent, false));
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setStatisticsKey(String statisticsKey) {
        this.statisticsKey = statisticsKey;
    }

    public void setStatisticsValue(String statisticsValue) {
        this.statisticsValue = statisticsValue;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ProductListItem) holder.itemView).bindProduct(items.get(position), 0);
        
        //没有统计要求的列表传入空字符串
         if (!TextUtils.isEmpty(statisticsKey)) {
            ((ProductListItem) holder.itemView).setItemClickListener(new ProductListItem.OnProductClickListener() {
                @Override
                public void onProductClick(String id) {
                    // A new map is built on each click. slot_index is always "1", and item_index
                    // is one-based from the position captured at bind time, so the product bound
                    // at position 0 is reported as "1".
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("page", pageName);
                    params.put("key", statisticsKey);
                    params.put("slot_index", "1");
                    params.put("item_index", String.valueOf(position + 1));
                    params.put("value", id);
                    PageTracker.reportEnter("product_list_clickitem", params);
                }
            });
             //商品列表特殊使用
             ((ProductListItem) holder.itemView).setStatistics(statisticsValue);
         }
    }
}
