/*
 * Shows the user's followed products in a RecyclerView whose rows can slide to reveal a delete
 * action. Binding hands each ProductInfo to a ProductSlideListItem row tagged "WishList". Deleting
 * asks the follow presenter to unfollow the product, then removes it in place from the base
 * adapter's list and animates the removal. Tapping a product reports a click event with page name,
 * slot, 1-based item index and product id.
 */
package com.teldabex.cn.android.module.user.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.module.log.utils.Statistics;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.presenter.ProductFollowPresenter;
import com.teldabex.cn.android.module.product.ui.view.ProductListItem;
import com.teldabex.cn.android.module.product.ui.view.ProductSlideListItem;
import com.teldabex.cn.android.module.product.ui.viewholder.ProductSlideListItemHolder;

import java.util.HashMap;
import java.util.List;

public class WishSlideListAdapter extends BaseRecyclerAdapter<ProductInfo> {
    private ProductFollowPresenter followPresenter;

    public WishSlideListAdapter(Context context, List<ProductInfo> list, ProductFollowPresenter followPresenter) {
        super(context, list);
        this.followPresenter = followPresenter;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root must be a ProductSlideListItem, because binding casts itemView to it.
        View view = mInflater.inflate(R.layout.product_common_slide_item, parent, false);
        return new ProductSlideListItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((ProductSlideListItem) holder.itemView).setData(mList.get(position), "WishList");
        ((ProductSlideListItem) holder.itemView).setSlideListener(new ProductSlideListItem.OnSlideListener() {
            @Override
            public void onClickDelete() {
                // The position is read when delete is tapped, because earlier removals shift rows
                // and the bound position can be stale. A result of -1 (no position) or an index
                // past the end is ignored.
                int pos = holder.getAdapterPosition();
                if (pos >= 0 && pos < mList.size()) {
                    // Unfollow is requested first, and the row is then removed locally without
                    // waiting for the server's answer.
                    followPresenter.unFollowProduct(mList.get(pos).productId);
                    mList.remove(pos);
                    notifyItemRemoved(pos);
                }
            }
        });
        ((ProductSlideListItem) holder.itemView).setItemClickListener(new ProductListItem.OnPdListItemClickListener() {
            @Override
            public void onPdListItemClick(String id) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("page", "favorite_page");
                hashMap.put("slot_index", "1");
                // Uses the position captured at bind time plus one, so the first row reports 1.
                hashMap.put("item_index", String.valueOf(position + 1));
                hashMap.put("value", id);
                Statistics.onEvent("product_list_clickitem", hashMap);
            }
        });
       ((ProductSlideListItem) holder.itemView).setMobClickEvent("favorite-cart");
    }
}
