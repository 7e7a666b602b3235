/*
 * Lists ProductInfo entries, one ProductListItem row each, inflated from product_list_item. The
 * tag setters only store strings. onBindViewHolder reads clickTag and statisticsTag at bind time,
 * so a changed tag reaches only rows bound after the change.
 */
package com.teldabex.cn.android.module.newcart.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.adapter2.ProductItemViewHolder;
import com.teldabex.cn.android.module.product.ui.view.ProductListItem;

import java.util.List;

public class ProductListAdapter extends BaseRecyclerAdapter<ProductInfo> {

    private String statisticsTag;

    private String sourceTag;

    private String clickTag;

    public ProductListAdapter(Context context, List<ProductInfo> itemList) {
        super(context, itemList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root must be a ProductListItem, because onBindViewHolder casts itemView to
        // it.
        return new ProductItemViewHolder(inflater.inflate(R.layout.product_list_item, parent, false));
    }


    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setClickTag(String clickTag) {
        this.clickTag = clickTag;
    }

    public void setStatisticsTag(String statisticsTag) {
        this.statisticsTag = statisticsTag;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProductListItem) holder.itemView).bindProduct(items.get(position), 0);
        // Only a non-null, non-empty clickTag installs the click listener and passes statisticsTag
        // to the row. Otherwise neither call is made on this bind.
        if (!TextUtils.isEmpty(clickTag)) {
            ((ProductListItem) holder.itemView).setItemClickListener(new ProductListItem.OnProductClickListener() {
                @Override
                public void onProductClick(String productId) {
                }
            });
            ((ProductListItem) holder.itemView).setStatistics(statisticsTag);
        }
    }

}
