/*
 * Lists products in ProductSlideListItem rows that can be deleted in place. Binding sets the
 * product and a delete listener. The listener removes the entry from the adapter's own items list
 * and notifies the RecyclerView so the row is animated out.
 */
package com.teldabex.cn.android.module.product.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.adapter2.ProductSlideItemViewHolder;
import com.teldabex.cn.android.module.product.ui.view.ProductSlideListItem;

import java.util.List;

/**
 * Description：带有删除功能的商品列表adapter
 */

public class ProductSlideListAdapter extends BaseRecyclerAdapter<ProductInfo> {

    public ProductSlideListAdapter(Context context, List<ProductInfo> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductSlideItemViewHolder(inflater.inflate(R.layout.product_common_slide_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((ProductSlideListItem) holder.itemView).bindInfo(items.get(position), 0);
        ((ProductSlideListItem) holder.itemView).setSlideListener(new ProductSlideListItem.DeleteListener() {
            @Override
            public void onDelete() {
                // The holder's current position is read at delete time, not the bound position,
                // because earlier removals shift later rows without rebinding them. A holder no
                // longer in the adapter reports a negative position, which the bounds check skips.
                int clickPos = holder.getAdapterPosition();
                if (clickPos >= 0 && clickPos < items.size()) {
                    items.remove(clickPos);
                    notifyItemRemoved(clickPos);
                }
            }
        });
    }

}
