/*
 * Shows ProductInfo items as ProductSlideListItem rows inflated from product_common_slide_item.
 * When a row's delete action fires, the item is removed from the backing list and the RecyclerView
 * is told that one row went away.
 */
package com.teldabex.cn.android.module.product.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.view.ProductSlideListItem;
import com.teldabex.cn.android.module.product.ui.viewholder.ProductSlideListItemHolder;

import java.util.List;

/**
 * @desc: product common slide list adapter.
 */

public class ProductCommonSlideListAdapter extends BaseRecyclerAdapter<ProductInfo> {

    public ProductCommonSlideListAdapter(Context context, List<ProductInfo> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductSlideListItemHolder(mInflater.inflate(R.layout.product_common_slide_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ProductSlideListItem) holder.itemView).setData(mList.get(position), "");
        ((ProductSlideListItem) holder.itemView).setSlideListener(new ProductSlideListItem.OnSlideListener() {
            @Override
            public void onClickDelete() {
                // The position is read from the holder when delete is clicked rather than at bind
                // time, because earlier deletions shift the rows below them. While the holder is
                // detached it returns -1, which the range check rejects.
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < mList.size()) {
                    mList.remove(position);
                    // The list removal and this notice must happen together so the adapter's count
                    // matches what the RecyclerView expects.
                    notifyItemRemoved(position);
                }
            }
        });
    }
}
